/*
 * Hosts a full-screen WebView that opens the URL from the launching Intent and can run a timed
 * "deep reading" guide over the pages the user visits. The js_string extra is parsed by
 * GuideParams, which decides whether the guide, the close icon, the feedback button and the exit
 * notice are used. Navigation runs through the WebViewClient: allowed links are remembered in
 * checkUrl and checked by UrlSecurityChecker when their load starts, and URLs flagged through
 * loadSecurityDenyPage are replaced by a warning page that back navigation later skips. Each URL
 * change reports page views and stay times. In deep-reading mode it also posts a delayed tick that
 * starts a ReadingTimer, and once that runs out the next touch move counts the page as read. Back
 * presses walk the WebView history first, then may ask for confirmation before reporting the last
 * stay and leaving.
 */
package com.quadalio.searchlibrary.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import bridge.JsApiListener;

import com.quadalio.searchlibrary.R;

import download.WebDownloadListener;

import engine.GuideParams;
import engine.GuideScriptManager;
import engine.SearchReporter;
import engine.SearchSettings;
import engine.SearchVariables;
import engine.UrlSecurityChecker;

import java.util.ArrayList;
import java.util.List;

import jsapi.SearchJsApi;

import util.LogUtils;
import util.ScreenUtils;
import util.StatusBarUtils;
import util.UrlUtils;

import webview.WebViewInitializer;

/**
 * Acts as the click listener for its own toolbar buttons; onClick tells them apart by identity.
 */
