/*
 * Builds one settings row from the widget_setting_view layout and fills it from resource ids. The
 * constructor inflates the layout into this LinearLayout and keeps its left icon, main text, right
 * text and right icon. setResInit then sets the main text and its color, and shows each optional
 * part only when its id is not -1.
 */
package com.brameria.aigo.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.aigo.R;

/**
 * 设置项: 左图标, 文字, 右侧文字, 右图标
 */
public class MySettingView extends LinearLayout {

    private ImageView mIvLeft;
    private TextView mTvText;
    private TextView mTvRight;
    private ImageView mIvRight;

    public MySettingView(Context context) {
        this(context, null);
    }

    public MySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the parent adds the layout's children to this view, so the
        // findViewById calls below can find them.
        View.inflate(context, R.layout.widget_setting_view, this);
        mIvLeft = findViewById(R.id.iv_left_setting_view);
        mTvText = findViewById(R.id.tv_text_setting_view);
        mTvRight = findViewById(R.id.tv_right_setting_view);
        mIvRight = findViewById(R.id.iv_right_setting_view);
    }

    /**
     * @param textRes      文字
     * @param leftIcon     左图标, -1 不显示
     * @param rightTextRes 右侧文字, -1 不显示
     * @param rightIcon    右图标, -1 不显示
     * @param colorRes     文字颜色
     */
    public void setResInit(int textRes, int leftIcon, int rightTextRes, int rightIcon, int colorRes) {
        mTvText.setText(textRes);
        mTvText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        // A -1 leaves that part as the layout has it. Nothing here ever hides a part, so a later
        // call with -1 does not undo an earlier one.
        if (leftIcon != -1) {
            mIvLeft.setImageResource(leftIcon);
            mIvLeft.setVisibility(VISIBLE);
        }
        if (rightTextRes != -1) {
            mTvRight.setText(rightTextRes);
            mTvRight.setVisibility(VISIBLE);
        }
        if (rightIcon != -1) {
            mIvRight.setImageResource(rightIcon);
            mIvRight.setVisibility(VISIBLE);
        }
    }
}
