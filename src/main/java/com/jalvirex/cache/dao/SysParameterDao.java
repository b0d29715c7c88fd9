/*
 * Runs one MyBatis statement against the "base_cache" data source and returns every system
 * parameter row.
 */
package com.jalvirex.cache.dao;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.mybatis.v2.jdbc.MyBatisTemplate;
import com.jalvirex.cache.constants.CacheConstants;

import java.util.List;

/**
 * 系统参数表查询
 */
public class SysParameterDao {

    MyBatisTemplate sqlTemplate = new MyBatisTemplate(CacheConstants.BASE_CACHE_DB);

    /**
     * 查询系统参数
     * @return
     */
    public List<DataRow> queryList() {
        return sqlTemplate.query("cache.sql.SysParameterDao.queryList");
    }
    
}
