/*
 * Draws a ring: a track circle with a progress arc on top. The two setters store values and ask
 * for a redraw, and onDraw reads them to size the sweep.
 */
package com.brameria.aigo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brameria.aigo.R;

/**
 * 圆环进度条: 灰色圆环上按 currentProgress/maxProgress 画出进度弧
 */
public class CircleProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    /**
     * volatile, so values set from another thread are seen by onDraw on the UI thread.
     */
    private volatile int mMaxProgress = 100;
    private volatile int mCurrentProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 8dp; at density 2.0 that is 16px.
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    /**
     * May be called from a worker thread.
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        postInvalidate();
    }

    /**
     * May be called from a worker thread.
     */
    public void setCurrentProgress(int currentProgress) {
        mCurrentProgress = currentProgress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the ring stays inside the view, then centred. A 300x200 view
        // with a 16px stroke gives (8,8,192,192), shifted 50 across to (58,8,242,192).
        mOval.set(half, half, size - half, size - half);
        mOval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.widget_ring));
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 out of 100 gives
        // a 90 degree arc.
        canvas.drawArc(mOval, -90, 360f * mCurrentProgress / mMaxProgress, false, mPaint);
    }
}
