/*
 * Runs the app's real launch under Robolectric against a local config server and records what the
 * first screen shows. The test starts the server on a free port, points the app at it through the
 * huanji.host system property, builds whichever activity the manifest's launch intent names, and
 * pumps the main looper for about three seconds. It then prints the visible text of the activity
 * and of any dialog still showing, names the next activity started, and draws both into a PNG. The
 * server is stopped in finally, so a failure doesn't leave its port held.
 */
package com.velnotro.huanji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import configserver.ConfigServer;

/**
 * The start (README): runs the config-server stand-in and, under Robolectric, the real MyApp and
 * the manifest's LAUNCHER activity; prints what is on screen and saves target/start-screen.png.
 * It asserts nothing and `mvn -B test` does not run it (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which port() then reports for the host URL.
        ConfigServer server = ConfigServer.start(0, Paths.get("stubs/configserver/config-data.tsv"));
        System.setProperty("huanji.host", "http://127.0.0.1:" + server.port() + "/resource-api/api/");
        try {
            Context context = RuntimeEnvironment.getApplication();
            System.out.println("application: " + context.getClass().getName());
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // The launcher class comes from the launch intent instead of being named, so the run
            // follows whatever the manifest declares.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Each round runs what is due on the main looper, then sleeps 100 ms of real time so
            // replies from background threads can post back; 30 rounds is about three seconds.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println("activity on screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog already dismissed, so only one still showing is
            // printed and drawn.
            View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            if (dialogView != null) {
                System.out.println("dialog: " + dialog.getClass().getName());
                printTexts(dialogView, "  ");
            }
            // peekNextStartedActivity looks at the recorded start without removing it.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                System.out.println("next activity started: " + next.getComponent().getClassName());
            }
            File png = new File("target/start-screen.png");
            saveScreenshot(activity.getWindow().getDecorView(), dialogView, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    /** the activity, dimmed under the dialog (centred) when one shows */
    private static void saveScreenshot(View screen, View dialog, File out) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, which a decor view that was never
        // laid out would have, hence the minimum of 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // Black at alpha 100 of 255 dims the activity behind the dialog.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            // A dialog decor view that was never laid out has width 0, so it is measured to at
            // most 90% of the bitmap's width and its full height, then laid out at the origin to
            // have a size to centre.
            if (dialog.getWidth() == 0) {
                dialog.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth() * 9 / 10, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.AT_MOST));
                dialog.layout(0, 0, dialog.getMeasuredWidth(), dialog.getMeasuredHeight());
            }
            // Centring: on a 1080-wide bitmap a 972-wide dialog is shifted right by 54 px; the
            // vertical shift works the same way.
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // Creates target/ when it doesn't exist yet, so the stream can open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
