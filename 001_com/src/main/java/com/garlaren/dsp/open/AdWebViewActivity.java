/*
 * Shows an ad landing page in a full-screen WebView built in code. The URL comes from the
 * serialized AdData in the "data" extra and is also sent as the Referer header. Open, open-failure
 * and close events are reported through EventTracker. Page script reaches the activity through an
 * ActivityHelper bridge that holds it weakly and can close the page or start a WX mini program.
 * The back key and the action-bar Up item follow one rule: step back in WebView history while
 * possible, otherwise call closePage. onDestroy blanks, detaches and destroys the WebView.
 */
package com.garlaren.dsp.open;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import data.AdData;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import util.ErrorLogger;
import util.WebViewSetup;

import ad.event.EventTracker;

/**
 * 广告落地页
 */
public class AdWebViewActivity extends AppCompatActivity {

    /**
     * Set in onCreate from the intent. It stays null when the extra is missing or the cast throws,
     * and closePage then skips the close event.
     */
    public AdData data;
    public WebView webView;

    public static class ActivityHelper {
        /**
         * Held weakly so the bridge, which the WebView keeps, does not keep the activity alive,
         * which is why every caller must handle a null from get().
         */
        public final WeakReference<AdWebViewActivity> activityRef;

        private ActivityHelper(AdWebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public boolean isWXOpenSdkExist() {
            return true;
        }

        /**
         * Closes the page from script. It does nothing once the activity has been collected, and
         * it logs any exception so the exception never returns into the WebView bridge.
         */
        @JavascriptInterface
        public void exit() {
            AdWebViewActivity activity = activityRef.get();
            if (activity != null) {
                try {
                    AdWebViewActivity.closeFromHelper(activity);
                } catch (Throwable t) {
                    Log.e("IPDDsp", "WebView.exit error", t);
                }
            }
        }

        /**
         * Builds a request for the release build of the mini program named by userName, opened at
         * path, through an API created for appId. It returns true once sendReq runs without an
         * exception; anything thrown in the chain returns false instead.
         */
        @JavascriptInterface
        public boolean launchWXMiniProgram(String appId, String userName, String path) {
            try {
                AdWebViewActivity activity = activityRef.get();
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
                return true;
            } catch (Throwable t) {
                return false;
            }
        }
    }

    /**
     * Static entry point through which the bridge reaches closePage.
     */
    public static void closeFromHelper(AdWebViewActivity activity) { activity.closePage(); }

    /**
     * Shared close path for the back key, the Up item and the script exit call: it reports
     * EVENT_PAGE_CLOSE with the landing URL, then finishes.
     */
    public final void closePage() {
        if (data != null) {
            EventTracker.postEvent(data, "EVENT_PAGE_CLOSE", data.landing.url);
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");
        // Configured before the bridge is added and before any URL loads, so the first page
        // already runs with these settings.
        WebViewSetup.configure(webView, this);
        // Added before loadUrl so scripts on the first page can already find the "ActivityHelper"
        // object.
        webView.addJavascriptInterface(new ActivityHelper(this), "ActivityHelper");
        // Becomes null only after a successful load; every other path leaves a reason that is
        // reported once below.
        String failedMsg;
        Intent intent = getIntent();
        try {
            // A missing extra gives null and the "data is null" reason. An extra of another type
            // throws, for example ClassCastException, which is reported as
            // "tr:ClassCastException".
            data = (AdData) intent.getSerializableExtra("data");
            if (data != null) {
                HashMap<String, String> headers = new HashMap<>();
                String url = data.landing.url;
                headers.put("Referer", url);
                webView.loadUrl(url, headers);
                EventTracker.postEvent(data, "EVENT_PAGE_OPEN", url);
                failedMsg = null;
            } else {
                failedMsg = "data is null";
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
            failedMsg = "tr:" + t.getClass().getSimpleName();
        }
        if (failedMsg != null) {
            // data can be null here, so in the missing-extra case EventTracker receives null.
            EventTracker.postEvent(data, "EVENT_PAGE_OPEN_FAIL", failedMsg);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loads an empty page so the current page stops before the view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // Detaches before destroy; failures such as a null parent are ignored so
            // super.onDestroy still runs.
            try { ((ViewGroup) webView.getParent()).removeView(webView); } catch (Throwable ignored) {}
            try { webView.destroy(); } catch (Throwable ignored) {}
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the landing page's history and closes only when none is left.
            // Returning true suppresses the default finish, so the close event is always reported
            // first.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The same rule applies to the Up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                closePage();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
