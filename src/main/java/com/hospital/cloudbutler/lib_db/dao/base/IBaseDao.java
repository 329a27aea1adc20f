/*
 * Declares the entity DAO contract. Insert and delete return text, update returns a row count, and
 * lookups go by id, name, condition or clinic. Each shorter findByCondition overload drops
 * trailing query options.
 */
package com.hospital.cloudbutler.lib_db.dao.base;

import java.io.Serializable;
import java.util.List;

public interface IBaseDao<T> {
    String insert(T bean);

    String delete(Serializable id);

    String deleteByCondition(String whereClause, String[] whereArgs);

    int update(T bean, String id);

    T findVoByID(String id);

    List<T> findVoByName(String name);

    List<T> findVoLikeName(String name);

    List<T> findByCondition(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    List<T> findByCondition(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    List<T> findByCondition(String[] columns, String selection, String[] selectionArgs, String orderBy);

    List<T> findAll();

    List<T> findAll(String where);
}
