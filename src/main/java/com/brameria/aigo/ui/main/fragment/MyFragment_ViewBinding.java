/*
 * Wires MyFragment to its layout. The constructor looks up six views by id and stores them in the
 * fragment's fields. It also gives four of those views a debounced listener that forwards to the
 * fragment and keeps the four views here. The binding is meant to be unbound at most once.
 */
package com.brameria.aigo.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;

/**
 * Binds MyFragment's header views and routes its four clickable views to target.onClick.
 * unbind() reverses every assignment made here.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the binding as spent.
     */
    protected T target;

    /**
     * The four clickable views are held here only so that unbind can remove their listeners.
     */
    private View mSettingView;

    private View mHeadView;

    private View mMyMessageView;

    private View mMeasureRecordView;

    @UiThread
    public MyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not of the given class. The quoted text names the field in that error message.
        view = Utils.findRequiredView(source, R.id.iv_settings, "field 'mIvSetting' and method 'onClick'");
        target.mIvSetting = Utils.castView(view, R.id.iv_settings, "field 'mIvSetting'", ImageView.class);
        mSettingView = view;
        // All clickable views share target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head_my, "field 'mIvHead' and method 'onClick'");
        target.mIvHead = Utils.castView(view, R.id.iv_head_my, "field 'mIvHead'", ImageView.class);
        mHeadView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable post has run on the main thread, so a fast double tap gives one
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The name and sex views get no listener, so they are not kept in this class.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_my, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_message_my, "field 'mTvMyMessage' and method 'onClick'");
        target.mTvMyMessage = Utils.castView(view, R.id.tv_my_message_my, "field 'mTvMyMessage'", TextView.class);
        mMyMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_measure_record_my, "field 'mTvMeasureRecord' and method 'onClick'");
        target.mTvMeasureRecord = Utils.castView(view, R.id.tv_measure_record_my, "field 'mTvMeasureRecord'", TextView.class);
        mMeasureRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex_my, "field 'mIvSex'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the last step below clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvSetting = null;
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvMyMessage = null;
        target.mTvMeasureRecord = null;
        target.mIvSex = null;

        // Removing each listener drops the anonymous class's reference back to the fragment.
        mSettingView.setOnClickListener(null);
        mSettingView = null;
        mHeadView.setOnClickListener(null);
        mHeadView = null;
        mMyMessageView.setOnClickListener(null);
        mMyMessageView = null;
        mMeasureRecordView.setOnClickListener(null);
        mMeasureRecordView = null;

        this.target = null;
    }
}
