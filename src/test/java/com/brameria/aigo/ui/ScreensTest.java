/*
 * Opens the app's screens under Robolectric with AppRule's service running and drives them through
 * AppRule's launch, click, awaitStarted and idleUntil. Each test checks what a screen shows and
 * which activity it starts. The screens covered are the login screen online and offline, the main
 * screen's tabs and pager, the encyclopedia lists, the health record and agreement pages, and
 * every activity in the manifest. main signs in and then waits for the records tab's empty-data
 * toast, so later steps run after that request has answered.
 */
package com.brameria.aigo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.ui.baike.activity.ShiPuDetailActivity;
import com.brameria.aigo.ui.baike.activity.ZiXunDetailActivity;
import com.brameria.aigo.ui.baike.bean.BaiKeBean;
import com.brameria.aigo.ui.login.activity.LoginActivity;
import com.brameria.aigo.ui.login.activity.RegisterActivity;
import com.brameria.aigo.ui.login.activity.XieYiActivity;
import com.brameria.aigo.ui.main.activity.MainActivity;
import com.brameria.aigo.ui.main.fragment.FindFragment;
import com.brameria.aigo.ui.my.activity.BaseInformationActivity;
import com.brameria.aigo.ui.my.activity.HealthRecord;
import com.brameria.aigo.ui.zhuangbei.activity.EditUser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import static com.brameria.aigo.AppRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void loginScreenOpensWithItsFieldsAndTitleBar() {
        LoginActivity login = launch(LoginActivity.class);
        for (int id : new int[]{R.id.et_account_login, R.id.et_password_login, R.id.tv_login_login, R.id.tv_sign_login}) {
            assertTrue(login.findViewById(id).isShown());
        }
        assertEquals("登录", title(login, R.id.tv_title_title_bar));
        assertEquals("注册", title(login, R.id.tv_right_title_bar));
        // With the default network available, the login screen starts nothing by itself.
        assertNull("network on: stays on login", shadowOf(login).getNextStartedActivity());
        click(login, R.id.tv_right_title_bar);
        assertEquals(RegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once the active network is cleared, the next login screen launched goes to EditUser on
        // its own.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity offline = launch(LoginActivity.class);
        assertEquals("no network: straight to the meter", EditUser.class.getName(),
                awaitStarted(offline).getComponent().getClassName());
    }

    private static String title(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private MainActivity main() throws Exception {
        app.signIn("13800000001", "pass123");
        MainActivity main = launch(MainActivity.class);
        awaitToast("暂无数据"); // FindFragment's records request answered
        return main;
    }

    @Test
    public void mainScreenOpensOnRecordsTabAndTabsMoveThePager() throws Exception {
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_main);
        // The pager has four pages and opens on index 1, which is FindFragment; assertSelected
        // then ties that index to ll_msg alone.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof FindFragment);
        assertSelected(main, R.id.ll_msg);

        click(main, R.id.ll_trip);
        assertEquals(2, pager.getCurrentItem());
        assertSelected(main, R.id.ll_trip);

        click(main, R.id.ll_msg); // back to the start tab
        assertEquals(1, pager.getCurrentItem());
        assertSelected(main, R.id.ll_msg);

        // Setting the pager directly, with no click, must still move the selection to ll_mine, so
        // the tabs follow page changes as well as drive them.
        pager.setCurrentItem(3); // a swipe moves the tab too
        assertSelected(main, R.id.ll_mine);
    }

    private static void assertSelected(Activity a, int tab) {
        for (int id : new int[]{R.id.ll_home, R.id.ll_msg, R.id.ll_trip, R.id.ll_mine}) {
            // Each of the four tabs must be selected exactly when it is the expected one, so a
            // second selected tab also fails.
            assertEquals(id == tab, a.findViewById(id).isSelected());
        }
    }

    @Test
    public void encyclopediaItemsOpenTheirDetailScreens() throws Exception {
        MainActivity main = main();
        click(main, R.id.ll_trip);
        TabLayout tabs = main.findViewById(R.id.tab_baike);
        assertEquals("健康资讯", tabs.getTabAt(0).getText());
        assertEquals("健康食谱", tabs.getTabAt(1).getText());
        ViewPager pages = main.findViewById(R.id.vp_baike);
        Class<?>[] details = {ZiXunDetailActivity.class, ShiPuDetailActivity.class};
        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(i).select();
            assertEquals(i, pages.getCurrentItem());
            // Waits for both pages to be attached before reading page i's list, then for that list
            // to lay out a row from the service's reply.
            idleUntil(() -> pages.getChildCount() == 2);
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.lv_zi_xun);
            idleUntil(() -> list.getChildCount() > 0);
            View item = list.getChildAt(0);
            assertEquals("你的Bug我的锅", text(item, R.id.tv_title_item_bai_ke));
            item.performClick();
            Intent next = awaitStarted(main);
            assertEquals(details[i].getName(), next.getComponent().getClassName());
            // The detail screen receives the clicked item's BaiKeBean as a Serializable extra
            // named data.
            assertEquals("你的Bug我的锅", ((BaiKeBean) next.getSerializableExtra("data")).getTitle());
        }
    }

    @Test
    public void healthRecordBaseRowOpensBaseInformation() {
        HealthRecord record = launch(HealthRecord.class);
        click(record, R.id.tv_base_message_health_record);
        Intent next = awaitStarted(record);
        assertEquals(BaseInformationActivity.class.getName(), next.getComponent().getClassName());
        // no name/avatar extras: the screen still opens with an empty name
        assertEquals("", title(launch(BaseInformationActivity.class, next), R.id.tv_name_base_information));
    }

    @Test
    public void agreementLinkOpensTheBundledAgreementPage() throws Exception {
        RegisterActivity register = launch(RegisterActivity.class);
        click(register, R.id.tv_xieyi_register);
        Intent next = awaitStarted(register);
        assertEquals(XieYiActivity.class.getName(), next.getComponent().getClassName());
        XieYiActivity xieYi = launch(XieYiActivity.class, next);
        WebView web = xieYi.findViewById(R.id.web_xieyi);
        // The page loads from the app's assets, and the test also opens that asset to check that
        // it exists and holds the agreement heading.
        assertEquals("file:///android_asset/注册协议.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = xieYi.getAssets().open("注册协议.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户注册协议"));
        }
        // The title bar's back icon finishes the screen.
        click(xieYi, R.id.iv_back_title_bar);
        assertTrue(xieYi.isFinishing());
    }

    /** Every activity of the manifest starts; EditUser (listed before UserState/TestProcess) sets bleManager. */
    @Test
    public void everyManifestActivityStarts() throws Exception {
        app.signIn("13800000002", "pass123");
        // One set of extras is copied into every intent, so each activity starts with all of these
        // keys present.
        Intent extras = new Intent().putExtra("flag", "1").putExtra("xuetangzhi", "5.6").putExtra("yinshi", "0")
                .putExtra("shenGao", "170").putExtra("tiZhong", "60").putExtra("xueTang", "5.6")
                .putExtra("bingXing", "0").putExtra("param", "DDYHSJ00056210000$").putExtra("name", "张三");
        ActivityInfo[] all = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.brameria.aigo", PackageManager.GET_ACTIVITIES).activities;
        // The count fixes the manifest at 18 activities, so adding or removing one fails here
        // before any activity starts.
        assertEquals(18, all.length);
        for (ActivityInfo info : all) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                // A RuntimeException during setup is rethrown as an AssertionError that names the
                // activity, so the report says which one failed.
                Robolectric.buildActivity(type, new Intent(extras).setClassName(info.packageName, info.name)).setup();
            } catch (RuntimeException e) {
                throw new AssertionError(info.name + " does not start", e);
            }
        }
    }
}
