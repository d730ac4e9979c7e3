/*
 * Wires the HealthRecord screen to its layout. The constructor finds the title bar and seven row
 * views by id and assigns them to the screen's fields. It gives each row a debounced listener that
 * forwards to target.onClick. The row views are also kept here so that unbind can later clear the
 * screen's fields, detach those listeners and drop target, in that order.
 */
package com.brameria.aigo.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

/**
 * Binds HealthRecord's title bar and seven rows, and routes a click on any row to its onClick.
 */
public class HealthRecord_ViewBinding<T extends HealthRecord> implements Unbinder {
    /**
     * The screen being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of the seven view fields mirrors one row and exists only so its listener can be removed
     * in unbind.
     */
    private View mBaseMessageView;

    private View mPhysicalSignsView;

    private View mExaminationRecordView;

    private View mDiseasesHistoryView;

    private View mHealthMonitorView;

    private View mHealthConsultView;

    private View mEmrView;

    /**
     * Runs on the UI thread. Views are looked up title bar first, then the rows in order. A
     * missing id or a wrong view class stops the constructor with an exception that names the
     * field from the quoted text.
     */
    @UiThread
    public HealthRecord_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The title bar gets no listener, so it is not kept in this class.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_health_record, "field 'mTb'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.tv_base_message_health_record, "field 'mTvBaseMessage' and method 'onClick'");
        // castView checks that the row really is a TextView before it is stored in the screen.
        target.mTvBaseMessage = Utils.castView(view, R.id.tv_base_message_health_record, "field 'mTvBaseMessage'", TextView.class);
        mBaseMessageView = view;
        // Every row shares target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_physical_signs_health_record, "field 'mTvPhysicalSigns' and method 'onClick'");
        target.mTvPhysicalSigns = Utils.castView(view, R.id.tv_physical_signs_health_record, "field 'mTvPhysicalSigns'", TextView.class);
        mPhysicalSignsView = view;
        // The debouncing listener ignores a tap that arrives before the previous tap's re-enable
        // post has run on the main thread, so two fast taps on rows give one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_examination_record_health_record, "field 'mTvExaminationRecord' and method 'onClick'");
        target.mTvExaminationRecord = Utils.castView(view, R.id.tv_examination_record_health_record, "field 'mTvExaminationRecord'", TextView.class);
        mExaminationRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_diseases_history_health_record, "field 'mTvDiseasesHistory' and method 'onClick'");
        target.mTvDiseasesHistory = Utils.castView(view, R.id.tv_diseases_history_health_record, "field 'mTvDiseasesHistory'", TextView.class);
        mDiseasesHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_health_monitor_health_record, "field 'mTvHealthMonitor' and method 'onClick'");
        target.mTvHealthMonitor = Utils.castView(view, R.id.tv_health_monitor_health_record, "field 'mTvHealthMonitor'", TextView.class);
        mHealthMonitorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_health_consult_health_record, "field 'mTvHealthConsult' and method 'onClick'");
        target.mTvHealthConsult = Utils.castView(view, R.id.tv_health_consult_health_record, "field 'mTvHealthConsult'", TextView.class);
        mHealthConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_emr_health_record, "field 'mTvEmr' and method 'onClick'");
        target.mTvEmr = Utils.castView(view, R.id.tv_emr_health_record, "field 'mTvEmr'", TextView.class);
        mEmrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Because of CallSuper, a subclass that overrides unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call rather than failing later on a null view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Screen fields are cleared first, then listeners, and target last, so the null check
        // above stays accurate.
        target.mTb = null;
        target.mTvBaseMessage = null;
        target.mTvPhysicalSigns = null;
        target.mTvExaminationRecord = null;
        target.mTvDiseasesHistory = null;
        target.mTvHealthMonitor = null;
        target.mTvHealthConsult = null;
        target.mTvEmr = null;

        // Clearing each listener releases its reference back to target.
        mBaseMessageView.setOnClickListener(null);
        mBaseMessageView = null;
        mPhysicalSignsView.setOnClickListener(null);
        mPhysicalSignsView = null;
        mExaminationRecordView.setOnClickListener(null);
        mExaminationRecordView = null;
        mDiseasesHistoryView.setOnClickListener(null);
        mDiseasesHistoryView = null;
        mHealthMonitorView.setOnClickListener(null);
        mHealthMonitorView = null;
        mHealthConsultView.setOnClickListener(null);
        mHealthConsultView = null;
        mEmrView.setOnClickListener(null);
        mEmrView = null;

        this.target = null;
    }
}
