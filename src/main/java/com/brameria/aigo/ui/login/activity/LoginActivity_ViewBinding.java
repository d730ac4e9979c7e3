/*
 * Wires LoginActivity to its layout. The constructor looks up eleven views by id in source and
 * stores them in the activity's fields. It gives seven of them debounced click listeners that all
 * call target.onClick. unbind undoes this once: it clears the fields, detaches and drops the seven
 * listener views, then drops the target. Calling unbind a second time throws.
 */
package com.brameria.aigo.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.ClearEditText;
import com.brameria.aigo.widget.TitleBar;

/**
 * Binds LoginActivity's fields and sends clicks on its seven clickable views to the activity's
 * single onClick, which tells them apart by id.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * The activity being bound; it is null once unbind has run, which is how a second unbind is
     * detected.
     */
    protected T target;

    /**
     * Clickable views are kept here so that unbind can remove their listeners after the target
     * fields are cleared.
     */
    private View mLoginView;

    private View mSignView;

    private View mForgetPasswordView;

    private View mWeixinView;

    private View mQqView;

    private View mWeiboView;

    private View mMoreView;

    /**
     * Runs on the main thread because it looks up views and sets listeners on them.
     */
    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: the found view is held here while it is cast, stored and
        // given its listener.
        View view;
        // Each findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
        // text, when source has no view with that id or the view has another type.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_login, "field 'mTb'", TitleBar.class);
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account_login, "field 'mEtAccount'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password_login, "field 'mEtPassword'", ClearEditText.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_login, "field 'mCheckbox'", CheckBox.class);
        // Views that take a click listener are found once and then cast, so the same View goes
        // into the activity field, into mLoginView for unbind, and gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_login_login, "field 'mTvLogin' and method 'onClick'");
        target.mTvLogin = Utils.castView(view, R.id.tv_login_login, "field 'mTvLogin'", TextView.class);
        mLoginView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap sends one login request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The view passed on is the one that was tapped, so onClick can tell the seven
                // apart by view.getId().
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_login, "field 'mTvSign' and method 'onClick'");
        target.mTvSign = Utils.castView(view, R.id.tv_sign_login, "field 'mTvSign'", TextView.class);
        mSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_passward_login, "field 'mTvForgetPassword' and method 'onClick'");
        target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_passward_login, "field 'mTvForgetPassword'", TextView.class);
        mForgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weixin_login, "field 'mIvWeixin' and method 'onClick'");
        target.mIvWeixin = Utils.castView(view, R.id.iv_weixin_login, "field 'mIvWeixin'", ImageView.class);
        mWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'mIvQq' and method 'onClick'");
        target.mIvQq = Utils.castView(view, R.id.iv_qq_login, "field 'mIvQq'", ImageView.class);
        mQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weibo_login, "field 'mIvWeibo' and method 'onClick'");
        target.mIvWeibo = Utils.castView(view, R.id.iv_weibo_login, "field 'mIvWeibo'", ImageView.class);
        mWeiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This field keeps the name iv_more in the activity, so the binding and the description
        // text use that name.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
        mMoreView = view;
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
        // A second unbind finds target null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields means the activity no longer holds its views through them.
        target.mTb = null;
        target.mEtAccount = null;
        target.mEtPassword = null;
        target.mCheckbox = null;
        target.mTvLogin = null;
        target.mTvSign = null;
        target.mTvForgetPassword = null;
        target.mIvWeixin = null;
        target.mIvQq = null;
        target.mIvWeibo = null;
        target.iv_more = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into an activity whose fields are cleared.
        mLoginView.setOnClickListener(null);
        // Each listener view is dropped right after its listener is removed, so the binding keeps
        // no view reference.
        mLoginView = null;
        mSignView.setOnClickListener(null);
        mSignView = null;
        mForgetPasswordView.setOnClickListener(null);
        mForgetPasswordView = null;
        mWeixinView.setOnClickListener(null);
        mWeixinView = null;
        mQqView.setOnClickListener(null);
        mQqView = null;
        mWeiboView.setOnClickListener(null);
        mWeiboView = null;
        mMoreView.setOnClickListener(null);
        mMoreView = null;

        // Cleared last; its null value is what the check above reads on the next call.
        this.target = null;
    }
}
