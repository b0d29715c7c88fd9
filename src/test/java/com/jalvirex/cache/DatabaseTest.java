/*
 * Runs the default cache type against the real tables. Fixture rows go in before the Spring
 * context starts and are removed after the class. The tests cover parameter lookups with defaults
 * and bad numbers, and the dynamic-type query. They also check that SysParameterListener and
 * EnumListener pick up rows inserted after start-up, and that both listeners sleep after a failed
 * lookup and end on interrupt.
 */
package com.jalvirex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.cache.enums.EnumHelper;
import com.jalvirex.cache.enums.EnumListener;
import com.jalvirex.cache.service.EnumService;
import com.jalvirex.cache.sys.SysParameter;
import com.jalvirex.cache.sys.SysParameterListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** cache.type 1 with the tables; the build sets cache.sleeptimes to one second. */
public class DatabaseTest {

    @BeforeClass
    public static void start() throws Exception {
        // Rows go in before start, so the cache's first load sees them.
        CacheTestSupport.insertRows();
        CacheTestSupport.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        CacheTestSupport.deleteRows();
    }

    @Test
    public void parametersAndDictionariesLoad() {
        CacheTestSupport.checkLoadedData();
        assertEquals(25, SysParameter.getInt("t_mail.port"));
        // A missing parameter yields the caller's default, and the next checks show that an
        // unparsable value such as 12a does too.
        assertEquals("def", SysParameter.getString("t_mail.missing", "def"));
        assertEquals(7, SysParameter.getInt("t_mail.missing", 7));
        assertEquals(7, SysParameter.getInt("t_mail.bad", 7));
        // An unknown dictionary gives null, not an empty list.
        assertNull(EnumHelper.getList("T_NONE"));
    }

    @Test
    public void dynamicTypesOnly() {
        // The bean is looked up by the full name of its class.
        EnumService service = SpringHelper.getBean(EnumService.class.getName(), EnumService.class);
        List<String> types = new ArrayList<String>();
        for (DataRow row : service.queryDynamicTypeList()) {
            types.add(row.getString("enum_no"));
        }
        assertTrue(types.contains("T_B"));
        assertFalse(types.contains("T_A"));
    }

    @Test
    public void listenersLoadChangedRows() throws Exception {
        // Without a default, a missing parameter reads as "", which is also the loop's test for
        // "not yet loaded".
        assertEquals("", SysParameter.getString("t_refresh.host"));
        assertNull(EnumHelper.getList("T_R"));
        CacheTestSupport.sql(CacheTestSupport.INSERT_PARAMETER, "t_refresh", "host", "smtp.new", "0");
        CacheTestSupport.sql(CacheTestSupport.INSERT_ENUM, "T_R", "1", "r1", 1, "0");
        // Polls up to 50 times at 100 ms, about five seconds, until both new rows show up.
        for (int i = 0; i < 50 && (null == EnumHelper.getList("T_R") || SysParameter.getString("t_refresh.host").isEmpty()); i++) {
            Thread.sleep(100);
        }
        assertEquals("smtp.new", SysParameter.getString("t_refresh.host"));
        assertEquals("r1", EnumHelper.getList("T_R").get(0).getString("item_name"));
    }

    /** With the service lookup failing, each listener still sleeps between tries, and an interrupt ends it. */
    @Test
    public void listenersWaitAfterFailureAndEndOnInterrupt() throws Exception {
        // With a null context, SpringHelper.getBean throws a NullPointerException, and each
        // listener must survive it.
        new SpringHelper().setApplicationContext(null);
        try {
            for (Thread listener : new Thread[] { new SysParameterListener(), new EnumListener() }) {
                listener.start();
                // Polls every 10 ms, for up to half a second, until the thread is in its timed
                // sleep between tries.
                for (int i = 0; i < 50 && listener.getState() != Thread.State.TIMED_WAITING; i++) {
                    Thread.sleep(10);
                }
                assertEquals(Thread.State.TIMED_WAITING, listener.getState());
                listener.interrupt();
                listener.join(2000);
                // join waits up to two seconds, and a thread still alive after that means the
                // interrupt did not end its loop.
                assertFalse(listener.isAlive());
            }
        } finally {
            // Puts the real context back so later tests in the same JVM find their beans.
            new SpringHelper().setApplicationContext(CacheTestSupport.context);
        }
    }
}
