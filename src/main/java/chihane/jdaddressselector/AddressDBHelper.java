/*
 * Builds and fills a SQLite table of areas from a JSON asset the first time the database is
 * created. initDB opens and closes the database on a background thread, and SQLiteOpenHelper calls
 * onCreate when no database exists yet. onCreate then creates the table and inserts every
 * AddressItem that Gson parsed, all in one transaction. isExist checks sqlite_master for a table
 * name.
 */
package chihane.jdaddressselector;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import chihane.jdaddressselector.model.AddressItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class AddressDBHelper extends SQLiteOpenHelper {

    private static final String TABLE_ADDRESS = "address";
    /**
     * Each row holds an area's code, name, parent id and level, and no column may be null.
     */
    private static final String SQL_ADDRESS_TABLE = "create table "+TABLE_ADDRESS+"(areaCode integer not null," +
            "areaName varchar(20) not null," +
            "parentId integer not null," +
            "areaLevel integer not null);";

    private Context mContext;

    private static final String DB_NAME = "address.db";
    private static final int DB_VERSION = 1;

    public AddressDBHelper(Context context) {
        super(context,DB_NAME,null,DB_VERSION);
        mContext = context;
    }

    /**
     * Returns at once, because the open runs on a new thread. A lock on the class object makes
     * such threads take turns, so the first open, which triggers table creation and the JSON
     * import, stays off the caller's thread.
     */
    public synchronized void initDB(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AddressDBHelper.class){
                    SQLiteDatabase db = getReadableDatabase();
                    db.close();
                }
            }
        }).start();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if(!isExist(TABLE_ADDRESS)){
            sqLiteDatabase.execSQL(SQL_ADDRESS_TABLE);
            insertAdress(sqLiteDatabase);
        }
    }

    private void insertAdress (SQLiteDatabase db){
        // All inserts share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the batch back, leaving the table empty.
        db.beginTransaction();
        List<AddressItem> addressItems = readAdressList();
        try{
            for(AddressItem addressItem : addressItems){
                // Values are bound through placeholders, so area names never become part of the
                // SQL text.
                db.execSQL(new StringBuffer("insert into ").append(TABLE_ADDRESS)
                        .append(" (areaCode, areaName, parentId, areaLevel) values (?, ?, ?, ?)")
                        .toString(),
                        new Object[]{addressItem.getAreaCode(),
                                addressItem.getAreaName(),
                                addressItem.getParentId(),
                                addressItem.getAreaLevel()});
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    private List<AddressItem> readAdressList(){
        StringBuilder stringBuilder = new StringBuilder();
        try{
            //从assets目录下读取json文本
            BufferedReader bf = new BufferedReader(new InputStreamReader(mContext.getAssets().open("address.json")));
            String lines;
            while ((lines = bf.readLine()) != null){
                // readLine drops line breaks, so the lines are joined with nothing between them
                // before parsing.
                stringBuilder.append(lines);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic type, so Gson builds AddressItem objects rather than
        // maps.
        return gson.fromJson(stringBuilder.toString(),new TypeToken<List<AddressItem>>(){}.getType());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Returns true only when sqlite_master lists a table with the trimmed name. A null name or any
     * exception during the query gives false.
     */
    public boolean isExist(String tabName) {
        boolean result = false;
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            cursor = db.rawQuery(sql, new String[]{tabName.trim()});
            // count(*) yields exactly one row.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
