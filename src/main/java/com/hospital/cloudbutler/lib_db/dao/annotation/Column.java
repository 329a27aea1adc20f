/*
 * Names the database column an entity field maps to, and stays available at run time so
 * BaseDaoImpl can read it by reflection.
 */
package com.hospital.cloudbutler.lib_db.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String value();
}
