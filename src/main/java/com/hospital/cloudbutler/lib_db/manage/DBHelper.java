/*
 * SQLite open helper that builds the local schema the first time the file is created. It creates
 * the patient table with its full column set, then each sync table with only id, its filter
 * columns and base_version. Every statement uses "if not exists".
 */
package com.hospital.cloudbutler.lib_db.manage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库。pb_patient由患者同步写入（PatientSyncTask），由PatientDaoImpl读取；
 * 其余同步表在SyncCore.getSyncVersion中按诊所查询最大的base_version
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "cloudbutler.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file. onCreate runs only
     * for a new file, so edits to the create statements reach existing installs only through a
     * higher version handled in onUpgrade.
     */
    private static final int DB_VERSION = 1;

    /**
     * 患者表，列与PatientVO的@Column及PatientSyncTask的replace into一致
     */
    private static final String CREATE_PB_PATIENT = "create table if not exists pb_patient ("
            + "id TEXT PRIMARY KEY,"
            + "userName TEXT,"
            + "userShortName TEXT,"
            + "birthday TEXT,"
            + "sex TEXT,"
            + "phone TEXT,"
            + "isDelete INTEGER DEFAULT 0,"
            + "illHistory TEXT,"
            + "allergicHistory TEXT,"
            + "address TEXT,"
            + "totalArrears INTEGER,"
            + "flag TEXT,"
            + "base_version INTEGER,"
            + "status INTEGER,"
            + "clinicId TEXT,"
            + "idCardNo TEXT,"
            + "agency TEXT,"
            + "folk TEXT,"
            + "validitytime TEXT,"
            + "fingerPrint INTEGER,"
            + "deviceType INTEGER,"
            + "diagnose TEXT,"
            + "patientSource TEXT,"
            + "main_id TEXT)";

    /**
     * 其余同步表：表名和SyncCore.getSyncVersion查询用到的列
     */
    private static final String[] SYNC_TABLES = {
            "sys_dic (id TEXT PRIMARY KEY, base_version INTEGER)",
            "sys_label_main (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "sys_label_details (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "pb_commodity_main (id TEXT PRIMARY KEY, clinicId TEXT, commodityCategory TEXT, base_version INTEGER)",
            "pb_prescription_main (id TEXT PRIMARY KEY, clinicId TEXT, isSearch TEXT, base_version INTEGER)",
            "pb_prescription_charge (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "pb_template_prescription_main (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "sys_supplier (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "sys_error_data (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "pb_registration (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)",
            "pb_template_group (id TEXT PRIMARY KEY, clinicID TEXT, base_version INTEGER)",
            "pb_template_group_relation (id TEXT PRIMARY KEY, clinicID TEXT, base_version INTEGER)",
            "clinic_label_category (id TEXT PRIMARY KEY, clinic_id TEXT, sys_user_id TEXT, base_version INTEGER)",
            "clinic_label_category_tag (id TEXT PRIMARY KEY, clinic_id TEXT, sys_user_id TEXT, base_version INTEGER)",
            "clinic_label_sort (id TEXT PRIMARY KEY, clinic_id TEXT, sys_user_id TEXT, base_version INTEGER)",
            "pb_template_sort (id TEXT PRIMARY KEY, clinic_id TEXT, base_version INTEGER)",
            "pb_drugbill_main (id TEXT PRIMARY KEY, clinicId TEXT, base_version INTEGER)"
    };

    public DBHelper(Context context) {
        // A null cursor factory means default cursors. The file is opened lazily on the first
        // getWritableDatabase or getReadableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs inside a transaction opened by SQLiteOpenHelper, so if any statement
        // fails, no partial schema is left behind.
        db.execSQL(CREATE_PB_PATIENT);
        // Column names differ between clinicId, clinicID and clinic_id. SQLite matches names
        // case-insensitively, so the first two are interchangeable in queries, while clinic_id is
        // a separate name.
        for (String table : SYNC_TABLES) {
            // Each entry is a table name followed by its column list, so prefixing gives, for
            // example, "create table if not exists sys_dic (id TEXT PRIMARY KEY, base_version
            // INTEGER)". Every table is keyed by id.
            db.execSQL("create table if not exists " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
