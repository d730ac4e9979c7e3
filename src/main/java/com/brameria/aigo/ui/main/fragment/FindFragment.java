/*
 * Shows a user's glucose records as a line chart and judges the last value as low, normal or high.
 * initView starts doGetUserRecord, which requests records for the current condition and date
 * range. Its onCompleted callback refills four parallel lists, maps each value to a chart row and
 * then calls doGetData on the last value. The three filter buttons change condition and request
 * again. The begin date picker only sets text, while picking an end date validates both dates,
 * stores the range and requests again.
 */
package com.brameria.aigo.ui.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseFragment;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.ui.zhuangbei.bean.UserRecordBean;
import com.brameria.aigo.widget.SimpleLineChart;
import com.brameria.aigo.widget.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/*
 * 作用描述：展示【测量记录】界面
 */
public class FindFragment extends BaseFragment {
    @BindView(R.id.tb_measure_record)
    TitleBar mTb;//标题栏
    @BindView(R.id.tv_qingchen_measure_record)
    ImageButton mTvQingchen;//【清晨】
    @BindView(R.id.tv_canhou_measure_record)
    ImageButton mTvCanhou;//【餐后】
    @BindView(R.id.tv_zonghe_measure_record)
    ImageButton mTvZonghe;//【综合】
    @BindView(R.id.tv_begin_time_measure_record)
    TextView mTvBegin;//开始时间
    @BindView(R.id.tv_end_time_measure_record)
    TextView mTvEnd;//结束时间
    @BindView(R.id.tv_jianyi_measure_record)
    TextView mTvJianyi;//建议
    @BindView(R.id.tv_tixing_measure_record)
    TextView mTvTixing;//提醒
    @BindView(R.id.tv_result_measure_record)
    TextView mTvResult;//结果
    @BindView(R.id.lineChart)
    SimpleLineChart mLineChart;//分析图表
    private String mXuetangzhi;
    /**
     * Sent as the query filter on every request and passed to the chart with the data.
     */
    private String condition = "1";//查询条件  1、综合 2、清晨 3、餐后
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_measure_record, container, false);
        }
        // Binding runs on each onCreateView because the cached rootView may be returned to a newly
        // created view.
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initView(View v) {
        mTb.setTitle("测量记录");
        doGetUserRecord();
    }

    //获取血糖记录
    private void doGetUserRecord() {
        // The dialog is closed in onSuccessed, onPostFail and onCodeError.
        showProgressDialog();
        // beginDate and endDate stay empty until a valid end date is picked, so the first requests
        // carry an empty range.
        Request request = RequestMaker.getInstance().getUserRecordCondition(SharedPrefHelper.getInstance().getUserId(),
                condition, beginDate, endDate);
        getNetWorkDate(request, new SubBaseParser<>(UserRecordBean.class), new OnCompleteListener<UserRecordBean>(getActivity()) {

            @Override
            public void onSuccessed(UserRecordBean result, String action) {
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
            public void onCompleted(UserRecordBean result, String action) {
                //做空处理
                try {
                    // Before the first response mList is null, so clear() throws and the empty
                    // catch swallows it; the other lists are still empty at that point.
                    mList.clear();
                    recordValue.clear();
                    recordDate.clear();
                    recordTime.clear();
                    recordType.clear();
                } catch (Exception e) {
                }
                // The previous response's list was cleared above and is now replaced by the new
                // one.
                mList = result.getList();
                LogUtil.log("size:" + mList.size());
                // With no records the chart is hidden and the result, reminder and advice texts
                // go back to their bare labels.
                if (mList.size() == 0) {
                    showToast("暂无数据");
                    mLineChart.setVisibility(View.INVISIBLE);
                    mTvResult.setText("结果：");
                    mTvTixing.setText("提醒：");
                    mTvJianyi.setText("建议：");
                } else {
                    mLineChart.setVisibility(View.VISIBLE);
                    xItem = new String[mList.size()];
                    for (int i = 0; i < mList.size(); i++) {
                        UserRecordBean.ListBean bean = mList.get(i);
                        String record_type = bean.getRecord_type();
                        record_value = bean.getRecord_value();
                        String record_time = bean.getRecord_time();
                        // Characters 0 to 5 become the date label, character 6 is skipped and
                        // characters 7 to 11 become the time label; a time string shorter than 12
                        // characters throws StringIndexOutOfBoundsException.
                        String recordDateStr = record_time.substring(0, 6);
                        String recordTimeStr = record_time.substring(7, 12);

                        recordDate.add(recordDateStr);
                        recordTime.add(recordTimeStr);
                        recordType.add(record_type);
                        // X labels are only positions "0", "1", "2" and so on, one per record.
                        xItem[i] = String.valueOf(i);
                        recordValue.add(record_value);
                    }
                    // Builds 230 Y labels in descending order, from "230" at index 0 down to "1"
                    // at index 229, so each row is a tenth of a unit.
                    String[] yItem = new String[230];
                    for (int i = 0; i < yItem.length; i++) {
                        yItem[i] = "" + (yItem.length - i);
                    }
                    mLineChart.setXItem(xItem);
                    mLineChart.setYItem(yItem);
                    HashMap<Integer, Integer> pointMap = new HashMap<>();
                    for (int i = 0; i < xItem.length; i++) {
                        // A value converts to row 230 minus ten times the value, truncated by the
                        // int cast. For example, 5.6 gives 230 − 56 = 174, whose label is "56". A
                        // value of "0.0" would give 230, one past the last index, so it is put on
                        // row 229 instead. Only the exact text "0.0" is matched here.
                        if (recordValue.get(i).equals("0.0")) {
                            pointMap.put(i, 229);
                        } else {
                            pointMap.put(i, (int) (230 - Double.valueOf(recordValue.get(i)) * 10));
                        }
                    }
                    LogUtil.log("pointMap.size:" + pointMap.size());
                    mLineChart.setData(pointMap, recordDate, recordTime, recordValue, recordType, condition);
                    // The judgment uses the last element of the response list.
                    mXuetangzhi = recordValue.get(recordValue.size() - 1);
                    LogUtil.log(xItem.length + ":--------------" + recordValue.size());
                    doGetData();
                }
            }
        });
    }

    private String result;//结果：
    private String tixing;//提醒：
    private String jianyi;//建议：

    //根据最后一次血糖值给出结果、提醒和建议
    private void doGetData() {
        // Values below 3.9 count as low, 3.9 to 7.0 inclusive as normal, and anything else as
        // high. For example, 7.0 is normal and 7.1 is high.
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

    @OnClick({R.id.tv_zonghe_measure_record, R.id.tv_qingchen_measure_record, R.id.tv_canhou_measure_record,
            R.id.tv_begin_time_measure_record, R.id.tv_end_time_measure_record})
    public void onClick(View view) {
        // The chosen button gets its _normal image and the other two get _selector images. Each
        // filter keeps the current date range and requests again.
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
                // Picking a begin date only changes the label; nothing is validated or requested
                // until an end date is picked.
                showPopDate(mTvBegin, false);
                break;
            case R.id.tv_end_time_measure_record:
                showPopDate(mTvEnd, true);
                break;
        }
    }

    private void showPopDate(final TextView textView, final boolean isEnd) {
        // Calendar months are zero-based, hence +1, so smonth compares directly with the picker's
        // month. Today's date also becomes the picker's initial selection.
        Calendar c = Calendar.getInstance();
        final int syear = c.get(Calendar.YEAR);
        final int smonth = c.get(Calendar.MONTH) + 1;
        final int sday = c.get(Calendar.DAY_OF_MONTH);
        DatePickerPopWin pickerPopWin = new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                // The label is set before validation, and every rejected case resets it to "结束时间".
                textView.setText(dateDesc);
                if (isEnd) {//结束时间
                    // The begin date is read back from the label, not from any stored field.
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
                        //把时间都转化为整形
                        int iyear = Integer.parseInt(beginDate.substring(0, 4));
                        int imonth = Integer.parseInt(beginDate.substring(5, 7));
                        int iday = Integer.parseInt(beginDate.substring(8, 10));
                        LogUtil.log("gettext:" + mTvBegin.getText().toString());
                        LogUtil.log(iyear + "---" + imonth + "---" + iday);
                        // Begin after end is rejected by the same year, month, day cascade; a
                        // begin date equal to the end date passes.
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
                            // endDate takes the label text just set from dateDesc, so the stored
                            // range matches what the user sees.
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
                .showDayMonthYear(false) // shows like dd mm yyyy
                .dateChose(syear + "-" + smonth + "-" + sday) // date chose when init popwindow

                .build();
        // The popup is anchored to the hosting activity, and results arrive only through
        // onDatePickCompleted.
        pickerPopWin.showPopWin(getActivity());

    }

    /**
     * Parallel lists: index i in each holds the value, date label, time label and type of record
     * i, and after onCompleted each has the same length as xItem.
     */
    ArrayList<String> recordValue = new ArrayList<>();
    ArrayList<String> recordDate = new ArrayList<>();
    ArrayList<String> recordTime = new ArrayList<>();
    ArrayList<String> recordType = new ArrayList<>();


    String record_value = "";
    /**
     * Reallocated on each non-empty response, with one entry per record.
     */
    String xItem[] = null; //0,1,2,3
    private List<UserRecordBean.ListBean> mList;
    private UserRecordBean mBean;
    /**
     * Both dates change only in the end date picker callback, after validation passes.
     */
    private String beginDate = "";
    private String endDate = "";

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }
}
