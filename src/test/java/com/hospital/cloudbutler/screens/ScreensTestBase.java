/*
 * Shared steps for the screen-manager tests, reaching each page the way a user would. openScreens
 * signs in as the admin and follows the app from the workbench tile to the bound screens'
 * settings. The text helpers find and click views by their shown text, climbing to a clickable
 * ancestor. The picker helpers lay out the latest popup if needed, drag one of its wheels by whole
 * rows, and press its OK button. Tests combine them as dragWheel, then confirmPicker, then a wait
 * on the server or the label.
 */
package com.hospital.cloudbutler.screens;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elteza.lib_screen_cloud_mgr.bind.ScreenCloudBindActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudSettingsActivity;
import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the screen-manager tests: reach the screens the way a user does. */
public abstract class ScreensTestBase extends AppTestBase {

    /** Signs in as the admin, taps the 云屏管理 tile and returns the settings page the app opens for the bound screens. */
    protected ScreenCloudSettingsActivity openScreens() throws Exception {
        // This phone number is the seeded clinic admin; ScreenBindTest signs in with a different
        // one to be refused.
        MainActivity main = signIn("13800138000");
        clickTile(main, "云屏管理");
        // The bind activity opens first and, with a screen bound, starts the settings page. Both
        // starts must be followed, in this order.
        follow(ScreenCloudBindActivity.class);
        return follow(ScreenCloudSettingsActivity.class);
    }

    /** Waits for the workbench (its page comes once the tab bar is filled) to show this tile, then taps it. */
    protected static void clickTile(MainActivity main, String label) throws Exception {
        Idle.until("the " + label + " tile", () -> find(main.getWindow().getDecorView(), label) != null);
        clickText(main, label);
    }

    /** Clicks the nearest clickable view around the shown text. */
    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** The dialog the app shows now (its decor view), or null. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The decor view is returned so find and texts can search the whole dialog. A dismissed
        // dialog counts as none.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            // The failure lists every text under the root, so the message shows what the screen
            // held instead.
            throw new AssertionError("no \"" + text + "\" shown in:\n" + texts(root));
        }
        // Shown text usually sits in a child of a clickable row, so the search climbs to the first
        // ancestor with a click listener. It stops at the top view, whose parent is not a View,
        // and clicks that one even if it has no listener.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The option picker the app has just popped up. */
    protected static View picker() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) {
            throw new AssertionError("no picker shown");
        }
        View root = pop.getContentView();
        // Popup content may never have been laid out in the test. Measuring at an exact width of
        // 1080 with unbounded height, then laying out, gives the wheels real sizes for dragWheel
        // to read.
        if (root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    /** Drags the picker's wheel up by this many rows (down when negative), as a finger does, and lifts. */
    protected static void dragWheel(int wheelId, int rows) {
        ViewGroup wheel = picker().findViewById(wheelId);
        int row = wheel.getChildAt(0).getHeight();
        // The drag goes half a row past the count, in the direction of travel. With 50-pixel rows
        // in a 250-pixel wheel, rows 2 moves from y 125 to 125 - 100 - 25 = 0, and rows -1 moves
        // to 125 + 50 + 25 = 200. Rows 0 does not move.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, to = y - rows * row - Math.signum(rows) * row / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The picker's confirm button. */
    protected static void confirmPicker() {
        // OK is looked up through the screen library's R, because the picker's layout lives in
        // that library.
        picker().findViewById(com.elteza.lib_screen_cloud_mgr.R.id.btnOK).performClick();
    }

    protected static String shown(Activity a) {
        // All texts in the activity's window are joined, so one contains check covers tabs, lists
        // and titles together.
        return texts(a.getWindow().getDecorView());
    }
}
