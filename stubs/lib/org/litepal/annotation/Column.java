/*
 * Stand-in for LitePal's org.litepal.annotation.Column, written for this project (not the vendor's
 * code). Only the elements the app's model classes (db/model) use.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** The field is not a column. */
    boolean ignore() default false;

    /** SQL type written in CREATE TABLE; empty = derived from the Java type. */
    String columnType() default "";

    boolean primaryKey() default false;

    /** DEFAULT value written in CREATE TABLE; empty = none. */
    String defaultValue() default "";
}
