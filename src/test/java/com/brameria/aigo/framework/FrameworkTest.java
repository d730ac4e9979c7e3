/*
 * Tests the app's request framework and input checks under Robolectric, with AppRule's service
 * running. send runs one request through an activity's getNetWorkDate and records which callbacks
 * fire, and in what order. The first test signs in, then checks a correct login, a refused
 * password and a stopped service in turn. The other tests check the VerifyCheck rules and the URL
 * and info JSON that RequestMaker builds.
 */
package com.brameria.aigo.framework;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.activity.BaseActivity;
import com.brameria.aigo.framework.network.OnCompleteListener;
import com.brameria.aigo.framework.network.Request;
import com.brameria.aigo.framework.network.RequestMaker;
import com.brameria.aigo.framework.parser.SubBaseParser;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.ui.login.bean.LoginBean;
import com.brameria.aigo.ui.my.activity.AboutUsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.brameria.aigo.framework.util.VerifyCheck.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    @Rule public AppRule app = new AppRule();

    /** Sends the request through the screen's getNetWorkDate and returns the callbacks it got, in order. */
    private static List<String> send(BaseActivity screen, Request request) {
        List<String> calls = new ArrayList<>();
        // The onCodeError and onPostFail overrides log first and then still call super, whose
        // toasts the test reads afterwards.
        screen.getNetWorkDate(request, new SubBaseParser<>(LoginBean.class), new OnCompleteListener<LoginBean>(screen) {
            void log(String call) {
                // A callback run on another thread is logged with a suffix, so the equality checks
                // fail if delivery leaves the main thread.
                calls.add(Looper.myLooper() == Looper.getMainLooper() ? call : call + " off the main thread");
            }
            @Override public void onSuccessed(LoginBean result, String body) { log("onSuccessed " + result.msg); }
            @Override public void onCompleted(LoginBean result, String body) { log("onCompleted " + result.getUser().getUser_id()); }
            @Override public void onCodeError(LoginBean result) { log("onCodeError"); super.onCodeError(result); }
            @Override public void onPostFail() { log("onPostFail"); super.onPostFail(); }
        });
        // Returns as soon as one callback is logged, so a pair is seen whole only if both
        // callbacks run in the same looper pass.
        AppRule.idleUntil(() -> !calls.isEmpty());
        return calls;
    }

    @Test
    public void callbacksComeInOrderOnTheMainThread() throws Exception {
        String id = app.signIn("13800000001", "abc123");
        AboutUsActivity screen = AppRule.launch(AboutUsActivity.class);
        RequestMaker maker = RequestMaker.getInstance();

        // A good login gives onSuccessed with the reply's msg, then onCompleted carrying the same
        // user id that signIn returned.
        assertEquals(Arrays.asList("onSuccessed 成功", "onCompleted " + id),
                send(screen, maker.getLoginRequest("13800000001", "abc123")));

        assertEquals(Arrays.asList("onSuccessed 密码错误", "onCodeError"),
                send(screen, maker.getLoginRequest("13800000001", "wrong1")));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // With the service stopped, the request cannot connect and only onPostFail fires.
        app.server.stop();
        assertEquals(Arrays.asList("onPostFail"), send(screen, maker.getLoginRequest("13800000001", "abc123")));
        assertEquals("网络请求失败,请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyRules() {
        // Phone numbers: 11 digits pass; 10 digits fail, and so does a second digit of 2.
        assertTrue(isMobilePhoneVerify("13912345678"));
        assertFalse(isMobilePhoneVerify("1391234567"));
        assertFalse(isMobilePhoneVerify("12912345678"));

        // Passwords of 6 and 16 characters pass; 5 or 17 characters fail, and so does an inner
        // space.
        assertTrue(isPasswordVerify("abc123"));
        assertTrue(isPasswordVerify("Abcdefgh12345678"));
        assertFalse(isPasswordVerify("abc12"));
        assertFalse(isPasswordVerify("Abcdefgh123456789"));
        assertFalse(isPasswordVerify("abc 123"));

        // The two 18-character numbers differ only in their last character and only one passes, so
        // the last character is checked. A final X passes in either case, 15 characters pass and
        // 14 fail.
        assertTrue(isIDCardVerify("440304199001011233"));
        assertFalse(isIDCardVerify("440304199001011234"));
        assertTrue(isIDCardVerify("11010519491231002X"));
        assertTrue(isIDCardVerify("11010519491231002x"));
        assertTrue(isIDCardVerify("440304900101123"));
        assertFalse(isIDCardVerify("44030490010112"));
    }

    @Test
    public void requestBodies() {
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_address);
        RequestMaker maker = RequestMaker.getInstance();
        SharedPrefHelper.getInstance().setUserId("7");

        // Empty, blank and null arguments are left out of info. Only user_id, taken from the
        // stored user, the name and the sex 0 remain.
        Request update = maker.getUpdateUserInfoRequest("", "张三", 0, null, " ", "", "", "", "");
        assertEquals(server + "/Aigo/user/updateUserInfo.do", update.getUrl());
        assertEquals(JSON.parseObject("{\"user_id\":\"7\",\"user_name\":\"张三\",\"user_sex\":0}"),
                JSON.parseObject(update.getParams().get("info")));

        Request records = maker.getUserRecordCondition("7", "2", "", "2024-01-31");
        assertEquals(server + "/Aigo/user/userRecordByExist.do", records.getUrl());
        assertEquals(JSON.parseObject("{\"user_id\":\"7\",\"type\":\"2\",\"end_time\":\"2024-01-31\"}"),
                JSON.parseObject(records.getParams().get("info")));

        Request insert = maker.getInsertRecord("7", "2024-01-02 08:00", "1", "5.6");
        assertEquals(server + "/Aigo/record/insertRecord.do", insert.getUrl());
        // insertRecord sends its info as a JSON array holding one object, not as a bare object.
        assertEquals(JSON.parseArray("[{\"user_id\":\"7\",\"record_time\":\"2024-01-02 08:00\","
                + "\"record_type\":\"1\",\"record_value\":\"5.6\"}]"), JSON.parseArray(insert.getParams().get("info")));
    }
}
