/*
 * URL helpers that never return null for a host.
 */
package util;

import android.net.Uri;

/**
 * 网址工具
 */
public class UrlUtils {

    public static String getHost(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        // A null URL, or one without a parsable host, gives an empty string.
        return host == null ? "" : host;
    }

    /** 只在页面内打开 http(s) 链接，其它协议（应用跳转等）拦下 */
    public static boolean isAllowedUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
