/*
 * A title bar built from widget_title_bar, with a title, an optional right-hand text that has its
 * own click listener, and a back icon. Clicking the back icon finishes the hosting activity. The
 * right text becomes visible only once setTitleRight is called, and setBack shows or removes the
 * back icon.
 */
package com.brameria.aigo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.aigo.R;

/**
 * 标题栏: 居中标题, 可选的返回键和右侧文字
 */
public class TitleBar extends LinearLayout {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.widget_title_bar, this);
        mIvBack = findViewById(R.id.iv_back_title_bar);
        mTvTitle = findViewById(R.id.tv_title_title_bar);
        mTvRight = findViewById(R.id.tv_right_title_bar);
        // The click casts the view's context to Activity, so the bar must be inflated with an
        // activity context or the cast throws on click.
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 右侧文字, 设置后才显示
     */
    public void setTitleRight(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
    }

    public void setOnRightclickListener(View.OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    /**
     * true 显示返回键, 点击关闭所在的 Activity
     */
    public void setBack(boolean back) {
        mIvBack.setVisibility(back ? VISIBLE : GONE);
    }
}
