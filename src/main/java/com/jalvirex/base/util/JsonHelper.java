/*
 * Serializes any object to JSON text through fastjson's JSON.toJSONString.
 */
package com.jalvirex.base.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON工具类
 */
public class JsonHelper {

    public static String getJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }
}
