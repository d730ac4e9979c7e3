/*
 * A horizontally draggable line chart view that draws one labelled point per X entry, with each
 * point placed at the Y-axis row that the point map gives for its index. Callers set the axis
 * labels with setXItem and setYItem, then call setData, which stores the lists and the condition
 * and triggers a re-measure and redraw; the axis setters do not redraw on their own. onMeasure
 * sizes the width at 198 pixels per point plus 50 and requires an exact height. onDraw shares that
 * 198-pixel spacing, and onTouchEvent uses it to limit how far the view can be dragged by moving
 * its own layout position.
 */
package com.brameria.aigo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brameria.aigo.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 简单的折线图
 */
public class SimpleLineChart extends View {

	/**
	 * The last measured size, kept between passes; onDraw uses it to centre the no-data message.
	 */
	private int mWidth;
	private int mHeight;
    /**Y轴文字大小*/
    private float mYAxisFontSize = 24;
    /**折线的颜色*/
    private int mLineColor = Color.parseColor("#7792CA");
    /**大一点点的圈*/
    private int yuanBigColor= Color.parseColor("#30B675");
    /**小圈的颜色*/
    private int yuanSmallColor = Color.parseColor("#F2685A");
    /**最后一项背景矩形的颜色*/
    private int zhuColor = Color.parseColor("#FFE6CC");
    /**线*/
    private int zhiLine = Color.parseColor("#559D9D9D");
    /**异常周期颜色*/
    private int mYiChangColor = Color.parseColor("#FF0000");
    /**白色*/
    private int mWhite = Color.parseColor("#FFFFFF");
    /**粉*/
    private int mPink = Color.parseColor("#e3c1cc");

    /**折线粗细*/
    private float mStrokeWidth = 2;
    /**折线图上Y对应的点*/
    private HashMap<Integer, Integer> mPointMap = null;
    /**日期*/
    private ArrayList<String>mdate = new ArrayList<>();
    /**时间*/
    private ArrayList<String>mtime = new ArrayList<>();
    /**数值*/
    private ArrayList<String>mvalue = new ArrayList<>();
    /**类型*/
    private ArrayList<String>mType = new ArrayList<>();
    /**判断是哪一个*/
    private String mCondition;
    /**数据点小圆圈半径*/
    private float mPointRadius = 5;
    /**没有数据的时候显示信息*/
    private String mNoDataMsg = "no data";
    /**X坐标*/
    private String[] mXAxis = new String[0];
    /**Y坐标*/
    private String[] mYAxis = new String[0];
    /**
     * Raw screen X of the previous touch event, so each move shifts the view by the change since
     * that event.
     */
    private int lastX;


    /**
     * Both shorter constructors end up here through this(...) chaining.
     */
    public SimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * 使用代码创建
     *
     * @param context
     */
    public SimpleLineChart(Context context) {
        this(context, null);
    }

