/*
 * Checks the local in-memory cache that CacheUtil returns by default. It covers the shared set
 * forms, expiry through a background sweep, and how blank keys, null names and empty values
 * behave.
 */
package com.jalvirex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvirex.cache.service.CacheService;
import com.jalvirex.cache.service.impl.LocalCacheServiceImpl;
import com.jalvirex.cache.util.CacheUtil;

import org.junit.BeforeClass;
import org.junit.Test;

/** cache.type 1, the configured default. */
public class LocalCacheTest {

    @BeforeClass
    public static void start() {
        CacheTestSupport.start();
    }

    @Test
    public void setGetExistsRemove() {
        CacheService cache = CacheUtil.getCacheService();
        assertTrue(cache instanceof LocalCacheServiceImpl);
        CacheTestSupport.checkSetForms(cache);
        // In this cache, a name set without a value reads back as the name itself.
        assertEquals("e", cache.get("t_key", "e"));
    }

    @Test
    public void expiredEntryIsRemovedBySweeper() throws InterruptedException {
        CacheService cache = CacheUtil.getCacheService();
        cache.set("t_expire", "x", "1", 1);
        cache.set("t_expire", "y", "2", 60);
        // Polls every 100 ms, for up to 15 seconds, until the entry with one second to live is
        // gone. The 60-second entry must still be there afterwards.
        for (int i = 0; i < 150 && cache.exists("t_expire", "x"); i++) {
            Thread.sleep(100);
        }
        assertFalse(cache.exists("t_expire", "x"));
        assertEquals("2", cache.get("t_expire", "y"));
    }

    @Test
    public void blankKeyOrNameEmptyValueAndMissingEntry() {
        CacheService cache = CacheUtil.getCacheService();
        // A blank key and a null name are accepted on set, yet get returns "" for both and exists
        // reports false for the blank key.
        cache.set("", "n", "v");
        cache.set("t_blank", null, "v");
        assertEquals("", cache.get("", "n"));
        assertEquals("", cache.get("t_blank", null));
        assertFalse(cache.exists("", "n"));
        // An empty value still counts as an entry. A name that was never set gives null rather
        // than "".
        cache.set("t_blank", "empty", "");
        assertTrue(cache.exists("t_blank", "empty"));
        assertEquals("", cache.get("t_blank", "empty"));
        assertNull(cache.get("t_blank", "missing"));
    }
}
