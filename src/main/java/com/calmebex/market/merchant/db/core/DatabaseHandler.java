/*
 * Subclasses LitePal's DataHandler to expose raw write calls against a table chosen per call from
 * the DataSupport instance passed in. toContentValues turns the instance's supported fields into
 * ContentValues. replace, insertIgnore and update pass those values straight to SQLiteDatabase
 * under the resolved table name.
 */
package com.calmebex.market.merchant.db.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.litepal.crud.DataHandler;
import org.litepal.crud.DataSupport;

/**
 * 基于DataHandler，直接暴露insert/update/replace等最终处理，
 * 表名由传入的DataSupport实例决定
 */
public class DatabaseHandler extends DataHandler
{

    public DatabaseHandler(SQLiteDatabase db)
    {
        // mDatabase is the inherited field that the parent's helpers use, so it must be set before
        // any other call.
        mDatabase = db;
    }

    public ContentValues toContentValues(DataSupport baseObj) {
        ContentValues values = new ContentValues();
        String className = baseObj.getClass().getName();
        // Fields are looked up by the runtime class, so a subclass instance yields its own
        // columns.
        Collection<Field> supportedFields = getSupportedFields(className);

        for (Field field: supportedFields) {
            try {
                // A reflection failure on one field is printed and skipped. The returned values
                // then lack that column instead of the whole conversion failing.
                putContentValuesForSave(baseObj, field, values);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    public long replace(DataSupport baseObj, ContentValues values){
        // The table name is resolved from both the instance and its runtime class, so each
        // instance of a dynamic table can target its own table.
        return mDatabase.replace(getTableName(baseObj, baseObj.getClass()), null, values);
    }

    public long insertIgnore(DataSupport baseObj,ContentValues values){
        return mDatabase.insertWithOnConflict ( getTableName(baseObj, baseObj.getClass()), null, values,SQLiteDatabase.CONFLICT_IGNORE);
    }

    public long update(DataSupport baseObj, ContentValues values, String whereClause,String[] whereArgs){
        return mDatabase.update(resolveTableName(baseObj),values,whereClause, whereArgs);
    }

    private String resolveTableName(DataSupport dataSupport) {
        return getTableName(dataSupport, dataSupport.getClass());
    }

}
