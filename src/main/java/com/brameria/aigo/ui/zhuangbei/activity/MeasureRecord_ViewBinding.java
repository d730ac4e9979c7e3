/*
 * Binds MeasureRecord's annotated fields to views in a given layout and routes their clicks to its
 * onClick. The constructor looks up each id, casts the view to the field's type and writes it into
 * the target; for the five clickable views it also keeps the view and sets a debouncing listener
 * that calls target.onClick. unbind reverses this by nulling the target's fields, detaching those
 * listeners and clearing target, so a second call throws IllegalStateException.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class MeasureRecord_ViewBinding<T extends MeasureRecord> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor.
     */
    private View mZongheView;
    private View mQingchenView;
    private View mCanhouView;
    private View mBeginView;
    private View mEndView;

    @UiThread
    public MeasureRecord_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing view throws; the quoted text names the field in that error.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_measure_record, "field 'mTb'", TitleBar.class);
        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_zonghe_measure_record, "field 'mTvZonghe' and method 'onClick'");
        target.mTvZonghe = Utils.castView(view, R.id.tv_zonghe_measure_record, "field 'mTvZonghe'", ImageButton.class);
        mZongheView = view;
        // The debouncing listener ignores clicks that follow one another too quickly, then hands
        // the view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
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
    }

    @CallSuper
    @Override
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

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the activity.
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

        this.target = null;
    }
}
