/*
 * Reads the cache settings from Configuration once, when the class loads, and keeps the cache keys
 * and flags shared by the cache classes. The static block turns CACHE_TYPE into the name of the
 * CacheService implementation class. Any value other than "1", "2" or "3" leaves CACHE_CLASS_IMPL
 * null.
 */
package com.jalvirex.cache.constants;

import com.jalvirex.base.config.Configuration;

/**
 * 缓存常量类
 */
public class CacheConstants {

    /**
     * All three backends use the same name "base_cache" for their data source or client group.
     */
    public static final String BASE_CACHE_DB = "base_cache";

    public static final String BASE_CACHE_REDIS = "base_cache";

    public static final String BASE_CACHE_MEMCACHED = "base_cache";

    public static final String CACHE_TYPE_1 = "1"; // 本地缓存

    public static final String CACHE_TYPE_2 = "2"; // redis缓存

    public static final String CACHE_TYPE_3 = "3"; // memc缓存

    /**
     * Defaults to "1", the local cache, which also turns on the startup loaders and cleaners.
     */
    public static final String CACHE_TYPE = Configuration.getString("cache.type", CACHE_TYPE_1);

    /**
     * The default 600000 ms is ten minutes between checks.
     */
    public static final int CACHE_SLEEPTIMES = Configuration.getInt("cache.sleeptimes", 600000); // 缓存检查间隔时间，毫秒

    /**
     * The default 1800 s is thirty minutes.
     */
    public static final int CACHE_EXPIRETIMES = Configuration.getInt("cache.expiretimes", 1800); // 缓存默认过期时间，秒

    public static final String CACHE_KEY_BASE_SYS_PARAMETER = "jalvirex_cache_base_sys_parameter"; // 系统参数缓存key

    public static final String CACHE_KEY_BASE_ENUM = "jalvirex_cache_base_enum"; // 数据字典缓存key

    public static final String JALVIREX_CACHE_EXPIRE_ = "jalvirex_cache_expire_"; // key:限时缓存前缀

    public static final String IS_DYNAMIC_1 = "1";// 缓存随变化同步更新

    public static final String IS_DYNAMIC_0 = "0";// 缓存不随变化同步更新

    public static final String IS_DYNAMIC = Configuration.getString("cache.isDynamic", IS_DYNAMIC_0); //是否动态更新缓存

    /**
     * Not final. The static block sets it only for the three known types.
     */
    public static String CACHE_CLASS_IMPL; // 缓存接口实现类

    public static boolean IS_CLEAN_EXPIRE = false;// 是否清除过期缓存

    public static final String JALVIREX_CACHE_EXPIRE_KEY = "jalvirex_cache_expire";// 限时缓存设置Map的key

    /**
     * Pads the expiry millis to 15 digits, so 12345 becomes "000000000012345". This fixed width is
     * what lets readers cut the prefix with substring(15).
     */
    public static final String FORMAT = "%015d";// 限时缓存保存毫秒数格式

    /**
     * SysParameterServiceImpl puts this digit in front of each value to mark whether it is
     * encrypted.
     */
    public static final String IS_ENCRYPT_1 = "1";

    public static final String IS_ENCRYPT_0 = "0";

    public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER"; // 加密key

    static {
        if (CACHE_TYPE_1.equals(CACHE_TYPE)) {
            CACHE_CLASS_IMPL = "com.jalvirex.cache.service.impl.LocalCacheServiceImpl"; // 本地缓存实现类
        }
        else if (CACHE_TYPE_2.equals(CACHE_TYPE)) {
            CACHE_CLASS_IMPL = "com.jalvirex.cache.service.impl.ReidsCacheServiceImpl"; // redis缓存实现类
        }
        else if (CACHE_TYPE_3.equals(CACHE_TYPE)) {
            CACHE_CLASS_IMPL = "com.jalvirex.cache.service.impl.MemCacheServiceImpl"; // memcached缓存实现类
        }
    }
}
