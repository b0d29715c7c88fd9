package com.jalvirex.cache.service;

import java.util.Map;

/**
 * 缓存服务接口
 */
public interface CacheService {

    /**
     * 覆盖写入一条缓存
     */
    void set(String key, Map<String, String> dataMap);

    /**
     * 覆盖写入一条缓存(限时缓存)
     */
    void set(String key, Map<String, String> dataMap, int expireSeconds);

    /**
     * 覆盖写入一条缓存value
     */
    void set(String key, String name);
    
    /**
     * 覆盖写入一条缓存value(限时)
     */
    void set(String key, String name, int expireSeconds);
    
    /**
     * 覆盖写入一条缓存
     */
    void set(String key, String name, String value);
    
    /**
     * 覆盖写入一条缓存(限时缓存)
     */
    void set(String key, String name, String value, int expireSeconds);

    /**
     * 取得一条缓存
     */
    String get(String key, String name);
    
    /**
     * 判断是否存在key，name
     */
    boolean exists(String key, String name);

    /**
     * 删除一条缓存
     */
    void remove(String key, String name);
}
