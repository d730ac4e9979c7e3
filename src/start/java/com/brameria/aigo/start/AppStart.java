/*
 * Runs the app's login screen under Robolectric against an in-process AigoWebService, prints the
 * visible texts of the screen and saves a rendering of it as a PNG. The service listens on the
 * port of the app's server_address string, so the app's requests reach it. The activity is built,
 * the main looper drained and the view tree printed by the recursive print. The decor view is then
 * laid out and drawn. The finally block stops the service even when one of these steps throws.
 */
package com.brameria.aigo.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.aigo.R;
import com.brameria.aigo.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.AigoWebService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric: the stand-in web service on the app's server address, then
 * SoftApplication and the launcher activity. Prints the texts of the opened screen and writes a PNG of it to
 * target/start-screen.png. Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String address = RuntimeEnvironment.getApplication().getString(R.string.server_address);
        // Only the port is taken from the address; Uri.getPort gives -1 when the address names no
        // port.
        AigoWebService server = new AigoWebService(Uri.parse(address).getPort());
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Runs the tasks posted to the main looper during setup, so the printed and drawn tree
            // already reflects them.
            shadowOf(activity.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("Opened: " + activity.getClass().getSimpleName());
            print(root);
            // The decor view is measured and laid out at exactly 1080 by 1920 pixels, the same
            // size as the bitmap, because a view tree must be laid out before it can draw.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Returning here also skips the whole subtree, so children of a hidden group are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            String hint = tv.getHint() == null ? "" : tv.getHint().toString();
            // A TextView is printed only if it has text or a hint. An EditText line is marked
            // [field], and a non-empty hint is appended in parentheses.
            if (!text.isEmpty() || !hint.isEmpty()) {
                System.out.println((view instanceof EditText ? "  [field] " : "  ") + text
                        + (hint.isEmpty() ? "" : " (" + hint + ")"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
