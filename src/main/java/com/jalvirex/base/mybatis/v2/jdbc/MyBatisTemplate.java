/*
 * Keeps one SqlSessionFactory per data source name in a static map. Each factory is built on first
 * use from mybatis-config.xml plus four properties (driver, url, username and password) read from
 * Configuration. query opens a fresh session for each call and returns the rows of selectList as
 * the list it yields.
 */
package com.jalvirex.base.mybatis.v2.jdbc;

import com.jalvirex.base.config.Configuration;
import com.jalvirex.base.jdbc.DataRow;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.ibatis.io.Resources;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

/**
 * MyBatis查询模板. One SqlSessionFactory per data source name, built once from mybatis-config.xml
 * with the settings jdbc.NAME.driver, url, username and password of configuration.properties.
 */
public class MyBatisTemplate {

    private static final Map<String, SqlSessionFactory> FACTORIES = new ConcurrentHashMap<String, SqlSessionFactory>();

    private final SqlSessionFactory sqlSessionFactory;

    public MyBatisTemplate(String dataSourceName) {
        // computeIfAbsent builds each name's factory at most once. A failed build records nothing,
        // so a later constructor with the same name retries.
        sqlSessionFactory = FACTORIES.computeIfAbsent(dataSourceName, MyBatisTemplate::build);
    }

    private static SqlSessionFactory build(String dataSourceName) {
        Properties properties = new Properties();
        for (String item : new String[] { "driver", "url", "username", "password" }) {
            // A missing setting is passed as the empty string rather than left out.
            properties.setProperty(item, Configuration.getString("jdbc." + dataSourceName + "." + item, ""));
        }
        try (Reader reader = Resources.getResourceAsReader("mybatis-config.xml")) {
            // The properties given to build take precedence over properties of the same name
            // declared inside the XML.
            return new SqlSessionFactoryBuilder().build(reader, properties);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the statement in a session of its own and closes it.
     */
    public List<DataRow> query(String statementId) {
        try (SqlSession session = sqlSessionFactory.openSession()) {
            // try-with-resources closes the session on both return and exception, and no commit is
            // made.
            return session.selectList(statementId);
        }
    }
}
