/*
 * Downloads the logged-in clinic's patient records and writes them into pb_patient. excuteSync
 * first reads the highest stored base_version for the clinic, then posts it with the clinic id. A
 * valid response has its content passed as JSON to the shared executor, where doMain parses a
 * patient list and replaces each row inside one transaction. A batch of 10000 or more starts
 * excuteSync again, which reads the stored version afresh, so paging goes on until a smaller batch
 * arrives. Failures at the request stage notify the listener and also post SyncEventEntity(1) to
 * EventBus.
 */
package com.hospital.cloudbutler.datasync.sync.task.module;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hospital.cloudbutler.datasync.sync.bean.SyncBean;
import com.hospital.cloudbutler.datasync.sync.task.BaseSyncTask;
import com.hospital.cloudbutler.lib_base.model.SyncEventEntity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_db.manage.DBManager;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.entry.PatientDTO;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 患者同步任务
 *
 */

public class PatientSyncTask extends BaseSyncTask {

    /**
     * Filled by getPatientVersion just before each request and sent as clientVersion.
     */
    private String version;

    /**
     * Created on the first getInstance call, without locking; the implicit public constructor can
     * still create separate instances.
     */
    public static PatientSyncTask patientSyncTask = null;

    public static PatientSyncTask getInstance() {
        if (patientSyncTask == null) {

            patientSyncTask = new PatientSyncTask();
        }
        return patientSyncTask;
    }


