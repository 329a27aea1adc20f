/*
 * Signing in starts a background sync that copies the clinic's patients into the local pb_patient
 * table. The test reads the table back with a plain query until all four rows are there, then
 * compares them in order.
 */
package com.hospital.cloudbutler.patient;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.lib_db.manage.DBManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The clinic's patients synced into the local database in the background. */
public class PatientSyncTest extends PatientTestBase {

    @Test
    public void signingInSyncsTheClinicsPatientsIntoTheLocalTable() throws Exception {
        signIn("13800138000");
        Idle.until("the sync", () -> patients().size() == 4);
        // Rows come in id order, each as name, phone, arrears and clinic id joined by spaces.
        assertEquals("[张三 13600000001 3500 c1001, 张丽 13600000002 0 c1001, 刘洋 13600000003 0 c1001, 陈静 13600000004 1200 c1001]",
                patients().toString());
    }

    private static List<String> patients() {
        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().openDatabase();
        // The cursor closes with the try block and the database is handed back to DBManager in
        // finally, so every open is paired with a close even if reading fails.
        try (Cursor c = db.rawQuery("select userName, phone, totalArrears, clinicId from pb_patient order by id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
            }
        } finally {
            DBManager.getInstance().closeDatabase();
        }
        return rows;
    }
}
