/*
 * Drives the signed-in main screen. The four tabs switch the pager to the matching fragments. An
 * expired login sent to the retry screen is renewed with a new token. Signing out from account
 * settings returns to login and leaves the saved-password flag false. Each test first signs in
 * through AppTestBase and waits for the tab bar, which fills asynchronously.
 */
package com.hospital.cloudbutler;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.view.login.LoginActivity;
import com.hospital.cloudbutler.view.login.TokenInvalidateRetryActivity;
import com.hospital.cloudbutler.view.main.MainActivity;
import com.hospital.cloudbutler.view.main.discovery.DiscoveryFragment;
import com.hospital.cloudbutler.view.main.mine.AccountSettingActivity;
import com.hospital.cloudbutler.view.main.mine.MineFragment;
import com.hospital.cloudbutler.view.main.workbach.WorkbachFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs, an expired login recovered, and sign-out. */
public class MainShellTest extends AppTestBase {

    /**
     * Collects the tab title views under the indicator in layout order, so index 0 is the first
     * tab.
     */
    static List<View> tabs(MainActivity main) {
        List<View> found = new ArrayList<>();
        collectTabs(main.findViewById(R.id.magic_indicator), found);
        return found;
    }

    private static void collectTabs(View v, List<View> found) {
        // Stops at a title view without searching inside it, so views nested in a tab never count
        // as extra tabs.
        if (v instanceof CommonPagerTitleView) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTabs(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static Fragment shownPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The first fragment whose menu is visible is taken as the current page; null is
            // returned if none is.
            if (f.isMenuVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theFourTabsSwitchThePages() throws Exception {
        MainActivity main = signIn("13800138000");
        // the tab bar is filled from a worker thread after the main screen starts
        Idle.until("the four tabs", () -> tabs(main).size() == 4);
        List<View> tabs = tabs(main);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Clicking from the last tab back to the first checks that every tab moves the pager,
        // ending on page 0.
        for (int i = 3; i >= 0; i--) {
            tabs.get(i).performClick();
            // An always-true condition just advances the main looper one 100 ms step so the click
            // settles.
            Idle.until("page", () -> true);
            assertEquals(i, pager.getCurrentItem());
        }
        assertTrue(shownPage(main) instanceof WorkbachFragment);
        tabs.get(2).performClick();
        Idle.until("page", () -> true);
        assertTrue(shownPage(main) instanceof DiscoveryFragment);
        tabs.get(3).performClick();
        Idle.until("page", () -> true);
        assertTrue(shownPage(main) instanceof MineFragment);
    }

    @Test
    public void anExpiredLoginIsRenewedFromTheRetryScreen() throws Exception {
        MainActivity main = signIn("13800138000");
        String oldToken = UserInfoBean.mLoginVO.getUserToken();
        // Invalidates the session on the server, so the next authenticated request is refused.
        server.expireLogin("c1001");
        Idle.until("the four tabs", () -> tabs(main).size() == 4);
        // Opening the second tab makes a request the server now refuses, which sends the app to
        // the retry screen.
        tabs(main).get(1).performClick();
        TokenInvalidateRetryActivity retry = follow(TokenInvalidateRetryActivity.class);
        // The dialog fragment is added asynchronously, so the test waits for it before looking up
        // its button.
        Idle.until("the retry dialog", () -> retry.getSupportFragmentManager().getFragments().size() > 0);
        retry.getSupportFragmentManager().getFragments().get(0).getView();
        // The confirm button lives in the dialog's window, not the activity's, so it is looked up
        // through getDialog.
        View sure = ((androidx.fragment.app.DialogFragment) retry.getSupportFragmentManager().getFragments().get(0))
                .getDialog().findViewById(R.id.log_out_sure);
        sure.performClick();
        // The retry screen finishing marks that the login was renewed.
        Idle.until("the new token", () -> retry.isFinishing());
        assertNotEquals(oldToken, UserInfoBean.mLoginVO.getUserToken());
    }

    @Test
    public void signOutReturnsToTheLogin() throws Exception {
        MainActivity main = signIn("13800138000");
        Idle.until("the four tabs", () -> tabs(main).size() == 4);
        // Index 3 is the mine tab, whose settings row opens account settings.
        tabs(main).get(3).performClick();
        Idle.until("mine page", () -> main.findViewById(R.id.lay_mine_function_setting) != null);
        main.findViewById(R.id.lay_mine_function_setting).performClick();
        AccountSettingActivity settings = follow(AccountSettingActivity.class);
        click(settings, R.id.btn_exit);
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        // getBoolean defaults to false, so this passes whether the key was removed or set to
        // false.
        assertFalse(SPUtils.getInstance().getBoolean("savePWD"));
    }
}
