/*
 * General-purpose web screen. It loads either a URL or, when a non-zero "type" extra is given, an
 * HTML string passed in the same extra. It registers itself as the JavaScript object "android":
 * pages can call goBack to close the screen, and imScan to run a camera QR scan whose groupId is
 * sent back to the page through javascript:getImScanResult. PageClient opens Alipay links in the
 * external app and closes this screen and OrderSubmitActivity. TitleChromeClient fills in the
 * progress, icon and title. The show_title extra controls both the title bar's visibility and the
 * status bar setup.
 */
package com.welrotro.app.cwc.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.welrotro.app.cwc.R;
import com.welrotro.app.cwc.aop.AopMarker;
import com.welrotro.app.cwc.app.BaseActivity;
import com.welrotro.app.cwc.manager.ActivityManager2;
import com.welrotro.app.cwc.other.PermissionCallback;
import com.welrotro.app.cwc.ui.activity.mall.OrderSubmitActivity;
import com.welrotro.app.cwc.utils.ImmersiveUtils;
import com.welrotro.app.cwc.widget.BrowserView;
import com.welrotro.app.cwc.widget.CommonTitleBar;
import com.welrotro.app.cwc.widget.StatusLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.king.zxing.CaptureActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import action.StatusLayoutHelper;
import action.StatusLayoutHost;

import timber.log.Timber;

/**
 *
 *    网页浏览
 */
public final class BrowserActivity extends BaseActivity implements StatusLayoutHost, OnRefreshListener {

    private static final String URL_KEY = "url";
    private static final String SHOW_TITLE_KEY = "show_title";

    private ProgressBar progressBar;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;
    private CommonTitleBar titleBar;
    private View statusBar;
    private StatusLayout statusLayout;


    /**
     * Shortcut that always shows the title bar.
     */
    public static void launchUrl(Context context, String url) {
        launchWithTitleOption(context, url, true);
    }

    /**
     * An empty or null url returns silently. No "title" extra is set, so the page's own title is
     * used.
     */
    public static void launchWithTitleOption(Context context, String url, boolean showTitle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);

