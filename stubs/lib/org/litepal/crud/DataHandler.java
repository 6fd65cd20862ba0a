/*
 * Stand-in for LitePal's org.litepal.crud.DataHandler, written for this project (not the vendor's
 * code). The members db/core/DatabaseHandler uses (mDatabase, getSupportedFields,
 * putContentValuesForSave, getTableName(obj, class)) and the row <-> object mapping behind
 * DataSupport and ClusterQuery. Fields are read and written directly (reflection), not through
 * getters and setters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalBase;
import org.litepal.exceptions.DatabaseGenerateException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class DataHandler extends LitePalBase {

    protected SQLiteDatabase mDatabase;

    public DataHandler() {
    }

    DataHandler(SQLiteDatabase db) {
        mDatabase = db;
    }

    /** The table an object is stored in is the one it names. */
    protected String getTableName(DataSupport baseObj, Class<?> modelClass) {
        return baseObj.getTableName();
    }

    /** Puts the field's value (null included) under its column name. */
    protected void putContentValuesForSave(DataSupport baseObj, Field field, ContentValues values)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        field.setAccessible(true);
        Object value = field.get(baseObj);
        String column = columnNameOf(field);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else {
            values.put(column, value.toString());
        }
    }

    ContentValues valuesOf(DataSupport baseObj) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : getSupportedFields(baseObj.getClass().getName())) {
                putContentValuesForSave(baseObj, field, values);
            }
        } catch (Exception e) {
            throw new DatabaseGenerateException("cannot read the fields of " + baseObj.getClass().getName(), e);
        }
        return values;
    }

    <T> List<T> query(DataSupport table, Class<T> modelClass, String[] columns, String selection,
                      String[] selectionArgs, String orderBy, String limit) {
        List<T> rows = new ArrayList<T>();
        Cursor cursor = mDatabase.query(table.getTableName(), columns, selection, selectionArgs, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                rows.add(toObject(modelClass, cursor));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseGenerateException("cannot build a " + modelClass.getName() + " from a row", e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * A new object made with the constructor of fewest parameters (given null / 0 / false), its
     * fields set from the row's columns of the same name; fields without a column keep their value.
     */
    private <T> T toObject(Class<T> modelClass, Cursor cursor) throws ReflectiveOperationException {
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : modelClass.getDeclaredConstructors()) {
            if (constructor == null || candidate.getParameterTypes().length < constructor.getParameterTypes().length) {
                constructor = candidate;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        constructor.setAccessible(true);
        T row = modelClass.cast(constructor.newInstance(args));
        for (Field field : getSupportedFields(modelClass.getName())) {
            int index = cursor.getColumnIndex(columnNameOf(field));
            if (index >= 0 && !cursor.isNull(index)) {
                field.setAccessible(true);
                field.set(row, valueOf(cursor, index, field.getType()));
            }
        }
        return row;
    }

    private static Object valueOf(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
