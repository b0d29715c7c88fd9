/*
 * Builds the CacheService over memcached. Each call creates a MemcachedGroupClient for the
 * "base_cache" group and uses key + "_" + name as the item key. Values are stored as they are,
 * with no time prefix, and expiry is passed to the client unchanged. Overloads without an expiry
 * use CACHE_EXPIRETIMES.
 */
package com.jalvirex.cache.service.impl;

import com.jalvirex.base.cache.memcached.MemcachedGroupClient;
import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.CacheService;

import java.util.Iterator;
import java.util.Map;

public class MemCacheServiceImpl implements CacheService {

    @Override
    public void set(String key, Map<String, String> dataMap) {
        set(key, dataMap, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public String get(String key, String name) {
        // Only name is checked here. An empty key still reads the item "_" + name.
        if (StringHelper.isEmpty(name)) {
            return "";
        }
        MemcachedGroupClient memcachedGroupClient = new MemcachedGroupClient(CacheConstants.BASE_CACHE_MEMCACHED);
        String newKey = key + "_" + name;
        Object value = memcachedGroupClient.get(newKey);
        if (null != value) {
            // Whatever object was stored comes back as text. The Long time written by set(key,
            // name, expire) comes back as its decimal digits.
            return String.valueOf(value);
        }
        // A missing item gives "", not null.
        return "";
    }

    @Override
    public void set(String key, String name) {
        set(key, name, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public boolean exists(String key, String name) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            String newKey = key + "_" + name;
            MemcachedGroupClient memcachedGroupClient = new MemcachedGroupClient(CacheConstants.BASE_CACHE_MEMCACHED);
            // Found means the client returned a non-null object.
            Object value = memcachedGroupClient.get(newKey);
            if (null != value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void set(String key, String name, String value) {
        set(key, name, value, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public void set(String key, Map<String, String> dataMap, int expire) {

        // Neither key nor the map's names are checked for emptiness, and a null value in the map
        // is passed to the client as it is.
        if (null != dataMap && !dataMap.isEmpty()) {
            MemcachedGroupClient memcachedGroupClient = new MemcachedGroupClient(CacheConstants.BASE_CACHE_MEMCACHED);
            Iterator<String> it = dataMap.keySet().iterator();
            while (it.hasNext()) {
                String name = it.next();
                // Each map entry becomes its own item, with the same expiry for all.
                String newKey = key + "_" + name;
                String value = dataMap.get(name);
                memcachedGroupClient.set(newKey, value, expire);
            }
        }
    }

    @Override
    public void set(String key, String name, int expire) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            String newKey = key + "_" + name;
            MemcachedGroupClient memcachedGroupClient = new MemcachedGroupClient(CacheConstants.BASE_CACHE_MEMCACHED);
            // Stores the current time in milliseconds as a Long, not the name.
            memcachedGroupClient.set(newKey, System.currentTimeMillis(), expire);
        }
    }

    @Override
    public void set(String key, String name, String value, int expire) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            String newKey = key + "_" + name;
            MemcachedGroupClient memcachedGroupClient = new MemcachedGroupClient(CacheConstants.BASE_CACHE_MEMCACHED);
            memcachedGroupClient.set(newKey, value, expire);
        }
    }

    @Override
    public void remove(String key, String name) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            String newKey = key + "_" + name;
            MemcachedGroupClient memcachedGroupClient = new MemcachedGroupClient(CacheConstants.BASE_CACHE_MEMCACHED);
            // Empty key or name does nothing.
            memcachedGroupClient.delete(newKey);
        }
    }

}