        intent.putExtra(URL_KEY, url);
        intent.putExtra(SHOW_TITLE_KEY, showTitle);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The content string goes into URL_KEY. When type is non-zero, initData treats it as HTML
     * markup rather than an address, and Title becomes the fixed screen title.
     */
    public static void launchWithType(Context context, String content, String Title, int type) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL_KEY, content);
        intent.putExtra("type", type);
        intent.putExtra("title", Title);
        intent.putExtra(SHOW_TITLE_KEY, true);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setStatusState(int i) {
        StatusLayoutHelper.setStatusState(this, i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initData() {
        showLoadingState();
        browserView.setBrowserViewClient(new PageClient());
        browserView.setBrowserChromeClient(new TitleChromeClient(browserView));
        // Exposes this activity's @JavascriptInterface methods, goBack and imScan, to page scripts
        // under the name "android".
        browserView.addJavascriptInterface(this, "android");

        // A missing "type" extra reads as 0, so launchUrl and launchWithTitleOption always take
        // the loadUrl path.
        if (getInt("type", 0) == 0) {
            browserView.loadUrl(getString(URL_KEY));
        } else {
            setTitle(getString("title"));
            // A null base URL gives the inline HTML no base address to resolve relative links
            // against. The content is declared as UTF-8 text/html.
            browserView.loadDataWithBaseURL(null, getString(URL_KEY),
                    "text/html", "utf-8", null);
        }

        titleBar.setVisibility(getBoolean(SHOW_TITLE_KEY) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        statusLayout =    findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        titleBar = findViewById(R.id.title_bar);
        statusBar = findViewById(R.id.status_bar);

        browserView.setLifecycleOwner(this);
        refreshLayout.setOnRefreshListener(this);
        // 初始化状态栏
        ImmersiveUtils.applyTo(this);
    }

    @Override
    public void showLoading() {
        StatusLayoutHelper.showLoading(this);
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // With the title bar shown, the base configuration applies. Otherwise, the status_bar view
        // is used as the ImmersionBar title bar so that page content stays below the system status
        // bar.
        if (getBoolean(SHOW_TITLE_KEY)) { // 使用默认的
            return super.createStatusBarConfig();
        }

        return ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .titleBar(R.id.status_bar)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2F);
    }

    @Override
    public void showContent() {
        StatusLayoutHelper.showContent(this);
    }

    @Override
    public void showHint(Drawable drawable, CharSequence charSequence, StatusLayout.OnRetryListener onRetryListener) {
        StatusLayoutHelper.showHint(this, drawable, charSequence, onRetryListener);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoadingState() {
        StatusLayoutHelper.showLoadingState(this);
    }

    /**
     * Called from page JavaScript as android.goBack(); it closes the whole screen instead of
     * stepping back through web history.
     */
    @JavascriptInterface
    public void goBack() {
        finish();
    }

    @Override
    public void showHintAt(int resId, int resourceId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showHintAt(this, resId, resourceId, listener);
    }

    /**
     * Requests the camera permission and opens the scanner only when every requested permission is
     * granted. Request code 101 is matched in onActivityResult.
     */
    @JavascriptInterface
    public void imScan() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, 101);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调处理
        if (requestCode == 101 && data != null) {
            String scanURL = data.getStringExtra("SCAN_RESULT");
            Timber.e("onActivityResult: " + scanURL);
            Uri uri = Uri.parse(scanURL);

            // 获取特定参数的值
            String groupId = uri.getQueryParameter("groupId");
            // 只接受纯数字的 groupId，防止扫码内容被当作脚本执行
            if (groupId != null && !groupId.matches("\\d+")) {
                return;
            }
            // Example: a scan of "...?groupId=123" runs getImScanResult(123) in the page. A result
            // without a groupId parameter passes the check and runs getImScanResult(null).
            browserView.loadUrl("javascript:getImScanResult(" + groupId + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history, and only leaves the screen when there is no earlier
        // page.
        if (keyCode == KeyEvent.KEYCODE_BACK && browserView.canGoBack()) {  // 点击返回按钮的时候判断有没有上一页
            browserView.goBack(); // 后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void setRetryAction(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.setRetryAction(this, listener);
    }

    public class PageClient extends BrowserView.BaseWebViewClient {

        private PageClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the progress bar, ends any pull-to-refresh in progress, and calls showLoading
            // on the status layout helper.
            progressBar.setVisibility(View.GONE);
            refreshLayout.finishRefresh();
            showLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The retry action is installed through post instead of directly inside the WebView
            // callback.
            post(()-> retryAfterError());
        }

        private void retryAfterError() {
            setRetryAction((StatusLayout layout) -> reloadFromRetry(layout)); // 设置 Retry 状态事件
        }

        private void reloadFromRetry(StatusLayout layout) {
            reloadWebViewFromInner(BrowserActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Alipay links are checked before the base client. When one is taken, the WebView does
            // not load it, and both this screen and OrderSubmitActivity are closed.
            if (handleAlipayLink(BrowserActivity.this, getContext(), url)) {
                finish();
                ActivityManager2.getInstance().finishActivity(OrderSubmitActivity.class);
                return true;
            }
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return false;
        }
    }

    private static boolean handleAlipayLink(BrowserActivity browserActivity, Context context, String url) {
        return browserActivity.tryOpenAlipay(context, url);
    }

    /**
     * Static bridge that lets the inner client call the outer activity's private reloadWebView.
     */
    public  static void reloadWebViewFromInner(BrowserActivity browserActivity) {
        browserActivity.reloadWebView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadWebView();
    }

    @AopMarker
    private void reloadWebView() {
        browserView.reload();
    }

    public class TitleChromeClient extends BrowserView.BaseChromeClient {

        private TitleChromeClient(BrowserView webView) {
            super(webView);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // Wrapping the bitmap with the activity's resources makes the drawable use the screen
            // density.
            if (icon == null) { // 当获取不到网站的图标时则不设置图标
                return;
            }

                setTitleIcon(new BitmapDrawable(getResources(), icon));

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title == null) { // 当获取不到网页的标题时则不设置标题
                return;
            }
            // A caller-supplied "title" extra, as from launchWithType, always takes priority over
            // the page's own title.
            if (TextUtils.isEmpty(getString("title"))) {
                setTitle(title);
            }
        }
    }

    /**
     * 跳转支付宝APP
     */
    private boolean tryOpenAlipay(Context context, String url) {
        // Matches any url starting with "alipays:" or "alipay". It returns true for every match,
        // whether or not the external app could be opened.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // If no installed app handles the intent, startActivity throws. The catch then
                // shows a dialog that offers to open the Alipay download page in a browser.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                new AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
            }
            return true;
        }
        return false;
    }
}
