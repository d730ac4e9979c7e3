/*
 * Links a phone number to the stored user by means of an SMS code. ButterKnife routes clicks on
 * the send and confirm buttons to onClick, which reads both inputs and validates them. Send calls
 * doGetCaptcha and confirm calls doRegister. Both requests carry the stored user id, and
 * doRegister also sends the flag taken from the launching intent. A successful bind saves the
 * returned user data and opens MainActivity.
 */
package com.brameria.aigo.ui.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.bean.SubBaseResponse;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.framework.util.CountDownTimerUtils;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.framework.util.VerifyCheck;
import com.brameria.aigo.ui.login.bean.LoginBean;
import com.brameria.aigo.ui.main.activity.MainActivity;
import com.brameria.aigo.widget.TitleBar;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.tb_register)
    TitleBar mTb;
    @BindView(R.id.et_account_register)
    EditText mEtAccount;
    @BindView(R.id.et_yanzheng_register)
    EditText mEtYanzhengRegister;
    @BindView(R.id.tv_send_register)
    TextView mTvSend;
    @BindView(R.id.tv_login_register)
    TextView mTvLogin;
    /**
     * These fields hold snapshots taken on every click, so the request helpers send exactly the
     * text that passed validation.
     */
    private String phoneNumber;
    private String captcha;
    private String flag;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_bindmobile);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        mTb.setTitle("绑定手机号");
        mTb.setBack(true);
        // flag is optional. With no extras, or no "flag" key, it stays null and is passed to the
        // bind request as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getString("flag");
        }
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @OnClick({R.id.tv_send_register, R.id.tv_login_register})
    @Override
    public void onClick(View v) {
        phoneNumber = mEtAccount.getText().toString();
        captcha = mEtYanzhengRegister.getText().toString();
        switch (v.getId()) {
            case R.id.tv_send_register:
                // Send needs only a present, well-formed number; this button ignores the code
                // field.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号码");
                } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
                    showToast("请输入正确的手机号");
                } else {
                    doGetCaptcha(phoneNumber);
                }
                break;
            case R.id.tv_login_register:
                // Confirm checks, in order, that the number is present, that it is valid and that
                // a code is present, and shows only the first failing message. For example, a
                // valid number with an empty code yields just the code prompt.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号码");
                } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
                    showToast("请输入正确的手机号");
                } else if (StringUtil.isNullOrEmpty(captcha)) {
                    showToast("请输入验证码");
                } else {
                    doRegister();
                }
                break;
        }

    }

    private void doRegister() {
        // The bind request combines the saved user id with the code, the intent flag and the
        // number, all set in onClick.
        Request request = RequestMaker.getInstance().getBindRequest(SharedPrefHelper.getInstance().getUserId(),captcha,flag,phoneNumber);
        getNetWorkDate(request, new SubBaseParser<LoginBean>(LoginBean.class), new OnCompleteListener<LoginBean>(this) {
            @Override
            public void onSuccessed(LoginBean result, String resultString) {
                // errCode 0 means success. The raw response text is saved as the user info, the
                // parsed user_id replaces the stored id, and the user is sent to MainActivity. Any
                // other code shows the server's msg.
                if (result.errCode == 0) {
                    SharedPrefHelper.getInstance().setUserInfo(resultString);
                    LogUtil.log("userId:"+result.getUser().getUser_id());
                    SharedPrefHelper.getInstance().setUserId(result.getUser().getUser_id());
                    UIManager.turnToAct(BindMobileActivity.this, MainActivity.class);
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onPostFail() {
                super.onPostFail();
            }
        });
    }

    private void doGetCaptcha(String phoneNumber) {
        // Each callback override below closes the dialog opened here, so it is not left showing
        // whichever path the response takes.
        showProgressDialog();
        Request request = RequestMaker.getInstance().getBindCaptcha(SharedPrefHelper.getInstance().getUserId(), phoneNumber);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String resultString) {
                if (result.errCode == 0) {
                    showToast("验证码获取成功");
                } else {
                    showToast(result.msg);
                }
                dismissProgressDialog();
                // The countdown starts after any parsed response, including one with a non-zero
                // errCode, and is tied to mTvSend. Read as milliseconds, the 60000 and 1000
                // arguments mean one minute in one-second steps.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mTvSend, 60000L, 1000L);
                countDownTimerUtils.start();
            }

            @Override
            public void onCodeError(SubBaseResponse result) {
                super.onCodeError(result);
                dismissProgressDialog();
            }

            @Override
            public void onCompleted(SubBaseResponse result, String resultString) {
                super.onCompleted(result, resultString);
                dismissProgressDialog();
            }

            @Override
            public void onPostFail() {
                super.onPostFail();
                dismissProgressDialog();
            }
        });
    }
}
