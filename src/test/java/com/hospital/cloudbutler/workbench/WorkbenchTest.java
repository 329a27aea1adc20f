/*
 * Exercises the workbench after sign-in through the WorkbenchTestBase helpers. It covers tiles
 * built from the server's service list, the banner, the push notification bar, and the pages
 * opened in AdBrowserActivity. It also covers the business analysis screen, the discovery tab and
 * the daily points reward. Each test taps as a user would, then either follows the activity the
 * tap starts or only inspects its intent through started(). Waits go through Idle.until because
 * the screens fill in from server answers after they are shown. The last test reads the points
 * records the server stored to prove that exactly one claim was made today.
 */
package com.hospital.cloudbutler.workbench;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_webview.activity.AdBrowserActivity;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;
import com.hospital.cloudbutler.view.main.MainActivity;
import com.hospital.cloudbutler.view.main.discovery.DiscoveryFragment;
import com.hospital.cloudbutler.view.main.mine.PointsInfoActivity;
import com.hospital.cloudbutler.view.main.mine.PointsTipsActivity;
import com.hospital.cloudbutler.view.main.workbach.statistics.DrugSalesAnalysisFragment;
import com.hospital.cloudbutler.view.main.workbach.statistics.ManagementAnalysisActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The workbench and the daily points reward. */
public class WorkbenchTest extends WorkbenchTestBase {

    // ---- a tile per service of the server's list: type 2 opens, type 1 asks to call, type 0 is hidden

    @Test
    public void openedServiceTileOpensItsScreen() throws Exception {
        MainActivity main = workbench();
        // started() only checks that the activity was asked for; it is never created here.
        tapTile(main, "我的积分");
        started(PointsInfoActivity.class);
    }

    @Test
    public void serviceOfType0HasNoTile() throws Exception {
        MainActivity main = workbench();
        // Order and count must both match; a service of type 0 in the server's list leaves no
        // label here.
        assertEquals(Arrays.asList("通知公告", "医生排班", "血压管理", "统计报表", "经营分析", "专家咨询", "挂号叫号",
                "线上营销", "云屏管理", "苏泰输液", "门诊收费", "我的积分", "积分商城", "桌卡激活"), tileLabels(main));
    }

    @Test
    public void notPurchasedServiceTileAsksToCallCustomerService() throws Exception {
        MainActivity main = workbench();
        tapTile(main, "门诊收费");
        // A type-1 service opens nothing and only shows this toast.
        assertEquals("该功能暂未开通，请联系客服开通：400-000-0000", lastToast());
    }

    // ---- the banner, the push bar and the pages the workbench opens

    @Test
    public void bannerOpensItsPage() throws Exception {
        MainActivity main = workbench();
        View banner = main.findViewById(R.id.bannerView);
        // Clicks the first ImageView that is shown, so banner pages that are laid out but hidden
        // are skipped.
        find(banner, v -> v instanceof ImageView && v.isShown()).performClick();
        AdBrowserActivity page = follow(AdBrowserActivity.class);
        // The banner link is the server's base address plus the register page with the seed
        // clinic's id.
        assertEquals(base() + "/page/register?clinicId=c1001", loadedUrl(page.getWindow().getDecorView()));
    }

    @Test
    public void pushAlertShowsOnTheBarAndOpensThePatient() throws Exception {
        MainActivity main = workbench();
        View bar = main.findViewById(R.id.lay_workbach_notify_bar);
        assertFalse(bar.isShown());
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        push.addCategory(main.getPackageName());
        // The extra is JSON: pushTitle is the text the bar shows, and bloodDTO names the patient
        // the bar later opens.
        push.putExtra("cn.jpush.android.EXTRA", "{\"pushTitle\":\"张三 血压异常 152/96\",\"bloodDTO\":{\"patientInfoId\":\"p3001\",\"sysUserId\":\"w5001\"}}");
        main.sendBroadcast(push);
        // The same alert is sent twice and must count twice: the bar counts received alerts, not
        // distinct ones.
        main.sendBroadcast(push);
        Intent other = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED");
        other.addCategory(main.getPackageName());
        // A notification without the extra must not be counted, so the total stays at 2.
        main.sendBroadcast(other);
        // Expected text is the count, 2, followed by the alert's title.
        Idle.until("the two alerts", () -> texts(bar).equals("2\n张三 血压异常 152/96\n"));
        assertTrue(bar.isShown());
        // Tapping the bar hides it and opens the patient named in the alert's bloodDTO.
        bar.performClick();
        assertFalse(bar.isShown());
        Intent detail = started(PatientDetailActivity.class);
        // The patient travels as a parcelable BloodDTO under the key blood.
        assertEquals("p3001", detail.<BloodDTO>getParcelableExtra("blood").getPatientInfoId());
        main.sendBroadcast(push);
        // After the tap the count starts again from zero, so one new alert shows 1.
        Idle.until("the next alert", () -> texts(bar).equals("1\n张三 血压异常 152/96\n"));
    }

    @Test
    public void statisticsReportOpensTheClinicsReportPage() throws Exception {
        MainActivity main = workbench();
        tapTile(main, "统计报表");
        AdBrowserActivity page = follow(AdBrowserActivity.class);
        // The report page gets both the clinic id and the user id in its query.
        assertEquals(base() + "/padreport/index.html?clinicId=c1001&sysUserId=u2001",
                loadedUrl(page.getWindow().getDecorView()));
    }

