package com.hospital.cloudbutler.web;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
    }

    static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
