package com.jalvirex.base.util;

/**
 * 执行时间计算，从创建开始计时
 */
public class Performance {

    private final long startTime = System.currentTimeMillis();

    /**
     * @return milliseconds since this object was made
     */
    public long getTime() {
        return System.currentTimeMillis() - startTime;
    }
}
