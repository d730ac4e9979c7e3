/*
 * ButterKnife view binding for TestProcessActivity1. The constructor looks up each of the ten view
 * ids in the source view and assigns the view, cast to its declared type, to the matching target
 * field; unbind clears those fields again. findRequiredViewAsType throws, naming the field, if an
 * id is missing or the view has another type, so the layout must contain all ten views.
 */
package com.brameria.aigo.ui.zhuangbei.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.CircleProgressBar;
import com.brameria.aigo.widget.TitleBar;

public class TestProcessActivity1_ViewBinding<T extends TestProcessActivity1> implements Unbinder {
  protected T target;

  @UiThread
  public TestProcessActivity1_ViewBinding(T target, View source) {
    this.target = target;

    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_text_process1, "field 'mTb'", TitleBar.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTvHuanJing = Utils.findRequiredViewAsType(source, R.id.tv_huanjing_text_process1, "field 'mTvHuanJing'", TextView.class);
    target.mIvWenduVisibile = Utils.findRequiredViewAsType(source, R.id.iv_wendu_visibile_text_process1, "field 'mIvWenduVisibile'", ImageView.class);
    target.mCpGuocheng = Utils.findRequiredViewAsType(source, R.id.cp_guocheng_text_process1, "field 'mCpGuocheng'", CircleProgressBar.class);
    target.mTvFinger = Utils.findRequiredViewAsType(source, R.id.tv_finger_text_process1, "field 'mTvFinger'", TextView.class);
    target.mLlHuanjing = Utils.findRequiredViewAsType(source, R.id.ll_huanjing_text_process1, "field 'mLlHuanjing'", LinearLayout.class);
    target.mTvShouzhi = Utils.findRequiredViewAsType(source, R.id.tv_shouzhi_text_process1, "field 'mTvShouzhi'", TextView.class);
    target.mLlShouzhi = Utils.findRequiredViewAsType(source, R.id.ll_shouzhi_text_process1, "field 'mLlShouzhi'", LinearLayout.class);
    target.mCpGuocheng2 = Utils.findRequiredViewAsType(source, R.id.cp_guocheng2_text_process1, "field 'mCpGuocheng2'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTb = null;
    target.mRelativeLayout = null;
    target.mTvHuanJing = null;
    target.mIvWenduVisibile = null;
    target.mCpGuocheng = null;
    target.mTvFinger = null;
    target.mLlHuanjing = null;
    target.mTvShouzhi = null;
    target.mLlShouzhi = null;
    target.mCpGuocheng2 = null;

    this.target = null;
  }
}
