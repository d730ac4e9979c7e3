package com.brameria.aigo.framework.network;

import android.content.Context;
import android.widget.Toast;

import com.brameria.aigo.framework.bean.BaseResponse;

/**
 * Answer to a server call, always on the main thread. A parsed reply goes to onSuccessed whatever
 * its errCode, then to onCompleted (errCode 0) or onCodeError (any other errCode). A call that
 * fails or a reply that cannot be read goes to onPostFail only.
 */
public abstract class OnCompleteListener<T extends BaseResponse> {

    private final Context context;

    public OnCompleteListener(Context context) {
        this.context = context;
    }

    /**
     * Every parsed reply, before onCompleted or onCodeError.
     *
     * @param result       the reply as a bean
     * @param resultString the reply as it came
     */
    public abstract void onSuccessed(T result, String resultString);

    /**
     * A parsed reply with errCode 0.
     */
    public void onCompleted(T result, String resultString) {
    }

    /**
     * A parsed reply with an errCode other than 0: shows its msg.
     */
    public void onCodeError(T result) {
        Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The call failed (no connection, HTTP error) or the reply could not be read.
     */
    public void onPostFail() {
        Toast.makeText(context, "网络请求失败,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands a reply to the callbacks in their order; result is null when the call failed.
     */
    void deliver(T result, String resultString) {
        if (result == null) {
            onPostFail();
            return;
        }
        onSuccessed(result, resultString);
        if (result.errCode == 0) {
            onCompleted(result, resultString);
        } else {
            onCodeError(result);
        }
    }
}
