/*
 * Drives the patient screens through their views, with data served by the PatientTestBase
 * fixtures. The tests cover the My Patients tab in PatientActivity, which filters by arrears and
 * by label, searches by name and opens a patient's detail screen, along with the visit records
 * list placed onto a PatientDetailActivity. Each step waits through Idle.until for a condition on
 * a list's adapter before asserting. The fixtures are expected to serve four patients and four
 * filter labels.
 */
package com.hospital.cloudbutler.patient;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.fragment.MyPatientFragment;
import com.hospital.cloudbutler.lib_patient.fragment.VisitRecordsFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My patient list, the second tab of blood-pressure management, and a patient's visit records.
 * No screen of the app adds the visit records, so the test puts them on the screen they were written for.
 */
public class MyPatientsTest extends PatientTestBase {

    /**
     * commitNow attaches the fragment synchronously, so getView() can be used as soon as this
     * returns.
     */
    private static void show(PatientDetailActivity host, Fragment page) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    /**
     * Checks the radio button in the filter group whose text equals name; checking it is what
     * switches the list's filter.
     */
    private static void choose(RadioGroup filters, String name) {
        ((RadioButton) find(filters, v -> v instanceof RadioButton && name.equals(((RadioButton) v).getText().toString())))
                .setChecked(true);
    }

    @Test
    public void patientsAreListedByArrearsAndLabelAndSearchedByName() throws Exception {
        PatientActivity a = records();
        // Clicking the My Patients tab should move the ViewPager to page index 1.
        a.findViewById(R.id.tv_my_patient).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // The page is taken from the activity's fragments instead of through the pager adapter.
        MyPatientFragment page = (MyPatientFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyPatientFragment).findFirst().get();
        RecyclerView rv = page.getView().findViewById(R.id.rv_paitent);
        RadioGroup filters = page.getView().findViewById(R.id.rg_hzgl_patients);
        // Both must hold before filtering: four patient rows and four label buttons in the filter
        // group.
        Idle.until("the patients and labels", () -> rv.getAdapter().getItemCount() == 4 && filters.getChildCount() == 4);

        choose(filters, "欠款患者");
        Idle.until("the patients in arrears", () -> rv.getAdapter().getItemCount() == 2);
        // rows(rv) is also the assertion message, so a failure prints what the list showed.
        assertTrue(rows(rv), rows(rv).contains("张三") && rows(rv).contains("35.00元") && rows(rv).contains("陈静"));

        choose(filters, "糖尿病");
        // The diabetes label should leave a single row, the patient named 刘洋.
        Idle.until("the labelled patient", () -> rv.getAdapter().getItemCount() == 1 && rows(rv).contains("刘洋"));
        row(rv, 0).performClick();
        PatientDetailActivity d = follow(PatientDetailActivity.class);
        RecyclerView records = d.findViewById(R.id.rv_record);
        Idle.until("his records", () -> records.getAdapter().getItemCount() == 1 && rows(records).contains("128"));
        assertEquals("刘洋", text(d, R.id.tv_patient_name));
        assertEquals("13600000003", text(d, R.id.tv_patient_phone));
        // Closing the detail screen returns to the list activity for the rest of the test.
        d.finish();

        choose(filters, "所有患者");
        Idle.until("all patients again", () -> rv.getAdapter().getItemCount() == 4);
        EditText search = page.getView().findViewById(R.id.et_ss_patient_fragment);
        search.setText("张");
        // The search runs on the DONE editor action, not on text changes alone.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // "张" should match two of the four patients and exclude 刘洋.
        Idle.until("the search result", () -> rv.getAdapter().getItemCount() == 2 && !rows(rv).contains("刘洋"));
    }

    /** The test puts more lists on the screen, to act before the label request has answered. */
    @Test
    public void labelsThatAnswerLateMeetNeitherAnEarlySearchNorALeftList() throws Exception {
        PatientActivity a = records();
        MyPatientFragment early = new MyPatientFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, early).commitNow();
        // Focus is put in the search field before the labels have answered, so their late arrival
        // meets an active search.
        early.getView().findViewById(R.id.et_ss_patient_fragment).requestFocus();
        RadioGroup filters = early.getView().findViewById(R.id.rg_hzgl_patients);
        Idle.until("the labels", () -> filters.getChildCount() == 4);

        MyPatientFragment left = new MyPatientFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        RecyclerView rv = left.getView().findViewById(R.id.rv_paitent);
        // The second list is removed right after being added, so its responses arrive after its
        // fragment is gone.
        a.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        // An array lets the lambda change the count. Because && short-circuits, steps grows only
        // on polls where the removed list already holds four rows, so the wait ends on the tenth
        // such poll, giving late callbacks time to run.
        int[] steps = {0};
        Idle.until("both answers", () -> rv.getAdapter().getItemCount() == 4 && ++steps[0] == 10);
    }

    @Test
    public void visitRecordsOfThePatientAreListedOnRefresh() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        VisitRecordsFragment page = new VisitRecordsFragment();
        // The fragment is added outside its usual screen, so a refresh is started on it to trigger
        // the request for the patient's visits.
        show(d, page);
        ((RefreshLayout) page.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView rv = page.getView().findViewById(R.id.rv_record);
        // The adapter may still be null before the first answer, so it is checked before counting.
        Idle.until("the visit", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertTrue(rows(rv), rows(rv).contains("接诊医生:王建国"));
    }
}
