/*
 * Bottom tab bar with four tabs inflated from R.layout.m_bottom, kept in step with an optional
 * ViewPager. Tab taps map each tab view to a position from 0 to 3. Those positions and the pages
 * the pager selects both go through setItemChecked. That method lets the listener veto the change,
 * updates which tab is selected, and moves the pager. The tab at position 1 starts selected,
 * matching the initial current item.
 */
package com.brameria.aigo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brameria.aigo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 容器, 用于管理 Tab，并与 ViewPager 关联
 *
 */
public class NavBar extends LinearLayout implements View.OnClickListener {

    private Context ct;
    private ViewPager mViewPager;
    /**
     * Starts at 1 to match ll_msg being selected in bindViews.
     */
    private int mCurrentItem = 1;
    private OnItemChangedListener onItemChangedListener;

    private LinearLayout ll_home, ll_msg, ll_trip, ll_mine;
    private List<Boolean> mSelectedStatus = new ArrayList<Boolean>();

    public NavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ct = context;
        init();
    }

    public NavBar(Context context) {
        this(context, null);
    }

    public NavBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflating with this as root attaches the layout to the bar, so bindViews can find the
        // four tab views.
        View v = View.inflate(ct, R.layout.m_bottom, this);
        bindViews(v);
        // 初始化选择状态
        for (int i = 0; i < 4; i++) {
            mSelectedStatus.add(false);
        }
    }

    private void bindViews(View v) {
        ll_home = v.findViewById(R.id.ll_home);
        ll_msg = v.findViewById(R.id.ll_msg);
        ll_trip = v.findViewById(R.id.ll_trip);
        ll_mine = v.findViewById(R.id.ll_mine);

        ll_home.setOnClickListener(this);
        ll_msg.setOnClickListener(this);
        ll_trip.setOnClickListener(this);
        ll_mine.setOnClickListener(this);

        ll_msg.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // An unknown id leaves -1, which still reaches setItemChecked.
        int pos = -1;
        switch (v.getId()) {
            case R.id.ll_home:
                pos = 0;
                break;

            case R.id.ll_msg:
                pos = 1;
                break;

            case R.id.ll_trip:
                pos = 2;
                break;

            case R.id.ll_mine:
                pos = 3;
                break;

            default :
                break;
        }
        setItemChecked(pos);
    }

    /**
     * item改变时的回调接口, 返回true表示拦截改变事件
     */
    public interface OnItemChangedListener {
        boolean onItemChecked(int current);
    }

    public void setItemChecked(int newItem) {
        if (mCurrentItem == newItem) {
            return;
        }
        if (onItemChangedListener != null) {
            if (onItemChangedListener.onItemChecked(newItem)) {
                // 如果回调接口拦截, 取消改变
                if (mViewPager != null) {
                    // A swipe has already moved the pager, so the pager is sent back. The
                    // onPageSelected that follows repeats the old item and returns early.
                    mViewPager.setCurrentItem(mCurrentItem);
                }
                return;
            }
        }
        // mCurrentItem must be set before the pager moves, because setCurrentItem fires
        // onPageSelected. That calls back into this method, which stops at the equality check.
        mCurrentItem = newItem;
        switch (mCurrentItem) {
            case 0:
                tabSelected(0);
                break;

            case 1:
                tabSelected(1);
                break;

            case 2:
                tabSelected(2);
                break;

            case 3:
                tabSelected(3);
                break;

            default :
                break;
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(newItem);
        }
    }

    private void tabSelected(int pos) {
        // Exactly one entry becomes true, then the four views copy the flags in order.
        for (int i = 0; i < mSelectedStatus.size(); i++) {
            if (pos == i) {
                mSelectedStatus.set(i, true);
            } else {
                mSelectedStatus.set(i, false);
            }
        }
        ll_home.setSelected(mSelectedStatus.get(0));
        ll_msg.setSelected(mSelectedStatus.get(1));
        ll_trip.setSelected(mSelectedStatus.get(2));
        ll_mine.setSelected(mSelectedStatus.get(3));
    }

    public void setViewPager(ViewPager vp) {
        // A null pager is ignored, and any earlier pager is kept.
        if (vp != null) {
            mViewPager = vp;
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setItemChecked(position);
        }
    };

    public void setOnItemChangedListener(OnItemChangedListener l) {
        onItemChangedListener = l;
    }
}
