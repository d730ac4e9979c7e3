/*
 * Shows the user's avatar and name, which arrive as intent extras, and lets the user replace the
 * avatar. AvatarImageView handles picking and cropping, with activity results forwarded to it. The
 * cropped bitmap is then compressed and uploaded as a multipart file for the stored user id.
 * Tapping the detail row opens AboutMeActivity. setContentLayout fixes the order: bind the views,
 * read the extras, show them, then attach the crop listener.
 */
package com.brameria.aigo.ui.my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.bean.BaseResponse;
import com.brameria.aigo.framework.bean.SubBaseResponse;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.uploadimage.FormFile;
import com.brameria.aigo.framework.uploadimage.UpLoadImageHelper;
import com.brameria.aigo.framework.util.ImageUtil;
import com.brameria.aigo.framework.util.PicassoCircleTransform;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.widget.AvatarImageView;
import com.brameria.aigo.widget.TitleBar;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

public class BaseInformationActivity extends BaseActivity {


    @BindView(R.id.tb_base_information)
    TitleBar mTb;
    @BindView(R.id.iv_head_base_information)
    AvatarImageView mIvHead;
    @BindView(R.id.tv_name_base_information)
    TextView mTvName;
    @BindView(R.id.linearLayout_detail_base_information)
    LinearLayout mLinearLayoutDetail;
    private String headUrl;
    private String name;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_base_information);
        ButterKnife.bind(this);
        // Extras are read before initView, which shows them.
        getArgs();
        initView();
        setListener();
    }

    private void getArgs() {
        Intent intent = getIntent();
        // Without an intent both values stay null.
        if (intent != null) {
            headUrl = intent.getStringExtra("headUrl");
            name = intent.getStringExtra("name");
        }
    }

    private void setListener() {
        // 设置剪切监听的接口
        mIvHead.setAfterCropListener(new AvatarImageView.AfterCropListener() {
            @Override
            public void afterCrop(Bitmap photo) {
                // The bitmap is compressed into a stream first, and the stream becomes the upload
                // body.
                InputStream inputStream = ImageUtil.compressImage(photo);
                // Sent under the form field "file" with a fixed file name, whatever image was
                // picked.
                FormFile formFile = new FormFile("file", inputStream, "avatar.jpg");
                String userId = SharedPrefHelper.getInstance().getUserId();
                // 上传头像的请求
                Request request = RequestMaker.getInstance().getUpdateHeadRequest(Integer.parseInt(userId));
                showProgressDialog();
                // 使用上传头像工具类
                UpLoadImageHelper.getInstance(BaseInformationActivity.this).upLoadingImage(request, formFile, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new UpLoadImageHelper.OnUploadImageCompleteListener() {
                    @Override
                    public void onUploadImageSuccess(BaseResponse response, String resultString) {
                        dismissProgressDialog();
                        showToast(response.msg);
                    }

                    @Override
                    public void onUploadImageFailed(BaseResponse response) {
                        dismissProgressDialog();
                        showToast(response.msg);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        mTb.setTitle("基本信息");
        mTb.setBack(true);
        mTvName.setText(name);
        // A failed load shows the fallback mipmap; the loaded image is cropped to a circle.
        Picasso.with(getApplicationContext()).load(headUrl).transform(new PicassoCircleTransform()).error(getResources().getDrawable(R.mipmap.ic_img1)).transform(new PicassoCircleTransform()).into(mIvHead);
    }


    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    @OnClick({R.id.tv_name_base_information, R.id.linearLayout_detail_base_information})
    public void onClick(View view) {
        // Only the detail row leads anywhere; the name view is bound to this handler but matches
        // no case, so a tap on it does nothing.
        switch (view.getId()) {
            case R.id.linearLayout_detail_base_information:
                UIManager.turnToAct(this, AboutMeActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the avatar view so its pick and crop flow can finish and reach
        // afterCrop.
        if (mIvHead != null) {
            mIvHead.onActivityResult(requestCode, resultCode, data);
        }
    }
}
