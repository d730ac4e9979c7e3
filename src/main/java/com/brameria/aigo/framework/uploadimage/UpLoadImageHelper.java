package com.brameria.aigo.framework.uploadimage;

import android.content.Context;

import com.brameria.aigo.framework.bean.BaseResponse;
import com.brameria.aigo.framework.bean.SubBaseResponse;
import com.brameria.aigo.framework.network.HttpHelper;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.parser.SubBaseParser;

/**
 * Uploads an image with the parameters of a request (multipart/form-data) and reports the outcome
 * on the main thread.
 */
public class UpLoadImageHelper {

    private static UpLoadImageHelper upLoadImageHelper;

    private UpLoadImageHelper() {
    }

    /**
     * @param context the caller's context; the helper keeps no state, so it needs none
     */
    public static synchronized UpLoadImageHelper getInstance(Context context) {
        if (upLoadImageHelper == null) {
            upLoadImageHelper = new UpLoadImageHelper();
        }
        return upLoadImageHelper;
    }

    /**
     * Success when the reply has errCode 0; otherwise failed with the reply, or with "上传失败" when
     * the upload itself failed.
     */
    public void upLoadingImage(Request request, FormFile formFile, SubBaseParser<SubBaseResponse> parser, final OnUploadImageCompleteListener listener) {
        HttpHelper.upload(request, formFile, parser, new HttpHelper.ResultCallback<SubBaseResponse>() {
            @Override
            public void onResult(SubBaseResponse result, String resultString) {
                if (result == null) {
                    BaseResponse response = new BaseResponse();
                    response.errCode = -1;
                    response.msg = "上传失败";
                    listener.onUploadImageFailed(response);
                } else if (result.errCode == 0) {
                    listener.onUploadImageSuccess(result, resultString);
                } else {
                    listener.onUploadImageFailed(result);
                }
            }
        });
    }

    public interface OnUploadImageCompleteListener {
        void onUploadImageSuccess(BaseResponse response, String resultString);

        void onUploadImageFailed(BaseResponse response);
    }
}