    @Test
    public void businessAnalysisRanksDiagnosesAndDrugSales() throws Exception {
        MainActivity main = workbench();
        tapTile(main, "经营分析");
        ManagementAnalysisActivity analysis = follow(ManagementAnalysisActivity.class);
        View root = analysis.getWindow().getDecorView();
        Idle.until("yesterday's diagnoses", () -> texts(root).contains("上呼吸道感染"));
        // The first range shown is yesterday, which lacks this diagnosis; it appears only once the
        // 7-day range is chosen.
        assertFalse(texts(root).contains("2型糖尿病"));
        find(root, v -> v instanceof RadioButton && "最近7天".equals(((RadioButton) v).getText().toString())).performClick();
        Idle.until("the last 7 days' diagnoses", () -> texts(root).contains("2型糖尿病"));
        // both pages are laid out from the start: the tab must bring the drug-sales ranking (with its prices) to the front
        find(root, v -> v instanceof CommonPagerTitleView && texts(v).contains("药品销售分析")).performClick();
        // Page index 1 of the pager is the drug-sales page.
        assertEquals(1, ((ViewPager) analysis.findViewById(R.id.view_pager)).getCurrentItem());
        // Read from the drug-sales fragment's own view, since both pages' views are in the tree at
        // once and texts(root) could match either.
        View drugs = analysis.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DrugSalesAnalysisFragment).findFirst().get().getView();
        // The price must appear formatted with two decimals.
        Idle.until("drug sales", () -> texts(drugs).contains("注射用头孢曲松钠") && texts(drugs).contains("12.00"));
    }

    @Test
    public void expertConsultationOpensTheClinicPadPortal() throws Exception {
        MainActivity main = workbench();
        tapTile(main, "专家咨询");
        AdBrowserActivity page = follow(AdBrowserActivity.class);
        String url = loadedUrl(page.getWindow().getDecorView());
        // Only the prefix is checked, since the address goes on with more parameters after
        // isMobile=android&; icon and realName are empty for this user.
        assertTrue(url, url.startsWith(base() + "/mos/ClinicPad/index?userId=c1001"
                + "&aliasName=康宁社区诊所&icon=&realName=&sysUserId=u2001&isPC=0&from=mobile&isMobile=android&"));
        // The portal page opens without the common title bar.
        assertFalse(page.findViewById(R.id.rl_common_title_bar).isShown());
    }

    @Test
    public void pointsMallOpensTheMallPage() throws Exception {
        MainActivity main = workbench();
        tapTile(main, "积分商城");
        AdBrowserActivity page = follow(AdBrowserActivity.class);
        assertEquals(base() + "/pmall/", loadedUrl(page.getWindow().getDecorView()));
    }

    @Test
    public void discoveryShowsItsFourPages() throws Exception {
        MainActivity main = workbench();
        tapTab(main, "发现");
        View root = main.getWindow().getDecorView();
        // The four menu titles must appear in this order.
        Idle.until("the discovery menu", () -> texts(root).contains("热点资讯\n医学人物\n视频课堂\n新手教程"));
        DiscoveryFragment discovery = fragment(main, DiscoveryFragment.class);
        // The first page is shown without a tap and loads its image from the server.
        Idle.until("the hot news page", () -> (base() + "/img/hot-news.png").equals(loadedUrl(shownPage(discovery))));
        find(discovery.getView(), v -> v instanceof CommonPagerTitleView && texts(v).contains("视频课堂")).performClick();
        Idle.until("the video class page", () -> (base() + "/img/video-class.png").equals(loadedUrl(shownPage(discovery))));
    }

    /** The page of the discovery pager the user sees. */
    private static View shownPage(DiscoveryFragment discovery) {
        // A child page counts as seen when its menu is visible and its view exists; the first such
        // page wins.
        for (Fragment page : discovery.getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                return page.getView();
            }
        }
        // Null before any page has a view; loadedUrl then gives null too, so the waits above keep
        // polling.
        return null;
    }

    // ---- the daily points reward

    @Test
    public void dailyPointsAreClaimedFromTheMallTab() throws Exception {
        MainActivity main = workbench();
        tapTab(main, "商城");
        // Tapping the mall tab brings up the reward screen rather than a page.
        PointsTipsActivity tips = follow(PointsTipsActivity.class);
        assertEquals("10", text(tips, R.id.tv_points_value));
        click(tips, R.id.btn_new_receive);
        Idle.until("the reward toast", () -> "积分领取成功".equals(lastToast()));
        // A successful claim closes the reward screen.
        assertTrue(tips.isFinishing());
        // Records match when dateCreated starts with today's ISO date in the default time zone and
        // integral is 10.
        String today = LocalDate.now().toString();
        int claimed = 0;
        for (JsonElement p : server.records("points")) {
            JsonObject entry = p.getAsJsonObject();
            claimed += entry.get("dateCreated").getAsString().startsWith(today) && entry.get("integral").getAsInt() == 10 ? 1 : 0;
        }
        // Exactly one: a second matching record would mean the reward was stored twice.
        assertEquals(1, claimed);
    }
}
