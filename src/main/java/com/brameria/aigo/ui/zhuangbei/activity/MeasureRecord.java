/*
 * Shows a user's measurement history as a line chart and judges the latest value to pick a result,
 * reminder and advice text. initView starts doGetUserRecord, whose onCompleted callback fills four
 * parallel lists, builds the axis labels and a point map for SimpleLineChart, then stores the last
 * value in mXuetangzhi and calls doGetData. The fields condition, beginDate and endDate are shared
 * state read by every request: the three tab buttons change condition, a validated end-date pick
 * changes both dates, and each change is followed by a refetch. initView also checks a local
 * SQLite records table and, when rows exist for the user and the network is up, shows a confirm
 * dialog.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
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
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.login.activity.LoginActivity;
import com.brameria.aigo.ui.zhuangbei.bean.UserRecordBean;
import com.brameria.aigo.widget.CustomDialog2;
import com.brameria.aigo.widget.SimpleLineChart;
import com.brameria.aigo.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MeasureRecord extends BaseActivity {
    @BindView(R.id.tb_measure_record)
    TitleBar mTb;
    @BindView(R.id.tv_zonghe_measure_record)
    ImageButton mTvZonghe;
    @BindView(R.id.tv_qingchen_measure_record)
    ImageButton mTvQingchen;
    @BindView(R.id.tv_canhou_measure_record)
    ImageButton mTvCanhou;
    @BindView(R.id.tv_result_measure_record)
    TextView mTvResult;
    @BindView(R.id.tv_tixing_measure_record)
    TextView mTvTixing;
    @BindView(R.id.tv_jianyi_measure_record)
    TextView mTvJianyi;
    /**
     * Looked up with findViewById in initView rather than bound, so it is null until initView
     * runs.
     */
    private SimpleLineChart mLineChart;

    private UserRecordBean mBean;
    /**
     * Holds the list from the latest response; it is null until the first onCompleted.
     */
    private List<UserRecordBean.ListBean> mList;


    /**
     * Parallel lists filled per record in onCompleted: index i of each belongs to the same record
     * and to chart point i. They are emptied at the start of every response so old points never
     * mix with new ones.
     */
    ArrayList<String> recordValue = new ArrayList<>();
    ArrayList<String> recordDate = new ArrayList<>();
    ArrayList<String> recordTime = new ArrayList<>();
    ArrayList<String> recordType = new ArrayList<>();
    /**
     * Ends up holding the value of the last record processed by the loop in onCompleted.
     */
    String record_value = "";
    /**
     * x-axis labels, one per record, holding only the index as text ("0", "1", ...).
     */
    String[] xItem = null;
    private String result;
    private String tixing;
    private String jianyi;
    /**
     * Latest record's value as text; it is set just before doGetData, which parses it.
     */
    private String mXuetangzhi;
    @BindView(R.id.tv_begin_time_measure_record)
    TextView mTvBegin;
    @BindView(R.id.tv_end_time_measure_record)
    TextView mTvEnd;
    /**
     * Created at field initialisation with this activity as the context.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);

    /**
     * Both dates start empty and go into every request as they are; they change only when an end
     * date passes the checks in showPopDate.
     */
    private String beginDate = "";
    private String endDate = "";
    /**
     * Query mode sent with each request: "1", "2" or "3", set by the three tab buttons in onClick.
     */
    private String condition = "1";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_measure_record);
        // Binding must follow setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mLineChart = findViewById(R.id.lineChart);
        mTb.setTitle("测量记录");
        mTb.setBack(true);
        // This only starts the request; its result arrives later in the callback, while the local
        // check below runs right away.
        doGetUserRecord();
        // True as soon as the local records table holds at least one row for this user id.
        boolean hasData = hasData(SharedPrefHelper.getInstance().getUserId());
        if (hasData && NetworkAvailableUtils.isNetworkAvailable(this)) {
            final CustomDialog2 dialog = new CustomDialog2(this,
                    R.layout.dialog_exchange_message,
                    R.style.CustomDialogTheme);
            TextView message = dialog.findViewById(R.id.message);
            Button bt_confrim = dialog.findViewById(R.id.bt_confrim);
            ((TextView) dialog.findViewById(R.id.tv_btn_title)).setText("提示");
            message.setText("您确定要上传测量数据吗");
            bt_confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming opens LoginActivity and closes the dialog; cancelling only closes
                    // it.
                    UIManager.turnToAct(MeasureRecord.this, LoginActivity.class);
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

    private boolean hasData(String user_id) {
        // Any matching row makes moveToNext return true; the cursor is closed on both return
        // paths.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from records where user_id =?", new String[]{user_id});
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    private void doGetData() {
        // Three bands on the parsed value: below 3.9, 3.9 to 7.0 inclusive, and above 7.0. For
        // example "7.0" lands in the middle band and "7.1" in the last; a non-numeric string makes
        // parseDouble throw NumberFormatException.
        if (Double.parseDouble(mXuetangzhi) < 3.9) {
            result = "结果：低糖";
            tixing = "提醒：危险";
            jianyi = "建议：吃一块糖果或喝一罐可乐可为身体快速提供糖分，建议寻求医生等专业人士分析与帮助";
            mTvResult.setText(result);
            mTvTixing.setText(tixing);
            mTvJianyi.setText(jianyi);
        } else if (Double.parseDouble(mXuetangzhi) >= 3.9 && Double.parseDouble(mXuetangzhi) <= 7.0) {
            result = "结果：正常";
            tixing = "提醒：继续保持";
            jianyi = "建议：早睡早起、健康饮食和适当运动，可帮助糖代谢保持在正常域";
            mTvResult.setText(result);
            mTvTixing.setText(tixing);
            mTvJianyi.setText(jianyi);
        } else {
            result = "结果：高";
            tixing = "提醒：需要调节";
            jianyi = "建议：寻求医生等专业人士指导，同时注重休息、饮食和运动合理安排";
            mTvResult.setText(result);
            mTvTixing.setText(tixing);
            mTvJianyi.setText(jianyi);
        }

    }

    private void doGetUserRecord() {
        showProgressDialog();
        // Sends the stored user id with the current condition, beginDate and endDate, so callers
        // change those fields first and then call this method.
        Request request = RequestMaker.getInstance().getUserRecordCondition(SharedPrefHelper.getInstance().getUserId(),condition, beginDate, endDate);
        getNetWorkDate(request, new SubBaseParser<UserRecordBean>(UserRecordBean.class), new OnCompleteListener<UserRecordBean>(this) {
            @Override
            public void onSuccessed(UserRecordBean result, String resultString) {
                // onSuccessed only hides the progress dialog; all chart work is done in
                // onCompleted.
                dismissProgressDialog();
            }

            @Override
            public void onPostFail() {
                dismissProgressDialog();
                super.onPostFail();
            }

            @Override
            public void onCodeError(UserRecordBean result) {
                super.onCodeError(result);
                dismissProgressDialog();
            }

            @Override
            public void onCompleted(UserRecordBean result, String resultString) {

                try {
                    // mList is null before the first response, so these clears sit in a try whose
                    // exception is ignored; when mList.clear throws, the other clears are skipped,
                    // which loses nothing because the lists are still empty then.
                    mList.clear();
                    recordValue.clear();
                    recordDate.clear();
                    recordTime.clear();
                    recordType.clear();
                } catch (Exception e) {
                }

                mList = result.getList();
                LogUtil.log("size:" + mList.size());
                // An empty list hides the chart and puts the result texts back to their bare
                // labels; doGetData is not called.
                if (mList.size() == 0) {
                    showToast("暂无数据");
                    mLineChart.setVisibility(View.INVISIBLE);
                    mTvResult.setText("结果：");
                    mTvTixing.setText("提醒：");
                    mTvJianyi.setText("建议：");
                } else {
                    mLineChart.setVisibility(View.VISIBLE);
                    xItem = new String[mList.size()];
                                int i;
                    for (i = 0; i < mList.size(); i++) {
                        UserRecordBean.ListBean listBean = mList.get(i);

                        String record_type = listBean.getRecord_type();
                        record_value = listBean.getRecord_value();
                        String record_time = listBean.getRecord_time();

                        // record_time must be at least 12 characters long: characters 0–5 become
                        // the date label, 7–11 the time label, and character 6 is dropped.
                        String date = record_time.substring(0, 6);
                        String time = record_time.substring(7, 12);
                        recordDate.add(date);
                        recordTime.add(time);
                        recordType.add(record_type);
                        xItem[i] = String.valueOf(i);
                        recordValue.add(record_value);
                    }

                    // y轴长度
                    String[] yItem = new String[230];
                    // Labels run from "230" at index 0 down to "1" at index 229, so a larger index
                    // sits lower on the axis.
                    for (i = 0; i < 230; i++) {
                        yItem[i] = (230 - i) + "";
                    }
                    mLineChart.setXItem(xItem);
                    mLineChart.setYItem(yItem);
                    // 点的位置和高度
                    HashMap<Integer, Integer> pointMap = new HashMap<>();
                    // Each value maps to index 230 minus ten times the value, truncated to int;
                    // for example 6.5 gives 230 − 65 = 165.
                    for (i = 0; i < xItem.length; i++) {
                        // 0 值画在最底部
                        if (recordValue.get(i).equals("0.0")) {
                            // Only the exact text "0.0" takes this branch, placing the point at
                            // index 229, the row labelled "1".
                            pointMap.put(i, 229);
                        } else {
                            pointMap.put(i, (int) (230 - Double.valueOf(recordValue.get(i)) * 10));
                        }
                    }
                    LogUtil.log("pointMap.size:" + pointMap.size());
                    // condition is passed along so the chart gets the same mode the request used.
                    mLineChart.setData(pointMap, recordDate, recordTime, recordValue, recordType, condition);
                    // The last list entry is the one judged, so the order of records in the
                    // response decides which value drives the texts; this assignment has to come
                    // before doGetData.
                    mXuetangzhi = recordValue.get(recordValue.size() - 1);
                    LogUtil.log(xItem.length + ":--------------" + recordValue.size() + "");
                    doGetData();
                }
            }
        });

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    @OnClick({R.id.tv_zonghe_measure_record,
            R.id.tv_qingchen_measure_record,
            R.id.tv_canhou_measure_record,
            R.id.tv_begin_time_measure_record,
            R.id.tv_end_time_measure_record})
    public void onClick(View view) {
        // The three tab cases set condition, give the chosen tab its _normal image and the others
        // their _selector image, then refetch; the two date cases only open a picker.
        switch (view.getId()) {
            case R.id.tv_zonghe_measure_record:
                condition = "1";
                mTvZonghe.setImageResource(R.mipmap.ic_zonghe_normal);
                mTvQingchen.setImageResource(R.mipmap.ic_qingchen_selector);
                mTvCanhou.setImageResource(R.mipmap.ic_canhou_selector);
                doGetUserRecord();
                break;
            case R.id.tv_qingchen_measure_record:
                condition = "2";
                mTvZonghe.setImageResource(R.mipmap.ic_zonghe_selector);
                mTvQingchen.setImageResource(R.mipmap.ic_qingchen_normal);
                mTvCanhou.setImageResource(R.mipmap.ic_canhou_selector);
                doGetUserRecord();
                break;
            case R.id.tv_canhou_measure_record:
                condition = "3";
                mTvZonghe.setImageResource(R.mipmap.ic_zonghe_selector);
                mTvQingchen.setImageResource(R.mipmap.ic_qingchen_selector);
                mTvCanhou.setImageResource(R.mipmap.ic_canhou_normal);
                doGetUserRecord();
                break;
            case R.id.tv_begin_time_measure_record:
                showPopDate(mTvBegin, false);
                break;
            case R.id.tv_end_time_measure_record:
                showPopDate(mTvEnd, true);
                break;
            default:
                break;
        }
    }

    private void showPopDate(final TextView textView, final boolean isEnd) {
        Calendar c = Calendar.getInstance();
        final int syear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to compare with the picker's month.
        final int smonth = c.get(Calendar.MONTH) + 1;
        final int sday = c.get(Calendar.DAY_OF_MONTH);

        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(this
                , new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // The picked text is shown first, and every rejection below resets it to "结束时间".
                // Picking a begin date only changes mTvBegin's text; nothing is fetched until an
                // end date passes all checks.
                textView.setText(dateDesc);
                if (isEnd) {
                    beginDate = mTvBegin.getText().toString();
                    if (StringUtil.isNullOrEmpty(beginDate)) {
                        showToast("请先选择开始时间");
                        textView.setText("结束时间");
                    } else if (syear < year) {
                        showToast("请选择今日之前的日期");
                        textView.setText("结束时间");
                    } else if (syear == year && smonth < month) {
                        showToast("请选择今日之前的日期");
                        textView.setText("结束时间");
                    } else if (syear == year && smonth == month && sday < day) {
                        showToast("请选择今日之前的日期");
                        textView.setText("结束时间");
                    } else {
                        // The begin label is read at fixed positions: year from characters 0–3,
                        // month from 5–6, day from 8–9, so it needs a four-digit year and
                        // two-digit month and day or parseInt throws.
                        int iyear = Integer.parseInt(beginDate.substring(0, 4));
                        int imonth = Integer.parseInt(beginDate.substring(5, 7));
                        int iday = Integer.parseInt(beginDate.substring(8, 10));
                        LogUtil.log("gettext:" + mTvBegin.getText().toString());
                        LogUtil.log(iyear + "---" + imonth + "---" + iday);
                        // The end date may not be earlier than the begin date; equal dates are
                        // accepted. For example, with the same year and month, begin day 12 and
                        // end day 10 is rejected while end day 12 passes.
                        if (iyear > year) {
                            showToast("结束时间需大于开始时间");
                            textView.setText("结束时间");
                        } else if (iyear == year && imonth > month) {
                            showToast("结束时间需大于开始时间");
                            textView.setText("结束时间");
                        } else if (iyear == year && imonth == month && iday > day) {
                            showToast("结束时间需大于开始时间");
                            textView.setText("结束时间");
                        } else {
                            // endDate is set only here, after every check, and beginDate was read
                            // above, so both go into the next request together.
                            endDate = mTvEnd.getText().toString();
                            if (StringUtil.isNullOrEmpty(beginDate)) {
                                showToast("请选择开始时间");
                            } else {
                                doGetUserRecord();
                            }
                        }

                    }
                }

            }
        }).textConfirm("确定") //text of confirm button
                .textCancel("取消") //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(30) // pick view text size
                .colorCancel(Color.parseColor("#999999")) //color of cancel button
                .colorConfirm(Color.parseColor("#009900"))//color of confirm button
                .minYear(1900) //min year in loop
                .maxYear(2550) // max year in loop
                .showDayMonthYear(false)
                .dateChose(syear + "-" + smonth + "-" + sday) // date chose when init popwindow
                .build();
        pickerPopWin.showPopWin(this);
    }
}
