/*
 * Holds one cached ad together with the time it was stored and how long it stays valid.
 */
package cache;

/**
 * 缓存中的一条广告：放入时间与有效期（秒），视频广告可曝光的次数
 */
public class CacheEntry<T> {

    public T ad;
    public long cacheTime;
    public int maxCacheTimeSeconds;
    public int videoExposeMaxCount;

    public static <T> CacheEntry<T> obtain() {
        return new CacheEntry<>();
    }

    public boolean isExpired() {
        // cacheTime is in currentTimeMillis units; for example, with maxCacheTimeSeconds at 30 the
        // entry expires once more than 30000 ms have passed.
        return System.currentTimeMillis() - cacheTime > maxCacheTimeSeconds * 1000L;
    }
}
