package com.hospital.cloudbutler.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab: account summary and its entries (J78-J86). */
public class MineTest extends AppTestBase {

    /** Signs in as the admin and taps 我的 in the main screen's tab bar. */
    private MainActivity openMine() throws Exception {
        MainActivity main = signIn("13800138000");
        Idle.until("the tab bar", () -> tab(main.findViewById(R.id.magic_indicator), "我的") != null);
        tab(main.findViewById(R.id.magic_indicator), "我的").performClick();
        Idle.until("the Mine page", () -> main.findViewById(R.id.tv_user_expiry_date) != null
                && main.findViewById(R.id.tv_user_expiry_date).isShown());
        return main;
    }

    /** The clickable tab whose label is the given text. */
    private static View tab(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            View t = v;
            while (t.getParent() instanceof View && !t.hasOnClickListeners()) {
                t = (View) t.getParent();
            }
            return t;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tab(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mineShowsTheClinicAndTheLicenceExpiry() throws Exception {
        MainActivity main = openMine();
        assertEquals("康宁社区诊所", text(main, R.id.tv_user_name));
        assertEquals("授权到期：2035-12-31", text(main, R.id.tv_user_expiry_date));
        assertTrue(main.findViewById(R.id.lay_consumer_hotline).isShown());
        assertEquals("400-000-0000", text(main, R.id.tv_consumer_hotline));
    }
}
