/*
 * Keeps string values in one process-wide concurrent map, each entry stamped with its save time
 * and a lifetime in milliseconds. put stores with a 24-hour lifetime. putWithTtl stores with a
 * given lifetime and updates an existing entry in place rather than replacing it. get returns a
 * value only while isFresh holds for its entry, and removes the entry on the first read that finds
 * it stale.
 */
package welderex.hub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {
    public static final Map<String, CacheEntry> CACHE = new ConcurrentHashMap<>();

    public static class CacheEntry {
        public String value;
        public long savedAt;
        public long lifetime;
    }

    public static String get(String key) {
        if (key == null || CACHE == null) {
            return null;
        }

        CacheEntry entry = CACHE.get(key);
        if (entry == null) {
            return null;
        }

        if (isFresh(entry.savedAt, entry.lifetime) && entry.value != null) {
            return entry.value;
        }

        CACHE.remove(key);
        return null;
    }

    public static void put(String key, String value) {
        putWithTtl(key, value, 1000L * 60 * 60 * 24); // 24 小时 TTL
    }

    public static void putWithTtl(String key, String value, long stampTime) {
        if (key == null) {
            return;
        }

        // A null value is stored as an empty string, so get later returns "" for it rather than
        // null.
        if (value == null) {
            value = "";
        }

        // A zero lifetime falls back to 24 hours, 86,400,000 ms. A negative lifetime is kept, and
        // such an entry is stale on its next read.
        if (stampTime == 0) {
            stampTime = 1000L * 60 * 60 * 24; // 24 小时
        }

        CacheEntry entry = CACHE.get(key);
        if (entry == null) {
            entry = new CacheEntry();
        }
        entry.value = value;
        entry.lifetime = stampTime;
        entry.savedAt = System.currentTimeMillis();
        CACHE.put(key, entry);
    }

    public static boolean isFresh(long testTime, long expireTime) {
        // Fresh while the elapsed time is strictly below the lifetime; saved at 1,000 with
        // lifetime 500, it is fresh up to 1,499 and stale from 1,500.
        return System.currentTimeMillis() - testTime < expireTime;
    }
}
