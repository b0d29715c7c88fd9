package com.jalvirex.cache.service;

import com.jalvirex.base.jdbc.DataRow;

import java.util.List;

/**
 * 系统参数接口服务
 */
public interface SysParameterService {

    /**
     * 查询所有系统参数
     * @return
     */
    List<DataRow> queryList();

    /**
     * 放入缓存
     */
    void replaceData();
}
