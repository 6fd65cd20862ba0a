/*
 * Part of the stand-in for LitePal (org.litepal), written for this project (not the vendor's code).
 * Common base of crud.DataHandler and tablemanager.Upgrader: which fields of a model class are
 * columns, and how a field maps to a column.
 */
package org.litepal;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.tablemanager.model.ColumnModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class LitePalBase {

    /**
     * The instance fields of the class and its superclasses below DataSupport that have a storable
     * type and are not marked {@code @Column(ignore = true)}.
     */
    protected Collection<Field> getSupportedFields(String className) {
        List<Field> fields = new ArrayList<Field>();
        try {
            for (Class<?> c = Class.forName(className); c != null && c != DataSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                            && (column == null || !column.ignore()) && columnTypeOf(field.getType()) != null) {
                        fields.add(field);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            throw new DatabaseGenerateException("model class not found: " + className, e);
        }
        return fields;
    }

    /**
     * Column name = field name in lower case; type = {@code @Column(columnType)} or the one derived
     * from the Java type; primary key and default value from {@code @Column}.
     */
    protected ColumnModel convertFieldToColumnModel(Field field) {
        Column column = field.getAnnotation(Column.class);
        ColumnModel columnModel = new ColumnModel();
        columnModel.setColumnName(columnNameOf(field));
        columnModel.setColumnType(column != null && column.columnType().length() > 0
                ? column.columnType() : columnTypeOf(field.getType()));
        if (column != null) {
            columnModel.setPrimaryKey(column.primaryKey());
            columnModel.setDefaultValue(column.defaultValue());
        }
        return columnModel;
    }

    protected static String columnNameOf(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    /**
     * SQLite type for a storable Java type, null for a type that is not stored. Upper case, as
     * newer SQLite reports these names in PRAGMA table_info whatever case they were created with.
     */
    protected static String columnTypeOf(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        return null;
    }
}
