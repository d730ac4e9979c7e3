/*
 * Binds AboutMeActivity's annotated fields to views in the inflated layout and wires the date and
 * commit views to the activity's onClick. The constructor fills every field and attaches debounced
 * click listeners. unbind reverses this: it clears the fields, detaches the listeners and drops
 * the target. After that a second unbind throws, so each instance can be unbound only once.
 */
package com.brameria.aigo.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class AboutMeActivity_ViewBinding<T extends AboutMeActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View tvDateView;

  private View tvCommitView;

  @UiThread
  public AboutMeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present in the layout and of the stated type; the quoted
    // description names the field in the error raised otherwise.
    target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_about_me, "field 'mTb'", TitleBar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name_about_me, "field 'mEtName'", EditText.class);
    target.mRbMen = Utils.findRequiredViewAsType(source, R.id.rb_men_about_me, "field 'mRbMen'", RadioButton.class);
    target.mRbWomen = Utils.findRequiredViewAsType(source, R.id.rb_women_about_me, "field 'mRbWomen'", RadioButton.class);
    target.mRgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex_about_me, "field 'mRgSex'", RadioGroup.class);
    // Found and cast in two steps because the same view both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_date_about_me, "field 'mTvDate' and method 'onClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date_about_me, "field 'mTvDate'", TextView.class);
    tvDateView = view;
    // Debouncing drops repeated clicks that arrive in quick succession, so a double tap does not
    // open two pickers or send two commits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mRbShenfenzheng = Utils.findRequiredViewAsType(source, R.id.rb_shenfenzheng_about_me, "field 'mRbShenfenzheng'", RadioButton.class);
    target.mRbXueshengzheng = Utils.findRequiredViewAsType(source, R.id.rb_xueshengzheng_about_me, "field 'mRbXueshengzheng'", RadioButton.class);
    target.mRbJunguanzheng = Utils.findRequiredViewAsType(source, R.id.rb_junguanzheng_about_me, "field 'mRbJunguanzheng'", RadioButton.class);
    target.mRgId = Utils.findRequiredViewAsType(source, R.id.rg_id_about_me, "field 'mRgId'", RadioGroup.class);
    target.mEtPhonenumber = Utils.findRequiredViewAsType(source, R.id.et_phonenumber_about_me, "field 'mEtPhonenumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_about_me, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit_about_me, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number_about_me, "field 'mEtIdNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check turns a second call into a clear error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTb = null;
    target.mEtName = null;
    target.mRbMen = null;
    target.mRbWomen = null;
    target.mRgSex = null;
    target.mTvDate = null;
    target.mRbShenfenzheng = null;
    target.mRbXueshengzheng = null;
    target.mRbJunguanzheng = null;
    target.mRgId = null;
    target.mEtPhonenumber = null;
    target.mTvCommit = null;
    target.mEtIdNumber = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;

    this.target = null;
  }
}
