/*
 * Forces cache type 3, then runs the shared checks against the memcached cache bean, checks the
 * full data load, and checks how blank and missing names read back.
 */
package com.jalvirex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.cache.service.CacheService;
import com.jalvirex.cache.util.CacheUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** cache.type 3 against the memcached server of configuration.properties. */
public class MemcachedCacheTest {

    static {
        // Set in a static initializer so it takes effect before start() builds the Spring context.
        System.setProperty("cache.type", "3");
    }

    private static CacheService cache;

    @BeforeClass
    public static void start() throws Exception {
        CacheTestSupport.insertRows();
        CacheTestSupport.start();
        // The bean with this name must be the very object that CacheUtil hands out, as
        // setGetExistsRemove asserts.
        cache = SpringHelper.getBean("com.jalvirex.cache.service.impl.MemCacheServiceImpl", CacheService.class);
    }

    @AfterClass
    public static void stop() throws Exception {
        CacheTestSupport.deleteRows();
    }

    @Test
    public void setGetExistsRemove() {
        assertSame(cache, CacheUtil.getCacheService());
        CacheTestSupport.checkSetForms(cache);
    }

    @Test
    public void replaceAllDataFillsMemcached() {
        CacheTestSupport.checkLoadedData();
        // After the load, the dictionary type T_A is present under the group
        // jalvirex_cache_base_enum.
        assertTrue(cache.exists("jalvirex_cache_base_enum", "T_A"));
    }

    @Test
    public void blankNameAndMissingKey() {
        assertEquals("", cache.get("t_key", ""));
        // Unlike the local and Redis caches, a name that was never set reads as "" here.
        assertEquals("", cache.get("t_key", "missing"));
        assertFalse(cache.exists("t_key", "missing"));
    }
}
