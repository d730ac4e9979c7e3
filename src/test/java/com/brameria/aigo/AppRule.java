package com.brameria.aigo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.aigo.framework.application.SoftApplication;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.AigoWebService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in web service on the app's server address for each test, and ways to wait for the
 * app's background requests, whose callbacks arrive on the (paused) main looper.
 */
public class AppRule extends ExternalResource {
    /** The app's server address setting, which the stand-in serves. */
    private static String address;
    public AigoWebService server;

    @Override
    protected void before() throws Throwable {
        address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
        server = new AigoWebService(Uri.parse(address).getPort());
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
        releaseScreens();
    }

    /**
     * Finished screens are never destroyed under Robolectric: takes them off the shared EventBus and the app's
     * list, so that they do not answer the next test's meter.
     */
    public static void releaseScreens() {
        for (Activity activity : SoftApplication.unDestroyActivityList) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        SoftApplication.unDestroyActivityList.clear();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a toast with this text has been shown. */
    public static void awaitToast(String text) {
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the next activity that this one starts, and returns its intent. */
    public static Intent awaitStarted(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <A extends Activity> A launch(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Registers a phone account straight at the service and signs the app in as it; returns the user id. */
    public String signIn(String phone, String password) throws Exception {
        post("/Aigo/user/getCaptcha.do", "{\"user_phone\":\"" + phone + "\"}");
        post("/Aigo/user/register.do", "{\"user_phone\":\"" + phone + "\",\"user_password\":\"" + password
                + "\",\"user_captcha\":\"" + server.captchaOf(phone) + "\"}");
        JSONObject login = JSONObject.parseObject(post("/Aigo/user/login.do",
                "{\"user_phone\":\"" + phone + "\",\"user_password\":\"" + password + "\"}"));
        String userId = login.getJSONObject("user").getString("user_id");
        SharedPrefHelper.getInstance().setUserId(userId);
        return userId;
    }

    /** Posts one call to the service as the app does (form field info) and returns the reply body. */
    public static String post(String path, String info) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("info=" + URLEncoder.encode(info, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
