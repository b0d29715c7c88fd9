package com.jalvirex.cache.service;

import com.jalvirex.base.jdbc.DataRow;

import java.util.List;

/**
 * 数据字典表-接口服务
 */
public interface EnumService {

    /**
     * 查询所有数据字典
     * @return
     */
    List<DataRow> queryList();

    /**
     * 查询动态的数据字典
     * @return
     */
    List<DataRow> queryDynamicTypeList();

    /**
     * 放入缓存
     */
    void replaceData();

}