public class SearchWebViewActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "AGS.SearchWebViewActivity";
    private static final String EXTRA_JS = "js_string";
    private static final String EXTRA_URL = "url";
    private static final int REQUEST_CODE_FEEDBACK = 22;
    /**
     * Any page whose URL starts with this prefix counts as the warning page: it hides the guide,
     * leaves the host label unchanged and is jumped over by goBackIfPossible.
     */
    private static final String URL_SECURITY_WARNING_PAGE = "https://cdn.websearch.example/frontend/static/warning.html";
    /**
     * Fixed wait in milliseconds between a URL change and the start of the reading countdown; the
     * countdown length itself comes from GuideParams.
     */
    private static final long READ_PROGRESS_CHECK_DELAY = 1500L;
    private Context context;
    private Handler handler;
    /**
     * True while aggregatesearch_api is attached, so removeJsApi detaches it at most once.
     */
    private boolean hasJsInterface = false;
    /**
     * Raw js_string extra, kept so page scripts can read it back through JsBridge.getJsString.
     */
    private String jsString;
    private GuideParams guideParams;
    private SearchJsApi jsApi;

    private WebView webView;
    private WebChromeClient chromeClient;
    private TextView urlHostView;
    private View navigationBar;
    private View backButton;
    private View cancelButton;
    private View guideTipsView;
    private TextView guideTipsText;
    private ProgressBar readingProgressBar;
    private View readingTimerView;

    private View copyLinkButton;
    private ImageView feedbackButton;
    private TextView readingRewardTips;

    /**
     * URL from the Intent; onPageStarted never runs the security check for it.
     */
    private String startUrl;
    /**
     * Last URL seen by doUpdateVisitedHistory; used for stay reports, the feedback screen and the
     * read list.
     */
    private String currentUrl;
    /**
     * Wall-clock milliseconds when currentUrl became current; the next URL change and
     * reportAndExit subtract it to get the stay duration.
     */
    private long pageStartTime = 0;
    /**
     * Together with readTotalCount, copied from GuideParams: the guide shows totalCount -
     * startCount + pages read so far, capped at totalCount - 1, and finishes once the read list
     * reaches startCount.
     */
    private int readStartCount;
    private int readTotalCount;
    /**
     * Set by any ACTION_MOVE; a page counts as read only after both this and readingTaskPending
     * are set, in either order.
     */
    private boolean isTouchMoving = false;
    /**
     * Set when the countdown finishes; cleared once updateReadingGuide has counted the page.
     */
    private boolean readingTaskPending = false;
    private boolean isDeepReading = false;
    /**
     * Once true, URL changes stop scheduling countdowns; updateReadingGuide sets it when enough
     * pages are read.
     */
    private boolean readingFinished = false;
    private boolean isGuideEnabled = true;
    private boolean isDisableUnFinishNotice = false;
    /**
     * Current countdown; replaced on each start and cancelled on reset.
     */
    private ReadingTimer readingTimer;
    /**
     * URLs counted as read; its size selects the reading seconds for the next page. Entries are
     * added without a duplicate check, and the list is cleared when reading finishes.
     */
    private List<String> readUrls = null;


    //检测出不安全的URL
    private List<String> unSecurityUrls = new ArrayList<>();
    //记录每次加载过的url
    private List<String> loadHistoryUrls = new ArrayList<>();
    //记录最近一次请求出去的url
    private String checkUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so window setup comes first;
        // the translucent status bar lets the layout draw under it, which adjustNavigationBar
        // offsets.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);

        super.onCreate(savedInstanceState);

        // This application context is what the reporter, settings, download listener and font
        // loading receive.
        context = getApplicationContext();

        setContentView(R.layout.search_engine_layout);
        findViewById(R.id.search_webview_wrapper);
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setOnTouchListener(null);
        backButton = findViewById(R.id.ic_aggregate_back);
        backButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.ic_aggregate_cancel);
        cancelButton.setOnClickListener(this);
        urlHostView = findViewById(R.id.ic_aggregate_url_host);
        feedbackButton = findViewById(R.id.search_feedback_button);
        feedbackButton.setOnClickListener(this);

        // Starts empty, so the first page uses the reading seconds for index 0.
        readUrls = new ArrayList<>(0);

        Intent intent = getIntent();
        jsString = intent.getStringExtra(EXTRA_JS);
        // Parsed before the first load, because the WebView callbacks read isGuideEnabled,
        // isDeepReading and guideParams.
        initGuideParams(jsString);

        adjustNavigationBar();

        initWebView();
        startUrl = intent.getStringExtra(EXTRA_URL);
        // The start URL is recorded directly because onPageStarted skips it; this keeps it a valid
        // stop for goBackSkippingWarning.
        webView.loadUrl(startUrl);
        loadHistoryUrls.add(startUrl);

        cancelButton.setVisibility(guideParams.showCloseIcon ? View.VISIBLE : View.GONE);
        feedbackButton.setVisibility(guideParams.showFeedback ? View.VISIBLE : View.GONE);

        // Guide views exist only in deep-reading mode; otherwise guideTipsView stays null, which
        // hideGuideTips and updateReadingGuide check for.
        if (isDeepReading) {
            initGuideTips();
            initReadingTimer();
        }

        // When copying is disabled copyLinkButton stays null, so onClick never matches it.
        if (SearchSettings.isCopyLinkEnabled(context)) {
            copyLinkButton = findViewById(R.id.ic_copy_link);
            copyLinkButton.setVisibility(View.VISIBLE);
            copyLinkButton.setOnClickListener(this);
        }
    }

    /**
     * Creates the API object once and attaches it as aggregatesearch_api only while it has no
     * listener, so repeated calls do not add the interface twice.
     */
    private void initJsApi() {
        if (jsApi == null) {
            jsApi = new SearchJsApi(getApplicationContext());
        }

        if (jsApi.getListener() == null) {
            JsBridge bridge = new JsBridge();
            jsApi.setListener(bridge);
            webView.addJavascriptInterface(jsApi, "aggregatesearch_api");
            if (LogUtils.isDebug()) {
                LogUtils.debug(TAG, "JSApiListener is null, add js api");
            }
        }

        hasJsInterface = true;
    }

    /**
     * Does nothing unless initJsApi attached the interface.
     */
    private void removeJsApi() {
        if (!hasJsInterface) {
            return;
        }
        hasJsInterface = false;
        webView.removeJavascriptInterface("aggregatesearch_api");
    }

    /**
     * js桥接类
     */
    public class JsBridge implements JsApiListener {
        /**
         * 安卓返回按钮
         */
        @Override
        public void close() {
            // Lets page scripts close the screen directly, without the history walk or exit dialog
            // of onBackPressed.
            finish();
        }

        /**
         * 获取JS方法
         */
        @Override
        public String getJsString() {
            return jsString;
        }

        /**
         * 页面刷新方法
         */
        @Override
        public void reload() {
            // The field is null after releaseWebView, so a late call from the page is ignored.
            if (null != webView) {
                webView.reload();
            }
        }

        /**
         * 注入并执行JS方法
         */
        @Override
        public void evaluateJs(final String script) {
            if ((null == webView) || (null == webView)) {
                return;
            }
            // JavaScript interface methods are called on a WebView background thread, so the
            // script is posted to the view's thread, where evaluateJavascript must run.
            webView.post(new Runnable() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    // With a null callback, any value the script returns is dropped.
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }

    private void initWebView() {
        webView = findViewById(R.id.search_engine_webview);
        // The interface is attached before settings and the first load, so it is already present
        // for the start page.
        initJsApi();
        WebViewInitializer.init(this, webView);
        webView.setWebViewClient(new WebViewClient() {

            // Runs for every history change, reloads included; it drives script injection, page
            // reporting and the reading countdown.
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (LogUtils.isDebug()) {
                    LogUtils.debug(TAG, "doUpdateVisitedHistory, url=" + url);
                }
                //注入引导页面JS
                if (isGuideEnabled) {
                    // The guide script is injected on every history update, even when the URL did
                    // not change.
                    injectJsFor(SearchWebViewActivity.this, view);
                }

                // Only a real URL change counts. Example: moving from A to B reports a stay on A
                // of now minus pageStartTime, then a view of B, and restarts the clock.
                if (!TextUtils.equals(currentUrl, url)) {
                    if (!TextUtils.isEmpty(currentUrl)) {
                        SearchReporter.reportPageStay(context, currentUrl, (System.currentTimeMillis() - pageStartTime));
                    }
                    SearchReporter.reportPageView(context, url);
                    pageStartTime = System.currentTimeMillis();
                    currentUrl = url;

                    // On the warning page the tick and countdown are cancelled and the tips
                    // hidden, before the host label is updated.
                    if (!TextUtils.isEmpty(url) && url.startsWith(URL_SECURITY_WARNING_PAGE)) {
                        hideGuideTips();
                        return;
                    }

                    urlHostView.setText(UrlUtils.getHost(url));
                    if (isDeepReading && !readingFinished) {
                        final int listSize = readUrls.size();
                        // Example: if getReadingSeconds(2) returns 7.2, ceil gives 8, so the
                        // countdown lasts 8000 ms and starts READ_PROGRESS_CHECK_DELAY after this
                        // point.
                        long gapTime = (int) (Math.ceil(guideParams.getReadingSeconds(listSize)) * 1000);
                        scheduleProgressTickFor(SearchWebViewActivity.this, gapTime);
                        // The tips view is shown and reported only when it is not already visible,
                        // so consecutive pages produce one report until something hides it.
                        if (getGuideTipsView(SearchWebViewActivity.this).getVisibility() != View.VISIBLE) {
                            getGuideTipsView(SearchWebViewActivity.this).setVisibility(View.VISIBLE);
                            SearchReporter.reportGuideShown(getContext(SearchWebViewActivity.this), getCurrentUrl(SearchWebViewActivity.this));
                            //起始阅读
                            if (getReadStartCount(SearchWebViewActivity.this) == 0) {
                                int startTimeTemp = (int) Math.ceil(getGuideParams(SearchWebViewActivity.this).getReadingSeconds(0));
                                getGuideTipsText(SearchWebViewActivity.this).setText(String.format(getResources().getString(R.string.search_guide_deep_reading_0), startTimeTemp));
                            } else {
                                int readCountTemp = getReadTotalCount(SearchWebViewActivity.this) - getReadStartCount(SearchWebViewActivity.this) + listSize;
                                if (readCountTemp >= getReadTotalCount(SearchWebViewActivity.this)) {
                                    readCountTemp = getReadTotalCount(SearchWebViewActivity.this) - 1;
                                }
                                getGuideTipsText(SearchWebViewActivity.this).setText(formatHtml(SearchWebViewActivity.this, getResources().getString(R.string.search_guide_deep_reading), getReadTotalCount(SearchWebViewActivity.this), readCountTemp));
                            }
                        }
                    } else {
                        getGuideTipsView(SearchWebViewActivity.this);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any running countdown is cancelled when a page starts; a tick already posted by
                // scheduleProgressTick stays queued.
                resetReadingTimerFor(SearchWebViewActivity.this);
                // Only loads that passed shouldOverrideUrlLoading (checkUrl) and are not the start
                // URL are checked, then recorded in loadHistoryUrls. Loads made through loadUrl,
                // such as the warning page, do not set checkUrl.
                if (!TextUtils.equals(startUrl, url)) {
                    //此处可以加载一些不安全网页告警页面提示
                    if (TextUtils.equals(url, checkUrl)) {
                        UrlSecurityChecker.check(url, SearchWebViewActivity.this);
                        loadHistoryUrls.add(url);
                    }
                }
                if (LogUtils.isDebug()) {
                    LogUtils.debug(TAG, "onPageStarted=" + url + "; isCheckUrl=" + TextUtils.equals(checkUrl, url)
                            + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url)
                            + "；mUnSecurityUrls.contains(url)=" + unSecurityUrls.contains(url));
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                super.onReceivedLoginRequest(view, realm, account, args);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (LogUtils.isDebug()) {
                    LogUtils.debug(TAG, "shouldOverrideUrlLoading, url=" + url
                            + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url)
                            + "；mUnSecurityUrls.contains(url)=" + unSecurityUrls.contains(url));
                }
                // Disallowed URLs return true, so the WebView does not load them; allowed ones are
                // remembered in checkUrl and get the default handling, which loads them in this
                // WebView.
                if (UrlUtils.isAllowedUrl(url)) {
                    checkUrl = url;
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }

            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Every override defers to the default WebChromeClient behaviour.
        chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        };
        webView.setWebChromeClient(chromeClient);
        // Downloads started by a page are handed to WebDownloadListener.
        webView.setDownloadListener(new WebDownloadListener(context));
    }

    /**
     * Static forwarders like this one let the anonymous and inner classes call instance members
     * through an explicit activity argument; each only delegates.
     */
    private static void injectJsFor(SearchWebViewActivity activity, WebView view) {
        activity.injectJs(view);
    }

    /**
     * The script is fetched from GuideScriptManager on each call and run as a javascript: URL; an
     * empty script does nothing.
     */
    private void injectJs(WebView view) {
        GuideScriptManager manager = GuideScriptManager.getInstance();
        String jsCode = manager.getGuideScript(context);
        if (!TextUtils.isEmpty(jsCode)) {
            view.loadUrl("javascript:" + jsCode);
        }
    }

    /**
     * Returns true when it moved back. If the current entry is the warning page it jumps to a
     * recorded entry; otherwise it steps back once.
     */
    private boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            WebHistoryItem currItem = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex());

            String historyUrl = currItem.getUrl();
            if (!TextUtils.isEmpty(historyUrl) && historyUrl.startsWith(URL_SECURITY_WARNING_PAGE)) {
                goBackSkippingWarning();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    private void goBackSkippingWarning() {
        if (webView.canGoBack()) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();
            int targetIndex = currentIndex - 1;
            // Walks back from the entry before the current one until a URL still in
            // loadHistoryUrls is found, stopping at index 0 whatever it holds. Example: current
            // index 4, entry 3 flagged, entry 2 recorded gives goBackOrForward(2 - 4 = -2).
            while (targetIndex > 0) {
                String url = null;
                WebHistoryItem item = backForwardList.getItemAtIndex(targetIndex);
                if (item != null) {
                    String originalUrl = item.getOriginalUrl();
                    url = item.getUrl();
                    if (LogUtils.isDebug()) {
                        LogUtils.debug(TAG, "webViewGoBackSecurityUrl, url=" + url + " " + loadHistoryUrls.contains(url)
                                + "\noriginalUrl=" + originalUrl + " " + loadHistoryUrls.contains(originalUrl));
                    }
                    if (!TextUtils.isEmpty(url) && loadHistoryUrls.contains(url)) {
                        break;
                    }
                }
                targetIndex--;
            }
            webView.goBackOrForward(targetIndex - currentIndex);
        }
    }

    /**
     * Moves the URL out of loadHistoryUrls so back navigation skips it, notes it in unSecurityUrls
     * at most once, hides the guide and shows the warning page unless it is already displayed.
     */
    public void loadSecurityDenyPage(String url) {
        if (LogUtils.isDebug()) {
            LogUtils.debug(TAG, "LoadSecurityDenyPageUrl, url=" + url
                    + "; mLoadHistoryUrls.contains(url)=" + loadHistoryUrls.contains(url)
                    + "; mUnSecurityUrls.contains(url)=" + unSecurityUrls.contains(url));
        }
        hideGuideTips();
        if (loadHistoryUrls.contains(url)) {
            loadHistoryUrls.remove(url);
        }
        if (!unSecurityUrls.contains(url)) {
            unSecurityUrls.add(url);
        }
        if (!URL_SECURITY_WARNING_PAGE.equals(webView.getUrl())) {
            webView.loadUrl(URL_SECURITY_WARNING_PAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A feedback result of RESULT_OK with action 11 also closes this screen; any other result
        // is ignored.
        if(requestCode == REQUEST_CODE_FEEDBACK && resultCode == RESULT_OK){
            int action = data.getIntExtra("action", 0);
            if(action == 11){
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers resumes JavaScript timers for all WebViews in the process, not only
            // this one.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * The interface is removed first, then the view is detached and destroyed; the field is nulled
     * only when the view had a parent.
     */
    private void releaseWebView() {
        removeJsApi();
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.destroy();
                webView = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Lists are cleared and the WebView released before hideGuideTips cancels the queued tick
        // and the countdown, so neither fires after the screen is gone.
        loadHistoryUrls.clear();
        unSecurityUrls.clear();
        releaseWebView();
        hideGuideTips();
        super.onDestroy();
    }

    /**
     * Cancelling the tick and countdown before hiding keeps a hidden guide from restarting by
     * itself.
     */
    private void hideGuideTips() {
        cancelProgressTick();
        resetReadingTimer();
        if (guideTipsView != null) {
            guideTipsView.setVisibility(View.GONE);
        }
    }

    private void initGuideTips() {
        ViewStub viewStub = findViewById(R.id.guide_tips);
        // A ViewStub is replaced by its layout when inflated, so this runs once; the stub cannot
        // be found again afterwards.
        guideTipsView = viewStub.inflate();
        guideTipsView.setVisibility(View.GONE);

        guideTipsText = guideTipsView.findViewById(R.id.guide_tips_text);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN-Bold-min.ttf");
        guideTipsText.setTypeface(typeface);

    }

    /**
     * Called from onCreate in deep-reading mode, or lazily by showReadingTimer; like initGuideTips
     * it can only succeed once.
     */
    private void initReadingTimer() {
        ViewStub viewStub = findViewById(R.id.reading_timer);
        readingTimerView = viewStub.inflate();
        readingTimerView.setVisibility(View.GONE);
        readingRewardTips = readingTimerView.findViewById(R.id.reading_reward_tips);
        readingProgressBar = readingTimerView.findViewById(R.id.reading_progressBar);
    }

    private void adjustNavigationBar() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
        // Top margin is the status bar height plus the dip_13_5 dimension, keeping the bar below
        // the translucent status bar.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this) + getResources().getDimensionPixelSize(R.dimen.dip_13_5);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dip_10);
        navigationBar.setLayoutParams(layoutParams);
        StatusBarUtils.setStatusBarColor(getWindow(), R.color.white_color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Sees every touch before child views do; a move marks the user as scrolling and, if the
        // countdown already ran out, counts the page now. The event is always passed on.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            isTouchMoving = true;
            if (readingTaskPending) {
                updateReadingGuide();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Uses the same path as the system back key, including the history walk and exit
            // dialog.
            onBackPressed();
        } else if (v == cancelButton) {
            finish();
        } else if (v == copyLinkButton) {
            copyUrlToClipboard();
        } else if (v == feedbackButton) {
            openFeedback();
        }
    }

    private void openFeedback() {
        // Sends the current URL, keyword, trace id and close-icon flag; the result comes back in
        // onActivityResult.
        Intent intent = new Intent(context, SearchFeedbackActivity.class);
        intent.putExtra("url", currentUrl);
        intent.putExtra("keyword", guideParams.keyword);
        intent.putExtra("trace_id", guideParams.traceId);
        intent.putExtra("show_close_icon", guideParams.showCloseIcon);
        startActivityForResult(intent, REQUEST_CODE_FEEDBACK);
    }

    @Override
    public void onBackPressed() {
        // WebView history goes first; only when nothing is left to go back to does the screen
        // consider leaving.
        if (goBackIfPossible()) {
            return;
        }

        // The dialog appears only while deep reading, SearchVariables reports reading unfinished
        // and the notice is enabled; otherwise the stay is reported and the screen closes at once.
        if (isDeepReading && !SearchVariables.isFinishReading() && !isDisableUnFinishNotice) {
            showExitConfirmDialog();
        } else {
            reportAndExit();
        }

        if (LogUtils.isDebug()) {
            LogUtils.debug(TAG, "onBack: isDeepReading=" + isDeepReading + "; SearchVariables.isFinishReading()=" + SearchVariables.isFinishReading() + "; isDisableUnFinishNotice=" + isDisableUnFinishNotice);
        }
    }

    private void showExitConfirmDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.search_confirm_view, null);
        AlertDialog.Builder largeDialogBuilder = new AlertDialog.Builder(this);
        largeDialogBuilder.setView(layout);

        final Dialog dialog = largeDialogBuilder.create();
        View continueBtn = layout.findViewById(R.id.continue_reading);
        // Continue only dismisses the dialog; exit reports the stay and leaves.
        continueBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View exitBtn = layout.findViewById(R.id.exit_reading);
        exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitActivity(SearchWebViewActivity.this);
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The dialog is sized after show() to 75% of the display width; a 1080 px display gives
        // 810 px.
        lp.width = (int) (display.getWidth() * 0.75);
        window.setAttributes(lp);

    }

    private static void exitActivity(SearchWebViewActivity activity) {
        activity.reportAndExit();
    }

    private void reportAndExit() {
        // currentUrl's stay is reported, then the superclass back handling runs directly, skipping
        // this class's override so the history walk and dialog are not repeated.
        SearchReporter.reportPageStay(context, currentUrl, (System.currentTimeMillis() - pageStartTime));

        super.onBackPressed();
    }

    private void triggerDeepReading() {
        if (LogUtils.isDebug()) {
            LogUtils.debug(TAG, "deep reading task");
        }
        // When the user has already scrolled the page is counted at once; otherwise
        // dispatchTouchEvent counts it on the next move. The timer view is hidden either way.
        readingTaskPending = true;
        if (isTouchMoving) {
            updateReadingGuide();
        }
        hideReadingTimer();
    }

    private void initGuideParams(String jsString) {
        // Copies GuideParams values into the fields the callbacks read.
        guideParams = new GuideParams(jsString);
        readStartCount = guideParams.startCount;
        readTotalCount = guideParams.totalCount;
        isDeepReading = guideParams.isDeepReading();
        isGuideEnabled = guideParams.guideEnabled;
        isDisableUnFinishNotice = guideParams.disableUnFinishNotice;
        if (LogUtils.isDebug()) {
            LogUtils.debug(TAG, "initGuideParams: js =" + jsString + "\nisDeepReading=" + isDeepReading);
        }
    }


    private void scheduleProgressTick(long delay) {
        // Only one tick can be queued, as the shared runnable is removed first. The stored delay
        // is the countdown length: with 8000, the countdown starts after 1.5 s and ends 9.5 s
        // after the URL change.
        cancelProgressTick();
        readingTickRunnable.setDelay(delay);
        getHandler().postDelayed(readingTickRunnable, READ_PROGRESS_CHECK_DELAY);
    }

    private void cancelProgressTick() {
        getHandler().removeCallbacks(readingTickRunnable);
    }

    /**
     * One shared instance, so removeCallbacks in cancelProgressTick always finds the queued tick.
     */
    private ReadingTickRunnable readingTickRunnable = new ReadingTickRunnable();

    private void resetReadingTimer() {
        // Cancels and hides but keeps the timer object; startReadingTimer replaces it.
        if (readingTimer != null) {
            readingTimer.cancel();
        }
        hideReadingTimer();
    }

    private void showReadingTimer() {
        if (readingTimerView == null) {
            initReadingTimer();
        }
        readingTimerView.setVisibility(View.VISIBLE);
        // Reward text is shown only when the reward is above zero, formatted into the
        // deep_reading_timer_tips string.
        if (guideParams.reward > 0) {
            readingRewardTips.setVisibility(View.VISIBLE);
            readingRewardTips.setText(String.format(getResources().getString(R.string.deep_reading_timer_tips), guideParams.reward));
        } else {
            readingRewardTips.setVisibility(View.GONE);
        }
    }

    private void startReadingTimer(long gapTime) {
        // Cancelling first keeps a single countdown driving the progress bar.
        if (readingTimer != null) {
            readingTimer.cancel();
        }
        readingTimer = new ReadingTimer(gapTime);
        readingTimer.start();
        showReadingTimer();
    }

    private void hideReadingTimer() {
        if (readingTimerView != null) {
            readingTimerView.setVisibility(View.GONE);
        }
    }

    /**
     * Ticks every 50 ms; onTick turns the elapsed fraction into 0 to 100 percent, and onFinish
     * starts the read-counting step.
     */
    public class ReadingTimer extends CountDownTimer {
        private long totalDuration;

        public ReadingTimer(long millisInFuture) {
            super(millisInFuture, 50);
            this.totalDuration = millisInFuture;
        }

        @Override
        public void onFinish() {
            onReadingTimeUp(SearchWebViewActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: total 8000 ms with 2000 left gives (1 - 0.25) * 100 = 75. The bar is
            // updated only on API 24 and up, where the animated setProgress overload exists.
            float progress = (1.0f - (float) millisUntilFinished / (totalDuration)) * 100f;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                if (getReadingProgressBar(SearchWebViewActivity.this) != null) {
                    getReadingProgressBar(SearchWebViewActivity.this).setProgress((int) progress, true);
                }
            }
        }
    }

    private static void onReadingTimeUp(SearchWebViewActivity searchWebViewActivity) {
        searchWebViewActivity.triggerDeepReading();
    }

    private void updateReadingGuide() {
        if (guideTipsView == null) {
            return;
        }

        // Counts the page only when the countdown ran out and the user has scrolled; it then adds
        // currentUrl to the read list and reports it.
        if (isTouchMoving && readingTaskPending) {
            readUrls.add(currentUrl);
            SearchReporter.reportDeepRead(context, currentUrl);
            Resources res = getResources();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) guideTipsText.getLayoutParams();
            final int listSize = readUrls.size();
            // While fewer pages than readStartCount are read, progress text is shown. With start
            // 3, pages one and two show progress and the third finishes; with start 0 the first
            // counted page finishes.
            if (listSize < readStartCount && readStartCount != 0) {
                guideTipsView.setPadding(res.getDimensionPixelSize(R.dimen.dip_17), 0, 0, 0);
                lp.setMargins(res.getDimensionPixelSize(R.dimen.dip_8), 0, 0, 0);
                int readCount = readTotalCount - readStartCount + listSize;
                if (readCount >= readTotalCount) {
                    readCount = readTotalCount - 1;
                }
                guideTipsText.setText(fromHtmlFormat(res.getString(R.string.search_guide_deep_reading), readTotalCount, readCount));

                readingFinished = false;
            } else {
                guideTipsView.setPadding(0, 5, 0, 5);
                lp.setMargins(0, 0, 0, 0);
                guideTipsText.setText(R.string.search_guide_deep_reading_finished);
                readingFinished = true;
                readUrls.clear();
            }
            guideTipsText.setLayoutParams(lp);
            // Both flags are cleared so the next page needs a fresh countdown and a fresh move.
            isTouchMoving = false;
            readingTaskPending = false;
        }

    }

    private static void scheduleProgressTickFor(SearchWebViewActivity activity, long delay) {
        activity.scheduleProgressTick(delay);
    }

    private static Context getContext(SearchWebViewActivity activity) {
        return activity.context;
    }

    private static String getCurrentUrl(SearchWebViewActivity activity) {
        return activity.currentUrl;
    }

    private static ProgressBar getReadingProgressBar(SearchWebViewActivity activity) {
        return activity.readingProgressBar;
    }

    private static View getGuideTipsView(SearchWebViewActivity activity) {
        return activity.guideTipsView;
    }

    private static int getReadStartCount(SearchWebViewActivity activity) {
        return activity.readStartCount;
    }

    private static int getReadTotalCount(SearchWebViewActivity activity) {
        return activity.readTotalCount;
    }

    private static TextView getGuideTipsText(SearchWebViewActivity activity) {
        return activity.guideTipsText;
    }

    private static Spanned formatHtml(SearchWebViewActivity activity, String format, Object... args) {
        return activity.fromHtmlFormat(format, args);
    }

    private static GuideParams getGuideParams(SearchWebViewActivity activity) {
        return activity.guideParams;
    }

    private static void resetReadingTimerFor(SearchWebViewActivity activity) {
        activity.resetReadingTimer();
    }

    private static void startReadingTimerFor(SearchWebViewActivity activity, long gapTime) {
        activity.startReadingTimer(gapTime);
    }

    /**
     * Holds the countdown length set just before posting; run starts a ReadingTimer with it.
     */
    public class ReadingTickRunnable implements Runnable {
        public long delay;

        private ReadingTickRunnable() {

        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        @Override
        public void run() {
            startReadingTimerFor(SearchWebViewActivity.this, delay);
        }
    }

    public Handler getHandler() {
        // Created on first use and bound to the looper of the calling thread.
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    private Spanned fromHtmlFormat(String format, Object... args) {
        // Arguments are formatted into the resource string first, then parsed as HTML, so the
        // string's markup styles the numbers.
        return Html.fromHtml(String.format(format, args));
    }

    private void copyUrlToClipboard() {
        try {
            // Copies the URL the WebView reports now, not currentUrl; any exception is printed and
            // no toast is shown.
            String url = webView.getUrl();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", url);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "网址已复制", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
