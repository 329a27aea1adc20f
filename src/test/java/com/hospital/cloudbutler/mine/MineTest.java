/*
 * Tests of the Mine tab and the points screens. Each test signs in through AppTestBase and reaches
 * its screen by tapping views found by their shown text, then waits with Idle.until for the
 * server's data to appear. Screen contents are compared as the newline-joined text that texts
 * returns. Toasts, started intents and WebView loads are read back from Robolectric's shadows.
 */
package com.hospital.cloudbutler.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CCUtil;
import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.BuildConfig;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_patient.activity.MyQRcodeActivity;
import com.hospital.cloudbutler.lib_webview.activity.AdBrowserActivity;
import com.hospital.cloudbutler.view.main.MainActivity;
import com.hospital.cloudbutler.view.main.mine.AccountSettingActivity;
import com.hospital.cloudbutler.view.main.mine.ClinicInfoActivity;
import com.hospital.cloudbutler.view.main.mine.PointsInfoActivity;
import com.hospital.cloudbutler.view.main.mine.PointsInfoDetailedActivity;
import com.hospital.cloudbutler.view.main.mine.PointsRuleActivity;
import com.hospital.cloudbutler.view.main.mine.XiaoyuCustomerServiceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: account summary and its entries, and the points screens. */
public class MineTest extends AppTestBase {

    /** Signs in as the admin and taps 我的 in the main screen's tab bar. */
    private MainActivity openMine() throws Exception {
        return openMine("13800138000");
    }

    private MainActivity openMine(String phone) throws Exception {
        MainActivity main = signIn(phone);
        // The tab bar is filled later, so the wait repeats until a clickable 我的 tab can be found.
        Idle.until("the tab bar", () -> tap(main.findViewById(R.id.magic_indicator), "我的") != null);
        tap(main.findViewById(R.id.magic_indicator), "我的").performClick();
        Idle.until("the Mine page", () -> main.findViewById(R.id.tv_user_expiry_date) != null
                && main.findViewById(R.id.tv_user_expiry_date).isShown());
        return main;
    }

