package com.brameria.aigo.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.aigo.framework.application.SoftApplication;

/**
 * The app's settings in the SharedPreferences file "aigo". Getters return "" for a value that is
 * not set; setting null removes the value.
 */
public class SharedPrefHelper {

    private static final String SP_NAME = "aigo";
    private static final String LOGIN_ACCOUNT = "login_account";
    private static final String LOGIN_PWD = "login_pwd";
    private static final String USER_ID = "user_id";
    private static final String THIRD_ID = "third_id";
    private static final String USER_INFO = "user_info";

    private static SharedPrefHelper sharedPrefHelper;

    private SharedPrefHelper() {
    }

    public static synchronized SharedPrefHelper getInstance() {
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SharedPrefHelper();
        }
        return sharedPrefHelper;
    }

    /**
     * Looked up on each call, so it always belongs to the current application.
     */
    private SharedPreferences getPreferences() {
        return SoftApplication.softApplication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return getPreferences().getString(key, "");
    }

    private void set(String key, String value) {
        // putString with null removes the key
        getPreferences().edit().putString(key, value).apply();
    }

    /** 记住的登录账号 */
    public String getLoginAccount() {
        return get(LOGIN_ACCOUNT);
    }

    public void setLoginAccount(String loginAccount) {
        set(LOGIN_ACCOUNT, loginAccount);
    }

    /** 记住的登录密码 */
    public String getLoginPwd() {
        return get(LOGIN_PWD);
    }

    public void setLoginPwd(String loginPwd) {
        set(LOGIN_PWD, loginPwd);
    }

    /** 当前登录用户的id */
    public String getUserId() {
        return get(USER_ID);
    }

    public void setUserId(String userId) {
        set(USER_ID, userId);
    }

    /** 第三方登录的用户id */
    public String getThirdId() {
        return get(THIRD_ID);
    }

    public void setThirdId(String thirdId) {
        set(THIRD_ID, thirdId);
    }

    /**
     * The raw login reply of the signed-in user; null clears it.
     */
    public void setUserInfo(String userInfo) {
        set(USER_INFO, userInfo);
    }
}
