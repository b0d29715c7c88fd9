/*
 * Loads configuration.properties once, in the class initializer. A missing file leaves the
 * Properties empty, so only system properties and defaults apply.
 */
package com.jalvirex.base.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from configuration.properties on the class path; a JVM system property of the same
 * key (-Dcache.type=2) takes precedence.
 */
public class Configuration {

    private static final Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = Configuration.class.getClassLoader().getResourceAsStream("configuration.properties")) {
            if (null != in) {
                PROPERTIES.load(in);
            }
        }
        catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static String getString(String key, String def) {
        return System.getProperty(key, PROPERTIES.getProperty(key, def));
    }

    public static int getInt(String key, int def) {
        String value = getString(key, null);
        // A blank or absent value gives def, and text such as " 80 " gives 80. Non-numeric text
        // throws NumberFormatException.
        return null == value || value.trim().isEmpty() ? def : Integer.parseInt(value.trim());
    }
}
