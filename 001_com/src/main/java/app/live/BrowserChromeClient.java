/*
 * Chrome callbacks for the live mall H5 page. JavaScript alerts are confirmed at once and no
 * dialog is shown. Title and progress changes fall through to the default handling. Permission
 * requests are answered only for audio capture.
 */
package app.live;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 负责js弹框、录音权限请求以及标题和进度回调
 */
public class BrowserChromeClient extends WebChromeClient {
    public BrowserChromeClient(LiveMallListH5BaseActivity activity) {
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming right away lets the page's script continue. Returning true tells WebView that
        // no default alert dialog should appear.
        result.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest exists only from API 21, so older devices skip the check. When audio
        // capture is listed, only that one resource is granted, even if the request also asks for
        // others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] resources = request.getResources();
            for (String source : resources) {
                if (TextUtils.equals(source, PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                }
            }
        }
    }
}
