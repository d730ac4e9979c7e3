/*
 * Detail screen for a single item. It inflates activity_zi_xun_detail, binds eight views through
 * ButterKnife, and sets up the title bar and the round head image. The title, author, date,
 * comment, content and image views are bound but never filled here, so they show whatever the
 * layout declares. The network-change and click overrides are empty.
 */
package com.brameria.aigo.ui.baike.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.util.PicassoCircleTransform;
import com.brameria.aigo.widget.TitleBar;
import com.squareup.picasso.Picasso;

public class ZiXunDetailActivity extends BaseActivity {


    @BindView(R.id.tb_zi_xun_detail)
    TitleBar mTb;
    @BindView(R.id.tv_title_zi_xun_detail)
    TextView mTvTitle;
    @BindView(R.id.iv_head_zi_xun_detail)
    ImageView mIvHead;
    @BindView(R.id.tv_author_zi_xun_detail)
    TextView mTvAuthor;
    @BindView(R.id.tv_date_zi_xun_detail)
    TextView mTvDate;
    @BindView(R.id.tv_comment_zi_xun_detail)
    TextView mTvComment;
    @BindView(R.id.tv_content_zi_xun_detail)
    TextView mTvContent;
    @BindView(R.id.iv_image_zi_xun_detail)
    ImageView mIvImage;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zi_xun_detail);
        // Binding must follow setContentView, because ZiXunDetailActivity_ViewBinding looks each
        // view up in the inflated hierarchy and throws if a required id is missing. initView then
        // relies on mTb and mIvHead being non-null.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        mTb.setTitle("资讯详情");
        mTb.setBack(true);
        // The head image comes from a bundled mipmap rather than a URL, and PicassoCircleTransform
        // crops it before it is set on mIvHead.
        Picasso.with(ZiXunDetailActivity.this)
                .load(R.mipmap.ic_img2)
                .transform(new PicassoCircleTransform())
                .into(mIvHead);
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    public void onClick(View v) {

    }

}
