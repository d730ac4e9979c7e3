/*
 * Builds the main screen in two steps. setContentLayout inflates the layout and finds the pager
 * and the nav bar; initView then fills the pager with four fragments and hands it to the nav bar.
 * initView dereferences both fields, so it works only after setContentLayout has run.
 */
package com.brameria.aigo.ui.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.ui.main.adapter.FmPageAdapter;
import com.brameria.aigo.ui.main.fragment.BaiKeFragment;
import com.brameria.aigo.ui.main.fragment.FindFragment;
import com.brameria.aigo.ui.main.fragment.MyFragment;
import com.brameria.aigo.ui.main.fragment.ZhuangBeiFragment;
import com.brameria.aigo.widget.NavBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主界面: 底部 NavBar 切换四个页签 (装备库, 测量记录, 百科, 我的)
 */
public class MainActivity extends BaseActivity {

    private ViewPager mViewPager;
    private NavBar mNavBar;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.vp_main);
        mNavBar = findViewById(R.id.nav_main);
    }

    @Override
    public void initView() {
        // Same order as NavBar's tabs ll_home, ll_msg, ll_trip, ll_mine.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ZhuangBeiFragment());
        fragments.add(new FindFragment());
        fragments.add(new BaiKeFragment());
        fragments.add(new MyFragment());
        // titles is read by the same position as fragments, so both lists must keep the same order
        // and length.
        List<String> titles = Arrays.asList("装备库", "测量记录", "百科", "我的");
        mViewPager.setAdapter(new FmPageAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeps all four pages alive.
        mViewPager.setOffscreenPageLimit(3);
        // NavBar starts on item 1 (测量记录).
        mViewPager.setCurrentItem(1);
        // The nav bar is linked last, once the adapter and the starting page are in place.
        mNavBar.setViewPager(mViewPager);
    }

    /**
     * Both callbacks are empty; this screen acts on no clicks or network changes itself.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }
}
