/*
 * Keeps one JedisPool per connection name in a static map, built on first construction from
 * redis.NAME.host and redis.NAME.port with local defaults. Every operation borrows a Jedis in
 * try-with-resources, so the connection goes back to the pool on both return and exception.
 */
package com.jalvirex.redis.client;

import com.jalvirex.base.config.Configuration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Redis client for the connection settings redis.NAME.host and redis.NAME.port of
 * configuration.properties; one pool per name, and each call borrows a connection and gives it back.
 */
public class JedisClient {

    private static final Map<String, JedisPool> POOLS = new ConcurrentHashMap<String, JedisPool>();

    private final JedisPool pool;

    public JedisClient(String name) {
        // computeIfAbsent creates the pool once per name, and every JedisClient with that name
        // shares it. A port that isn't a number throws NumberFormatException here.
        pool = POOLS.computeIfAbsent(name, n -> new JedisPool(Configuration.getString("redis." + n + ".host", "127.0.0.1"),
                Configuration.getInt("redis." + n + ".port", 6379)));
    }

    public String getString(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.get(key);
        }
    }

    public boolean exists(String key) {
        try (Jedis jedis = pool.getResource()) {
            return jedis.exists(key);
        }
    }

    public void set(String key, String value, int expireSeconds) {
        try (Jedis jedis = pool.getResource()) {
            // SETEX stores the value and its time to live in one command. Redis rejects an
            // expireSeconds of zero or less.
            jedis.setex(key, expireSeconds, value);
        }
    }

    /**
     * Stores the number as decimal text, so 25 becomes "25".
     */
    public void set(String key, long value, int expireSeconds) {
        set(key, String.valueOf(value), expireSeconds);
    }

    public void delete(String key) {
        try (Jedis jedis = pool.getResource()) {
            // Deleting a key that doesn't exist is not an error.
            jedis.del(key);
        }
    }
}
