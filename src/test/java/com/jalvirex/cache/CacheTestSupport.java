/*
 * Shared by the cache tests. It writes and removes fixture rows in base_sys_parameter and
 * base_enum over plain JDBC, starts the Spring context, and holds the assertions every cache type
 * must pass. Test classes call insertRows before start, so the rows exist when the cache first
 * loads, and deleteRows after the class. encrypt produces a parameter's stored form so tests can
 * check that it reads back as plain text.
 */
package com.jalvirex.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvirex.base.config.Configuration;
import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.cache.enums.EnumHelper;
import com.jalvirex.cache.service.CacheService;
import com.jalvirex.cache.sys.SysParameter;
import com.jalvirex.cache.util.CacheUtil;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Test rows in the schema's tables (names start with "t_"/"T_"), the Spring start, and the checks
 * every cache type shares.
 */
public class CacheTestSupport {

    /**
     * is_encrypt "1" marks a value stored through encrypt; "0" marks plain text.
     */
    static final String INSERT_PARAMETER = "insert into base_sys_parameter (param_no, param_item_name, param_item_value, is_encrypt) values (?, ?, ?, ?)";

    /**
     * is_dynamic "1" puts the type into EnumService.queryDynamicTypeList, as DatabaseTest checks.
     */
    static final String INSERT_ENUM = "insert into base_enum (enum_no, item_value, item_name, sort_no, is_dynamic) values (?, ?, ?, ?, ?)";

    /**
     * Kept so a test can give it back to SpringHelper after setting a null context.
     */
    static ClassPathXmlApplicationContext context;

    public static void start() {
        context = new ClassPathXmlApplicationContext("spring-cache.xml");
    }

    public static void sql(String sql, Object... params) throws Exception {
        // Uses the same jdbc.base_cache keys that MyBatisTemplate reads for the name base_cache.
        // Each statement gets a new auto-commit connection, so every change is visible to the
        // cache's own sessions at once.
        try (Connection connection = DriverManager.getConnection(Configuration.getString("jdbc.base_cache.url", null),
                Configuration.getString("jdbc.base_cache.username", null), Configuration.getString("jdbc.base_cache.password", null));
                PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are 1-based, so params[0] fills the first placeholder.
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        }
    }

    /** Rows the tests read; the dictionary items' order differs from their keys' and from insertion. */
    public static void insertRows() throws Exception {
        // Removes rows left by an earlier run before inserting, so they don't double up.
        deleteRows();
        sql(INSERT_PARAMETER, "t_mail", "host", "smtp.test", "0");
        sql(INSERT_PARAMETER, "t_mail", "port", "25", "0");
        // "12a" is not a number, which lets DatabaseTest check that getInt falls back to its
        // default.
        sql(INSERT_PARAMETER, "t_mail", "bad", "12a", "0");
        sql(INSERT_PARAMETER, "t_mail", "secret", encrypt("s3cret"), "1");
        sql(INSERT_ENUM, "T_B", "1", "b1", 1, "1");
        // T_A's item 1 has sort_no 2 and item 2 has sort_no 1, and they are inserted in that
        // order. A list ordered by sort_no therefore puts a-first before a-second.
        sql(INSERT_ENUM, "T_A", "1", "a-second", 2, "0");
        sql(INSERT_ENUM, "T_A", "2", "a-first", 1, "0");
    }

    public static void deleteRows() throws Exception {
        // The backslash escapes the LIKE underscore wildcard, so only names beginning with a
        // literal t_ are removed and real rows stay.
        sql("delete from base_sys_parameter where param_no like ?", "t\\_%");
        sql("delete from base_enum where enum_no like ?", "T\\_%");
    }

    /** The stored form of an encrypted system parameter: DES, then AES, each to Base64 text. */
    static String encrypt(String plain) throws Exception {
        // DES runs first and AES wraps its Base64 output, so reading the value back needs AES
        // decryption followed by DES.
        return cipher("AES", 16, cipher("DES", 8, plain));
    }

    private static String cipher(String algorithm, int keyLength, String text) throws Exception {
        // The fixed key string's UTF-8 bytes are cut or zero-padded to keyLength: 16 for AES, 8
        // for DES.
        byte[] key = Arrays.copyOf("CACHE_ENCRYPT_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), keyLength);
        Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
        // The input text is encoded as UTF-8, and the output is standard Base64.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Each set form, then get, exists and remove. */
    public static void checkSetForms(CacheService cache) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("a", "1");
        map.put("b", "2");
        // Covers five set forms: a whole map, a name with a value, a name with a value and
        // seconds, and a name alone with or without seconds.
        cache.set("t_key", map);
        cache.set("t_key", "c", "3");
        cache.set("t_key", "d", "4", 60);
        cache.set("t_key", "e");
        cache.set("t_key", "f", 60);
        assertEquals("1", cache.get("t_key", "a"));
        assertEquals("2", cache.get("t_key", "b"));
        assertEquals("3", cache.get("t_key", "c"));
        assertEquals("4", cache.get("t_key", "d"));
        assertTrue(cache.exists("t_key", "e"));
        assertTrue(cache.exists("t_key", "f"));
        // Removing "c" must leave the other names, such as "d", in place.
        cache.remove("t_key", "c");
        assertFalse(cache.exists("t_key", "c"));
        assertTrue(cache.exists("t_key", "d"));
    }

    /** CacheUtil.replaceAllData() loads the test rows, and SysParameter and EnumHelper read them back. */
    public static void checkLoadedData() {
        // Reloads after insertRows, so the cache holds the t_ and T_ fixtures.
        CacheUtil.replaceAllData();
        assertEquals("smtp.test", SysParameter.getString("t_mail.host"));
        // The stored value is the output of encrypt, so this passes only if reading decrypts with
        // AES and then DES.
        assertEquals("s3cret", SysParameter.getString("t_mail.secret"));
        List<DataRow> items = EnumHelper.getList("T_A");
        assertEquals(2, items.size());
        // Item 2 comes first because of its sort_no 1, not because of its value or its insertion
        // order.
        assertEquals("2", items.get(0).getString("item_value"));
        assertEquals("a-first", items.get(0).getString("item_name"));
        assertEquals("a-second", items.get(1).getString("item_name"));
        assertEquals("b1", EnumHelper.getList("T_B").get(0).getString("item_name"));
    }
}
