/*
 * A HashMap row with a null-safe string view: getString turns any non-null value into text with
 * String.valueOf.
 */
package com.jalvirex.base.jdbc;

import java.util.HashMap;

/**
 * 数据行: column name to value
 */
public class DataRow extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public String getString(String name) {
        Object value = get(name);
        return null == value ? null : String.valueOf(value);
    }

    public void set(String name, Object value) {
        put(name, value);
    }
}
