/*
 * Wires TangDaiXieYuActivity to its layout: the constructor looks up each required view by id,
 * casts it to the field's type and assigns it, and gives three text views debounced click
 * listeners that forward to the activity's onClick. Those three views are also kept here so unbind
 * can detach their listeners. unbind nulls every view field and the target, and calling it a
 * second time throws.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class TangDaiXieYuActivity_ViewBinding<T extends TangDaiXieYuActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View viewChakan;

  private View viewXuetangzhi;

  private View viewXuetangzhiWenzi;

  @UiThread
  public TangDaiXieYuActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_tang_dai_xie_yu, "field 'mTb'", TitleBar.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mLinearLayout'", LinearLayout.class);
    // Clickable views are found first as plain Views so the same reference can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_chakan_tang_dai_xie_yu, "field 'mTvChakan' and method 'onClick'");
    target.mTvChakan = Utils.castView(view, R.id.tv_chakan_tang_dai_xie_yu, "field 'mTvChakan'", TextView.class);
    viewChakan = view;
    // DebouncingOnClickListener ignores clicks that come in rapid succession, and each accepted
    // click goes to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuetangzhi, "field 'mTvXuetangzhi' and method 'onClick'");
    target.mTvXuetangzhi = Utils.castView(view, R.id.tv_xuetangzhi, "field 'mTvXuetangzhi'", TextView.class);
    viewXuetangzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvResultTangDai = Utils.findRequiredViewAsType(source, R.id.tv_result_tang_dai, "field 'mTvResultTangDai'", TextView.class);
    target.mTvTixingTangDai = Utils.findRequiredViewAsType(source, R.id.tv_tixing_tang_dai, "field 'mTvTixingTangDai'", TextView.class);
    target.mTvJianyiTangDai = Utils.findRequiredViewAsType(source, R.id.tv_jianyi_tang_dai, "field 'mTvJianyiTangDai'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xuetangzhi_wenzi, "field 'mTvXuetangzhiWenzi' and method 'onClick'");
    target.mTvXuetangzhiWenzi = Utils.castView(view, R.id.tv_xuetangzhi_wenzi, "field 'mTvXuetangzhiWenzi'", TextView.class);
    viewXuetangzhiWenzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mIvXuetangdi = Utils.findRequiredViewAsType(source, R.id.iv_xuetangdi, "field 'mIvXuetangdi'", ImageView.class);
    target.mIvXuetangzhong = Utils.findRequiredViewAsType(source, R.id.iv_xuetangzhong, "field 'mIvXuetangzhong'", ImageView.class);
    target.mIvXuetanggao = Utils.findRequiredViewAsType(source, R.id.iv_xuetanggao, "field 'mIvXuetanggao'", ImageView.class);
    target.mIvZhishiqi = Utils.findRequiredViewAsType(source, R.id.iv_zhishiqi, "field 'mIvZhishiqi'", ImageView.class);
    target.mIvXueTang = Utils.findRequiredViewAsType(source, R.id.iv_xuetangzhi, "field 'mIvXueTang'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTb = null;
    target.mLinearLayout = null;
    target.mTvChakan = null;
    target.mTvXuetangzhi = null;
    target.mTvResultTangDai = null;
    target.mTvTixingTangDai = null;
    target.mTvJianyiTangDai = null;
    target.mTvXuetangzhiWenzi = null;
    target.mIvXuetangdi = null;
    target.mIvXuetangzhong = null;
    target.mIvXuetanggao = null;
    target.mIvZhishiqi = null;
    target.mIvXueTang = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // forwarding callbacks.
    viewChakan.setOnClickListener(null);
    viewChakan = null;
    viewXuetangzhi.setOnClickListener(null);
    viewXuetangzhi = null;
    viewXuetangzhiWenzi.setOnClickListener(null);
    viewXuetangzhiWenzi = null;

    // Cleared last, so a repeated call hits the check above.
    this.target = null;
  }
}
