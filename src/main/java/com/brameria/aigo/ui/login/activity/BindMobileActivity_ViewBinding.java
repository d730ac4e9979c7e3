/*
 * Wires BindMobileActivity's fields and its two click handlers to the layout. The constructor
 * looks up each view by id. For the send and confirm buttons it keeps the view, casts it into the
 * activity field and installs a listener that forwards to onClick. unbind reverses all of this and
 * may run only once.
 */
package com.brameria.aigo.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class BindMobileActivity_ViewBinding<T extends BindMobileActivity> implements Unbinder {
    protected T target;

    private View mSendView;
    private View mLoginView;

    @UiThread
    public BindMobileActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_register, "field 'mTb'", TitleBar.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account_register, "field 'mEtAccount'", EditText.class);
        target.mEtYanzhengRegister = Utils.findRequiredViewAsType(source, R.id.et_yanzheng_register, "field 'mEtYanzhengRegister'", EditText.class);
        // A single lookup serves both the field and the click listener. The description string
        // names both, so a missing id reports which binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_send_register, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send_register, "field 'mTvSend'", TextView.class);
        mSendView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has run, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login_register, "field 'mTvLogin'", TextView.class);
        mLoginView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTb = null;
        target.mEtAccount = null;
        target.mEtYanzhengRegister = null;
        target.mTvSend = null;
        target.mTvLogin = null;

        // Listeners are removed before the references are dropped, so the buttons no longer hold
        // anonymous listeners that point back at the activity.
        mSendView.setOnClickListener(null);
        mSendView = null;
        mLoginView.setOnClickListener(null);
        mLoginView = null;

        this.target = null;
    }
}
