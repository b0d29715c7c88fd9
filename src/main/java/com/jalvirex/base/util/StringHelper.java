/*
 * Tests for null or zero length. Whitespace-only text such as " " is not empty.
 */
package com.jalvirex.base.util;

/**
 * 字符串工具类
 */
public class StringHelper {

    /**
     * null or "" is empty
     */
    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
