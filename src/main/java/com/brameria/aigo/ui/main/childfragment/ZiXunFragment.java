/*
 * Shows a vertical list of encyclopedia items and, on a tap, opens one of two detail screens
 * chosen by the index stored in the fragment's arguments. newInstance puts the index into a
 * Bundle, onCreateView copies it into mCurIndex and then calls initView, which builds the adapter
 * and the click listener. The listener reads mCurIndex at tap time, so both the arguments and
 * onCreateView must come before any click can navigate.
 */
package com.brameria.aigo.ui.main.childfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseFragment;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.ui.baike.activity.ShiPuDetailActivity;
import com.brameria.aigo.ui.baike.activity.ZiXunDetailActivity;
import com.brameria.aigo.ui.baike.adapter.BaiKeAdapter;
import com.brameria.aigo.ui.baike.bean.BaiKeBean;

import java.util.ArrayList;
import java.util.List;

/*
 * 作用描述：展示百科列表，点击条目按页签打开资讯或食谱详情
 */
public class ZiXunFragment extends BaseFragment {
    private static final String FRAGMENT_INDEX = "fragment_index";
    /**
     * Stays -1 when no arguments were set; the click switch matches neither case then, so taps
     * open nothing.
     */
    private int mCurIndex = -1;

    private View rootView;
    private XRecyclerView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, but initView still runs on every
        // onCreateView, so the adapter and item list are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zi_xun, container, false);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so arguments without the key behave
            // like index 0.
            mCurIndex = bundle.getInt(FRAGMENT_INDEX);
        }
        initView(rootView);
        return rootView;
    }

    /**
     * index 0 打开资讯详情，1 打开食谱详情
     */
    public static ZiXunFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, index);
        ZiXunFragment fragment = new ZiXunFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Returns 0 because this fragment inflates its layout itself in onCreateView.
        return 0;
    }

    @Override
    public void initView(View v) {
        listView = v.findViewById(R.id.lv_zi_xun);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<BaiKeBean> baiKeBeanList = new ArrayList<>();
        // Fills the list with 15 beans, all built from the same title string.
        for (int i = 0; i < 15; i++) {
            BaiKeBean baiKeBean = new BaiKeBean("你的Bug我的锅");
            baiKeBeanList.add(baiKeBean);
        }
        BaiKeAdapter adapter = new BaiKeAdapter(getContext());
        adapter.setItemList(baiKeBeanList);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaiKeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, BaiKeBean data) {
                Bundle bundle = new Bundle();
                // The tapped bean travels to the detail screen as a Serializable extra under the
                // key "data".
                bundle.putSerializable("data", data);
                // Any index other than 0 or 1 falls through without starting an activity.
                switch (mCurIndex) {
                    case 0:
                        UIManager.turnToAct(getActivity(), ZiXunDetailActivity.class, bundle);
                        break;
                    case 1:
                        UIManager.turnToAct(getActivity(), ShiPuDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }
}
