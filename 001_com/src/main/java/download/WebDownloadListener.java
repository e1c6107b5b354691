/*
 * Handles a WebView download by opening its url with ACTION_VIEW in whatever app accepts it,
 * ignoring the other download details.
 */
package download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 页面里的下载链接交给系统浏览器/下载器处理
 */
public class WebDownloadListener implements DownloadListener {
    private final Context context;

    public WebDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A new task is needed because the stored context need not be an Activity; when no app
        // matches, the failure is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            util.LogUtils.debug("AGS.Download", "no activity for " + url);
        }
    }
}
