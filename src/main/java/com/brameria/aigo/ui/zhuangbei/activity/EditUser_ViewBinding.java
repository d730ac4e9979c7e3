/*
 * Connects the views of EditUser's layout to its fields and click handler. The constructor looks
 * up each view by id in source, checks its type, assigns it to the matching field of target, and
 * puts a debouncing click listener on the next, sex and date views that forwards to
 * target.onClick. Those three views are kept so that unbind can remove their listeners, clear
 * every field on target, and mark this binding as cleared.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class EditUser_ViewBinding<T extends EditUser> implements Unbinder {
  protected T target;

  private View viewTvNext;

  private View viewIvSelectSex;

  private View viewTvSelectDate;

  @UiThread
  public EditUser_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_edit_user, "field 'mTb'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_next_edit_user, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = Utils.castView(view, R.id.tv_next_edit_user, "field 'mTvNext'", TextView.class);
    // The view is kept only so unbind can later remove its listener.
    viewTvNext = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after a previous one, so a
    // double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mEtShengao = Utils.findRequiredViewAsType(source, R.id.et_shengao_edit_user, "field 'mEtShengao'", EditText.class);
    target.mEtTizhong = Utils.findRequiredViewAsType(source, R.id.et_tizhong_edit_user, "field 'mEtTizhong'", EditText.class);
    target.mRbZhengchang = Utils.findRequiredViewAsType(source, R.id.rb_zhengchang_edit_user, "field 'mRbZhengchang'", RadioButton.class);
    target.mRbBing1 = Utils.findRequiredViewAsType(source, R.id.rb_bing1_edit_user, "field 'mRbBing1'", RadioButton.class);
    target.mRbBing2 = Utils.findRequiredViewAsType(source, R.id.rb_bing2_edit_user, "field 'mRbBing2'", RadioButton.class);
    target.mRgYiliaoxinxi = Utils.findRequiredViewAsType(source, R.id.rg_yiliaoxinxi_edit_user, "field 'mRgYiliaoxinxi'", RadioGroup.class);
    target.mEtTangniaobing = Utils.findRequiredViewAsType(source, R.id.et_tangniaobing_edit_user, "field 'mEtTangniaobing'", EditText.class);
    target.mLlInputXuetang = Utils.findRequiredViewAsType(source, R.id.ll_input_xuetang_edit_user, "field 'mLlInputXuetang'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_select_sex_edit_user, "field 'mIvSelectSex' and method 'onClick'");
    target.mIvSelectSex = Utils.castView(view, R.id.iv_select_sex_edit_user, "field 'mIvSelectSex'", ImageView.class);
    viewIvSelectSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_date_edit_user, "field 'mTvSelectDate' and method 'onClick'");
    target.mTvSelectDate = Utils.castView(view, R.id.tv_select_date_edit_user, "field 'mTvSelectDate'", TextView.class);
    viewTvSelectDate = view;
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
    // A second call to unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTb = null;
    target.mTvNext = null;
    target.mEtShengao = null;
    target.mEtTizhong = null;
    target.mRbZhengchang = null;
    target.mRbBing1 = null;
    target.mRbBing2 = null;
    target.mRgYiliaoxinxi = null;
    target.mEtTangniaobing = null;
    target.mLlInputXuetang = null;
    target.mIvSelectSex = null;
    target.mTvSelectDate = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvSelectSex.setOnClickListener(null);
    viewIvSelectSex = null;
    viewTvSelectDate.setOnClickListener(null);
    viewTvSelectDate = null;

    // Clearing target marks this binding as used up for the check at the start of unbind.
    this.target = null;
  }
}
