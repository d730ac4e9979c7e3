/*
 * Resets a password using a phone number and an SMS code. onClick reads all four inputs on every
 * click. The code button validates the number and calls doGetCaptcha. The save button validates
 * the number, the password format, the code and the repeated password before calling doSave. A
 * zero errCode from the save request opens a dialog whose confirm button leads to LoginActivity.
 * The code request sends only the number, with no stored user id.
 */
package com.brameria.aigo.ui.login.activity;

import android.content.DialogInterface;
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
import com.brameria.aigo.framework.util.CountDownTimerUtils;
import com.brameria.aigo.framework.util.LogUtil;
import com.brameria.aigo.framework.util.StringUtil;
import com.brameria.aigo.framework.util.UIManager;
import com.brameria.aigo.framework.util.VerifyCheck;
import com.brameria.aigo.widget.CustomDialog;
import com.brameria.aigo.widget.TitleBar;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.tb_forget_password)
    TitleBar mTb;
    @BindView(R.id.et_phonenumber_forget_password)
    EditText mEtPhonenumber;
    @BindView(R.id.et_yanzheng_forget_password)
    EditText mEtYanzheng;
    @BindView(R.id.tv_get_yanzhengma_forget_password)
    TextView mTvGetYanzhengma;
    @BindView(R.id.et_new_password_forget_password)
    EditText mEtNewPassword;
    @BindView(R.id.tv_save_forget_password)
    TextView mTvSave;
    @BindView(R.id.et_new_password_again_forget_password)
    EditText mEtNewPasswordAgain;
    private String phoneNumber;
    private String captcha;
    private String password;
    private String passwordAgain;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        mTb.setTitle("忘记密码");
        mTb.setBack(true);
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @OnClick({R.id.tv_get_yanzhengma_forget_password, R.id.tv_save_forget_password})
    @Override
    public void onClick(View v) {
        // Every field is read before the switch, so both branches see the latest text, even fields
        // they do not check.
        phoneNumber = mEtPhonenumber.getText().toString();
        captcha = mEtYanzheng.getText().toString();
        password = mEtNewPassword.getText().toString();
        passwordAgain = mEtNewPasswordAgain.getText().toString();
        switch (v.getId()) {
            case R.id.tv_get_yanzhengma_forget_password:
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号码");
                } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
                    showToast("请输入正确的手机号");
                } else {
                    doGetCaptcha(phoneNumber);
                }
                break;
            case R.id.tv_save_forget_password:
                // Checks run in a fixed order and only the first failure is shown: number present,
                // number format, password format, code present, then the repeat matching. For
                // example, a valid number and password with an empty code shows the code prompt
                // even if the repeat also differs.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号码");
                } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
                    showToast("请输入正确的手机号");
                } else if (!VerifyCheck.isPasswordVerify(password)) {
                    showToast("请输入正确的密码格式");
                } else if (StringUtil.isNullOrEmpty(captcha)) {
                    showToast("请输入验证码");
                }else if (!passwordAgain.equals(password)){
                    showToast("两次密码输入不一致");
                } else {
                    doSave();
                }
                break;
        }
    }

    private void doSave() {
        // Sends the number, new password and code captured in onClick; no progress dialog is shown
        // for this request.
        Request request = RequestMaker.getInstance().getPasswardsave(phoneNumber, password, captcha);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String resultString) {
                // This override handles only errCode 0; any other code produces no message here.
                if (result.errCode == 0) {
                    showDialog();
                }
            }


        });
    }
    private void showDialog() {
        // builder is final because the button listener reads it to dismiss the dialog it created.
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("密码设置成功,您的新密码为"+password)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens LoginActivity and then dismisses the dialog; this activity is not
                        // finished here.
                        UIManager.turnToAct(ForgetPasswordActivity.this,LoginActivity.class);
                        builder.dismiss();
                    }
                });
        builder.create().show();
    }

    private void doGetCaptcha(String phoneNumber) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getNCaptcha(phoneNumber);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String resultString) {
                // The response is only logged. No toast appears for success or for a non-zero
                // errCode, and the countdown starts either way.
                LogUtil.log("errCode:" + result.errCode);
                LogUtil.log(result.msg);

                dismissProgressDialog();
                // Runs the countdown on the code button with 60000 and 1000, which read as
                // milliseconds means one minute in one-second steps.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mTvGetYanzhengma, 60000L, 1000L);
                countDownTimerUtils.start();
            }

            @Override
            public void onCodeError(SubBaseResponse result) {
                super.onCodeError(result);
                dismissProgressDialog();
            }

            @Override
            public void onPostFail() {
                super.onPostFail();
                dismissProgressDialog();
            }

            @Override
            public void onCompleted(SubBaseResponse result, String resultString) {
                super.onCompleted(result, resultString);
                dismissProgressDialog();
            }
        });
    }
}
