/*
 * Keeps values in a Hashtable together with the time they were stored or last read, and recycles
 * bitmaps when entries are evicted. put evicts the oldest entries once the size reaches capacity.
 * trim drops expired entries from the oldest end. Both depend on sortedEntries returning entries
 * by ascending timestamp. The ReentrantLock is only tried, never waited on, so eviction and
 * trimming are skipped while another thread is doing either. Single reads and writes rely on
 * Hashtable's own synchronisation.
 */
package com.sydedex.mapapi;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Cache for bitmap images. Once an element is in the cache, it stays there
 * until it is removed manually, evicted oldest first when the cache is full,
 * or discarded because of timeout.
 */
final class BitmapCache<K, V> {
    private Lock lock = new ReentrantLock();
    private Hashtable<K, CacheEntry<V>> entries;
    private long maxAgeMillis;
    private int capacity;
    private int evictSlack;
    private boolean refreshOnAccess;

    private static final class CacheEntry<V> {
        public V value;
        public long timestamp;
    }

    public BitmapCache() {
        // Defaults are capacity 25, slack 3 and maximum age 1200 as judged by TimeUtil.isExpired,
        // with timestamps refreshed on every get.
        this(25, 3, 1200L, true);
    }

    public BitmapCache(int capacity, int evictSlack, long maxAge,
            boolean refreshOnAccess) {
        this.entries = new Hashtable<K, CacheEntry<V>>();
        this.maxAgeMillis = maxAge; // 缓存生存期
        this.capacity = capacity; // 缓存容量
        this.evictSlack = evictSlack; // 预留空间
        this.refreshOnAccess = refreshOnAccess;
    }

    public final void put(K key, V value) {
        int entryCount = this.entries.size();
        // Eviction runs before the insert. With 25 entries, capacity 25 and slack 3, evictCount is
        // 25 - 25 + 3 = 3, so the three oldest go and the new entry leaves 23. If tryLock fails,
        // the entry is still added without evicting.
        if (entryCount >= this.capacity) { // 超过预设容量
            // 加锁
            if (this.lock.tryLock()) {
                Map.Entry<K, CacheEntry<V>>[] sortedEntry = sortedEntries(this.entries);
                // 清理最旧的缓存，使数量低于capacity并留出预留空间
                int evictCount = entryCount - this.capacity + this.evictSlack;
                for (int i = 0; i < evictCount; i++) {
                    Map.Entry<K, CacheEntry<V>> entry = sortedEntry[i];
                    // 释放图片内存
                    CacheEntry<V> cacheEntry = this.entries.remove(entry.getKey());
                    // Evicted values are cast to Bitmap and recycled unless already recycled, so
                    // stored values must be Bitmaps for eviction to work.
                    if (cacheEntry != null) {
                        if (!((Bitmap) cacheEntry.value).isRecycled()) {
                            ((Bitmap) cacheEntry.value).recycle();
                            cacheEntry.value = null;
                        }
                    }
                }
                this.lock.unlock();
            }
        }
        CacheEntry<V> cacheEntry = new CacheEntry<V>();
        cacheEntry.value = value;
        cacheEntry.timestamp = TimeUtil.now();
        this.entries.put(key, cacheEntry);
    }

    /**
     * 当refreshOnAccess为true时，每获取一次值，timestamp就更新。
     */
    public final V get(K key) {
        V result = null;
        CacheEntry<V> cacheEntry = this.entries.get(key);
        if (cacheEntry != null) {
            // A refreshed timestamp makes a frequently read entry sort as newer, so it escapes
            // eviction and trimming longer.
            if (this.refreshOnAccess == true) {
                cacheEntry.timestamp = TimeUtil.now();
            }
            result = cacheEntry.value;
        }
        return result;
    }

    public final long getTimestamp(K key) {
        CacheEntry<V> cacheEntry = this.entries.get(key);
        // 0 stands for a missing key.
        return (cacheEntry == null) ? 0 : cacheEntry.timestamp;
    }

    public final void remove(K key) {
        // Only drops the mapping; unlike eviction and trimming, the bitmap is not recycled here.
        this.entries.remove(key);
    }

    public final void trim() {
        // With fewer than two entries nothing is trimmed, even if the single entry has expired.
        if (this.entries.size() >= 2) {
            long now = TimeUtil.now();
            if (this.lock.tryLock()) { // 加锁
                Map.Entry<K, CacheEntry<V>> entry = null;
                CacheEntry<V> value = null;
                Map.Entry<K, CacheEntry<V>>[] sortedEntry = sortedEntries(this.entries);
                for (int i = 0; i < sortedEntry.length; i++) {
                    entry = sortedEntry[i];
                    value = entry.getValue();
                    // The walk stops at the first unexpired entry, relying on the oldest-first
                    // order to treat every later entry as newer.
                    if (TimeUtil.isExpired(value.timestamp, now,this.maxAgeMillis)) {
                        // 释放图片内存
                        CacheEntry<V> cacheEntry = this.entries.remove(entry.getKey());
                        if (cacheEntry != null) {
                            if (!((Bitmap) cacheEntry.value).isRecycled()) {
                                ((Bitmap) cacheEntry.value).recycle();
                                cacheEntry.value = null;
                            }
                        }
                    } else {
                        break;
                    }
                }
                this.lock.unlock();
            }
        }
    }

    public final void clear() {
        // Like remove, this drops entries without recycling their bitmaps.
        this.entries.clear();
    }

    /*
     * 按时间排序
     */
    private static <K, V> Map.Entry<K, V>[] sortedEntries(
            Hashtable<K, V> unsortedMap) {
        Set<Map.Entry<K, V>> entries = unsortedMap.entrySet();
        @SuppressWarnings("unchecked")
        Map.Entry<K, V>[] result = entries.toArray(new Map.Entry[entries.size()]);
        // 按时间戳升序排列，最旧的在表头，如果这里排序错乱可能会影响释放内存
        try {
            // If sorting throws, the error is only logged and the array comes back in Hashtable
            // iteration order, so callers may then evict entries that are not the oldest.
            Arrays.sort(result, new Comparator() {
                @Override
                public final int compare(Object o1, Object o2) {
                    BitmapCache.CacheEntry<V> c1 = (BitmapCache.CacheEntry<V>) ((Map.Entry<K, V>) o1).getValue();
                    BitmapCache.CacheEntry<V> c2 = (BitmapCache.CacheEntry<V>) ((Map.Entry<K, V>) o2).getValue();
                    return ((Long) c1.timestamp).compareTo(c2.timestamp);
                }
            });
        } catch (Exception e) {
            Log.e("Sydedex", "in the sort cach!");
        }
        return result;
    }
}