    @Override
    public void excuteSync() {
        // Reads syncList from the shared instance returned by getInstance. When that list is
        // empty, success is reported at once and no request is made.
        if (getInstance().syncList.size() == 0) {
            listener.onSuccess(this);
            return;
        }
        getPatientVersion();
        HashMap map = new HashMap();
        map.put("clinicId", UserInfoBean.mClinicVO.getId());
        map.put("clientVersion", version);
        OkHttpLoader.postReq15s(ConfigureParams.UPDATEPATIENT_URL, map, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(final ResponseBean response) {
                if (DataUtils.checkData(response)) {
                    // The parsing and database work moves onto the shared executor, so it waits
                    // behind any database work other tasks have queued.
                    threadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            doMain(GsonParseUtils.toJson(response.getContent()));
                        }
                    });

                } else {
                    // A rejected response and a network failure both notify the listener and post
                    // SyncEventEntity(1). Failures inside doMain only notify the listener.
                    listener.onFailuer(PatientSyncTask.this);
                    EventBus.getDefault().post(new SyncEventEntity(1));
                }
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailuer(PatientSyncTask.this);
                EventBus.getDefault().post(new SyncEventEntity(1));

            }
        });
    }

    private void doMain(String jsonString) {
        SQLiteDatabase db = null;

        try {
            // The content is parsed as a bare JSON array of PatientDTO rather than through
            // SyncBean. A JSON null here makes the loop throw and ends in onFailuer.
            List<PatientDTO> listPatient = new Gson().fromJson(jsonString, new TypeToken<List<PatientDTO>>() {
            }.getType());
            db = DBManager.getInstance().openDatabase();
            db.beginTransaction();
            // replace into overwrites any row that collides on a primary or unique key, so
            // downloading a patient again updates the stored row instead of failing.
            SQLiteStatement stat = db.compileStatement(" replace into pb_patient (id, userName, userShortName, birthday, sex, phone, isDelete, illHistory, " +
                    " allergicHistory, address, totalArrears, flag, base_version, status, clinicId ,idCardNo ,agency ,folk," +
                    "validitytime ,fingerPrint,deviceType," +
                    "diagnose,patientSource, main_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
            for (int i = 0; i < listPatient.size(); i++) {
                listPatient.get(i).setSex(StringUtil.subZeroAndDot(listPatient.get(i).getSex()));
                PatientDTO patient = listPatient.get(i);
                stat.bindString(1, patient.getId());
                stat.bindString(2, patient.getUserName());
                stat.bindString(3, patient.getUserShortName());
                stat.bindString(4, patient.getBirthday());
                stat.bindString(5, patient.getSex());
                stat.bindString(6, patient.getPhone());
                stat.bindString(7, patient.getIsDelete());
                stat.bindString(8, patient.getIllHistory());
                stat.bindString(9, patient.getAllergicHistory());
                stat.bindString(10, patient.getAddress());
                stat.bindString(11, String.valueOf(patient.getTotalArrears()));
                // flag is always written as 1 for downloaded rows, and status receives the same
                // isDelete value that was bound to the isDelete column.
                stat.bindString(12, "1");
                stat.bindString(13, patient.getBase_version());
                stat.bindString(14, patient.getIsDelete());
                stat.bindString(15, UserInfoBean.mClinicVO.getId());
                // These optional text fields are bound as empty strings when null or empty,
                // because SQLiteStatement.bindString rejects null.
                stat.bindString(16, (TextUtils.isEmpty(patient.getIdCardNo())) ? "" : patient.getIdCardNo());
                stat.bindString(17, (TextUtils.isEmpty(patient.getAgency())) ? "" : patient.getAgency());
                stat.bindString(18, (TextUtils.isEmpty(patient.getFolk())) ? "" : patient.getFolk());
                stat.bindString(19, (TextUtils.isEmpty(patient.getValiditytime())) ? "" : patient.getValiditytime());
                stat.bindString(20, String.valueOf(patient.getFingerPrint()));//指纹id
                stat.bindString(21, String.valueOf(patient.getDeviceType()));//设备类型deviceType
                stat.bindString(22, String.valueOf(patient.getDiagnose()));//诊断diagnose
                stat.bindString(23, String.valueOf(patient.getPatientSource()));//患者来源patientSource
                // main_id follows the same null or empty to empty-string rule as the optional
                // fields above.
                stat.bindString(24, TextUtils.isEmpty(patient.getMainId()) ? "" : patient.getMainId());//main_id
                stat.executeInsert();
            }
            // Marks the batch for commit; the commit itself happens when endTransaction runs in
            // the finally block.
            db.setTransactionSuccessful();

            // a full page means more data may remain on the server
            if (listPatient.size() >= 10000) {
                // This follow-up call, including its synchronous version query, runs before the
                // finally block below ends the current transaction.
                excuteSync();
            } else {
                // A batch under 10000 rows, including an empty one, ends the patient sync with
                // success.
                listener.onSuccess(this);
            }
        } catch (Exception e) {
            // Any parse, database or listener exception reports failure. If
            // setTransactionSuccessful was not reached, the transaction then ends without a
            // commit.
            listener.onFailuer(PatientSyncTask.this);
        } finally {
            // Skipped when parsing failed before the database was opened, since no transaction or
            // connection exists then.
            if (null != db) {
                db.endTransaction();
                DBManager.getInstance().closeDatabase();
            }
        }
    }


    /**
     * Finds the largest base_version stored for the clinic, with ConfigureParams.BASE_VERSION as
     * the fallback. The outer select always returns one row. Its scalar subquery is null when the
     * clinic has no rows, and the else branch below covers that case.
     */
    public void getPatientVersion() {

        String table_name = "pb_patient";
        SQLiteDatabase db = DBManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("select " +
                "(select ifnull(base_version," + ConfigureParams.BASE_VERSION + ") as " + table_name + "_version from " + table_name + " where clinicId = ? order by base_version desc limit 1) as " + table_name + "_version",
                new String[]{String.valueOf(UserInfoBean.mClinicVO.getId())});

        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex(table_name + "_version");
            if (cursor.getString(index) != null) {
                version = cursor.getString(index);
            } else {
                version = ConfigureParams.BASE_VERSION;
            }
        }
        cursor.close();
        DBManager.getInstance().closeDatabase();
    }

    /**
     * Does nothing; patient rows are written by doMain instead.
     */
    @Override
    public void updateDB(SyncBean syncBean) {
    }

}
