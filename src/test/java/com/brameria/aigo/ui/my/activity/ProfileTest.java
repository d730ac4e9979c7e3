/*
 * Drives the My tab in MainActivity, BaseInformationActivity and AboutMeActivity under Robolectric
 * against the service that AppRule provides. Each test first calls signInWithProfile with its own
 * phone number, so the screens load a profile named 张三 for a fresh user. openHead is the shared
 * path into BaseInformationActivity: it waits for the tab to show the loaded name, taps the head
 * and checks the intent's extras. A test that needs the base information screen launches it with
 * the intent that openHead returns.
 */
package com.brameria.aigo.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.ui.main.activity.MainActivity;
import com.brameria.aigo.ui.zhuangbei.activity.MeasureRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.net.URL;

import static com.brameria.aigo.AppRule.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab, base information with the avatar upload, and the profile form. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Prefix of the URLs served by getFile.do, built from the server_address string resource;
     * openHead requires the headUrl extra to begin with it.
     */
    private final String files = RuntimeEnvironment.getApplication().getString(R.string.server_address)
            + "/Aigo/file/getFile.do?filename=";

    /**
     * Signs in with a fixed password, then posts a complete profile for that user, so any screen
     * launched afterwards has a name, sex, birthday and contact phone to show; returns the user
     * id.
     */
    private String signInWithProfile(String phone, String sex) throws Exception {
        String id = app.signIn(phone, "abc123");
        post("/Aigo/user/updateUserInfo.do", "{\"user_id\":\"" + id + "\",\"user_name\":\"张三\",\"user_sex\":\"" + sex
                + "\",\"user_card_type\":\"2\",\"user_birthdsy\":\"1990-05-06\",\"contact_phone\":\"13900000000\"}");
        return id;
    }

    /** Opens the My tab's head view and returns the intent it starts. */
    private Intent openHead(MainActivity main) {
        // The head is tapped only after the name field shows 张三, so the extras checked below come
        // from the loaded profile.
        idleUntil(() -> text(main.getWindow().getDecorView(), R.id.tv_name_my).equals("张三"));
        click(main, R.id.iv_head_my);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseInformationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("张三", info.getStringExtra("name"));
        assertTrue(info.getStringExtra("headUrl").startsWith(files));
        return info;
    }

    @Test
    public void myTabShowsProfileAndOpensScreens() throws Exception {
        signInWithProfile("13800000011", "2");
        MainActivity main = launch(MainActivity.class);
        openHead(main);
        ImageView sex = main.findViewById(R.id.iv_sex_my);
        // The profile was stored with sex "2", which the tab shows with the ic_nv drawable.
        assertEquals(R.mipmap.ic_nv, shadowOf(sex.getDrawable()).getCreatedFromResId());
        click(main, R.id.iv_settings);
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.tv_measure_record_my);
        assertEquals(MeasureRecord.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseInformationUploadsAvatarAndOpensForm() throws Exception {
        signInWithProfile("13800000012", "1");
        // The base information screen is started with the intent the My tab sent, so its name and
        // headUrl extras drive what it shows.
        BaseInformationActivity info = launch(BaseInformationActivity.class, openHead(launch(MainActivity.class)));
        assertEquals("张三", text(info.getWindow().getDecorView(), R.id.tv_name_base_information));
        click(info, R.id.iv_head_base_information);
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the gallery pick with a content URI; the screen then starts the crop request
        // checked next.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries a 200 by 200 bitmap in the "data" extra, which the screen
        // uploads before showing the toast.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        awaitToast("头像上传成功");
        // the My tab now links the uploaded avatar, which the service serves
        String headUrl = openHead(launch(MainActivity.class)).getStringExtra("headUrl");
        // Fetching the served file and decoding a width of 200 shows the cropped bitmap reached
        // the service.
        assertEquals(200, BitmapFactory.decodeStream(new URL(headUrl).openStream()).getWidth());
        // The first base information screen is still open, so its detail row can still be tapped
        // to open the form.
        click(info, R.id.linearLayout_detail_base_information);
        assertEquals(AboutMeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutMeLoadsChecksAndSaves() throws Exception {
        signInWithProfile("13800000013", "1");
        AboutMeActivity me = launch(AboutMeActivity.class);
        // The form fills from the service, so the test waits for the name before reading the other
        // fields.
        idleUntil(() -> text(me.getWindow().getDecorView(), R.id.et_name_about_me).equals("张三"));
        assertEquals("1990-05-06", text(me.getWindow().getDecorView(), R.id.tv_date_about_me));
        assertEquals("13900000000", text(me.getWindow().getDecorView(), R.id.et_phonenumber_about_me));
        // A seven-digit number is rejected with a toast, and the screen must stay open.
        type(me, R.id.et_phonenumber_about_me, "1390000");
        click(me, R.id.tv_commit_about_me);
        awaitToast("请输入正确的手机号码");
        assertFalse(me.isFinishing());
        type(me, R.id.et_name_about_me, "李四");
        type(me, R.id.et_phonenumber_about_me, "13700000000");
        click(me, R.id.rb_women_about_me);
        click(me, R.id.tv_commit_about_me);
        // A valid save finishes the form; the test waits for that before loading a new one.
        idleUntil(me::isFinishing);
        // the next load shows what the service now holds
        AboutMeActivity again = launch(AboutMeActivity.class);
        idleUntil(() -> text(again.getWindow().getDecorView(), R.id.et_name_about_me).equals("李四"));
        assertTrue(((CompoundButton) again.findViewById(R.id.rb_women_about_me)).isChecked());
        assertEquals("13700000000", text(again.getWindow().getDecorView(), R.id.et_phonenumber_about_me));
    }
}
