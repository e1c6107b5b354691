/*
 * Object exposed to page JavaScript; close, reload and evaluateJs are posted to the main thread,
 * where the listener is read when the task runs, so a listener cleared in the meantime drops the
 * call.
 */
package jsapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import bridge.JsApiListener;

/**
 * 注入页面的 aggregatesearch_api 对象；JS 线程上的调用转到主线程交给 JsApiListener
 */
public class SearchJsApi {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JsApiListener listener;

    public SearchJsApi(Context context) {
        this.context = context;
    }

    public JsApiListener getListener() {
        return listener;
    }

    public void setListener(JsApiListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void close() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.close();
            }
        });
    }

    @JavascriptInterface
    public String getJsString() {
        // Runs directly on the WebView's JavaScript bridge thread rather than the main thread,
        // because the string has to be returned to the page; returns null when no listener is set.
        return listener == null ? null : listener.getJsString();
    }

    @JavascriptInterface
    public void reload() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.reload();
            }
        });
    }

    @JavascriptInterface
    public void evaluateJs(String script) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.evaluateJs(script);
            }
        });
    }
}
