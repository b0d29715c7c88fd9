/*
 * Rebuilds the system parameter cache from the database. replaceData reads every row through the
 * SysParameterService bean. It names each value param_no + "." + param_item_name and puts an
 * encryption flag digit in front of the value. It then writes the whole map under
 * CACHE_KEY_BASE_SYS_PARAMETER with the default expiry. Any failure is logged, and the cache keeps
 * its old entries.
 */
package com.jalvirex.cache.service.impl;

import com.jalvirex.base.jdbc.DataRow;
import com.jalvirex.base.util.SpringHelper;
import com.jalvirex.cache.constants.CacheConstants;
import com.jalvirex.cache.dao.SysParameterDao;
import com.jalvirex.cache.service.SysParameterService;
import com.jalvirex.cache.sys.SysParameter;
import com.jalvirex.cache.util.CacheUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统参数表-接口实现类
 */
public class SysParameterServiceImpl implements SysParameterService {
    private static Logger logger = LoggerFactory.getLogger(SysParameterServiceImpl.class);

    @Override
    public List<DataRow> queryList() {
        return new SysParameterDao().queryList();
    }

    @Override
    public void replaceData() {
        try {
            SysParameterService service = SpringHelper
                    .getBean("com.jalvirex.cache.service.SysParameterService", SysParameterService.class);
            List<DataRow> list = service.queryList();
            // An empty result writes nothing, so the old entries stay until they expire.
            if (null != list && !list.isEmpty()) {
                SysParameter systemParameter = new SysParameter();
                for (DataRow data : list) {
                    String param_no = data.getString("param_no");
                    String param_item_name = data.getString("param_item_name");
                    String param_item_value = data.getString("param_item_value");
                    // The cache name is "param_no.param_item_name". For example, param_no "mail"
                    // with item "host" is stored under
                    // "jalvirex_cache_base_sys_parameter_mail.host".
                    String key = param_no + "." + param_item_name;
                    String is_encrypt = data.getString("is_encrypt");
                    // Only "1" marks a value as encrypted. Anything else, null included, gets "0".
                    // For example, an encrypted "abc" is stored as "1abc", and a null value is
                    // stored as "1null" or "0null".
                    if (CacheConstants.IS_ENCRYPT_1.equals(is_encrypt)) {
                        param_item_value = CacheConstants.IS_ENCRYPT_1 + param_item_value;
                    }
                    else {
                        param_item_value = CacheConstants.IS_ENCRYPT_0 + param_item_value;
                    }
                    // If two rows share a param_no and item name, the later row wins.
                    systemParameter.put(key, param_item_value);
                }
                // The cache service is chosen by CacheUtil, so the flagged values go to whichever
                // backend is configured.
                CacheUtil.getCacheService().set(CacheConstants.CACHE_KEY_BASE_SYS_PARAMETER, systemParameter);
                systemParameter = null;
                list = null;
            }
        }
        catch (Exception e) {
            logger.error("更新系统参数缓存异常！", e);
        }
    }
}
