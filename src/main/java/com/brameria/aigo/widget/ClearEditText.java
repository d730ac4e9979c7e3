/*
 * Focus and text callbacks both recompute the end drawable. The touch handler reads that same slot
 * to decide whether a release landed on the icon.
 */
package com.brameria.aigo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.brameria.aigo.R;

/**
 * 带清除图标的输入框: 有焦点且有内容时在末尾显示图标, 点击图标清空内容
 */
public class ClearEditText extends EditText {

    private Drawable mClearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearIcon = ContextCompat.getDrawable(context, R.mipmap.widget_clear);
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // empty bounds and stay invisible.
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    /**
     * The text is also set while the super constructor runs, before mClearIcon exists; no icon
     * shows then because the view has no focus yet.
     */
    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable icon = isFocused() && length() > 0 ? mClearIcon : null;
        // The left, top and bottom drawables are passed back unchanged; only the end slot is
        // replaced.
        setCompoundDrawables(drawables[0], drawables[1], icon, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 holds the right-hand drawable set by updateClearIcon; null means no icon is
        // showing.
        Drawable icon = getCompoundDrawables()[2];
        // A release counts when x falls within the icon's width of the right padding edge. For
        // width 600, right padding 20 and an icon 48 wide, that means x >= 532.
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getBounds().width()) {
            setText("");
        }
        // The event still goes to EditText, so cursor and focus handling work as usual.
        return super.onTouchEvent(event);
    }
}
