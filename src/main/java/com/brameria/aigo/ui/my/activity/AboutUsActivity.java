/*
 * Shows a static screen with a titled title bar and a back button. mTb is assigned only in
 * setContentLayout, so initView must run after it; clicks and network changes are ignored.
 */
package com.brameria.aigo.ui.my.activity;

import android.view.View;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.widget.TitleBar;

public class AboutUsActivity extends BaseActivity {
    private TitleBar mTb;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_about_us);
        mTb = findViewById(R.id.tb_about_us);
    }

    @Override
    public void initView() {
        mTb.setTitle("关于我们");
        mTb.setBack(true);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }
}
