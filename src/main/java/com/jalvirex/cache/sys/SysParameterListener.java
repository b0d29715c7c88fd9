/*
 * Background thread that keeps system parameters fresh by calling SysParameterService.replaceData
 * in a loop, pausing CacheConstants.CACHE_SLEEPTIMES milliseconds between rounds.
 */
package com.jalvirex.cache.sys;

import com.jalvirex.base.util.Performance;
import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.SysParameterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SysParameterListener extends Thread {
	private static Logger logger = LoggerFactory.getLogger(SysParameterListener.class);

	public void run() {
		// Runs until interrupted. A failed reload still waits for the sleep before the next try.
		while (true) {
			try {
				Performance performance = new Performance();
				logger.debug("开始系统参数采集......");
				// The service bean is looked up from Spring again on every round instead of being
				// kept in a field.
				SysParameterService sysParameterService = SpringHelper.getBean(SysParameterService.class.getName(), SysParameterService.class);
				sysParameterService.replaceData();
				logger.debug("结束系统参数采集,执行时间：" + performance.getTime());
			} catch (Exception e) {
				// Any exception is only logged, so one failed reload does not end the thread.
				logger.error("系统参数采集异常：" + e);
			}
			try {
				sleep(CacheConstants.CACHE_SLEEPTIMES);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
