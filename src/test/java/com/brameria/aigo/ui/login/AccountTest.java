/*
 * Tests the account screens end to end under Robolectric. It types into the login, register,
 * bind-phone and forgotten-password screens and taps their buttons. It then checks the started
 * screen, toasts, dialog, stored preferences and the local records table. Captchas are read from
 * the AigoWebService once a screen's countdown starts, and held reads back the readings the
 * service keeps for a user. The first test also checks that only this user's accepted offline
 * readings leave the table, and that the remembered account can be picked from a popup.
 */
package com.brameria.aigo.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.util.RecordSQLiteOpenHelper;
import com.brameria.aigo.ui.login.activity.BindMobileActivity;
import com.brameria.aigo.ui.login.activity.ForgetPasswordActivity;
import com.brameria.aigo.ui.login.activity.LoginActivity;
import com.brameria.aigo.ui.login.activity.RegisterActivity;
import com.brameria.aigo.ui.login.activity.XieYiActivity;
import com.brameria.aigo.ui.main.activity.MainActivity;
import com.brameria.aigo.widget.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static com.brameria.aigo.AppRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: log in, remembered accounts, offline upload, third-party login, register, new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public AppRule app = new AppRule();

    /** Types phone and password into a new login screen and taps 登录. */
    private static LoginActivity login(String phone, String password) {
        // Each call launches a fresh screen, so every attempt gets a new activity.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_account_login, phone);
        type(login, R.id.et_password_login, password);
        click(login, R.id.tv_login_login);
        return login;
    }

    private static void assertMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Taps the captcha button, waits for its countdown (the reply is in) and returns what the "SMS" held. */
    private String captcha(Activity screen, int button, String phone) {
        click(screen, button);
        // The button is disabled once its countdown starts, and this is taken as the sign that the
        // captcha reply has arrived, so the captcha is read only after that.
        idleUntil(() -> !screen.findViewById(button).isEnabled());
        return app.server.captchaOf(phone);
    }

    private static String shown(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The readings the service returns to the app's userRecord call. */
    private static JSONArray held(String userId) {
        try {
            // post throws a checked Exception; wrapping it lets held be used inside idleUntil's
            // condition.
            return JSONObject.parseObject(post("/Aigo/user/userRecord.do", "{\"user_id\":\"" + userId + "\"}"))
                    .getJSONArray("list");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static int rows(SQLiteDatabase db, String userId) {
        try (Cursor c = db.rawQuery("select * from records where user_id=?", new String[]{userId})) {
            return c.getCount();
        }
    }

    @Test
    public void loginUploadsOfflineRecordsAndRemembersTheAccount() throws Exception {
        String userId = app.signIn("13800000001", "abc123");
        SQLiteDatabase db = new RecordSQLiteOpenHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        String sql = "insert into records(user_id,record_time,record_type,record_value) values(?,?,?,?)";
        // Three readings belong to the signed-in user and one to another user. The third reading's
        // time has no hours and minutes.
        db.execSQL(sql, new Object[]{userId, "2024-03-05 07:30", "1", "5.6"});
        db.execSQL(sql, new Object[]{userId, "2024-03-06 12:15", "2", "8.1"});
        db.execSQL(sql, new Object[]{userId, "2024-03-07", "1", "6.0"}); // the service refuses this one
        db.execSQL(sql, new Object[]{"other", "2024-03-06 12:15", "2", "9.9"});

        LoginActivity first = launch(LoginActivity.class);
        type(first, R.id.et_account_login, "13800000001");
        type(first, R.id.et_password_login, "abc123");
        ((CheckBox) first.findViewById(R.id.checkbox_login)).setChecked(true); // 记住密码
        click(first, R.id.tv_login_login);
        assertMain(awaitStarted(first));

        // Upload is done once one of this user's rows is left and the service holds two readings,
        // the two with a full time.
        idleUntil(() -> rows(db, userId) == 1 && held(userId).size() == 2);
        assertEquals("the refused reading stays", "2024-03-07", DatabaseUtils.stringForQuery(db,
                "select record_time from records where user_id=?", new String[]{userId}));
        assertEquals("another user's reading stays", 1, rows(db, "other"));
        JSONArray held = held(userId);
        // The service returns the time reformatted as month and day with Chinese unit characters,
        // followed by the clock time.
        assertEquals("03月05日 07:30", held.getJSONObject(0).getString("record_time"));
        assertEquals("1", held.getJSONObject(0).getString("record_type"));
        assertEquals("8.1", held.getJSONObject(1).getString("record_value"));

        // A new login screen lists the account under iv_more; picking it fills both fields.
        LoginActivity again = launch(LoginActivity.class);
        // The fields are emptied first, so the checks below prove that picking from the popup is
        // what fills them.
        type(again, R.id.et_account_login, "");
        type(again, R.id.et_password_login, "");
        click(again, R.id.iv_more);
        // The popup is found through Robolectric's record of the latest popup window shown in the
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.xListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("13800000001", text(list.getAdapter().getView(0, null, list), R.id.tv_account_item));
        list.performItemClick(null, 0, 0);
        assertEquals("13800000001", shown(again, R.id.et_account_login));
        assertEquals("abc123", shown(again, R.id.et_password_login));
        assertFalse(popup.isShowing());

        // Logging in without 记住密码 keeps the password nowhere.
        click(again, R.id.tv_login_login);
        assertMain(awaitStarted(again));
        for (String file : new String[]{"aigo", "session"}) {
            // containsValue looks at every stored value in each file, under any key.
            assertFalse(file, again.getSharedPreferences(file, 0).getAll().containsValue("abc123"));
        }
    }

    @Test
    public void thirdPartyLoginBindsAPhoneOnceThenGoesStraightIn() {
        LoginActivity login = launch(LoginActivity.class);
        // On this first tap the screen goes to BindMobileActivity with flag 1, not to the main
        // screen.
        click(login, R.id.iv_weixin_login);
        Intent next = awaitStarted(login);
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("flag"));

        BindMobileActivity bind = launch(BindMobileActivity.class, next);
        type(bind, R.id.et_account_register, "13800000002");
        String code = captcha(bind, R.id.tv_send_register, "13800000002");
        assertTrue(ShadowToast.showedToast("验证码获取成功"));
        type(bind, R.id.et_yanzheng_register, code);
        click(bind, R.id.tv_login_register);
        assertMain(awaitStarted(bind));

        LoginActivity second = launch(LoginActivity.class);
        // After the bind, the same tap from a new login screen goes straight to MainActivity, so
        // the binding outlives the bind screen.
        click(second, R.id.iv_weixin_login);
        assertMain(awaitStarted(second));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_xieyi_register); // the agreement page, from the app's assets
        // getNextStartedActivity takes the agreement intent off the queue, so the later
        // awaitStarted on register sees the next start, the login screen.
        XieYiActivity page = launch(XieYiActivity.class, shadowOf(register).getNextStartedActivity());
        String url = shadowOf((WebView) page.findViewById(R.id.web_xieyi)).getLastLoadedUrl();
        assertTrue(url.startsWith("file:///android_asset/"));
        try (InputStream in = page.getAssets().open(url.substring(22))) {
            assertTrue(new String(in.readAllBytes(), UTF_8).contains("用户注册协议"));
        }

        type(register, R.id.et_account_register, "13800000003");
        type(register, R.id.et_password_register, "pass123");
        type(register, R.id.et_yanzheng_register, captcha(register, R.id.tv_send_register, "13800000003"));
        click(register, R.id.tv_login_register); // box not ticked: nothing is sent
        ((CheckBox) register.findViewById(R.id.rb_xieyi_register)).setChecked(true);
        click(register, R.id.tv_login_register);
        assertEquals(LoginActivity.class.getName(), awaitStarted(register).getComponent().getClassName());

        assertMain(awaitStarted(login("13800000003", "pass123")));
        // Had the unticked tap sent a request, the second registration would have met the
        // already-registered reply and shown this toast.
        assertFalse("registered twice", ShadowToast.showedToast("该手机号已注册"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        app.signIn("13800000004", "old123");
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phonenumber_forget_password, "13800000004");
        type(forget, R.id.et_yanzheng_forget_password,
                captcha(forget, R.id.tv_get_yanzhengma_forget_password, "13800000004"));
        type(forget, R.id.et_new_password_forget_password, "new456");
        type(forget, R.id.et_new_password_again_forget_password, "new456");
        click(forget, R.id.tv_save_forget_password);

        // The success dialog appears only after the service replies, so the test waits for a
        // CustomDialog rather than reading the latest dialog at once.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码设置成功,您的新密码为new456", text(dialog.getWindow().getDecorView(), R.id.tv_message_custom_dialog));
        // The positive button starts the login screen and dismisses the dialog.
        dialog.findViewById(R.id.tv_positive_custom_dialog).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        // Logging in with the new password shows that the service replaced the old one.
        assertMain(awaitStarted(login("13800000004", "new456")));
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        app.signIn("13800000005", "right1");
        // The toast is read right after the click with no waiting, so an empty password is refused
        // on the screen before any request.
        LoginActivity login = login("13800000005", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login = login("13800000005", "wrong1");
        awaitToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());

        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_account_register, "13800000006");
        type(register, R.id.et_password_register, "pass123");
        captcha(register, R.id.tv_send_register, "13800000006");
        // The real captcha is requested and then ignored, so the service has one issued for this
        // phone while a different one is typed.
        type(register, R.id.et_yanzheng_register, "0000");
        ((CheckBox) register.findViewById(R.id.rb_xieyi_register)).setChecked(true);
        click(register, R.id.tv_login_register);
        awaitToast("验证码错误"); // the service's reason
        assertNull(shadowOf(register).getNextStartedActivity());

        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phonenumber_forget_password, "13800000005");
        type(forget, R.id.et_yanzheng_forget_password, "1234");
        type(forget, R.id.et_new_password_forget_password, "new456");
        type(forget, R.id.et_new_password_again_forget_password, "new457");
        click(forget, R.id.tv_save_forget_password);
        // This toast is also read with no waiting, so mismatched passwords are refused on the
        // screen before any request is sent.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
    }
}
