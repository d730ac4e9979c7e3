/*
 * Walks a glucose measurement through EditUser, UserStateActivity, TestProcessActivity1 and
 * TangDaiXieYuActivity, launching each screen with the intent the previous one started.
 * Meter.install must run before EditUser launches, because EditUser connects to the meter it sets
 * up through the static EditUser.bleManager. The tests check toasts, the frames the meter
 * received, the record uploaded to the service, the local records table when the upload fails, and
 * that pausing screens does not stop the flow. measure skips UserStateActivity and opens the test
 * screen directly with a fixed request.
 */
package com.brameria.aigo.ui.zhuangbei;

import static com.brameria.aigo.AppRule.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;

import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.util.RecordSQLiteOpenHelper;
import com.brameria.aigo.ui.zhuangbei.activity.*;
import com.clj.fastble.utils.HexUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubs.meter.Meter;

/** Measuring with the meter, from EditUser to the result screen. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    @Rule public AppRule app = new AppRule();

    /** EditUser with 170 cm / 65 kg, normal; returns the intent that 下一步 starts. */
    private Intent editUser(EditUser edit) {
        // Enters a birth date, 170 and 65, taps next and returns the intent that the tap starts.
        type(edit, R.id.tv_select_date_edit_user, "1990-01-01");
        type(edit, R.id.et_shengao_edit_user, "170");
        type(edit, R.id.et_tizhong_edit_user, "65");
        click(edit, R.id.tv_next_edit_user);
        return awaitStarted(edit);
    }

    /** Connects a meter through EditUser and opens the test screen for a fasting measurement. */
    private TestProcessActivity1 measure(double reading, boolean finger) throws Exception {
        // The reading, the two other meter values and whether a finger is present are fixed before
        // EditUser connects.
        Meter.install(reading, 25.0, 36.5, finger);
        launch(EditUser.class, null);
        // EditUser is launched only to connect; the test screen is opened once bleManager reports
        // a connection.
        idleUntil(() -> EditUser.bleManager.isConnected());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestProcessActivity1.class)
                .putExtra("param", "DDYHSJ000002250000$").putExtra("yinshi", "0");
        return launch(TestProcessActivity1.class, intent);
    }

    @Test public void measuresUploadsAndShowsTheResult() throws Exception {
        Meter.install(5.6, 25.0, 36.5, true);
        String userId = app.signIn("13800000001", "abc123");
        EditUser edit = launch(EditUser.class, null);
        idleUntil(() -> EditUser.bleManager.isConnected());
        Intent next = editUser(edit);
        // The next intent carries the typed height and "000" for xueTang.
        assertEquals("170", next.getStringExtra("shenGao"));
        assertEquals("000", next.getStringExtra("xueTang"));
        UserStateActivity state = launch(UserStateActivity.class, next);
        // Choosing rb_qingchen is what yields yinshi "1" in the result intent checked below.
        click(state, R.id.rb_qingchen_user_state);
        awaitToast("蓝牙连接成功");
        click(state, R.id.tv_celiang_user_state);
        TestProcessActivity1 test = launch(TestProcessActivity1.class, awaitStarted(state));

        Intent result = awaitStarted(test);
        assertEquals(TangDaiXieYuActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("5.6", result.getStringExtra("xuetangzhi"));
        assertEquals("1", result.getStringExtra("yinshi"));
        // The meter must have received exactly these four frames in this order.
        assertEquals(Arrays.asList("CCDLJC$", "DDYHSJ000002250000$", "CCHJJC$", "CCSTAT$"), Meter.received());
        awaitToast("数据上传成功");
        // Reads the user's records back from the service: one must have value 5.6 and type 1.
        String records = post("/Aigo/user/userRecord.do", "{\"user_id\":\"" + userId + "\"}");
        assertTrue(records, records.contains("\"record_value\":\"5.6\"") && records.contains("\"record_type\":\"1\""));

        TangDaiXieYuActivity done = launch(TangDaiXieYuActivity.class, result);
        assertEquals("结果：正常", text(done.getWindow().getDecorView(), R.id.tv_result_tang_dai));
        click(done, R.id.tv_chakan_tang_dai_xie_yu);
        assertEquals(MeasureRecord.class.getName(), awaitStarted(done).getComponent().getClassName());
    }

    /** Opens the screen and pauses and resumes it (display off and on) before the meter answers. */
    private static <A extends Activity> A launchPausedAndResumed(Class<A> type, Intent intent) {
        // The pause and resume between the first resume and visible simulate the display going off
        // and on.
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume()
                .pause().resume().visible().get();
    }

    @Test public void screensPausedBeforeTheMeterAnswersGoOn() throws Exception {
        Meter.install(5.6, 25.0, 36.5, true);
        EditUser edit = launchPausedAndResumed(EditUser.class, null);
        BluetoothDevice meter = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Meter.ADDRESS);
        // EditUser's indicate exchange answers the meter's start-up frame
        byte[] startUpAnswer = HexUtil.hexStringToBytes("fe0100104e2300070a02080010001800");
        // Waits until any GATT to the meter's address has that answer as its latest write, so
        // EditUser's exchange finished after the pause.
        idleUntil(() -> shadowOf(meter).getBluetoothGatts().stream()
                .anyMatch(gatt -> Arrays.equals(startUpAnswer, shadowOf(gatt).getLatestWrittenBytes())));
        UserStateActivity state = launchPausedAndResumed(UserStateActivity.class, editUser(edit));
        click(state, R.id.rb_qingchen_user_state);
        awaitToast("蓝牙连接成功");
        click(state, R.id.tv_celiang_user_state);
        TestProcessActivity1 test = launchPausedAndResumed(TestProcessActivity1.class, awaitStarted(state));
        assertEquals(TangDaiXieYuActivity.class.getName(), awaitStarted(test).getComponent().getClassName());
    }

    @Test public void noFingerOrUnstableReadingGoesBackToEditUser() throws Exception {
        // With no finger the test screen shows its toast, starts EditUser and finishes itself.
        TestProcessActivity1 test = measure(5.6, false);
        awaitToast("手指未放入");
        assertEquals(EditUser.class.getName(), awaitStarted(test).getComponent().getClassName());
        assertTrue(test.isFinishing());
        // Called between the two measurements run in this test.
        releaseScreens();

        // A reading of 2.8 with a finger gives the unstable-data toast and also returns to
        // EditUser.
        test = measure(2.8, true);
        awaitToast("数据不稳定,请重新测试");
        assertEquals(EditUser.class.getName(), awaitStarted(test).getComponent().getClassName());
    }

    @Test public void keepsTheReadingWhenTheUploadFails() throws Exception {
        String userId = app.signIn("13800000002", "abc123");
        // The server is stopped after sign-in, so the upload fails and the reading must land in
        // the local records table.
        app.server.stop();
        measure(6.1, true);
        RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        idleUntil(() -> count(helper) == 1);
        Cursor c = helper.getReadableDatabase().rawQuery(
                "select user_id, record_time, record_type, record_value from records", null);
        assertTrue(c.moveToNext());
        assertEquals(userId, c.getString(0));
        // The stored time must have the form yyyy-MM-dd HH:mm, for example 2024-03-01 07:30.
        assertTrue(c.getString(1), c.getString(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("1", c.getString(2));
        assertEquals("6.1", c.getString(3));
    }

    private static int count(RecordSQLiteOpenHelper helper) {
        // Try-with-resources closes the cursor on every poll from idleUntil.
        try (Cursor c = helper.getReadableDatabase().rawQuery("select * from records", null)) {
            return c.getCount();
        }
    }

    @Test public void measuringWithoutAMeterAsksForBluetooth() {
        // No meter is installed in this test, so tapping measure shows the connect-Bluetooth
        // toast.
        UserStateActivity state = launch(UserStateActivity.class, editUser(launch(EditUser.class, null)));
        click(state, R.id.rb_qingchen_user_state);
        click(state, R.id.tv_celiang_user_state);
        awaitToast("请连接蓝牙");
    }
}
