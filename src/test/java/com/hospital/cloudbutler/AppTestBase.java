/*
 * Base class for Robolectric tests that drive the app through its own screens against a local
 * StandInServer. Before each test it starts the server and resets device and process-wide state
 * that earlier tests may have left. After each test it tears down every activity it started and
 * then stops the server. Tests move between screens with launch, which builds and shows an
 * activity, and with follow, which waits through Idle for the app's next start of a given type and
 * launches it. The view helpers read, type into and click views by id or by text.
 */
package com.hospital.cloudbutler;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.luck.picture.lib.tools.DoubleUtils;
import com.hospital.cloudbutler.view.loading.LoadingActivity;
import com.hospital.cloudbutler.view.login.LoginActivity;
import com.hospital.cloudbutler.view.main.MainActivity;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend for each test (fresh data from its seed) and gives the steps a user takes:
 * start an activity the way Android does, follow the activity the app starts next, read texts and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new server for every test; its HTTP port is read back through httpPort when checking the
     * loaded configuration.
     */
    protected StandInServer server;
    /**
     * Every controller that launch builds is kept here so stopBackend can close it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Started before any activity, so the loading screen's first request finds the server
        // listening.
        server = StandInServer.start(443, 80);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the app's permission checks pass and it never has to ask.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CALL_PHONE);
        // A device has an ANDROID_ID; Robolectric's starts without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A device has one application per process; Robolectric makes a new one, with new storage folders, for each
        // test. So the process-wide FileProvider roots and LocalBroadcastManager (it delivers with its application) go.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible; if the field has a different name,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // With the singleton cleared, the next getInstance builds a manager for this test's
        // application.
        broadcasts.set(null, null);
        // The picture picker ignores an open within 0.8 s of the last one, and each test's clock starts anew.
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        // Zero puts the last open far in the past, so the first open within a test is never
        // ignored.
        lastOpen.set(null, 0L);
    }

    @After
    public void stopBackend() {
        // Each activity is paused, stopped and destroyed; one the app already finished throws and
        // is skipped.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        server.stop();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible, as a normal start would.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Waits for the app to start an activity of this type from the given one (or the application), then starts it. */
    protected <T extends Activity> T follow(Class<T> type) throws Exception {
        return launch(type, startOf(type));
    }

    /** Waits for the app to start an activity of this type and returns the intent, the activity not yet started. */
    protected static Intent startOf(Class<? extends Activity> type) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // A one-element array, because the lambda may only write through an effectively final
        // holder.
        final Intent[] next = new Intent[1];
        Idle.until("start of " + type.getSimpleName(), () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Intents for other activity types are taken off the queue and dropped, so a later
            // startOf for those types will not find them.
            while (i != null && !type.getName().equals(i.getComponent().getClassName())) {
                i = shadowOf(app).getNextStartedActivity();
            }
            next[0] = i;
            // Idle.until keeps advancing the looper and retrying until a matching start appears or
            // twenty seconds pass.
            return i != null;
        });
        return next[0];
    }

    /** Starts the app from its launcher screen until the login screen shows (the server configuration is loaded on the way). */
    protected LoginActivity startToLogin() throws Exception {
        launch(LoadingActivity.class);
        // The loading screen moves on after a fixed 3 s of main-looper time, which runs ahead of the clock here,
        // whether or not the configuration (the addresses every later request goes to) has come yet.
        Idle.until("the server configuration", () -> ProjectIPPort.houseKeeperIPPort != null
                && ProjectIPPort.houseKeeperIPPort.startsWith("http://127.0.0.1:" + server.httpPort()));
        return follow(LoginActivity.class);
    }

    /** Signs in by phone number and SMS code, as a user does, and returns the main screen the app opens. */
    protected MainActivity signIn(String phone) throws Exception {
        LoginActivity login = startToLogin();
        enterCodeAndLogin(login, phone);
        // Login finishes asynchronously, so follow waits for the app to start the main screen.
        return follow(MainActivity.class);
    }

    protected void enterCodeAndLogin(LoginActivity login, String phone) throws Exception {
        // The order matters: switch to the SMS form, enter the number, request a code, wait until
        // the server records it, then submit with that code.
        click(login, R.id.tv_other_phone_login);
        type(login, R.id.et_user_other_phone, phone);
        click(login, R.id.tv_get_code);
        // Polled because the code request goes out on a network thread.
        Idle.until("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.et_user_other_code, server.lastSmsCode(phone));
        click(login, R.id.btn_login_now);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick runs the click listener synchronously on the test thread.
        v.performClick();
    }

    /** The text of the latest toast, whether set as its text or shown in its own view. */
    protected static String lastToast() {
        // A toast built with setView has no text of its own, so the texts shown in its view are
        // gathered instead.
        String text = ShadowToast.getTextOfLatestToast();
        Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            text = texts(toast.getView());
        }
        // trim drops the trailing newline that texts adds after every line.
        return text == null ? null : text.trim();
    }

    /** The first view of this tree (itself included) that passes the test, or null. */
    public static View find(View v, Predicate<View> test) {
        // Searches depth-first, parent before children; hidden views are tested too unless the
        // predicate checks visibility.
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view with exactly this text, or null. */
    protected static View find(View v, String text) {
        // isShown needs this view and all its ancestors to be visible and attached to a window.
        return find(v, x -> x instanceof TextView && x.isShown() && text.contentEquals(((TextView) x).getText()));
    }

    /** All texts shown in a view tree, one line each. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, keeps its whole subtree out of
        // the result.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Buttons and EditTexts are TextViews, so their texts are included as well.
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
