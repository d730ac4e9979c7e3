/*
 * Connects a FindFragment's layout views to its fields, sends clicks on five of them to the
 * fragment's onClick, and undoes all of that in unbind. The constructor looks each view up by id
 * in source and casts it to the field's type. For the clickable views it also keeps the View in a
 * private field so unbind can detach the listener later. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which filters out rapid repeat clicks before doClick runs. unbind may
 * run only once per binding; a second call throws IllegalStateException.
 */
package com.brameria.aigo.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.SimpleLineChart;
import com.brameria.aigo.widget.TitleBar;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
    /**
     * The bound fragment; it is non-null from the constructor until unbind, which uses null to
     * mark the binding as already cleared.
     */
    protected T target;

    /**
     * Same View object as target.mTvZonghe, kept here only so unbind can remove its click
     * listener; the four fields below do the same job for their views.
     */
    private View mZongheView;

    private View mQingchenView;

    private View mCanhouView;

    private View mBeginView;

    private View mEndView;

    @UiThread
    public FindFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is absent or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_measure_record, "field 'mTb'", TitleBar.class);
        // Found once as a plain View and then cast, so one reference serves both the typed field
        // and the listener wiring.
        view = Utils.findRequiredView(source, R.id.tv_zonghe_measure_record, "field 'mTvZonghe' and method 'onClick'");
        target.mTvZonghe = Utils.castView(view, R.id.tv_zonghe_measure_record, "field 'mTvZonghe'", ImageButton.class);
        mZongheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is forwarded so the fragment's single onClick can tell the five
                // views apart by id.
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qingchen_measure_record, "field 'mTvQingchen' and method 'onClick'");
        target.mTvQingchen = Utils.castView(view, R.id.tv_qingchen_measure_record, "field 'mTvQingchen'", ImageButton.class);
        mQingchenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_canhou_measure_record, "field 'mTvCanhou' and method 'onClick'");
        target.mTvCanhou = Utils.castView(view, R.id.tv_canhou_measure_record, "field 'mTvCanhou'", ImageButton.class);
        mCanhouView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result_measure_record, "field 'mTvResult'", TextView.class);
        target.mTvTixing = Utils.findRequiredViewAsType(source, R.id.tv_tixing_measure_record, "field 'mTvTixing'", TextView.class);
        target.mTvJianyi = Utils.findRequiredViewAsType(source, R.id.tv_jianyi_measure_record, "field 'mTvJianyi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_begin_time_measure_record, "field 'mTvBegin' and method 'onClick'");
        target.mTvBegin = Utils.castView(view, R.id.tv_begin_time_measure_record, "field 'mTvBegin'", TextView.class);
        mBeginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time_measure_record, "field 'mTvEnd' and method 'onClick'");
        target.mTvEnd = Utils.castView(view, R.id.tv_end_time_measure_record, "field 'mTvEnd'", TextView.class);
        mEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mLineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'mLineChart'", SimpleLineChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTb = null;
        target.mTvZonghe = null;
        target.mTvQingchen = null;
        target.mTvCanhou = null;
        target.mTvResult = null;
        target.mTvTixing = null;
        target.mTvJianyi = null;
        target.mTvBegin = null;
        target.mTvEnd = null;
        target.mLineChart = null;

        // Each listener is an anonymous class holding the final target, so clearing it stops these
        // views from keeping the fragment reachable.
        mZongheView.setOnClickListener(null);
        mZongheView = null;
        mQingchenView.setOnClickListener(null);
        mQingchenView = null;
        mCanhouView.setOnClickListener(null);
        mCanhouView = null;
        mBeginView.setOnClickListener(null);
        mBeginView = null;
        mEndView.setOnClickListener(null);
        mEndView = null;

        // Cleared last, so a second unbind trips the null check at the top.
        this.target = null;
    }
}
