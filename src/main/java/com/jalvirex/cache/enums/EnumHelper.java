/*
 * Gives access to the data dictionary in the cache, and also serves as the map of enum_no to JSON
 * that EnumServiceImpl fills. When the cache type is "1", loading this class fills the cache once
 * through the EnumService bean and starts EnumListener to reload it at intervals. Lookups read the
 * JSON stored under CACHE_KEY_BASE_ENUM, with enum_no as the name.
 */
package com.jalvirex.cache.enums;

import com.alibaba.fastjson.JSONObject;
import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.base.util.StringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.service.EnumService;
import com.jalvirex.cache.util.CacheUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 数据字典加载类
 */

public class EnumHelper extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
    public static EnumHelper instance = null;

    static {
        if (CacheConstants.CACHE_TYPE_1.equals(CacheConstants.CACHE_TYPE)) {
            // The first load runs on the thread that loads the class, so the Spring context must
            // already hold this bean.
            EnumService service = SpringHelper.getBean("com.jalvirex.cache.service.EnumService", EnumService.class);
            service.replaceData();
            EnumListener enumListener = new EnumListener();
            enumListener.start();
        }
    }

    /**
     * 获得数据字典列表的JSON字符串
     * @param enum_no
     * @return
     */
    public static String getListStr(String enum_no) {
        return CacheUtil.getCacheService().get(CacheConstants.CACHE_KEY_BASE_ENUM, enum_no);
    }

    public static List<DataRow> getList(String enum_no) {
        String jsonStr = getListStr(enum_no);
        if (StringHelper.isNotEmpty(jsonStr)) {
            // Each element holds the item_value and item_name that EnumServiceImpl wrote.
            return JSONObject.parseArray(jsonStr, DataRow.class);
        }
        // Returns null, not an empty list, when the entry is empty or missing.
        return null;
    }
}
