/*
 * Shows an agreement page: initView sets the title bar and loads an HTML file bundled in the app's
 * assets into the WebView. No network is needed, so both event hooks are left empty.
 */
package com.brameria.aigo.ui.login.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.widget.TitleBar;

public class XieYiActivity extends BaseActivity {
    @BindView(R.id.tb_xieyi)
    TitleBar mTbX;
    @BindView(R.id.web_xieyi)
    WebView mWeb;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_xie_yi);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mTbX.setTitle("注册协议");
        mTbX.setBack(true);
        mWeb.loadUrl("file:///android_asset/注册协议.html");
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    public void onClick(View view) {

    }
}
