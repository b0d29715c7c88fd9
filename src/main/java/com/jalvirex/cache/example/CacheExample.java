/*
 * Starts Spring from spring-cache.xml and loads all cached data with CacheUtil.replaceAllData. It
 * then prints the system parameter and dictionary named by the two arguments, and runs a set, get,
 * exists and remove round trip on the configured cache service.
 */
package com.jalvirex.cache.example;

import com.jalvirex.cache.enums.EnumHelper;
import com.jalvirex.cache.service.CacheService;
import com.jalvirex.cache.sys.SysParameter;
import com.jalvirex.cache.util.CacheUtil;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Example host: java CacheExample PARAM_KEY ENUM_NO, for instance "mail.host SEX".
 */
public class CacheExample {

    public static void main(String[] args) {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring-cache.xml")) {
            CacheUtil.replaceAllData();
            // Both arguments are required. A missing one throws ArrayIndexOutOfBoundsException.
            System.out.println("system parameter " + args[0] + " = " + SysParameter.getString(args[0]));
            System.out.println("dictionary " + args[1] + " = " + EnumHelper.getListStr(args[1]));

            CacheService cache = CacheUtil.getCacheService();
            // Group "example", name "greeting", kept for 60 seconds. The later exists calls should
            // show true, then false after remove.
            cache.set("example", "greeting", "hello", 60);
            System.out.println("get example greeting = " + cache.get("example", "greeting"));
            System.out.println("exists = " + cache.exists("example", "greeting"));
            cache.remove("example", "greeting");
            System.out.println("exists after remove = " + cache.exists("example", "greeting"));
        }
        // the refresh threads never end by themselves
        System.exit(0);
    }
}
