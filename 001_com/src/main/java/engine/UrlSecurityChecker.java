/*
 * Sends a URL to the activity's deny page unless its scheme is http or https and it lacks
 * "unsafe=1"; a null URL is ignored.
 */
package engine;

import android.net.Uri;

import com.quadalio.searchlibrary.search.SearchWebViewActivity;

/**
 * 网址安全检查：非 http(s) 或带有已知危险标记的网址转到告警页
 */
public class UrlSecurityChecker {

    public static void check(String url, SearchWebViewActivity activity) {
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        boolean safe = ("http".equals(scheme) || "https".equals(scheme)) && !url.contains("unsafe=1");
        if (!safe) {
            activity.loadSecurityDenyPage(url);
        }
    }
}
