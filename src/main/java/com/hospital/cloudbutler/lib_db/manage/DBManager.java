/*
 * Shares one SQLiteDatabase across the process through a reference count. initializeInstance must
 * run once before getInstance; otherwise getInstance throws IllegalStateException.
 */
package com.hospital.cloudbutler.lib_db.manage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库管理：多线程共用一个连接，openDatabase/closeDatabase成对调用，计数归零时才真正关闭
 */
public class DBManager {

    private static DBManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;

    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        // Later calls are ignored, so the first helper passed in stays in use.
        if (instance == null) {
            instance = new DBManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DBManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // Only the first opener fetches the database. A count going from 0 to 1 opens it, and from
        // 1 to 2 reuses it.
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        // Only the last close, bringing the count to 0, closes the connection; the next open then
        // gets a fresh one from the helper.
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
