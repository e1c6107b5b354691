/*
 * Sets up the mall list H5 page. It casts itself to SpeechVoiceLiveMallListH5Activity, so any
 * other subclass fails with ClassCastException in onCreate. It then binds the back button, web
 * clients and JavaScript bridge, configures the WebView and loads the URL from the extra_url
 * extra. The ad name label is filled only when an ad result was passed.
 */
package app.live;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.voice.input.WindowHelper;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListH5Activity;

public abstract class LiveMallListH5BaseActivity extends BaseActivity {
    public WebView webView;
    public SingleAdDetailResult adResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechVoiceLiveMallListH5Activity activity = (SpeechVoiceLiveMallListH5Activity) this;
        WindowHelper.setupWindow(activity);
        setContentView(R.layout.xlx_voice_activity_live_mall_list_h5);
        adResult = getIntent().getParcelableExtra("data");
        webView = (WebView) activity.findViewById(R.id.xlx_voice_wv_mall_list);
        activity.adNameView = (TextView) activity.findViewById(R.id.xlx_voice_tv_ad_name);
        activity.findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new MallListBackClickListener(activity));

        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge object is reachable from page scripts under the name android, which works
        // only because JavaScript was enabled just above.
        webView.addJavascriptInterface(activity.new JsBridge(), "android");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // This true is overridden by the false set further down, so media may play without a user
        // gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // 设置字体缩放比例
        webSettings.setTextZoom(100);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 设置应用缓存容量
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The size set just above is 1024 × 1024 × 8 = 8,388,608 bytes, and the cache lives in the
        // app's cache directory.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 设置当前页面为兼容模式, 不允许http脚本混入https页面
        if (Build.VERSION.SDK_INT > 21) {
            // Reached only from API 22 up, since the check above is strictly greater than 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        SingleAdDetailResult result = adResult;
        if (result != null) {
            activity.adNameView.setText(result.adName);
        }
        webView.loadUrl(activity.getIntent().getStringExtra("extra_url"));
    }
}
