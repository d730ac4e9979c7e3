/*
 * Registration screen: one click handler copies the phone, password and code inputs, validates
 * them, and then either requests a verification code or submits the registration. Both requests go
 * through getNetWorkDate with a SubBaseParser. The agreement checkbox gates submission: its
 * listener only restyles the submit view, while onClick ignores submit clicks when the box is
 * unchecked. A successful code request starts a countdown on the send view. A registration
 * answered with errCode 0 opens LoginActivity and closes this screen. doRegister reads the input
 * values from fields that onClick fills, so it must only run after them.
 */
package com.brameria.aigo.ui.login.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.brameria.aigo.widget.TitleBar;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tb_register)
    TitleBar mTb;
    @BindView(R.id.et_account_register)
    EditText mEtAccount;
    @BindView(R.id.et_password_register)
    EditText mEtPassword;
    @BindView(R.id.et_yanzheng_register)
    EditText mEtYanzhengRegister;
    @BindView(R.id.tv_send_register)
    TextView mTvSend;
    @BindView(R.id.tv_login_register)
    TextView mTvLogin;
    @BindView(R.id.rb_xieyi_register)
    CheckBox mRbXieYi;
    @BindView(R.id.tv_xieyi_register)
    TextView mTvXieyi;
    /**
     * Snapshots of the three inputs, refreshed at the start of every onClick; doRegister reads
     * these rather than the EditTexts.
     */
    private String phoneNumber;
    private String password;
    private String captcha;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated; every @BindView field stays null until then.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        mTb.setTitle("注册");
        mTb.setBack(true);
        // Only the look changes here: the submit view stays clickable either way, and the
        // isChecked test in onClick is what blocks registration.
        mRbXieYi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // getDrawable(int) on a Context needs API level 21; this annotation suppresses the
            // lint warning for that call.
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvLogin.setBackground(getDrawable(R.drawable.yuanjiao_juhong));
                } else {
                    mTvLogin.setBackground(getDrawable(R.drawable.yuanjiao_juhong_noclick));

                }
            }
        });
    }

    @Override
    public void onNetChanged(boolean networkAvailable, boolean isWifiConnect) {

    }

    @Override
    @OnClick({R.id.tv_send_register, R.id.tv_login_register,R.id.tv_xieyi_register})
    public void onClick(View view) {
        // All three inputs are read for every bound click, including the agreement link, so the
        // snapshot is current whenever doRegister runs.
        phoneNumber = mEtAccount.getText().toString();
        password = mEtPassword.getText().toString();
        captcha = mEtYanzhengRegister.getText().toString();
        switch (view.getId()) {
            case R.id.tv_send_register:
                // Checks stop at the first failure and show a single message: an empty number gets
                // the empty-number prompt, never the format one.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("请输入手机号码");
                } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
                    showToast("请输入正确的手机号");
                } else {
                    doGetCaptcha(phoneNumber);
                }
                break;
            case R.id.tv_login_register:
                // With the box unchecked, a submit click does nothing and shows no message.
                if (mRbXieYi.isChecked()) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        showToast("请输入手机号码");
                    } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
                        showToast("请输入正确的手机号");
                    } else if (!VerifyCheck.isPasswordVerify(password)) {
                        showToast("请输入正确的密码格式");
                    } else if (StringUtil.isNullOrEmpty(captcha)) {
                        showToast("请输入验证码");
                    } else {
                        doRegister();
                    }
                }
                break;
            case R.id.tv_xieyi_register:
                // Opens the agreement screen without validating anything.
                UIManager.turnToAct(this, XieYiActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 注册账号
     */
    private void doRegister() {
        // Uses the snapshots taken in onClick; no progress dialog is shown for this request,
        // unlike the code request.
        Request request = RequestMaker.getInstance().getRegisterRequest(phoneNumber, password, captcha);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {
            @Override
            public void onSuccessed(SubBaseResponse result, String jsonStr) {
                // Any other errCode: onCodeError shows the server's reason.
                if (result.errCode == 0) {
                    // Calling finish() after starting LoginActivity takes this screen off the back
                    // stack, so Back from login does not return to the filled-in form.
                    UIManager.turnToAct(RegisterActivity.this, LoginActivity.class);
                    finish();
                } else {
                    // Non-zero codes only reach the log here; nothing on this screen changes.
                    LogUtil.log(result.msg);
                }

            }

            @Override
            public void onPostFail() {
                super.onPostFail();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void doGetCaptcha(String phoneNumber) {
        // Every callback overridden below dismisses this dialog, so whichever one fires, the
        // screen is not left blocked.
        showProgressDialog();
        Request request = RequestMaker.getInstance().getCaptcha(phoneNumber);
        getNetWorkDate(request, new SubBaseParser<SubBaseResponse>(SubBaseResponse.class), new OnCompleteListener<SubBaseResponse>(this) {

            @Override
            public void onSuccessed(SubBaseResponse result, String jsonStr) {
                dismissProgressDialog();
                // 60 * 1000L = 60000 ms in total with a 1000 ms step, so 60 ticks driving mTvSend;
                // the countdown starts only on the success path, not after a failed or rejected
                // request.
                CountDownTimerUtils countDownUtils = new CountDownTimerUtils(mTvSend, 60 * 1000L, 1 * 1000L);
                countDownUtils.start();
            }

            @Override
            public void onPostFail() {
                super.onPostFail();
                dismissProgressDialog();
            }

            @Override
            public void onCodeError(SubBaseResponse respons) {
                super.onCodeError(respons);
                dismissProgressDialog();
            }

            @Override
            public void onCompleted(SubBaseResponse result, String jsonStr) {
                // Dismissed before delegating to super.
                dismissProgressDialog();
                super.onCompleted(result, jsonStr);
            }
        });

    }
}
