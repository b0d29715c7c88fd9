/*
 * Static helpers around Spring-managed cache beans: they look up the CacheService implementation
 * named by CacheConstants.CACHE_CLASS_IMPL, reload parameter and enum data, and decrypt cached
 * parameter values.
 */
package com.jalvirex.cache.util;

import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.base.util.security.AES;
import com.jalvirex.base.util.security.DES;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.CacheService;
import com.jalvirex.cache.service.EnumService;
import com.jalvirex.cache.service.SysParameterService;

public class CacheUtil {
	/**
	 * 获得CacheService
	 * 
	 * @return
	 */
	public static CacheService getCacheService() {
		return SpringHelper.getBean(CacheConstants.CACHE_CLASS_IMPL, CacheService.class);
	}

	/**
	 * 更新所有数据
	 */
	public static void replaceAllData() {
		SysParameterService sysParameterService = SpringHelper.getBean(SysParameterService.class.getName(), SysParameterService.class);
		// Parameters are reloaded before enums; if the parameter reload throws, the enum reload
		// does not run.
		sysParameterService.replaceData();
		EnumService enumService = SpringHelper.getBean(EnumService.class.getName(), EnumService.class);
		enumService.replaceData();
	}
	
	public static String decrypt(String value){//从缓存里得到的参数值解密
		DES des = new DES("CACHE_ENCRYPT_KEY_PLACEHOLDER");
		AES aes = new AES("CACHE_ENCRYPT_KEY_PLACEHOLDER");	
		// AES is undone first and DES second, so a stored value must have been DES-encrypted and
		// then AES-encrypted with the same key string.
		value = aes.decrypt(value, "utf-8");
		value = des.decrypt(value, "utf-8");
		return value;
	}

}
