/*
 * Keeps lists of location beans in an in-memory LRU cache keyed by an int, each list wrapped with
 * the time it was stored. putList wraps the list in a timestamped entry and getList unwraps it. An
 * entry older than seven days is removed when it is read, so expiry happens only on read and never
 * in the background.
 */
package com.garrolor.api.config.cache;

import android.support.v4.util.LruCache;

import com.garrolor.bean.networkresult.databean.LocationDataBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocationCache {

    private static final long CACHE_TTL_MS = TimeUnit.DAYS.toMillis(7);
    private static final int CACHE_SIZE_BYTES = 10 * 1024 * 1024;

    private final IntKeyListCache listCache = new IntKeyListCache();
    private final StringKeyCache valueCache = new StringKeyCache();

    /**
     * Records the wall-clock time when the entry is built, so putting a list again under the same
     * key starts a fresh seven-day age.
     */
    private class TimestampedEntry {

        private final long createdAt = System.currentTimeMillis();

        long getCreatedAt() {
            return createdAt;
        }
    }

    private class LocationListEntry extends TimestampedEntry {

        private final List<LocationDataBean> locations;

        LocationListEntry(List<LocationDataBean> locations) {
            this.locations = locations;
        }

        public List<LocationDataBean> getLocations() {
            return locations;
        }
    }

    private class IntKeyListCache extends LruCache<Integer, LocationListEntry> {

        IntKeyListCache() {
            super(CACHE_SIZE_BYTES);
        }
    }

    private class StringKeyCache extends LruCache<String, Object> {

        StringKeyCache() {
            super(CACHE_SIZE_BYTES);
        }
    }

    /**
     * The test is strictly greater than, so an entry exactly seven days old (604800000 ms) still
     * counts as fresh and one a millisecond older does not.
     */
    private boolean isExpired(long createdAt) {
        return (System.currentTimeMillis() - createdAt) > CACHE_TTL_MS;
    }

    private List<LocationDataBean> loadList(int key) {
        LocationListEntry wrapper = listCache.get(key);
        if (wrapper == null) {
            return null;
        }
        if (isExpired(wrapper.getCreatedAt())) {
            listCache.remove(key);
            return null;
        }
        return wrapper.getLocations();
    }

    private void storeList(int key, List<LocationDataBean> value) {
        listCache.put(key, new LocationListEntry(value));
    }

    public List<LocationDataBean> getList(int key) {
        return loadList(key);
    }

    /**
     * A null list is dropped here, so it never replaces or clears what is already stored under the
     * key.
     */
    public void putList(int key, List<LocationDataBean> value) {
        if (value != null) {
            storeList(key, value);
        }
    }
}
