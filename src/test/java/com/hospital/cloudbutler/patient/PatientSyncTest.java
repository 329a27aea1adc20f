package com.hospital.cloudbutler.patient;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.lib_db.manage.DBManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The clinic's patients synced into the local database in the background (J34). */
public class PatientSyncTest extends PatientTestBase {

    @Test
    public void syncFillsTheLocalPatientTable() throws Exception {
        signIn("13800138000");
        CCResult[] result = new CCResult[1];
        CC.obtainBuilder("SyncDataComponent").setActionName("syncData").build()
                .callAsyncCallbackOnMainThread((cc, r) -> result[0] = r);
        Idle.until("the sync", () -> result[0] != null);
        assertTrue(result[0].toString(), result[0].isSuccess());

        List<String> rows = new ArrayList<>();
        SQLiteDatabase db = DBManager.getInstance().openDatabase();
        try (Cursor c = db.rawQuery("select userName, phone, totalArrears, clinicId from pb_patient order by id", null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
            }
        } finally {
            DBManager.getInstance().closeDatabase();
        }
        assertEquals("[张三 13600000001 3500 c1001, 张丽 13600000002 0 c1001, 刘洋 13600000003 0 c1001, 陈静 13600000004 1200 c1001]",
                rows.toString());
    }
}
