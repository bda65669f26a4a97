/*
 * Keeps discovered endpoint lists per Entry for thirty minutes in one static concurrent map shared
 * by every Discovery; expired values are removed only when get finds them.
 */
package org.cytato.informationsystem.client.discovery;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

class DiscoveryCache {

    // 30 minutes in milliseconds
    private static final long CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(30);

    private static class CacheValue {
        private final List<String> endpoints;
        private final long expirationTime;

        public CacheValue(List<String> endpoints, long expirationTime) {
            this.endpoints = endpoints;
            this.expirationTime = expirationTime;
        }

        public List<String> getEndpoints() {
            return endpoints;
        }

        /**
         * Strictly greater, so a value put at 1,000,000 ms expires at 2,800,000, is still served
         * at 2,800,000 and is dropped at 2,800,001.
         */
        public boolean isExpired() {
            return System.currentTimeMillis() > expirationTime;
        }
    }

    private static final Map<Entry, CacheValue> endpointCache = new ConcurrentHashMap<>();

    public static List<String> get(Entry entry) {
        CacheValue value = endpointCache.get(entry);
        if (value != null) {
            if (value.isExpired()) {
                endpointCache.remove(entry);
                return null;
            } else {
                return value.getEndpoints();
            }
        }
        return null;
    }

    public static void put(Entry entry, List<String> endpoints) {
        // The list is stored by reference, and every put restarts the thirty-minute lifetime.
        endpointCache.put(entry, new CacheValue(endpoints, System.currentTimeMillis() + CACHE_TTL_MILLIS));
    }
}
