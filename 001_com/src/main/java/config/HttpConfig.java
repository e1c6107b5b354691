/*
 * A singleton that hands out the OkHttpClient already held by EasyHttp's EasyConfig, so other code
 * reuses that client instead of building its own.
 */
package config;

import com.hjq.http.EasyConfig;

import okhttp3.OkHttpClient;

/**
 *    desc   : 网络配置：图片加载（Glide）与接口请求共用同一个 OkHttpClient
 */
public final class HttpConfig {

    private static final HttpConfig INSTANCE = new HttpConfig();

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /** AppApplication 交给 EasyHttp 的 OkHttpClient */
    public OkHttpClient getClient() {
        return EasyConfig.getInstance().getClient();
    }
}
