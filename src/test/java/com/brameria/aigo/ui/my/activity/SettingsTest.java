/*
 * Checks SettingActivity's version label, update flow, cache clearing, links and sign-out.
 * AppRule's server publishes a version number and APK bytes, and sign uses Robolectric's shadow
 * PackageManager to give the installed app and the downloaded archive chosen signatures. Each test
 * assigns s by launching the screen before it calls sign or update, since both read it. The update
 * tests compare what lands at target with the published bytes and the install intent with that
 * path.
 */
package com.brameria.aigo.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.brameria.aigo.AppRule;
import com.brameria.aigo.R;
import com.brameria.aigo.framework.spfs.SharedPrefHelper;
import com.brameria.aigo.ui.login.activity.LoginActivity;
import com.brameria.aigo.ui.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;

import static com.brameria.aigo.AppRule.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: version label, update check, download, signature check and install; cache, about us, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * The bytes the server publishes; the first test requires the downloaded file to equal them
     * exactly.
     */
    private final byte[] apk = "apk v2".getBytes();
    /**
     * Download path the install intent must point at and that a refused download must not leave
     * behind.
     */
    private final File target = new File(Environment.getExternalStorageDirectory(), "lbox/version/lschool.apk");
    /**
     * Set by each test before sign or update, which both use it.
     */
    private SettingActivity s;

    /** Signs the installed app with 0a1b2c and the archive at the download path with the given signature. */
    private void sign(String archive) throws Exception {
        PackageManager pm = s.getPackageManager();
        // Re-registers the app's own package with signature 0a1b2c, so it can be compared with the
        // archive's signature.
        PackageInfo own = pm.getPackageInfo(s.getPackageName(), 0);
        own.signatures = new Signature[]{new Signature("0a1b2c")};
        shadowOf(pm).installPackage(own);
        PackageInfo info = new PackageInfo();
        info.packageName = s.getPackageName();
        info.signatures = new Signature[]{new Signature(archive)};
        // Any archive lookup for the download path now reports the given signature: "0a1b2c"
        // matches the app, "ffee" does not.
        shadowOf(pm).setPackageArchiveInfo(target.getAbsolutePath(), info);
    }

    /** Taps s_update and confirms the new-version dialog. */
    private void update() {
        click(s, R.id.s_update);
        // The update check answers asynchronously, so the test waits until a dialog is actually
        // showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本,是否更新?", text(dialog.getWindow().getDecorView(), R.id.tv_title_custom_dialog));
        dialog.findViewById(R.id.tv_positive_custom_dialog).performClick();
    }

    @Test
    public void updateDownloadsSignedApkAndInstallsIt() throws Exception {
        // The published version 2 is newer than the label's V 1.0, so the update dialog appears.
        app.server.setVersion(2, apk);
        s = launch(SettingActivity.class);
        assertEquals("当前版本 V 1.0", text(s.getWindow().getDecorView(), R.id.ab_version));
        sign("0a1b2c");
        update();
        // Waits for the install intent, which starts only after the download and the signature
        // check.
        Intent install = awaitStarted(s);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(target), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void updateRefusedWhenNotNewerOrSignedOtherwise() throws Exception {
        // With version 1 published the check ends in the up-to-date toast and no dialog.
        app.server.setVersion(1, apk);
        s = launch(SettingActivity.class);
        sign("ffee");
        click(s, R.id.s_update);
        awaitToast("已经是最新版本");
        // Raising the version brings the dialog up, but the archive signed "ffee" fails the check:
        // the toast is shown, no file is left at target and nothing is started.
        app.server.setVersion(2, apk);
        update();
        awaitToast("下载失败");
        assertFalse(target.exists());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void clearCacheAboutUsAndLogOut() throws Exception {
        app.signIn("13800000021", "abc123");
        // One 2048-byte file in the cache dir makes the label read 2.0KB.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp").toPath(), new byte[2048]);
        // a QQ account signed in through the sign-in stand-in
        QQ qq = new QQ(RuntimeEnvironment.getApplication());
        qq.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
            }

            public void onError(Platform p, int action, Throwable t) {
            }

            public void onCancel(Platform p, int action) {
            }
        });
        // Authorizes the QQ platform; the test waits until it is valid so sign-out can be shown to
        // clear it.
        qq.showUser(null);
        idleUntil(qq::isValid);
        // MainActivity is opened too so sign-out can be checked to finish it along with the
        // settings screen.
        MainActivity main = launch(MainActivity.class);
        s = launch(SettingActivity.class);
        assertEquals("2.0KB", text(s.getWindow().getDecorView(), R.id.tv_clear));

        click(s, R.id.s_clear);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confrim).performClick();
        // Lets the clearing and the label update run on the main looper for one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, s.getCacheDir().list().length);
        assertEquals("0.0KB", text(s.getWindow().getDecorView(), R.id.tv_clear));

        // Both the about and the feedback rows open AboutUsActivity.
        for (int row : new int[]{R.id.s_about, R.id.s_feedBack}) {
            click(s, row);
            assertEquals(AboutUsActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        }

        click(s, R.id.s_quit);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confrim).performClick();
        // Confirming sign-out empties the stored user id, invalidates the QQ platform, finishes
        // both screens and starts LoginActivity.
        assertEquals("", SharedPrefHelper.getInstance().getUserId());
        assertFalse(qq.isValid());
        assertTrue(main.isFinishing() && s.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }
}
