/*
 * Runs the two dictionary queries, each by its MyBatis statement id, against the "base_cache" data
 * source and returns the rows.
 */
package com.jalvirex.cache.dao;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.mybatis.v2.jdbc.MyBatisTemplate;
import com.jalvirex.cache.constants.CacheConstants;

import java.util.List;

/**
 * 数据字典表查询
 */
public class EnumDao {

    /**
     * Each EnumDao instance builds its own template.
     */
    MyBatisTemplate sqlTemplate = new MyBatisTemplate(CacheConstants.BASE_CACHE_DB);

    /**
     * 查询所有数据字典
     * @return
     */
    public List<DataRow> queryList() {
        return sqlTemplate.query("cache.sql.EnumDao.queryList");
    }

    /**
     * 查询动态的枚举类型
     * @return
     */
    public List<DataRow> queryDynamicTypeList() {
        return sqlTemplate.query("cache.sql.EnumDao.queryDynamicTypeList");
    }
}
