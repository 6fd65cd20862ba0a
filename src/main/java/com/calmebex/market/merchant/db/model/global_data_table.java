/*
 * Maps rows of one fixed table, global_database_table, that has an int _id key and a string
 * _value. Its name does not depend on any constructor argument.
 */
package com.calmebex.market.merchant.db.model;

import com.calmebex.market.merchant.db.core.DynamicTableDataSupport;

import java.util.regex.Pattern;

import org.litepal.annotation.Column;

public class global_data_table extends DynamicTableDataSupport {

    @Column(primaryKey = true )
    private int _id ;

    private String _value ;

    public global_data_table() {

    }

    /**
     * Has no anchors; group 1 captures the table name itself.
     */
    public static Pattern generatePattern() {
        return Pattern.compile("(global_database_table)");
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }


    @Override
    public String getTableName() {
        return "global_database_table";
    }
}
