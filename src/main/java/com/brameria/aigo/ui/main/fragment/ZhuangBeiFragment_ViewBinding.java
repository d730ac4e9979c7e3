/*
 * Wires ZhuangBeiFragment to its layout. The title bar is looked up and stored with no listener.
 * The three entry views are stored both in the fragment and here, each with a debounced listener
 * that forwards to target.onClick. unbind undoes all of this and may run only once.
 */
package com.brameria.aigo.ui.main.fragment;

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
 * Binds ZhuangBeiFragment's title bar and its three entries, and routes clicks on the entries to
 * target.onClick.
 */
public class ZhuangBeiFragment_ViewBinding<T extends ZhuangBeiFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the listeners.
     */
    private View mAigoView;

    private View mFitabandView;

    private View mUpView;

    @UiThread
    public ZhuangBeiFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookups throw if an id is missing or a view has the wrong class, so the layout must
        // contain all four ids.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_fragment_zhuang_bei, "field 'mTb'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.tv_aigo_fragment_zhuang_bei, "field 'mTvAigo' and method 'onClick'");
        target.mTvAigo = Utils.castView(view, R.id.tv_aigo_fragment_zhuang_bei, "field 'mTvAigo'", TextView.class);
        mAigoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fitaband_fragment_zhuang_bei, "field 'mTvFitaband' and method 'onClick'");
        target.mTvFitaband = Utils.castView(view, R.id.tv_fitaband_fragment_zhuang_bei, "field 'mTvFitaband'", TextView.class);
        mFitabandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_up_fragment_zhuang_bei, "field 'mTvUp' and method 'onClick'");
        target.mTvUp = Utils.castView(view, R.id.tv_up_fragment_zhuang_bei, "field 'mTvUp'", TextView.class);
        mUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is cleared as the final step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTb = null;
        target.mTvAigo = null;
        target.mTvFitaband = null;
        target.mTvUp = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment.
        mAigoView.setOnClickListener(null);
        mAigoView = null;
        mFitabandView.setOnClickListener(null);
        mFitabandView = null;
        mUpView.setOnClickListener(null);
        mUpView = null;

        this.target = null;
    }
}
