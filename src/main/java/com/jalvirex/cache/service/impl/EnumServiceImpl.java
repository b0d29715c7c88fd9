/*
 * Rebuilds the data dictionary cache from the database. replaceData reads every row, groups
 * neighbouring rows by enum_no into lists of {item_value, item_name}, turns each group into a JSON
 * string, and writes the groups under CACHE_KEY_BASE_ENUM with the default expiry. Any failure is
 * logged, and the cache keeps its old entries.
 */
package com.jalvirex.cache.service.impl;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.util.JsonHelper;
import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.dao.EnumDao;
import com.jalvirex.cache.enums.EnumHelper;
import com.jalvirex.cache.service.EnumService;
import com.jalvirex.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据字典表-接口实现类
 */
public class EnumServiceImpl implements EnumService {

    private static Logger logger = LoggerFactory.getLogger(EnumServiceImpl.class);

    @Override
    public List<DataRow> queryList() {
        return new EnumDao().queryList();
    }

    @Override
    public List<DataRow> queryDynamicTypeList() {
        return new EnumDao().queryDynamicTypeList();
    }

    /**
     * 更新数据字典缓存
     */
    @Override
    public void replaceData(){
        try {
            // Goes through the Spring bean rather than calling this.queryList() directly.
            EnumService service = SpringHelper.getBean("com.jalvirex.cache.service.EnumService", EnumService.class);
            List<DataRow> list = service.queryList();
            // An empty result writes nothing, so the old entries stay until they expire.
            if (null != list && !list.isEmpty()) {
                int enumsize = list.size();
                EnumHelper enums = new EnumHelper();
                String enum_no_prev = "";
                List<DataRow> enumList = new ArrayList<DataRow>();
                for (int i = 0; i < enumsize; i++) {
                    DataRow data = list.get(i);
                    String enum_no = data.getString("enum_no");
                    String item_value = data.getString("item_value");
                    String item_name = data.getString("item_name");
                    DataRow dataRow = new DataRow();
                    dataRow.set("item_value", item_value);
                    dataRow.set("item_name", item_name);
                    // The first row seeds the previous number, so no group is flushed before it.
                    if (StringHelper.isEmpty(enum_no_prev)) {
                        enum_no_prev = enum_no;
                    }
                    // Grouping is correct only when rows with the same enum_no are next to each
                    // other. If a number shows up again later, its new group replaces the earlier
                    // one through put. For example, rows A, A, B: at i=2 the number changes, so A
                    // is stored with two items and a new list starts with B.
                    if (!enum_no_prev.equals(enum_no)) {
                        enums.put(enum_no_prev,JsonHelper.getJSONString(enumList));
                        enumList = null;
                        enumList = new ArrayList<DataRow>();
                    }
                    enumList.add(dataRow);
                    // At the last row the open group is flushed, so in the example B is stored
                    // with one item.
                    if (enumsize - 1 == i) {
                        enums.put(enum_no, JsonHelper.getJSONString(enumList));
                    }
                    enum_no_prev = enum_no;
                }
                // Each enum_no becomes one cache name, stored with the default CACHE_EXPIRETIMES.
                CacheUtil.getCacheService().set(CacheConstants.CACHE_KEY_BASE_ENUM, enums);
                enums = null;
                list = null;
                enumList = null;
            }
        }
        catch (Exception e) {
            logger.error("更新数据字典缓存异常！", e);
        }
    }
}
