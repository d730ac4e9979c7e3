/*
 * Detail screen that inflates activity_shi_pu_detail and nothing more. Its view setup,
 * network-change and click overrides have empty bodies, so the layout appears exactly as declared.
 */
package com.brameria.aigo.ui.baike.activity;

import android.view.View;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;

public class ShiPuDetailActivity extends BaseActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_shi_pu_detail);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    public void onClick(View v) {

    }
}
