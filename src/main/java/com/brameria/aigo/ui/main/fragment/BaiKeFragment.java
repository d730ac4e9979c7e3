/*
 * Hosts a tab strip over a ViewPager with two pages, each a ZiXunFragment created with index 0 or
 * 1, so one page opens news details and the other recipe details. onCreateView builds the pages,
 * tab names and adapter only on the first inflation and reuses the cached view afterwards.
 * getFragments and getTabNames build parallel lists, so page i gets title i.
 */
package com.brameria.aigo.ui.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseFragment;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.ui.main.adapter.FmPageAdapter;
import com.brameria.aigo.ui.main.childfragment.ZiXunFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 作用描述：以页签展示【健康资讯】和【健康食谱】
 */
public class BaiKeFragment extends BaseFragment {
    TabLayout mTabBaike;
    ViewPager mVpBaike;
    ZiXunFragment ziXunFragment;
    ZiXunFragment shiPuFragment;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bai_ke, container, false);
            mTabBaike = rootView.findViewById(R.id.tab_baike);
            mVpBaike = rootView.findViewById(R.id.vp_baike);

            // The child fragment manager is used because the pages are fragments nested inside
            // this one. The two lists must keep the same order and length, or tabs and pages would
            // pair wrongly.
            FmPageAdapter pageAdapter = new FmPageAdapter(getChildFragmentManager(), getFragments(), getTabNames());
            LogUtil.log("pageAdapter.size:" + pageAdapter.getCount());
            mVpBaike.setAdapter(pageAdapter);
            // A limit of 1 keeps the neighbouring page alive, and with only two pages both stay
            // created while either is shown.
            mVpBaike.setOffscreenPageLimit(1);
            // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to
            // be set before this call.
            mTabBaike.setupWithViewPager(mVpBaike);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return 0;
    }

    @Override
    public void initView(View v) {
        LogUtil.log("initView");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    /**
     * Creates fresh page instances and overwrites both fields; it runs only when rootView is first
     * inflated.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        this.ziXunFragment = ZiXunFragment.newInstance(0);
        this.shiPuFragment = ZiXunFragment.newInstance(1);

        list.add(ziXunFragment);
        list.add(shiPuFragment);

        return list;
    }

    /**
     * The order here matches getFragments: index 0 news, index 1 recipes.
     */
    private List<String> getTabNames() {
        List<String> list = new ArrayList<>();
        list.add("健康资讯");
        list.add("健康食谱");
        return list;
    }
}
