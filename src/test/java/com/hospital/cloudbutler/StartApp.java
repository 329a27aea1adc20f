/*
 * Manual launcher run under the Robolectric runner with native graphics so that the decor view
 * really draws. It follows the activities the app starts by itself for a fixed stretch of
 * wall-clock time and reports where the app ends up. StandInServer lives for the whole run and is
 * stopped in a finally block. AppTestBase.texts supplies the printed screen text.
 */
package com.hospital.cloudbutler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not part of the test run): starts the stand-in backend, then the app as Android starts it,
 * from the manifest (its Application, then the LAUNCHER activity), lets the app's own navigation go on for a few
 * seconds, and prints the activity it reaches and the texts on its screen; a screenshot goes to target/start.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The server runs before the Application and first activity are built, so the app's first
        // requests already reach it.
        StandInServer server = StandInServer.start(443, 80);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The permissions are granted before any activity exists, so the app's startup checks
            // find them held and show no request dialog.
            shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
            // A fixed ANDROID_ID gives the app a non-empty device id to read at start.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            // The LAUNCHER activity is resolved from the merged manifest, as the home screen would
            // do it; get(0) throws if the manifest declares none.
            main.setClassName(app, launchers.get(0).activityInfo.name);
            Activity top = start(main);
            // The deadline is wall-clock time, eight seconds from now; each pass advances the main
            // looper by 100 ms, so timers posted by splash screens fire during the run.
            long end = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // Robolectric only records startActivity calls. Each recorded intent that names a
                // component is built here and becomes the reported screen, while intents without a
                // component, such as implicit ones, are dropped.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    top = start(next);
                }
                // The short real sleep gives background threads, such as network calls to the
                // server, time to post their results before the next idle.
                Thread.sleep(10);
            }
            View root = top.getWindow().getDecorView();
            System.out.println("Activity reached: " + top.getClass().getName());
            System.out.println("Texts on its screen:\n" + AppTestBase.texts(root));
            // createBitmap rejects a zero width or height, so an unmeasured decor view still gets
            // a 1×1 bitmap rather than an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded from the intent's component name. setup() then drives it
        // through create, start, resume and visible with that intent, as the system would.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
