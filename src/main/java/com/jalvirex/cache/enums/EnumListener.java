package com.jalvirex.cache.enums;

import com.jalvirex.base.util.Performance;
import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.EnumService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据字典定时更新程序
 */
public class EnumListener extends Thread {

	private static Logger logger = LoggerFactory.getLogger(EnumListener.class);
	
	@Override
	public void run() {
	    
		// Runs until interrupted: reload, then sleep CACHE_SLEEPTIMES.
		while (true) {
			try {
			    // new Performance 对象是为了计算执行时间
				Performance performance = new Performance();
				logger.debug("开始数据字典采集......");
				EnumService service = SpringHelper.getBean("com.jalvirex.cache.service.EnumService", EnumService.class);
				service.replaceData();
				logger.debug("结束数据字典采集,执行时间：" + performance.getTime());
            }
            catch (Exception e) {
                // A failed reload still waits for the sleep below before the next try.
                logger.error("数据字典采集异常：" + e);
            }
            try {
                Thread.sleep(CacheConstants.CACHE_SLEEPTIMES);
            }
            catch (InterruptedException e) {
                // An interrupt (the host stopping) ends the thread.
                return;
            }
		}
	}

}
