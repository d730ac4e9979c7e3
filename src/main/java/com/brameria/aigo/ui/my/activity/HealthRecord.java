/*
 * Shows the health record menu, with a title bar and seven entries that all go to one click
 * handler. Only the basic information entry does anything: it opens BaseInformationActivity. The
 * other six cases are empty, so tapping them has no effect.
 */
package com.brameria.aigo.ui.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.widget.TitleBar;

public class HealthRecord extends BaseActivity {

    @BindView(R.id.tb_health_record)
    TitleBar mTb;
    @BindView(R.id.tv_base_message_health_record)
    TextView mTvBaseMessage;
    @BindView(R.id.tv_physical_signs_health_record)
    TextView mTvPhysicalSigns;
    @BindView(R.id.tv_examination_record_health_record)
    TextView mTvExaminationRecord;
    @BindView(R.id.tv_diseases_history_health_record)
    TextView mTvDiseasesHistory;
    @BindView(R.id.tv_health_monitor_health_record)
    TextView mTvHealthMonitor;
    @BindView(R.id.tv_health_consult_health_record)
    TextView mTvHealthConsult;
    @BindView(R.id.tv_emr_health_record)
    TextView mTvEmr;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_health_record);
        // Binding must come before initView, which immediately uses mTb.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        mTb.setTitle("健康档案");
        mTb.setBack(true);
    }


    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    @OnClick({R.id.tv_base_message_health_record, R.id.tv_physical_signs_health_record, R.id.tv_examination_record_health_record, R.id.tv_diseases_history_health_record, R.id.tv_health_monitor_health_record, R.id.tv_health_consult_health_record, R.id.tv_emr_health_record})
    public void onClick(View view) {
        // Every entry ends in a break, so a tap runs at most one case.
        switch (view.getId()) {
            case R.id.tv_base_message_health_record:
                // Started without extras, so BaseInformationActivity gets a null head URL and a
                // null name.
                UIManager.turnToAct(this,BaseInformationActivity.class);
                break;
            // This case and the five after it do nothing, so their taps are consumed without
            // effect.
            case R.id.tv_physical_signs_health_record:
                break;
            case R.id.tv_examination_record_health_record:
                break;
            case R.id.tv_diseases_history_health_record:
                break;
            case R.id.tv_health_monitor_health_record:
                break;
            case R.id.tv_health_consult_health_record:
                break;
            case R.id.tv_emr_health_record:
                break;
        }
    }
}
