/*
 * Binds ZiXunDetailActivity's view fields to the views in its layout and later clears them. The
 * constructor fills all eight fields from the source view by id. unbind nulls the fields and drops
 * the target, so construction must come first and unbind may run only once. No click listeners are
 * attached, because the activity has no @OnClick methods.
 */
package com.brameria.aigo.ui.baike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brameria.aigo.R;
import com.brameria.aigo.widget.TitleBar;

public class ZiXunDetailActivity_ViewBinding<T extends ZiXunDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ZiXunDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has a different type. A layout change that removes or retypes any of these ids
        // therefore breaks construction.
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb_zi_xun_detail, "field 'mTb'", TitleBar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_zi_xun_detail, "field 'mTvTitle'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head_zi_xun_detail, "field 'mIvHead'", ImageView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author_zi_xun_detail, "field 'mTvAuthor'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date_zi_xun_detail, "field 'mTvDate'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment_zi_xun_detail, "field 'mTvComment'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_zi_xun_detail, "field 'mTvContent'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image_zi_xun_detail, "field 'mIvImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call is an error rather than a
        // silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTb = null;
        target.mTvTitle = null;
        target.mIvHead = null;
        target.mTvAuthor = null;
        target.mTvDate = null;
        target.mTvComment = null;
        target.mTvContent = null;
        target.mIvImage = null;

        // Dropping the target releases the activity reference and arms the double-unbind check
        // above.
        this.target = null;
    }
}
