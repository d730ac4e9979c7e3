/*
 * Connects ForgetPasswordActivity's seven view fields and its onClick handler to the inflated
 * layout. Lookups run in field-declaration order. The code-request and save buttons are each found
 * once, cast into their field, remembered in this class and given a forwarding listener. unbind
 * clears the fields, removes both listeners and then drops the target, and it throws if called a
 * second time.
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

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

    private View mGetYanzhengmaView;
    private View mSaveView;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_forget_password, "field 'mTb'", TitleBar.class);
        target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_forget_password, "field 'mEtPhonenumber'", EditText.class);
        target.mEtYanzheng = Utils.findRequiredViewAsType(source, R.id.et_yanzheng_forget_password, "field 'mEtYanzheng'", EditText.class);
        // findRequiredView throws if the id is absent, and castView then throws if the found view
        // is not a TextView, naming mTvGetYanzhengma in the message.
        view = Utils.findRequiredView(source, R.id.tv_get_yanzhengma_forget_password, "field 'mTvGetYanzhengma' and method 'onClick'");
        target.mTvGetYanzhengma = Utils.castView(view, R.id.tv_get_yanzhengma_forget_password, "field 'mTvGetYanzhengma'", TextView.class);
        mGetYanzhengmaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Plain fields without click handling use the one-step typed lookup and need no stored
        // view.
        target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password_forget_password, "field 'mEtNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save_forget_password, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save_forget_password, "field 'mTvSave'", TextView.class);
        mSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEtNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again_forget_password, "field 'mEtNewPasswordAgain'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTb = null;
        target.mEtPhonenumber = null;
        target.mEtYanzheng = null;
        target.mTvGetYanzhengma = null;
        target.mEtNewPassword = null;
        target.mTvSave = null;
        target.mEtNewPasswordAgain = null;

        // The remembered views are needed because the activity fields were already nulled above.
        // Clearing the listeners releases the captured target.
        mGetYanzhengmaView.setOnClickListener(null);
        mGetYanzhengmaView = null;
        mSaveView.setOnClickListener(null);
        mSaveView = null;

        this.target = null;
    }
}
