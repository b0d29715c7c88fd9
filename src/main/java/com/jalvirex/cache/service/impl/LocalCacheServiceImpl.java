/*
 * Builds the CacheService over CacheBean's in-memory map. Each write puts the expiry time in front
 * of the value, as 15 digits worked out from now + expire * 1000 ms. get removes those 15
 * characters. Overloads without an expiry use CACHE_EXPIRETIMES. exists and get do not check the
 * expiry themselves, so an expired entry stays readable until CacheBean's sweep removes it.
 */
package com.jalvirex.cache.service.impl;

import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.bean.CacheBean;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.CacheService;

import java.util.Iterator;
import java.util.Map;

/**
 * 缓存接口-本地缓存实现
 */
public class LocalCacheServiceImpl implements CacheService {

    @Override
    public void set(String key, Map<String, String> dataMap) {
        set(key, dataMap, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public String get(String key, String name) {
        // 从缓存中获取
        String value = CacheBean.get(key, name);
        if (StringHelper.isNotEmpty(value)) {
            // Removes the time prefix. A value stored empty is just the prefix, so it comes back
            // as "".
            value = value.substring(15);
        }
        // A missing entry returns null from CacheBean, and an empty key or name returns "".
        return value;
    }

    @Override
    public void set(String key, String name) {
        set(key, name, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public boolean exists(String key, String name) {
        return CacheBean.exists(key, name);
    }

    @Override
    public void set(String key, String name, String value) {
        set(key, name, value, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public void set(String key, Map<String, String> dataMap, int expire) {
        // 放入缓存
        if (null != dataMap && !dataMap.isEmpty()) {
            // With expire 1800 this adds 1800000 ms. expire * 1000 is computed as an int, so it
            // wraps for expire above 2147483.
            long time = System.currentTimeMillis() + expire * 1000;
            String timeMillis = String.format(CacheConstants.FORMAT, time);
            Iterator<Map.Entry<String, String>> iterator = dataMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                if (StringHelper.isEmpty(value)) {
                    // An empty value is stored as only the time, so CacheBean's sweep can still
                    // read it.
                    value = timeMillis;
                }
                else {
                    value = timeMillis + value;
                }
                // CacheBean skips an entry whose key or name is empty.
                CacheBean.set(key, entry.getKey(), value);
            }
        }
    }

    @Override
    public void set(String key, String name, int expire) {
        set(key, name, name, expire);
    }

    @Override
    public void set(String key, String name, String value, int expire) {
        // 放入缓存
        long time = System.currentTimeMillis() + expire * 1000;
        String timeMillis = String.format(CacheConstants.FORMAT, time);
        if (StringHelper.isEmpty(value)) {
            value = timeMillis;
        }
        else {
            value = timeMillis + value;
        }
        CacheBean.set(key, name, value);
    }

    @Override
    public void remove(String key, String name) {
        CacheBean.remove(key, name);
    }
}
