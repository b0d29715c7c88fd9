/*
 * Serves system parameters from the cache service as typed values with defaults. A static
 * initializer runs when the class loads: if the configured cache type equals CACHE_TYPE_1,
 * SysParameterService reloads the parameters once and a SysParameterListener thread is started to
 * reload them periodically; otherwise neither happens. Every lookup goes through getAttribute,
 * which strips a one-character encryption flag and decrypts through CacheUtil when the flag calls
 * for it.
 */
package com.jalvirex.cache.sys;

import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.SysParameterService;
import com.jalvirex.cache.util.CacheUtil;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysParameter extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	private static Logger logger = LoggerFactory.getLogger(SysParameter.class);

	public static SysParameter instance = null;

	public SysParameter() {
	}

	static {
		if (CacheConstants.CACHE_TYPE_1.equals(CacheConstants.CACHE_TYPE)) {
			// 加载系统参数
			SysParameterService sysParameterService = SpringHelper.getBean(SysParameterService.class.getName(), SysParameterService.class);
			// This first load runs synchronously before the listener starts, so lookups made right
			// after class initialization do not race the background thread's first reload.
			sysParameterService.replaceData();
			// 定时更新系统参数
			SysParameterListener systemParameterListener = new SysParameterListener();
			systemParameterListener.start();
		}
	}

	/**
	 * 根据key获取系统值
	 * 
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		return getString(key, "");
	}

	/**
	 * 根据key获取系统值
	 * 
	 * @param key
	 * @param def
	 *            默认值
	 * @return
	 */
	public static String getString(String key, String def) {
		String value = getAttribute(key);
		// A null or empty value falls back to def, so getString(key) returns "" for a missing
		// parameter.
		if (StringHelper.isNotEmpty(value)) {
			return value;
		}
		return def;
	}

	/**
	 * 直接获取整型值
	 * 
	 * @param key
	 * @return
	 */
	public static int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * 直接获取整型值
	 * 
	 * @param key
	 * @param def
	 *            默认值
	 * @return
	 */
	public static int getInt(String key, int def) {
		String value = getAttribute(key);
		if (StringHelper.isEmpty(value)) {
			logger.debug("系统参数key[" + key + "]未配置，默认返回： " + def);
			return def;
		}
		try {
			// This parses the text left after the flag is stripped; values such as " 42" with a
			// space or "4.2" throw, get logged, and yield def.
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			logger.warn("系统参数key[" + key + "]配置错误，默认返回： " + def);
			return def;
		}
	}

	// 缓存值首字符为加密标志，"1"表示其后内容已加密
	private static String getAttribute(String key) {
		String value = CacheUtil.getCacheService().get(CacheConstants.CACHE_KEY_BASE_SYS_PARAMETER, key);
		if (StringHelper.isNotEmpty(value)) {
			// A one-character cached value leaves an empty string after the flag is removed, and
			// an empty or null cached value is returned unchanged.
			String is_encrypt = value.substring(0, 1);
			value = value.substring(1);
			if (CacheConstants.IS_ENCRYPT_1.equals(is_encrypt)) {
				value = CacheUtil.decrypt(value);
			}
		}
		return value;
	}

}
