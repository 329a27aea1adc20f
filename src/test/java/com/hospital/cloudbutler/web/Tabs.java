/*
 * Clicks a tab of the main screen's bottom bar by the text it shows, first waiting until that text
 * is present, because the tab may not yet exist when the main screen is returned.
 */
package com.hospital.cloudbutler.web;

import android.view.View;
import android.widget.TextView;

import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.view.main.MainActivity;

/** Taps a tab of the main screen's bottom bar by its shown name. */
final class Tabs {
    private Tabs() {
    }

    static void tap(MainActivity main, String name) throws Exception {
        Idle.until("the tab " + name, () -> viewWithText(main.findViewById(R.id.magic_indicator), name) != null);
        View tab = viewWithText(main.findViewById(R.id.magic_indicator), name);
        // The matching TextView may not be the clickable view, so the loop climbs its parents
        // until one has a click listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    static View viewWithText(View v, String text) {
        return AppTestBase.find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }
}
