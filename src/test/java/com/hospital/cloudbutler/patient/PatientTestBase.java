/*
 * Shared steps for the patient tests: sign in and tap a workbench tile, open blood-pressure
 * management, open a patient's detail from it, and read laid-out rows and their text from a list.
 * Each opening step waits for its list to fill before returning, so callers can read rows at once.
 * A missing tile, record or row fails with an AssertionError that names it.
 */
package com.hospital.cloudbutler.patient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.view.main.MainActivity;


/** The patient module as a user reaches it: sign in, tap a workbench tile, read and tap list rows. */
abstract class PatientTestBase extends AppTestBase {

    /** Signs in the seed's admin and taps the workbench tile with this label. */
    protected void openTile(String label) throws Exception {
        // Every test in this package signs in with this same seeded admin account.
        MainActivity main = signIn("13800138000");
        // The tiles load after sign-in, so the list, its adapter and at least one tile are all
        // awaited.
        Idle.until("the workbench tiles", () -> {
            RecyclerView rv = main.findViewById(R.id.rv_workbach);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = main.findViewById(R.id.rv_workbach);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tile = row(rv, i);
            // Tiles are matched on their exact label text, and the first match is tapped.
            if (label.equals(((TextView) tile.findViewById(R.id.tv_workbach_fuction_name)).getText().toString())) {
                tile.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Opens blood-pressure management from its tile and waits for the records. */
    protected PatientActivity records() throws Exception {
        openTile("血压管理");
        PatientActivity a = follow(PatientActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_record);
        Idle.until("the records", () -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Taps the first row of the records whose texts contain this name and opens the patient's detail. */
    protected PatientDetailActivity detailOf(String name) throws Exception {
        PatientActivity a = records();
        RecyclerView rv = a.findViewById(R.id.rv_record);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            // Matching uses contains, so a name that is part of a longer one also matches, and the
            // first such row wins.
            if (texts(row).contains(name)) {
                row.performClick();
                PatientDetailActivity d = follow(PatientDetailActivity.class);
                RecyclerView list = d.findViewById(R.id.rv_record);
                Idle.until("the patient's records", () -> list.getAdapter().getItemCount() > 0);
                return d;
            }
        }
        throw new AssertionError("no record of " + name);
    }

    /** The laid-out view of row position of a list, scrolled to as a user would. */
    protected static View row(RecyclerView rv, int position) {
        // Scrolling alone does not lay the row out; the measure and layout that follow make the
        // list bind a holder at that position.
        rv.scrollToPosition(position);
        // Under Robolectric the list can have no size, so at least 1080 by 1920 pixels is used;
        // for example, a list of width 0 is measured 1080 wide.
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 1920), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // A position outside the laid-out area, or past the end of the data, gives no holder.
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** The texts of all rows of a list, one row a line. */
    protected static String rows(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Line breaks inside a row become spaces so each row stays on one line; a two-line
            // label reads as a single line.
            sb.append(texts(row(rv, i)).replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }
}
