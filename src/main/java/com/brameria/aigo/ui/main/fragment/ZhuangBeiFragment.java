/*
 * Shows a tab with a TitleBar and three entries. Of their clicks, only tv_aigo_fragment_zhuang_bei
 * opens a screen (EditUser), while the other two are accepted and do nothing. The layout is
 * inflated once and reused, ButterKnife binds the fields on each onCreateView, and initView then
 * sets the TitleBar's title.
 */
package com.brameria.aigo.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseFragment;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.zhuangbei.activity.EditUser;
import com.brameria.aigo.widget.TitleBar;

public class ZhuangBeiFragment extends BaseFragment {

    /**
     * Kept so later onCreateView calls reuse the first inflated layout.
     */
    private View rootView;
    @BindView(R.id.tb_fragment_zhuang_bei)
    TitleBar mTb;
    @BindView(R.id.tv_aigo_fragment_zhuang_bei)
    TextView mTvAigo;
    @BindView(R.id.tv_fitaband_fragment_zhuang_bei)
    TextView mTvFitaband;
    @BindView(R.id.tv_up_fragment_zhuang_bei)
    TextView mTvUp;

    public ZhuangBeiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zhuang_bei, container, false);

        }
        ButterKnife.bind(this, rootView);
        // Must follow the bind call, because initView writes to mTb, which is null until bound.
        initView(rootView);
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Returns no layout id; the layout is inflated in onCreateView.
        return 0;
    }

    @Override
    public void initView(View v) {
        mTb.setTitle("装备库");
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @OnClick({R.id.tv_aigo_fragment_zhuang_bei, R.id.tv_fitaband_fragment_zhuang_bei, R.id.tv_up_fragment_zhuang_bei})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_aigo_fragment_zhuang_bei:
                UIManager.turnToAct(getActivity(), EditUser.class);
                break;
            // These two ids are bound to the click handler but have no action.
            case R.id.tv_fitaband_fragment_zhuang_bei:
                break;
            case R.id.tv_up_fragment_zhuang_bei:
                break;
        }
    }
}
