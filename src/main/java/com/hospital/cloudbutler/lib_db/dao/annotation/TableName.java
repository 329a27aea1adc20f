/*
 * Names the database table for an entity class, and stays available at run time so BaseDaoImpl can
 * read it by reflection.
 */
package com.hospital.cloudbutler.lib_db.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableName {
    String value();
}
