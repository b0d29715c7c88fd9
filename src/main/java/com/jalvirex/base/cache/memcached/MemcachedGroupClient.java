/*
 * Wraps a spymemcached client for one server group. Every instance built for the same group name
 * shares one MemcachedClient, held in a static map. The server list comes from Configuration and
 * defaults to a local server. Reads return at once, while set and delete block on the operation's
 * Future through waitFor.
 */
package com.jalvirex.base.cache.memcached;

import com.jalvirex.base.config.Configuration;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

/**
 * Memcached client for the server list memcached.GROUP.servers of configuration.properties; one
 * client per group, built once.
 */
public class MemcachedGroupClient {

    /**
     * Keyed by group name and filled only through computeIfAbsent in the constructor, so each
     * group's client is built at most once, even when instances are constructed concurrently.
     */
    private static final Map<String, MemcachedClient> CLIENTS = new ConcurrentHashMap<String, MemcachedClient>();

    private final MemcachedClient client;

    public MemcachedGroupClient(String group) {
        client = CLIENTS.computeIfAbsent(group, g -> {
            try {
                return new MemcachedClient(AddrUtil.getAddresses(Configuration.getString("memcached." + g + ".servers", "127.0.0.1:11211")));
            }
            catch (IOException e) {
                // The lambda for computeIfAbsent can't throw a checked IOException, so it is
                // wrapped. A failed build records no entry, so the next construction for the group
                // tries again.
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * @return the stored object, or null
     */
    public Object get(String key) {
        return client.get(key);
    }

    /**
     * Waits for the server's answer, so a following get sees the value.
     */
    public void set(String key, Object value, int expireSeconds) {
        // spymemcached takes the expiry before the value. waitFor turns a failed store into an
        // IllegalStateException.
        waitFor(client.set(key, expireSeconds, value));
    }

    public void delete(String key) {
        waitFor(client.delete(key));
    }

    private static void waitFor(Future<Boolean> future) {
        try {
            // The Boolean result (stored or not, deleted or not) is discarded. Only an exception
            // reaches the caller.
            future.get();
        }
        catch (InterruptedException e) {
            // Restores the interrupt flag and returns, so the caller carries on without knowing
            // whether the operation finished.
            Thread.currentThread().interrupt();
        }
        catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
