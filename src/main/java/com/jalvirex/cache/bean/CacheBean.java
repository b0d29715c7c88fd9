/*
 * Keeps one process-wide map of strings for the local cache, where each entry's map key is key +
 * "_" + name. Values are expected to begin with a 15-digit expiry time in milliseconds.
 * clearExpireAllData reads that prefix and drops entries whose time has passed. The static block
 * creates the map and, when the configured cache type is "1", calls start() on a new
 * ClearExpireDataTask.
 */
package com.jalvirex.cache.bean;

import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.task.ClearExpireDataTask;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存类
 */
public class CacheBean {

    private static ConcurrentHashMap<String, String> CACHE_MAP = null;

    static {
        CACHE_MAP = new ConcurrentHashMap<String, String>();
        // The map is created before the task starts, so the task never sees a null map.
        if (CacheConstants.CACHE_TYPE_1.equals(CacheConstants.CACHE_TYPE)) {
            ClearExpireDataTask task = new ClearExpireDataTask();
            task.start();
        }
    }

    /**
     * 向缓存中放入数据
     * @param key
     * @param name
     * @param value
     */
    public static void set(String key, String name, String value) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            // Key "enum" with name "sex" becomes "enum_sex".
            String newKey = key + "_" + name;
            CACHE_MAP.put(newKey, value);
        }
    }

    /**
     * 从缓存中获取数据
     * @param key
     * @param name
     * @return
     */
    public static String get(String key, String name) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            String newKey = key + "_" + name;
            return CACHE_MAP.get(newKey);
        }
        // An empty key or name gives "". A missing composite key gives null, which is what the map
        // returns.
        return "";
    }

    /**
     * 从缓存中删除数据
     * @param key
     * @param name
     */
    public static void remove(String key, String name) {
        // Applies the same empty checks as exists, so an empty key or name removes nothing.
        if (exists(key, name)) {
            String newKey = key + "_" + name;
            CACHE_MAP.remove(newKey);
        }
    }

    /**
     * 判断是否存在
     * @param key
     * @param name
     * @return
     */
    public static boolean exists(String key, String name) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            String newKey = key + "_" + name;
            return CACHE_MAP.containsKey(newKey);
        }
        return false;
    }

    /**
     * 清除过期数据
     */
    public static void clearExpireAllData() {
        if (null != CACHE_MAP && !CACHE_MAP.isEmpty()) {
            long time = System.currentTimeMillis();
            Iterator<Map.Entry<String, String>> iter = CACHE_MAP.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String value = entry.getValue();
                if (StringHelper.isNotEmpty(value)) {
                    // Needs every non-empty value to be at least 15 characters with a numeric
                    // prefix, which is the "%015d" prefix LocalCacheServiceImpl writes. A shorter
                    // or non-numeric value throws here and ends the sweep.
                    String timeStr = value.substring(0, 15);
                    long useTime = Long.valueOf(timeStr);
                    if (time > useTime) {
                        // A ConcurrentHashMap iterator allows this removal and does not throw
                        // ConcurrentModificationException while other threads write.
                        iter.remove();
                    }
                }
            }
        }
    }

}