    /**
     * 使用布局文件创建
     *
     * @param context
     * @param attrs
     */
    public SimpleLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 测量
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the width is not exact, it comes from the point count: 7 points under AT_MOST give
        // 7*198+50 = 1436. Under UNSPECIFIED, or when the map is null (the exception is caught),
        // mWidth keeps its previous value, which starts at 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        } else {
            try {
                if (widthMode == MeasureSpec.AT_MOST && mPointMap.size() != 0) {
                    mWidth =mPointMap.size() * 198 + 50;
                }
            } catch (Exception e) {

            }
        }
        // An UNSPECIFIED height also leaves mHeight at its previous value.
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            throw new IllegalArgumentException("height must be EXACTLY," +
                    "you should set like android:height=\"200dp\"");
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 绘制
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until both axis arrays are set.
        if (mXAxis.length == 0 || mYAxis.length == 0) {
            return;
        }
        //初始化文字画笔
        Paint axisPaint = new Paint();
        axisPaint.setTextSize(mYAxisFontSize);
        // The 00 alpha byte makes text drawn with this paint fully transparent, but the paint
        // still gives the text size used for measuring.
        axisPaint.setColor(Color.parseColor("#003F51B5"));
        axisPaint.setAntiAlias(true);
        //没有数据情况，绘制无数据信息
        if (mPointMap == null || mPointMap.size() == 0) {
            int textLength = (int)axisPaint.measureText(mNoDataMsg);
            canvas.drawText(mNoDataMsg, mWidth / 2 - textLength / 2,
                    mHeight / 2, axisPaint);
            return;
        }
        //获取每个item的高度
        int[] yPoints = new int[mYAxis.length];
        Log.d("-------------",""+mYAxis.length);
        // The height is split evenly into one row per Y label, after reserving the font size and 2
        // pixels. Example: height 600 with 5 labels gives (600-24-2)/5 = 114, so the rows sit at
        // 24, 138, 252, 366 and 480.
        int yInterval = (int) ((mHeight - mYAxisFontSize - 2) / mYAxis.length);
        Log.d("----------y轴:",""+yInterval);

        //计算文字高度
        Paint.FontMetrics fm = axisPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        Log.e("wing",""+mHeight);
        for (int i = 0; i < mYAxis.length; i++) {
            canvas.drawText(mYAxis[i], 0, mYAxisFontSize + i * yInterval, axisPaint);
            //计算Y轴刻度坐标
            yPoints[i] = (int) (mYAxisFontSize + i * yInterval);
        }
        //x轴
        int[] xPoints = new int[mXAxis.length];
        Log.e("wing",""+xPoints.length);
        // Indexes mYAxis[1], so at least two Y labels are needed. The width of that label shifts
        // every X position right.
        int xItemX = (int) axisPaint.measureText(mYAxis[1]);
        int xItemY = (int) (mYAxisFontSize + mYAxis.length * yInterval);
        int xOffset = 100;
        int xInterval = 198;
        // Points are 198 pixels apart, matching onMeasure. Example: a Y-label width of 30 and an
        // X-label width of 40 give 30+198*i+20+100+10 = 160+198*i.
        for (int i = 0; i < mXAxis.length; i++) {
            //计算x轴坐标
            xPoints[i] = (int) (xItemX + xInterval * i + axisPaint.measureText(mXAxis[i]) / 2 + xOffset +10);
        }
        //获取数据画笔
        Paint pointPaint = new Paint();
        Paint bigPointPaint = new Paint();
        //设置数据点画笔
        pointPaint.setColor(yuanSmallColor);
        pointPaint.setAntiAlias(true);
        //大圈的颜色
        bigPointPaint.setColor(yuanBigColor);
        bigPointPaint.setAntiAlias(true);

        //获取线画笔
        Paint linePaint = new Paint();
        //设置画笔颜色
        linePaint.setColor(mLineColor);
        linePaint.setAntiAlias(true);
        int size=dip2px(getContext(), 2);
        //设置线宽像素
        linePaint.setStrokeWidth(size);
        pointPaint.setStyle(Paint.Style.FILL);

        //时间显示
        Paint labelPaint=new Paint();
        Paint valuePaint=new Paint();
        labelPaint.setColor(Color.GRAY);
        valuePaint.setColor(Color.WHITE);
        //适应分辨率
        labelPaint.setTextSize(dip2px(getContext(), 12));
        valuePaint.setTextSize(dip2px(getContext(), 12));
        labelPaint.setAntiAlias(true);
        valuePaint.setAntiAlias(true);

        //将点的坐标连接
        for (int i = 0; i < mXAxis.length; i++) {
            if (mPointMap.get(i) == null) {
                throw new IllegalArgumentException("PointMap has incomplete data!");
            }

            // Only the last point gets a tinted background rectangle, running from 55 pixels left
            // to 60 pixels right of the point, and from one row height plus 20 down to 80 pixels
            // below the axis baseline. Its labels are drawn the same way as the other points.
            if(i==mXAxis.length-1){
                //最后一个的矩形
                Paint paint =new Paint();
                paint.setColor(zhuColor);
                canvas.drawRect(new RectF(xPoints[i]-55,yInterval+20,xPoints[i]+60,xItemY+80),paint);
                //时间日期
                canvas.drawText(mdate.get(i),xPoints[i]-60,yPoints[mPointMap.get(i)]+dip2px(getContext(),20),labelPaint);
                canvas.drawText(mtime.get(i),xPoints[i]-30,yPoints[mPointMap.get(i)]+dip2px(getContext(),32),labelPaint);
                //画数值圆及数值
                canvas.drawCircle(xPoints[i]+dip2px(getContext(),1),yPoints[mPointMap.get(i)]-dip2px(getContext(),25),dip2px(getContext(),17),bigPointPaint);
                canvas.drawText(mvalue.get(i)+"%",xPoints[i]-dip2px(getContext(),10),yPoints[mPointMap.get(i)]-dip2px(getContext(),20),valuePaint);

            }else{
                //其他点
                //时间日期
                canvas.drawText(mdate.get(i),xPoints[i]-60,yPoints[mPointMap.get(i)]+dip2px(getContext(),20),labelPaint);
                canvas.drawText(mtime.get(i),xPoints[i]-30,yPoints[mPointMap.get(i)]+dip2px(getContext(),32),labelPaint);
                //画数值圆及数值
                canvas.drawCircle(xPoints[i]+dip2px(getContext(),1),yPoints[mPointMap.get(i)]-dip2px(getContext(),25),dip2px(getContext(),17),bigPointPaint);
                canvas.drawText(mvalue.get(i)+"%",xPoints[i]-dip2px(getContext(),10),yPoints[mPointMap.get(i)]-dip2px(getContext(),20),valuePaint);
            }

            // Each segment joins the previous point to the current one, so n points give n-1
            // segments.
            if (i > 0) {
                canvas.drawLine(xPoints[i - 1], yPoints[mPointMap.get(i - 1)], xPoints[i],
                        yPoints[mPointMap.get(i)], linePaint);
            }
        }

        // Marker bitmaps are drawn in a second pass so that they sit on top of the lines. Type "1"
        // selects one image and any other type selects the other, each with its own horizontal
        // offset.
        for (int i = 0; i < mXAxis.length; i++) {
            if (mPointMap.get(i) == null) {
                Toast.makeText(getContext(),"暂无数据",Toast.LENGTH_SHORT);
            }
            if (mType.get(i).equals("1")){
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_yuanquan);
                canvas.drawBitmap(bitmap,xPoints[i]-20,yPoints[mPointMap.get(i)]-10,null);
            }else {
                Bitmap bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.ic_wujiaoxing);
                canvas.drawBitmap(bitmap,xPoints[i]-10,yPoints[mPointMap.get(i)]-10,null);
            }

        }
        //画指标线
        Paint guideLinePaint = new Paint();
        guideLinePaint.setStrokeWidth(3);
        guideLinePaint.setColor(zhiLine);
        guideLinePaint.setAntiAlias(true);
        // Condition "2" and condition "3" each draw two horizontal lines from x=50 to the measured
        // width, at the row height multiplied by fixed factors. Any other condition draws no guide
        // lines.
        if (mCondition.equals("2")){
            canvas.drawLine(50, yInterval*205, getMeasuredWidth(), yInterval*205, guideLinePaint);
            canvas.drawLine(50, yInterval*170, getMeasuredWidth(), yInterval*170, guideLinePaint);
        }else if (mCondition.equals("3")){
            canvas.drawLine(50, yInterval*205, getMeasuredWidth(), yInterval*205, guideLinePaint);
            canvas.drawLine(50, yInterval*160, getMeasuredWidth(), yInterval*160, guideLinePaint);
        }


    }

    /**
     * Drags the chart sideways by re-laying it out at a shifted left edge. Raw coordinates are
     * used because the view itself moves, which would distort view-relative X.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();

        //点数量<=5时不处理拖动
        if (mdate.size()<= 5) {
            // With five or fewer dates the whole chart fits, so the event is not consumed and no
            // drag starts.
            return false;
        }

        // Past the right bound, only ACTION_UP acts: it snaps the left edge to 79. One pixel
        // inside the limit lets the next gesture fall into the drag branch. Other events in this
        // state are consumed but ignored.
        if (getLeft()>80){
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    layout(80-1,getTop(),80-1+getWidth(),getBottom());
                    break;
            }

        }else if (getLeft()<-198*(mPointMap.size()-5)){
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    layout((-198*(mPointMap.size()-5))+1,getTop(),(-198*(mPointMap.size()-5))+1+getWidth(),getBottom());
                    break;
            }
        }else {
            //--------拖动控制--------//
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    lastX = x;
                    break;


                case MotionEvent.ACTION_MOVE:
                    // dx is the finger movement since the previous event, added to both edges so
                    // that the width is preserved.
                    int dx = x - lastX;
                    layout(getLeft() + dx, getTop(), getRight() + dx, getBottom());
                    lastX = x;
                    break;

            }
        }
        return true;
    }
    /**设置数据*/
    public void setData(HashMap<Integer, Integer>data,ArrayList<String>date,ArrayList<String>time,ArrayList<String>value,ArrayList<String>type,String condition) {
        // The lists are kept by reference, so later changes made by the caller show up on the next
        // draw.
        mPointMap = data;
        mdate=date;
        mtime=time;
        mvalue=value;
        this.mType=type;
        mCondition=condition;
        // requestLayout is needed so that onMeasure recomputes the width from the new point count;
        // invalidate repaints with the new data.
        requestLayout();
        invalidate();
    }
    /**dp转px*/
    public int dip2px(Context context,float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density 3 gives 36.5,
        // which becomes 36, and 2dp at density 2.75 gives 6.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue*scale + 0.5f);
    }

    /**Y轴坐标信息*/
    public void setYItem(String[] yItem) {
        // Takes effect at the next draw; this setter does not call invalidate.
        mYAxis = yItem;
    }
    /**X轴坐标信息*/
    public void setXItem(String[] xItem) {
        mXAxis = xItem;
    }
    /**
     * 设置折线的颜色
     * @param color
     */
    public void setLineColor(int color) {
        mLineColor = color;
        invalidate();
    }
}
