/*
 * Forces cache type 2 and runs the shared checks against the Redis cache bean. It then inspects
 * expiry times directly in Redis and checks the full data load and how blank and missing names
 * read back.
 */
package com.jalvirex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.cache.service.CacheService;
import com.jalvirex.cache.util.CacheUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/** cache.type 2 against the Redis server of configuration.properties. */
public class RedisCacheTest {

    static {
        // Set in a static initializer so it takes effect before start() builds the Spring context.
        System.setProperty("cache.type", "2");
    }

    private static CacheService cache;

    @BeforeClass
    public static void start() throws Exception {
        CacheTestSupport.insertRows();
        CacheTestSupport.start();
        cache = SpringHelper.getBean("com.jalvirex.cache.service.impl.ReidsCacheServiceImpl", CacheService.class);
    }

    @AfterClass
    public static void stop() throws Exception {
        CacheTestSupport.deleteRows();
    }

    @Test
    public void setGetExistsRemoveWithTimeToLive() {
        assertSame(cache, CacheUtil.getCacheService());
        CacheTestSupport.checkSetForms(cache);
        // Talks to Redis directly at the host and port that JedisClient falls back to.
        try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
            // A group and a name become one Redis key joined by an underscore, so group t_key with
            // name d is t_key_d, which was set with 60 seconds.
            long ttl = jedis.ttl("t_key_d");
            assertTrue(ttl > 0 && ttl <= 60);
            ttl = jedis.ttl("t_key_a");
            // "a" came from the map form, which takes no seconds, so its TTL is above 60 and at
            // most 1800.
            assertTrue(ttl > 60 && ttl <= 1800);
        }
    }

    @Test
    public void replaceAllDataFillsRedis() {
        CacheTestSupport.checkLoadedData();
        assertTrue(cache.exists("jalvirex_cache_base_enum", "T_A"));
    }

    @Test
    public void blankNameAndMissingKey() {
        assertEquals("", cache.get("t_key", ""));
        // A name that was never set reads as null, while the empty name reads as "".
        assertNull(cache.get("t_key", "missing"));
    }
}
