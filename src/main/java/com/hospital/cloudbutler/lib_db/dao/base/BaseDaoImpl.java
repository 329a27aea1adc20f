/*
 * Maps entity objects to rows of an SQLite table by reflection, for subclasses that fix the entity
 * type T. The table name comes from the entity class's TableName annotation, and each column comes
 * from a field's Column annotation; both are read from a fresh instance built by getInstantce.
 * Writes go through fillColumn into ContentValues. Reads run a query and pass the cursor to
 * fillFdield, which fills one new entity per row. The db handle is set once in the constructor and
 * must be open for every call; no method here opens or closes it.
 */
package com.hospital.cloudbutler.lib_db.dao.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hospital.cloudbutler.lib_db.dao.annotation.Column;
import com.hospital.cloudbutler.lib_db.dao.annotation.ID;
import com.hospital.cloudbutler.lib_db.dao.annotation.TableName;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must extend this class directly with a concrete type argument, as in extends
 * BaseDaoImpl<PatientVO>, because getInstantce reads T from the runtime class's generic
 * superclass.
 */
public abstract class BaseDaoImpl<T> implements IBaseDao<T> {
    /**
     * Database handle used by every query and write; nothing in this class opens or closes it.
     */
    public SQLiteDatabase db;


    public BaseDaoImpl(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public String insert(T entity) {
        ContentValues cv = new ContentValues();
        // Null fields are left out of the values, so SQLite fills those columns with their
        // defaults.
        fillColumn(entity, cv);
        String name = getTableName();
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; either comes back as
        // text, for example "-1".
        return String.valueOf(db.insert(name, null, cv));
    }

    /**
     * Copies every non-null Column-annotated field of the entity into cv, keyed by the column name
     * and stored as the value's toString text. Primitive int fields are never null, so they are
     * always written; a default 0 goes in as "0". Inherited fields are not visited, since
     * getDeclaredFields lists only the class's own fields.
     */
    private void fillColumn(T entity, ContentValues cv) {
        Field[] fields = entity.getClass().getDeclaredFields();
        for (Field field : fields) {
            // Needed because entity fields are private; without it field.get throws
            // IllegalAccessException and the field is skipped.
            field.setAccessible(true);

            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String k = column.value();
                try {
                    if (field.get(entity) != null) {
                        String v = field.get(entity).toString();
                        cv.put(k, v);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按id删除，出现异常时返回0
     *
     * @param id
     * @return
     */
    @Override
    public String delete(Serializable id) {
        int i = 0;
        try {
            String name = getTableName();
            // The table must have a column named id, and the key is compared as the text of
            // id.toString(). Any exception, including one from a null id, leaves the returned
            // count at "0".
            i = db.delete(name, "id = ? ", new String[]{id.toString()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(i);
    }

    /**
     * 按条件删除，出现异常时返回0
     *
     * @param whereClause
     * @param whereArgs
     * @return
     */
    @Override
    public String deleteByCondition(String whereClause, String[] whereArgs) {
        int delete = 0;
        try {
            String name = getTableName();
            // whereClause goes to SQLite as written, with its ? placeholders filled from whereArgs
            // in order; a null clause deletes every row of the table.
            delete = db.delete(name, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(delete);
    }

    @Override
    public int update(T entity, String id) {
        ContentValues cv = new ContentValues();
        // Only non-null fields are set, so null fields keep their stored values in the matched
        // row, while int fields always overwrite, even with 0.
        fillColumn(entity, cv);
        String name = getTableName();
        // Unlike the delete methods, this call catches no exceptions, so they reach the caller;
        // the result is the number of rows changed, 0 when no row has this id.
        int i = db.update(name, cv, "id = ? ", new String[]{id});
        return i;
    }

    /**
     * Returns the text of the first field carrying the ID annotation, or null when no such field
     * is found.
     */
    private String getId(T entity) {
        Field[] fields = entity.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            ID id = field.getAnnotation(ID.class);
            if (id != null) {
                try {
                    String string = field.get(entity).toString();
                    return string;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 根据id查询
     *
     * @param id
     * @return vo
     */
    @Override
    public T findVoByID(String id) {
        // Requests exactly the mapped columns from getFdield and narrows the match to the clinic
        // id held in UserInfoBean.mClinicVO, so a row from another clinic is not found; returns
        // the first match or null.
        List<T> list = findByCondition(getFdield(), " id=? and clinicId = ? ", new String[]{id, UserInfoBean.mClinicVO.getId()}, null, null, null);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<T> findVoByName(String name) {
        // Matches commodityName exactly, for the current clinic and status "1", so the table must
        // have all three columns; an empty result gives null rather than an empty list.
        List<T> list = findByCondition(getFdield(), " commodityName = ? and clinicId = ? and status = ? ", new String[]{name, UserInfoBean.mClinicVO.getId(), "1"}, null, null, null);
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    @Override
    public List<T> findVoLikeName(String name) {
        // The name is wrapped in % signs, so "asp" becomes "%asp%" and matches any commodityName
        // containing it; a % or _ inside name also acts as a wildcard.
        List<T> list = findByCondition(getFdield(), " commodityName like ? and clinicId = ? and status = ? ", new String[]{"%" + name + "%", UserInfoBean.mClinicVO.getId(), "1"}, null, null, null);
        if (list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    @Override
    public List<T> findByCondition(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // Each row becomes a new T from getInstantce, filled from whatever columns the cursor
        // holds; fields whose columns were not selected keep the entity's defaults. A query with
        // no rows returns an empty list.
        Cursor cursor = db.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = getInstantce();
                fillFdield(cursor, t);
                list.add(t);
            }

        }
        cursor.close();
        return list;
    }

    @Override
    public List<T> findByCondition(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {

        // Delegates with no row limit.
        return findByCondition(columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    @Override
    public List<T> findByCondition(String[] columns, String selection, String[] selectionArgs, String orderBy) {

        // Delegates with no grouping, no having filter and no limit.
        return findByCondition(columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * 根据表名查询所有数据
     *
     * @return
     */
    @Override
    public List<T> findAll() {
        // Returns every row of the table with no clinic filter; all columns are selected, so each
        // Column-annotated field the table has gets filled.
        Cursor cursor = db.query(getTableName(), null, null, null, null, null, null);
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = getInstantce();
                fillFdield(cursor, t);
                list.add(t);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 查询指定诊所ID的所有数据
     *
     * @return
     */
    @Override
    public List<T> findAll(String where) {
        // The argument is a clinic id value bound to clinicId = ?, not a where clause.
        Cursor cursor = db.query(getTableName(), null, " clinicId=? ", new String[]{where}, null, null, null);
        List<T> list = null;
        if (cursor != null) {
            list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                T t = getInstantce();
                fillFdield(cursor, t);
                list.add(t);
            }

        }
        cursor.close();
        return list;
    }

    /**
     * 遍历表类中的属性，得到注解自定义的每一个属性的值
     *
     * @param cursor
     * @param t
     */
    private void fillFdield(Cursor cursor, T t) {
        // Reads only String, Integer and int fields; Long and other types are skipped and keep
        // their default value.
        Field[] fields = t.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);//暴反射,取消权限检测,意思是可以访问私有的属性
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String k = column.value();
                // getColumnIndex returns -1 when the cursor lacks this column, and the field is
                // then left unset.
                int columnIndex = cursor.getColumnIndex(k);
                if (columnIndex != -1) {
                    try {
                        Class<?> type = field.getType();
                        if (type == String.class) {
                            String string = cursor.getString(columnIndex);
                            field.set(t, string);//赋值相当于vo.name = "小明"
                        } else if (type.equals(Integer.class) || type == int.class) {
                            int integer = cursor.getInt(columnIndex);
                            field.set(t, integer);
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Builds the column list for findVoByID and the name searches: the Column values of T's
     * declared fields, in the order getDeclaredFields returns them, joined with commas and split
     * again. For PatientVO this gives names such as "fingerPrint", "id" and "clinicId". Unlike the
     * fill methods it reads only annotations, so it does not call setAccessible.
     */
    private String[] getFdield() {
        T instantce = getInstantce();
        Field[] fields = instantce.getClass().getDeclaredFields();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                String columnName = column.value();
                sb.append(columnName + ",");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        String string = sb.toString();
        return string.split(",");
    }

    /**
     * Builds a new instance on every call just to read its annotation; an entity class without
     * TableName yields "".
     */
    private String getTableName() {
        T t = getInstantce();
        TableName tableName = t.getClass().getAnnotation(TableName.class);
        if (tableName != null) {
            String value = tableName.value();
            return value;
        }
        return "";
    }

    /**
     * Creates an instance of the first type argument of the runtime class's generic superclass,
     * through its no-arg constructor. Returns null if that superclass is not parameterized or if T
     * cannot be created, for example when it has no accessible no-arg constructor.
     */
    public T getInstantce() {
        Type type = getClass().getGenericSuperclass(); //获取该类泛型父类
        if (type != null && type instanceof ParameterizedType) { //判断是否带有泛型
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            try {
                Class<T> tt = (Class<T>) types[0]; //获取泛型变量，数组中的第一个
                T t = tt.newInstance(); //实例化泛型类
                return t;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
