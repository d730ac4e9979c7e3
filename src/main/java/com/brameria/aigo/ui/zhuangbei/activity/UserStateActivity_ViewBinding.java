/*
 * Binds the activity's views and click handlers for ButterKnife. The constructor looks up each
 * required id in source, casts it and stores it in the matching field of the activity. The title
 * bar and the measure view also get a debouncing click listener that forwards to target.onClick.
 * unbind reverses this by clearing the fields and the two listeners.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class UserStateActivity_ViewBinding<T extends UserStateActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; it is set to null at the end of unbind.
   */
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View mTbView;

  private View mCeliangView;

  @UiThread
  public UserStateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, and the library uses it in its error if the id
    // is absent from source.
    view = Utils.findRequiredView(source, R.id.tb_user_state, "field 'mTb' and method 'onClick'");
    target.mTb = Utils.castView(view, R.id.tb_user_state, "field 'mTb'", TitleBar.class);
    mTbView = view;
    // The debouncing listener drops repeated clicks that arrive before the library re-enables
    // clicks, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_celiang_user_state, "field 'mTvCeliang' and method 'onClick'");
    target.mTvCeliang = Utils.castView(view, R.id.tv_celiang_user_state, "field 'mTvCeliang'", TextView.class);
    mCeliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These views only need a field, not a handler, so lookup and cast are done in one call.
    target.mRbQingchenUserState = Utils.findRequiredViewAsType(source, R.id.rb_qingchen_user_state, "field 'mRbQingchenUserState'", RadioButton.class);
    target.mRbCanhouUserState = Utils.findRequiredViewAsType(source, R.id.rb_canhou_user_state, "field 'mRbCanhouUserState'", RadioButton.class);
    target.mRgYinshiUserState = Utils.findRequiredViewAsType(source, R.id.rg_yinshi_user_state, "field 'mRgYinshiUserState'", RadioGroup.class);
    target.mRbNiaohuangUserState = Utils.findRequiredViewAsType(source, R.id.rb_niaohuang_user_state, "field 'mRbNiaohuangUserState'", RadioButton.class);
    target.mRbShuanghuUserState = Utils.findRequiredViewAsType(source, R.id.rb_shuanghu_user_state, "field 'mRbShuanghuUserState'", RadioButton.class);
    target.mRbTangganmeiUserState = Utils.findRequiredViewAsType(source, R.id.rb_tangganmei_user_state, "field 'mRbTangganmeiUserState'", RadioButton.class);
    target.mRbYidaosuUserState = Utils.findRequiredViewAsType(source, R.id.rb_yidaosu_user_state, "field 'mRbYidaosuUserState'", RadioButton.class);
    target.mRbWeiyongyaoUserState = Utils.findRequiredViewAsType(source, R.id.rb_weiyongyao_user_state, "field 'mRbWeiyongyaoUserState'", RadioButton.class);
    target.mRgYongyaoUserState = Utils.findRequiredViewAsType(source, R.id.rg_yongyao_user_state, "field 'mRgYongyaoUserState'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTb = null;
    target.mTvCeliang = null;
    target.mRbQingchenUserState = null;
    target.mRbCanhouUserState = null;
    target.mRgYinshiUserState = null;
    target.mRbNiaohuangUserState = null;
    target.mRbShuanghuUserState = null;
    target.mRbTangganmeiUserState = null;
    target.mRbYidaosuUserState = null;
    target.mRbWeiyongyaoUserState = null;
    target.mRgYongyaoUserState = null;

    // Removing the listeners means these views no longer refer to the activity through the
    // anonymous classes.
    mTbView.setOnClickListener(null);
    mTbView = null;
    mCeliangView.setOnClickListener(null);
    mCeliangView = null;

    this.target = null;
  }
}
