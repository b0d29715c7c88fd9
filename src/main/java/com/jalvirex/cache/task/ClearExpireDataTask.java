/*
 * Thread that calls CacheBean.clearExpireAllData forever and swallows sleep exceptions, so an
 * interrupt does not stop it.
 */
package com.jalvirex.cache.task;

import com.jalvirex.cache.bean.CacheBean;

/**
 * 过期数据清空定时任务，十秒执行一次
 */
public class ClearExpireDataTask extends Thread {

    @Override
    public void run() {
        while (true) {
            CacheBean.clearExpireAllData();
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
            }
        }
    }
}
