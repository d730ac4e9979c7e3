/*
 * Fills XieYiActivity's title bar and WebView fields from the inflated layout and clears them on
 * unbind. Each lookup fails if the id is missing or the view has another type. No click listeners
 * are attached here, so there are none to detach.
 */
package com.brameria.aigo.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class XieYiActivity_ViewBinding<T extends XieYiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XieYiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTbX = Utils.findRequiredViewAsType(source, R.id.tb_xieyi, "field 'mTbX'", TitleBar.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web_xieyi, "field 'mWeb'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTbX = null;
    target.mWeb = null;

    this.target = null;
  }
}