    /** Signs in as the admin and taps the workbench tile 我的积分, scrolling the tile grid down to it. */
    private PointsInfoActivity openPoints() throws Exception {
        MainActivity main = signIn("13800138000");
        // the workbench page comes once the tab bar is filled, from a worker thread
        Idle.until("the workbench tiles", () -> main.findViewById(R.id.rv_workbach) != null
                && ((RecyclerView) main.findViewById(R.id.rv_workbach)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.rv_workbach)).getAdapter().getItemCount() > 0);
        RecyclerView grid = main.findViewById(R.id.rv_workbach);
        // A RecyclerView only creates views for visible items, so the grid is scrolled to its end
        // before the 我的积分 tile can be found.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Idle.until("the 我的积分 tile", () -> tap(grid, "我的积分") != null);
        tap(grid, "我的积分").performClick();
        return follow(PointsInfoActivity.class);
    }

    /** The clickable view holding the shown text, or null. */
    private static View tap(View v, String label) {
        // Unlike a search that stops at a listener, this climbs until a view with a click listener
        // or the topmost View, and returns that topmost view even when nothing has a listener;
        // null comes back only when the text is not found.
        View t = find(v, label);
        while (t != null && t.getParent() instanceof View && !t.hasOnClickListeners()) {
            t = (View) t.getParent();
        }
        return t;
    }

    private static boolean toastShown(String text) {
        // Every toast shown so far is searched, not only the last one, because one tap can show
        // several toasts.
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .anyMatch(t -> texts(t.getView()).contains(text));
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void waitFor(Activity a, String text) throws Exception {
        // The label names the text and the activity, so a timeout shows which screen never showed
        // it.
        Idle.until("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> texts(root(a)).contains(text));
    }

    @Test
    public void mineShowsTheClinicAndTheLicenceExpiry() throws Exception {
        MainActivity main = openMine();
        assertEquals("康宁社区诊所", text(main, R.id.tv_user_name));
        assertEquals("授权到期：2035-12-31", text(main, R.id.tv_user_expiry_date));
        assertTrue(main.findViewById(R.id.lay_consumer_hotline).isShown());
        assertEquals("400-000-0000", text(main, R.id.tv_consumer_hotline));
    }

    @Test
    public void clinicInformationShowsTheClinicAndItsAdminToADoctorAndOpensItsQrCode() throws Exception {
        // The doctor account is used here, and the page must still show the clinic's admin, name
        // and phone.
        click(openMine("13900139000"), R.id.lay_mine_function_clinic_information);
        ClinicInfoActivity info = follow(ClinicInfoActivity.class);
        assertEquals("康宁社区诊所", text(info, R.id.tv_clinic_name));
        assertEquals("PDY330106001", text(info, R.id.tv_clinic_info_fuction_license_number));
        assertEquals("王建国", text(info, R.id.tv_clinic_info_fuction_clinic_corporation));
        assertEquals("13800138000", text(info, R.id.tv_clinic_info_fuction_clinic_corporation_phone));
        assertEquals("文三路100号", text(info, R.id.tv_clinic_info_fuction_clinic_address));

        click(info, R.id.lay_clinic_info_fuction_clinic_qr_code);
        MyQRcodeActivity qr = follow(MyQRcodeActivity.class);
        assertEquals("康宁社区诊所", text(qr, R.id.tv_clinic_name));
        Idle.until("the QR code image", () -> ((android.widget.ImageView) qr.findViewById(R.id.iv_patient_pic)).getDrawable() != null);
    }

    @Test
    public void accountSettingsShowTheAccountAndVersion() throws Exception {
        click(openMine(), R.id.lay_mine_function_setting);
        AccountSettingActivity settings = follow(AccountSettingActivity.class);
        assertEquals("13800138000", text(settings, R.id.tv_current_account));
        assertEquals(BuildConfig.VERSION_NAME, text(settings, R.id.tv_version));
    }

    @Test
    public void pointsShowBalanceDetailsDailyIncomeAndMonthlySpending() throws Exception {
        PointsInfoActivity points = openPoints();
        Idle.until("the balance", () -> "160".equals(text(points, R.id.tv_points)));
        waitFor(points, "新用户注册奖励");
        assertTrue(texts(root(points)).contains("积分商城兑换"));

        click(points, R.id.lay_points_pay);
        // The spending list is checked for the month of the day ten days back; the first seven
        // characters of an ISO date are its year and month.
        String month = LocalDate.now().minusDays(10).toString().substring(0, 7);
        // texts puts each view on its own line, so a date followed by -50 means the time and the
        // amount are shown in one row.
        waitFor(points, month + "-01 00:00:00\n-50");
        // The income entry must leave the list once the spending view is chosen.
        assertFalse(texts(root(points)).contains("新用户注册奖励"));

        click(points, R.id.lay_points_income);
        String yesterday = LocalDate.now().minusDays(1).toString();
        waitFor(points, yesterday);
        // Yesterday's daily row is tapped through its clickable ancestor, which opens the day's
        // details.
        tap(root(points), yesterday + " 00:00:00").performClick();
        PointsInfoDetailedActivity day = follow(PointsInfoDetailedActivity.class);
        // The regex turns the ISO date year-month-day into the 年月日 form shown on the detail
        // screen.
        assertEquals(yesterday.replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日"), text(day, R.id.tv_points_date));
        waitFor(day, "每日登录奖励");
        assertFalse(texts(root(day)).contains("新用户注册奖励"));
    }

    @Test
    public void pointsRulesLoadTheRulePage() throws Exception {
        click(openPoints(), R.id.tv_rule);
        PointsRuleActivity rule = follow(PointsRuleActivity.class);
        WebView web = rule.findViewById(R.id.wv_container);
        // The rule page is a fixed page under the dosIPPost address, loaded into the screen's
        // WebView.
        assertEquals(ProjectIPPort.dosIPPost + "integralStrategy/integralRule.html", shadowOf(web).getLastLoadedUrl());
        click(rule, R.id.tv_i_know);
        assertTrue(rule.isFinishing());
    }

    @Test
    public void videoServiceListsSeatsAndWarnsOnABusyOne() throws Exception {
        click(openMine(), R.id.lay_mine_function_video_customer);
        XiaoyuCustomerServiceListActivity list = follow(XiaoyuCustomerServiceListActivity.class);
        waitFor(list, "客服小王");
        String shown = texts(root(list));
        // Each seat's name is followed directly by its state on the next line.
        assertTrue(shown.contains("客服小美\n空闲中"));
        assertTrue(shown.contains("客服小王\n通话中"));

        // A busy seat warns, and the call still goes to WeChat's mini program, which this device lacks.
        tap(root(list), "客服小王").performClick();
        assertTrue(toastShown("客服正在通话中，请稍后再拨"));
        assertTrue(toastShown("您还没有安装微信，请先安装微信客户端"));
    }

    @Test
    public void purchaseOrdersOpenTheShopPage() throws Exception {
        click(openMine(), R.id.lay_mine_function_purchase_order);
        AdBrowserActivity web = follow(AdBrowserActivity.class);
        // The shop page receives its address as a navigation parameter: the shop server followed
        // by a t query.
        assertTrue(CCUtil.getNavigateParam(web, "url", "").startsWith(ProjectIPPort.zyshopIPPortServer + "?t="));
    }

    @Test
    public void hotlineDialsTheCustomerPhone() throws Exception {
        click(openMine(), R.id.tv_consumer_hotline);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Mine page may also record other starts; these are skipped until the dial intent, and
        // the loop ends with null if none was recorded.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(dial);
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
