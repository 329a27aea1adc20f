/*
 * Marks an entity field as its identifier; SOURCE retention means the mark is dropped at compile
 * time and is not kept for run time.
 */
package com.hospital.cloudbutler.lib_db.dao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface ID {

}
