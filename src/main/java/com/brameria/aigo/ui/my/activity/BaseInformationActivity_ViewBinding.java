/*
 * Binds BaseInformationActivity's annotated fields to the layout's views and routes clicks on the
 * name and detail views to the activity's onClick through debounced listeners. unbind clears the
 * fields, detaches both listeners and drops the target. After that a second call throws.
 */
package com.brameria.aigo.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.AvatarImageView;
import com.brameria.aigo.widget.TitleBar;

public class BaseInformationActivity_ViewBinding<T extends BaseInformationActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View tvNameView;

  private View linearLayoutDetailView;

  @UiThread
  public BaseInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_base_information, "field 'mTb'", TitleBar.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head_base_information, "field 'mIvHead'", AvatarImageView.class);
    // One lookup serves both the field and the listener, so it is done once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_name_base_information, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_name_base_information, "field 'mTvName'", TextView.class);
    tvNameView = view;
    // Debouncing drops rapid repeat taps, so the detail row cannot open AboutMeActivity twice from
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_detail_base_information, "field 'mLinearLayoutDetail' and method 'onClick'");
    target.mLinearLayoutDetail = Utils.castView(view, R.id.linearLayout_detail_base_information, "field 'mLinearLayoutDetail'", LinearLayout.class);
    linearLayoutDetailView = view;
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
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTb = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mLinearLayoutDetail = null;

    // Removing the listeners stops the views from holding references back to the activity.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    linearLayoutDetailView.setOnClickListener(null);
    linearLayoutDetailView = null;

    this.target = null;
  }
}
