/*
 * Shows a glucose reading passed in through the launching Intent on a horizontal scale: the value
 * and whether it was taken fasting pick a low, normal or high band, which sets the indicator
 * image's horizontal offset and the result, reminder and advice texts. setContentLayout binds the
 * views and reads the two extras, then initView classifies the reading. If the local records table
 * holds rows for the current user and a network is available, initView also shows a dialog asking
 * to confirm an upload, and confirming opens LoginActivity. A separate method fetches the user's
 * records from the server and splits each one into parallel date, time, type and value lists.
 * Clicks switch between the numeric and word forms of the reading, or open the record list.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.NetworkAvailableUtils;
import com.brameria.aigo.framework.util.RecordSQLiteOpenHelper;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.login.activity.LoginActivity;
import com.brameria.aigo.ui.zhuangbei.bean.UserRecordBean;
import com.brameria.aigo.widget.CustomDialog2;
import com.brameria.aigo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TangDaiXieYuActivity extends BaseActivity {
    @BindView(R.id.tb_tang_dai_xie_yu)
    TitleBar mTb;
    @BindView(R.id.iv_xuetangdi)
    ImageView mIvXuetangdi;
    @BindView(R.id.iv_xuetangzhong)
    ImageView mIvXuetangzhong;
    @BindView(R.id.iv_xuetanggao)
    ImageView mIvXuetanggao;
    @BindView(R.id.iv_zhishiqi)
    ImageView mIvZhishiqi;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;
    /**
     * Raw reading from the "xuetangzhi" extra; doGetData parses it with Double.parseDouble, so it
     * must be a non-null number string.
     */
    private String mXuetangzhi;
    /**
     * The "yinshi" extra: "1" selects the fasting thresholds and any other value the non-fasting
     * ones, while null fails at equals.
     */
    private String mYinshi;
    @BindView(R.id.tv_result_tang_dai)
    TextView mTvResultTangDai;
    @BindView(R.id.tv_tixing_tang_dai)
    TextView mTvTixingTangDai;
    @BindView(R.id.tv_jianyi_tang_dai)
    TextView mTvJianyiTangDai;
    @BindView(R.id.tv_chakan_tang_dai_xie_yu)
    TextView mTvChakan;
    @BindView(R.id.tv_xuetangzhi)
    TextView mTvXuetangzhi;
    @BindView(R.id.tv_xuetangzhi_wenzi)
    TextView mTvXuetangzhiWenzi;
    @BindView(R.id.iv_xuetangzhi)
    ImageView mIvXueTang;

    /**
     * Parallel lists that doGetUserRecord fills in step, so index i in each refers to the same
     * record; nothing clears them, so a second fetch appends after the first.
     */
    ArrayList<String> recordValue = new ArrayList<String>();
    ArrayList<String> recordDate = new ArrayList<String>();
    ArrayList<String> recordTime = new ArrayList<String>();
    ArrayList<String> recordType = new ArrayList<String>();
    /**
     * After the fetch loop this holds the value of the last record.
     */
    String record_value = "" ;
    /**
     * One label per fetched record, holding its index as text, "0" to "n-1".
     */
    String[] xItem = null;
    private String result;
    private String tixing;
    private String jianyi;
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    private List<UserRecordBean.ListBean> mList;

    @Override
    public void setContentLayout() {
        // ButterKnife.bind must follow setContentView because it looks up views in the inflated
        // layout, and getArgs must finish before initView, which reads the extras.
        setContentView(R.layout.activity_tang_dai_xie_yu);
        ButterKnife.bind(this);
        getArgs();
    }

    /**
     * Fetches the current user's records with a progress dialog shown, then appends each record to
     * the parallel lists in server order.
     */
    private void doGetUserRecord() {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getUserRecord(SharedPrefHelper.getInstance().getUserId());
        getNetWorkDate(request, new SubBaseParser<UserRecordBean>(UserRecordBean.class), new OnCompleteListener<UserRecordBean>(this) {

            @Override
            public void onSuccessed(UserRecordBean result, String resultString) {
                dismissProgressDialog();
                mList = result.getList();
                LogUtil.log("size:" + mList.size());
                xItem = new String[mList.size()];
                for (int i = 0; i < mList.size(); i++) {
                    UserRecordBean.ListBean listBean = mList.get(i);
                    String record_type = listBean.getRecord_type();
                    record_value = listBean.getRecord_value() ;
                    String record_time = listBean.getRecord_time();
                    // record_time needs at least 12 characters: characters 0 to 5 become the date
                    // and 7 to 11 the time, character 6 is skipped, and a shorter string throws
                    // StringIndexOutOfBoundsException.
                    String date = record_time.substring(0, 6);
                    LogUtil.log("date:" + date);
                    String time = record_time.substring(7, 12);
                    LogUtil.log("time:" + time);
                    recordDate.add(date);
                    recordTime.add(time);
                    recordType.add(record_type);
                    xItem[i] = i + "";
                    recordValue.add(record_value);
                }
                LogUtil.log(xItem.length + ":--------------" + recordValue.size());
            }

            @Override
            public void onPostFail() {
                // The progress dialog is closed before the base handler runs, so it also goes away
                // when the request fails.
                dismissProgressDialog();
                super.onPostFail();
            }
        });
    }

    private void getArgs() {
        Intent intent = getIntent();
        // Without an Intent both fields stay null, and doGetData would then fail on them.
        if (intent != null) {
            mXuetangzhi = intent.getStringExtra("xuetangzhi");
            mYinshi = intent.getStringExtra("yinshi");
        }

    }

    @Override
    public void initView() {
        mTb.setTitle("糖代谢域");
        mTb.setBack(true);
        // INVISIBLE keeps the number's space in the layout; the onClick toggle later swaps it with
        // the word label.
        mTvXuetangzhi.setVisibility(View.INVISIBLE);
        mTvXuetangzhi.setText(mXuetangzhi);
        // Classification must come after setText, and both need the extras read by getArgs.
        doGetData();
        boolean hasData = hasData(SharedPrefHelper.getInstance().getUserId());
        // The upload prompt needs both a local row for this user and a network connection; if
        // either is missing, no dialog is shown.
        if (hasData && NetworkAvailableUtils.isNetworkAvailable(this)) {
            final CustomDialog2 dialog = new CustomDialog2(this, R.layout.dialog_exchange_message, R.style.CustomDialogTheme);
            TextView message = dialog.findViewById(R.id.message);
            Button bt_confrim = dialog.findViewById(R.id.bt_confrim);
            TextView tv_btn_title = dialog.findViewById(R.id.tv_btn_title);
            tv_btn_title.setText("提示");
            message.setText("您确定要上传测量数据吗");
            bt_confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIManager.turnToAct(TangDaiXieYuActivity.this, LoginActivity.class);
                    dialog.dismiss();
                }
            });
            Button bt_cancel = dialog.findViewById(R.id.bt_cancel);
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reports whether the local records table has at least one row for user_id, using a bound
     * parameter; the cursor is closed on both return paths.
     */
    private boolean hasData(String user_id) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from records where user_id =?", new String[]{user_id});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation; for example,
     * 10dp at density 2.75 gives 27.5 + 0.5, so 28px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Classifies the reading into a band, moves the indicator by a linear offset inside that band
     * and fills the three text views plus the word label.
     */
    private void doGetData() {
        //未经测量的控件的高度和宽度都是0，需要手动测量
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mIvXueTang.measure(widthSpec, heightSpec);
        mIvXuetangdi.measure(widthSpec, heightSpec);
        mIvXuetangzhong.measure(widthSpec, heightSpec);
        mIvXuetanggao.measure(widthSpec, heightSpec);
        LogUtil.log("\nleft:" + mIvXuetangdi.getLeft() + "\nright" + mIvXuetangdi.getRight());
        // A non-numeric reading throws NumberFormatException here, before any view is updated.
        double xuetangzhi = Double.parseDouble(mXuetangzhi);
        if (mYinshi.equals("1")) {//空腹
            // Low band maps 3.4 to 0 and 3.8 to 170px; readings under 3.4 give negative offsets,
            // for example 3.0 gives -170.
            if (xuetangzhi < 3.9) {
                double v = ((xuetangzhi - 3.4) * 170) / 0.4;
                mIvZhishiqi.setTranslationX((float) v);
                result = "结果：低糖";
                tixing = "提醒：危险";
                jianyi = "建议：吃一块糖果或喝一罐可乐可为身体快速提供糖分，建议寻求医生等专业人士分析与帮助";
                mTvXuetangzhiWenzi.setText("低");
                mTvResultTangDai.setText(result);
                mTvTixingTangDai.setText(tixing);
                mTvJianyiTangDai.setText(jianyi);
            } else if (xuetangzhi >= 3.9 && xuetangzhi <= 7.0) {
                // Fasting normal band spans 150px starting at 200: 3.9 gives 200, 5.45 gives 275
                // and 7.0 gives 350.
                double v = ((xuetangzhi - 3.9) * 150) / 3.1;
                float translationX = 200 + (float) v;
                mIvZhishiqi.setTranslationX(translationX);
                result = "结果：正常";
                tixing = "提醒：继续保持";
                jianyi = "建议：早睡早起、健康饮食和适当运动，可帮助糖代谢保持在正常域";
                mTvXuetangzhiWenzi.setText("正常");
                mTvResultTangDai.setText(result);
                mTvTixingTangDai.setText(tixing);
                mTvJianyiTangDai.setText(jianyi);
            } else {
                // Fasting high band starts at 380 for 7.1, so 17.5 gives 920; a reading between
                // 7.0 and 7.1, such as 7.05, also lands here at about 377.4.
                double v = ((xuetangzhi - 7.1) * 540) / 10.4;
                mIvZhishiqi.setTranslationX(380 + (float) v);
                result = "结果：高";
                tixing = "提醒：需要调节";
                jianyi = "建议：寻求医生等专业人士指导，同时注重休息、饮食和运动合理安排";
                mTvXuetangzhiWenzi.setText("高");
                mTvResultTangDai.setText(result);
                mTvTixingTangDai.setText(tixing);
                mTvJianyiTangDai.setText(jianyi);
            }
        } else if (!mYinshi.equals("1")) {//非空腹

            // Non-fasting low band uses the same thresholds and offset formula as the fasting one.
            if (xuetangzhi < 3.9) {
                double v = ((xuetangzhi - 3.4) * 170) / 0.4;
                mIvZhishiqi.setTranslationX((float) v);
                result = "结果：低糖";
                tixing = "提醒：危险";
                jianyi = "建议：吃一块糖果或喝一罐可乐可为身体快速提供糖分，建议寻求医生等专业人士分析与帮助";
                mTvXuetangzhiWenzi.setText("低");
                mTvResultTangDai.setText(result);
                mTvTixingTangDai.setText(tixing);
                mTvJianyiTangDai.setText(jianyi);
            } else if (xuetangzhi >= 3.9 && xuetangzhi <= 7.8) {
                // Non-fasting normal band stretches the same 150px over 3.9 to 7.8, so 3.9 gives
                // 200, 5.85 gives 275 and 7.8 gives 350.
                double v = ((xuetangzhi - 3.9) * 150) / 3.9;
                float translationX = 200 + (float) v;
                mIvZhishiqi.setTranslationX(translationX);
                result = "结果：正常";
                tixing = "提醒：继续保持";
                jianyi = "建议：早睡早起、健康饮食和适当运动，可帮助糖代谢保持在正常域";
                mTvXuetangzhiWenzi.setText("正常");
                mTvResultTangDai.setText(result);
                mTvTixingTangDai.setText(tixing);
                mTvJianyiTangDai.setText(jianyi);
            } else {
                // Above 7.8, offsets start from 380 at 7.9. For example, 17.5 gives 380 + 540 =
                // 920px.
                double v = ((xuetangzhi - 7.9) * 540) / 9.6;
                mIvZhishiqi.setTranslationX(380 + (float) v);
                result = "结果：高";
                tixing = "提醒：需要调节";
                jianyi = "建议：寻求医生等专业人士指导，同时注重休息、饮食和运动合理安排";
                mTvXuetangzhiWenzi.setText("高");
                mTvResultTangDai.setText(result);
                mTvTixingTangDai.setText(tixing);
                mTvJianyiTangDai.setText(jianyi);
            }
        }
    }

    @Override
    @OnClick({R.id.tv_chakan_tang_dai_xie_yu,R.id.tv_xuetangzhi,R.id.tv_xuetangzhi_wenzi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chakan_tang_dai_xie_yu:
                Bundle b = new Bundle();
                // MeasureRecord receives a "daixieyu" key that identifies this screen as the
                // caller.
                b.putString("daixieyu","daixieyu");
                UIManager.turnToAct(this, MeasureRecord.class,b);
                break;
                //指示器
            case R.id.tv_xuetangzhi:
                mTvXuetangzhiWenzi.setVisibility(View.VISIBLE);
                mTvXuetangzhi.setVisibility(View.GONE);
                break;
            case R.id.tv_xuetangzhi_wenzi:
                mTvXuetangzhi.setVisibility(View.VISIBLE);
                mTvXuetangzhiWenzi.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
