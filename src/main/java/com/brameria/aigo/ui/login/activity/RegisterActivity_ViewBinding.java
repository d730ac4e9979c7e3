/*
 * Wires RegisterActivity's @BindView fields and its onClick method to views from the inflated
 * layout, and releases them again. The constructor looks up each id in source and fails with the
 * quoted field description if a view is absent or has the wrong type. The three clickable views
 * are also kept in private fields, so unbind can detach their listeners. unbind may run only once
 * per instance.
 */
package com.brameria.aigo.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View tvSendRegisterView;

  private View tvLoginRegisterView;

  private View tvXieyiRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_register, "field 'mTb'", TitleBar.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account_register, "field 'mEtAccount'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password_register, "field 'mEtPassword'", EditText.class);
    target.mEtYanzhengRegister = Utils.findRequiredViewAsType(source, R.id.et_yanzheng_register, "field 'mEtYanzhengRegister'", EditText.class);
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because this one
    // view both fills a field and receives a listener.
    view = Utils.findRequiredView(source, R.id.tv_send_register, "field 'mTvSend' and method 'onClick'");
    target.mTvSend = Utils.castView(view, R.id.tv_send_register, "field 'mTvSend'", TextView.class);
    tvSendRegisterView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap on send does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_register, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login_register, "field 'mTvLogin'", TextView.class);
    tvLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mRbXieYi = Utils.findRequiredViewAsType(source, R.id.rb_xieyi_register, "field 'mRbXieYi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi_register, "field 'mTvXieyi' and method 'onClick'");
    target.mTvXieyi = Utils.castView(view, R.id.tv_xieyi_register, "field 'mTvXieyi'", TextView.class);
    tvXieyiRegisterView = view;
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
    // A second call throws because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTb = null;
    target.mEtAccount = null;
    target.mEtPassword = null;
    target.mEtYanzhengRegister = null;
    target.mTvSend = null;
    target.mTvLogin = null;
    target.mRbXieYi = null;
    target.mTvXieyi = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    tvSendRegisterView.setOnClickListener(null);
    tvSendRegisterView = null;
    tvLoginRegisterView.setOnClickListener(null);
    tvLoginRegisterView = null;
    tvXieyiRegisterView.setOnClickListener(null);
    tvXieyiRegisterView = null;

    this.target = null;
  }
}
