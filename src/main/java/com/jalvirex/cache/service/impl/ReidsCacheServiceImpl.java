/*
 * Builds the CacheService over Redis. Each call creates a JedisClient for "base_cache" and uses
 * key + "_" + name as the Redis key. Values are stored as they are, with no time prefix, and
 * expiry is passed to the client unchanged. Overloads without an expiry use CACHE_EXPIRETIMES.
 * Only the map write catches exceptions; in the other methods, client errors reach the caller.
 */
package com.jalvirex.cache.service.impl;

import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.CacheService;
import com.jalvirex.redis.client.JedisClient;

import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.exceptions.JedisException;

public class ReidsCacheServiceImpl implements CacheService {

    private static Logger logger = LoggerFactory.getLogger(ReidsCacheServiceImpl.class);

    @Override
    public void set(String key, Map<String, String> dataMap) {
        set(key, dataMap, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public String get(String key, String name) {
        // Only name is checked. An empty key still reads "_" + name.
        if (StringHelper.isEmpty(name)) {
            return "";
        }
        JedisClient jedisClient = new JedisClient(CacheConstants.BASE_CACHE_REDIS);
        String newKey = key + "_" + name;
        // The result for a missing key is whatever getString returns.
        return jedisClient.getString(newKey);
    }

    @Override
    public void set(String key, String name) {
        set(key, name, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public boolean exists(String key, String name) {

        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            JedisClient jedisClient = new JedisClient(CacheConstants.BASE_CACHE_REDIS);
            String newKey = key + "_" + name;
            // Depends only on the key being present in Redis.
            return jedisClient.exists(newKey);
        }
        return false;
    }

    @Override
    public void set(String key, String name, String value) {
        set(key, name, value, CacheConstants.CACHE_EXPIRETIMES);
    }

    @Override
    public void set(String key, Map<String, String> dataMap, int expire) {

        if (null != dataMap && !dataMap.isEmpty()) {
            // A failure partway through the loop leaves the names already written in place, logs
            // the error, and returns normally.
            try {
                JedisClient jedisClient = new JedisClient(CacheConstants.BASE_CACHE_REDIS);
                Iterator<String> it = dataMap.keySet().iterator();
                while (it.hasNext()) {
                    String name = it.next();
                    String newKey = key + "_" + name;
                    String value = dataMap.get(name);
                    // Each map entry becomes its own Redis key, with the same expiry for all.
                    jedisClient.set(newKey, value, expire);
                }
            }
            catch (JedisException e) {
                logger.error("更新redis缓存失败！", e);
            }
            catch (Exception e) {
                logger.error("更新redis缓存系统异常！", e);
            }
        }
    }

    @Override
    public void set(String key, String name, int expire) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            JedisClient jedisClient = new JedisClient(CacheConstants.BASE_CACHE_REDIS);
            String newKey = key + "_" + name;
            // Stores the current time in milliseconds, not the name.
            jedisClient.set(newKey, System.currentTimeMillis(), expire);
        }
    }

    @Override
    public void set(String key, String name, String value, int expire) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            JedisClient jedisClient = new JedisClient(CacheConstants.BASE_CACHE_REDIS);
            String newKey = key + "_" + name;
            jedisClient.set(newKey, value, expire);
        }
    }

    @Override
    public void remove(String key, String name) {
        if (StringHelper.isNotEmpty(key) && StringHelper.isNotEmpty(name)) {
            JedisClient jedisClient = new JedisClient(CacheConstants.BASE_CACHE_REDIS);
            String newKey = key + "_" + name;
            // Empty key or name does nothing.
            jedisClient.delete(newKey);
        }
    }

}
