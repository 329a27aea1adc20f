/*
 * Drives the blood-pressure management screens as a user would. It covers the record list with its
 * grade filter, paging and name search, and the patient detail with family members, profile and a
 * confirmed phone call. Each test starts from a fresh sign-in through the PatientTestBase helpers.
 * Because data arrives asynchronously from the test server, the tests wait on the UI with
 * Idle.until rather than on fixed delays.
 */
package com.hospital.cloudbutler.patient;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientInfoActivity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Blood-pressure management. */
public class BloodPressureTest extends PatientTestBase {

    @Test
    public void recordsAreListedFilteredByGradeAndSearchedByName() throws Exception {
        PatientActivity a = records();
        RecyclerView rv = a.findViewById(R.id.rv_record);
        // The seed puts three records on the first page; the joined row texts serve as the failure
        // message, so a mismatch shows what was actually listed.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(rows(rv), rows(rv).contains("张三") && rows(rv).contains("轻微高血压"));

        RadioGroup grades = a.findViewById(R.id.rg_hzgl_patients);
        ((RadioButton) find(grades, v -> v instanceof RadioButton && "理想血压".equals(((RadioButton) v).getText().toString()))).setChecked(true);
        Idle.until("the ideal records", () -> rv.getAdapter().getItemCount() == 1 && rows(rv).contains("张丽"));

        EditText search = a.findViewById(R.id.et_ss_patient_fragment);
        // Focusing the search box brings back all three records, so the grade filter no longer
        // applies.
        search.requestFocus();
        Idle.until("all records again", () -> rv.getAdapter().getItemCount() == 3);
        // The pause lets any second reload land, so the next wait shows the list was replaced
        // rather than appended to, which would give six rows.
        Thread.sleep(500);
        Idle.until("each record once", () -> rv.getAdapter().getItemCount() == 3);
        pullUp(rv);
        // The next page holds nothing, so the count must stay at three instead of growing or
        // emptying.
        Idle.until("the next, empty page under the records", () -> rv.getAdapter().getItemCount() == 3);
        search.setText("刘");
        // The search runs on the keyboard's done action, not while typing.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Idle.until("the search result", () -> rv.getAdapter().getItemCount() == 1 && rows(rv).contains("刘洋"));
    }

    /** Scrolls the list to its end and drags it further up, as a user asks for the next page. */
    private static void pullUp(RecyclerView rv) {
        // The large offset puts the list at its end before the drag, so the upward pull reads as a
        // request for more rows.
        rv.scrollBy(0, 10000);
        // The events go to the list's parent so that the container around the list sees the whole
        // gesture.
        View list = (View) rv.getParent();
        long t = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        // A down at mid-height, a move 300 pixels higher 50 ms later, and an up there make one
        // upward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - 300, 0));
    }

    @Test
    public void detailShowsThePatientAndTheFamilysRecordsThenOneMembersOwn() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        assertEquals("张三", text(d, R.id.tv_patient_name));
        assertEquals("13600000001", text(d, R.id.tv_patient_phone));
        RecyclerView list = d.findViewById(R.id.rv_record);
        // The detail opens with the family's records, three in the seed.
        assertEquals(3, list.getAdapter().getItemCount());

        RadioGroup family = d.findViewById(R.id.rg_hzgl_patients);
        // Family members load after the records, and the group ends with one button per member,
        // three here.
        Idle.until("the family members", () -> family.getChildCount() == 3);
        // A button's label is the name with the relation on a second line, so the match compares
        // the whole two-line text.
        RadioButton daughter = (RadioButton) find(family, v -> v instanceof RadioButton
                && ((RadioButton) v).getText().toString().equals("张丽\n(女儿)"));
        daughter.setChecked(true);
        // Choosing a member reloads both the list and the header; that member's single record
        // contains 112.
        Idle.until("the daughter's record and header", () -> list.getAdapter().getItemCount() == 1
                && rows(list).contains("112") && "张丽".equals(text(d, R.id.tv_patient_name)));
    }

    @Test
    public void headerOpensTheProfile() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        click(d, R.id.ll_header);
        PatientInfoActivity info = follow(PatientInfoActivity.class);
        assertEquals("330106195803120011", text(info, R.id.tv_patient_code));
        assertEquals("西湖区古荡新村5幢", text(info, R.id.tv_patient_address));
        assertEquals("高血压10年", text(info, R.id.tv_medical_history));
        assertEquals("青霉素", text(info, R.id.tv_history_allergy));
    }

    @Test
    public void phoneNumberCallsThePatientAfterConfirming() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        click(d, R.id.tv_patient_phone);
        Idle.until("the call prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the prompt is what starts the call intent.
        prompt.findViewById(R.id.log_out_sure).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities were started earlier in the session, so started intents are drained
        // until the first one with the call action.
        while (call != null && !Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The number shown in the header becomes the tel: URI of the call.
        assertEquals("tel:13600000001", call.getData().toString());
    }

    @Test
    public void theCallPromptOutlivesTurningTheDevice() throws Exception {
        PatientDetailActivity d = detailOf("张三");
        click(d, R.id.tv_patient_phone);
        Idle.until("the call prompt", () -> ShadowDialog.getLatestDialog() != null);
        Dialog before = ShadowDialog.getLatestDialog();
        // Recreating the activity stands in for turning the device, and the old dialog instance
        // goes with the old activity.
        d.recreate();
        // Passing needs a different dialog object that is showing, so the screen must rebuild its
        // prompt on its own.
        Idle.until("the prompt again", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }
}
