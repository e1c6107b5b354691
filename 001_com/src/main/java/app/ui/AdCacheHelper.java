/*
 * Applies a layer's cacheConfig to the native ad manager. Only the value 1 turns on WiFi-only
 * video caching; any other value turns it off. A null manager is ignored.
 */
package app.ui;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;

/**
 * 按这一层配置设置第三方的素材缓存
 */
public final class AdCacheHelper {

    private AdCacheHelper() {
    }

    /**
     * @param cacheConfig 1：仅 WiFi 下缓存视频
     */
    public static void setup(Activity activity, int cacheConfig, BaiduNativeManager nativeManager) {
        if (nativeManager != null) {
            nativeManager.setCacheVideoOnlyWifi(cacheConfig == 1);
        }
    }
}
