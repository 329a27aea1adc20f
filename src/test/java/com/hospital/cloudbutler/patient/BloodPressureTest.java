package com.hospital.cloudbutler.patient;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_patient.activity.PatientActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Blood-pressure management (J22-J25). */
public class BloodPressureTest extends PatientTestBase {

    private PatientActivity records() throws Exception {
        openTile("血压管理");
        PatientActivity a = follow(PatientActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_record);
        Idle.until("the records", () -> rv.getAdapter().getItemCount() > 0);
        return a;
    }

    @Test
    public void recordsAreListedFilteredByGradeAndSearchedByName() throws Exception {
        PatientActivity a = records();
        RecyclerView rv = a.findViewById(R.id.rv_record);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(rows(rv), rows(rv).contains("张三") && rows(rv).contains("轻微高血压"));

        RadioGroup grades = a.findViewById(R.id.rg_hzgl_patients);
        ((RadioButton) find(grades, v -> v instanceof RadioButton && "理想血压".equals(((RadioButton) v).getText().toString()))).setChecked(true);
        Idle.until("the ideal records", () -> rv.getAdapter().getItemCount() == 1 && rows(rv).contains("张丽"));

        ((RadioButton) grades.getChildAt(0)).setChecked(true);
        Idle.until("all records again", () -> rv.getAdapter().getItemCount() == 3);
        EditText search = a.findViewById(R.id.et_ss_patient_fragment);
        search.setText("刘");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Idle.until("the search result", () -> rv.getAdapter().getItemCount() == 1 && rows(rv).contains("刘洋"));
    }
}
