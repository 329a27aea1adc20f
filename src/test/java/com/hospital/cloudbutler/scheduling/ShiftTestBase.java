/*
 * Shared steps for the scheduling tests on top of AppTestBase: reach a workbench tile, open the
 * scheduling screen and one of its menu entries, and find views by text or type. openSetting goes
 * through openScheduling, which signs in the admin and waits until the cache holds exactly three
 * clinic doctors. So every settings page is opened only after that load.
 */
package com.hospital.cloudbutler.scheduling;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.DoctorSchedulingActivity;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.OutPatientSettingsActivity;
import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.view.main.MainActivity;
import com.hospital.cloudbutler.model.main.workbach.WorkbachFuctionEntity;

/** Steps of the scheduling screens: a workbench tile, a settings menu entry, views found by text. */
abstract class ShiftTestBase extends AppTestBase {
    /**
     * The account every scheduling and notices test signs in as.
     */
    static final String ADMIN = "13800138000";

    /** Taps the workbench tile with this label, as the user does on the 工作台 tab. */
    static void openTile(MainActivity main, int labelRes) throws Exception {
        View root = main.getWindow().getDecorView();
        // The tile list fills asynchronously, so the tile is looked up again after the wait rather
        // than kept from the check.
        Idle.until("the tile", () -> tile(root, labelRes) != null);
        tile(root, labelRes).performClick();
    }

    private static View tile(View v, int labelRes) {
        // Tiles are matched by the WorkbachFuctionEntity set as their tag and its label resource
        // id, so the match does not depend on the shown text.
        return find(v, x -> x.getTag() instanceof WorkbachFuctionEntity
                && ((WorkbachFuctionEntity) x.getTag()).getIconTextResId() == labelRes);
    }

    /** Signs in the admin and opens 医生排班 from its tile; waits until it has the clinic's doctors. */
    DoctorSchedulingActivity openScheduling() throws Exception {
        MainActivity main = signIn(ADMIN);
        openTile(main, com.hospital.cloudbutler.R.string.txt_workbach_fuction_yspb);
        DoctorSchedulingActivity scheduling = follow(DoctorSchedulingActivity.class);
        // Requiring exactly 3 doctors, rather than any non-null list, means a cache a test has
        // cleared must be filled again by this screen.
        Idle.until("the clinic's doctors", () -> CacheDataSource.getClinicDoctorInfo() != null
                && CacheDataSource.getClinicDoctorInfo().size() == 3);
        return scheduling;
    }

    /** Opens one entry of the scheduling menu (公告设置, 营业时间, 排班挂号, 停诊设置, 取号二维码). */
    OutPatientSettingsActivity openSetting(String entry) throws Exception {
        DoctorSchedulingActivity scheduling = openScheduling();
        // The menu entry is clicked on the view that shows its label.
        withText(scheduling.getWindow().getDecorView(), entry).performClick();
        return follow(OutPatientSettingsActivity.class);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView withText(View v, String text) {
        return (TextView) find(v, text);
    }

    static String shown(Activity a) {
        // All texts under the decor view come back as one string, so callers check with contains.
        return texts(a.getWindow().getDecorView());
    }

    static WebView webView(View v) {
        // The first WebView under this view, or null while the page has not built one yet.
        return (WebView) find(v, x -> x instanceof WebView);
    }
}
