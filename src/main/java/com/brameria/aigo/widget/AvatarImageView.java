/*
 * Runs a two-step flow through startActivityForResult on the host Activity. A click opens the
 * gallery picker, and the forwarded pick result opens the crop screen. The forwarded crop result
 * is then shown and passed to the listener. The two request codes tell the steps apart.
 */
package com.brameria.aigo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 头像: 点击后从相册选图, 交给系统裁剪, 显示裁剪结果并回调 afterCrop.
 * 所在的 Activity 要把 onActivityResult 转给本控件.
 */
public class AvatarImageView extends ImageView {

    /**
     * Any forwarded result with one of these codes is handled as that step, so the host Activity
     * should not reuse them.
     */
    private static final int REQUEST_PICK = 101;
    private static final int REQUEST_CROP = 102;

    private AfterCropListener mAfterCropListener;

    public interface AfterCropListener {
        void afterCrop(Bitmap photo);
    }

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view's Context is cast to Activity, so the view must be created inside an Activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_PICK);
            }
        });
    }

    public void setAfterCropListener(AfterCropListener listener) {
        mAfterCropListener = listener;
    }

    /**
     * The picked image goes to the system crop screen, which returns a square Bitmap in the
     * "data" extra. Other request codes and cancelled results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            // Lets the crop screen read the URI of the picked image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Asks for a 200 by 200 result to match the 1:1 aspect above; it comes back inline
            // because return-data is true.
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            Bitmap photo = data.getParcelableExtra("data");
            setImageBitmap(photo);
            // The listener is optional; without one the image is only shown.
            if (mAfterCropListener != null) {
                mAfterCropListener.afterCrop(photo);
            }
        }
    }
}
