/*
 * Exercises the ad SDK's load API against a local BackendServer whose base URL is published under
 * the ipd.server system property before any test runs. Each test loads an ad through lm with an
 * anonymous listener. On success the listener parks the ad in the shared field ad, and on failure
 * it records the failure in ev. awaitAd polls until one of them is set and hands the ad back
 * typed. Interaction listeners append short event names to ev, so each test compares the exact
 * order of callbacks with one list. Launched pages are checked through the intents Robolectric's
 * shadows record, and idle runs posted main-looper work before assertions.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import backend.BackendServer;
import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.IPDConfig;
import com.garlaren.ipdsdk.ad.*;
import com.garlaren.ipdsdk.api.IPDAdLoadManager;
import com.garlaren.ipdsdk.internal.activity.WebActivityDelegate;
import com.garlaren.ipdsdk.internal.jsbridge.CustomJsAdBridge;
import com.garlaren.ipdsdk.internal.load.AdLoadManagerImpl;
import com.garlaren.ipdsdk.open.act.IPDProxyActivity;
import com.garlaren.ipdsdk.request.*;
import com.welrotro.app.cwc.app.AppApplication;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;

/**
 * IPD's load API, one test per format family: each loads from the ad-server stand-in through the SDK's
 * own loader and shows, its callbacks asserted. Reward video, H5 page (TaskTest) and news (DspTest) are elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class IpdTest {
    /**
     * Shared by every test in the class: started once in startServer and stopped once in
     * stopServer.
     */
    static BackendServer server;
    /**
     * Event log in call order. Listeners add short names, and every load-failure callback also
     * writes here, which is how awaitAd tells a failed load from a slow one.
     */
    final List<String> ev = new ArrayList<>();
    /**
     * Slot the load-success callbacks write into. awaitAd reads it and resets it to null, so a
     * second load in the same test cannot return the first ad.
     */
    Object ad;
    IPDAdLoadManager lm;
    Activity act;
    FrameLayout box;

    /**
     * Port 0 lets the server take any free port. The resulting base URL is published once under
     * ipd.server before any setUp runs.
     */
    @BeforeClass public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("ipd.server", server.baseUrl());
    }

    @AfterClass public static void stopServer() { server.stop(); }

    /**
     * Runs before every test. It re-initialises the SDK with app id "APP" and builds a fresh,
     * fully set-up Activity whose content is an empty FrameLayout, so views left by one test never
     * reach the next.
     */
    @Before public void setUp() {
        IPD.init(AppApplication.instance, new IPDConfig.Builder().appId("APP").build());
        lm = IPD.getLoadManager();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(act);
        act.setContentView(box);
    }

    /**
     * Two splash runs on the same box. The first is clicked and then ends on its timer. The second
     * is closed through its close view and so must report skip instead of timeover.
     */
    @Test public void splashShowsOpensItsPageOnClickAndEndsOnTimeOrSkip() throws Exception {
        IPDSplashAd splash = loadSplash();
        splash.showSplashAd(box);
        idle();
        assertEquals("开屏广告", text("ipd_ad_title"));
        // The view tagged ipd_ad is the clickable ad body. Its click must both report click and
        // start the landing page for position sp1.
        box.findViewWithTag("ipd_ad").performClick();
        assertLanding("sp1");
        // Advancing the main looper's clock by five seconds runs the splash's delayed work. The
        // exact list below shows that the timer ended it with timeover after the click, and that
        // it removed its views from box.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("show", "click", "timeover"), ev);
        assertEquals(0, box.getChildCount());

        // ev must be empty before the next load, because awaitAd treats any entry as a failed
        // load. loadSplash resets ad itself.
        ev.clear();
        loadSplash().showSplashAd(box);
        idle();
        box.findViewWithTag("ipd_ad_close").performClick();
        // Idling the same five seconds after the skip proves no timeover follows it. A late
        // timeover would add a third entry and break the exact comparison.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("show", "skip"), ev);
        assertEquals(0, box.getChildCount());
    }

    @Test public void interstitialDialogAndFullScreenVideoShowCompleteAndClose() throws Exception {
        lm.loadInterstitialAd(act, new IPDInterstitialAdRequest.Builder("in1").build(), new IPDAdLoadManager.InterstitialAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDInterstitialAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDInterstitialAd inter = awaitAd();
        inter.setInteractionListener(new IPDInterstitialAd.InteractionListener() {
            public void onInterstitialAdShow() { ev.add("show"); } public void onInterstitialAdClick() { ev.add("click"); }
            public void onInterstitialAdClose() { ev.add("close"); } public void onInterstitialAdShowError(int c, String m, String x) { ev.add("err"); } });
        inter.showInterstitialAd(act);
        idle();
        // Because idle ran the posted show, the latest dialog Robolectric has seen is the
        // interstitial just opened. Its title and close views are found by tag in the dialog's
        // decor view, not in box.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("插屏广告", ((TextView) d.getWindow().getDecorView().findViewWithTag("ipd_ad_title")).getText().toString());
        // Closing through the tagged view must dismiss the dialog at once, with no idle, and
        // report close with no click in between.
        d.getWindow().getDecorView().findViewWithTag("ipd_ad_close").performClick();
        assertFalse(d.isShowing());
        assertEquals(List.of("show", "close"), ev);

        ev.clear();
        lm.loadFullScreenAd(act, new IPDFullScreenAdRequest.Builder("fs1").build(), new IPDAdLoadManager.FullScreenAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDFullScreenAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDFullScreenAd full = awaitAd();
        full.setInteractionListener(new IPDFullScreenAd.InteractionListener() {
            public void onFullScreenAdShow() { ev.add("show"); } public void onFullScreenAdClick() { ev.add("click"); }
            public void onFullScreenVideoComplete() { ev.add("complete"); } public void onFullScreenAdClose() { ev.add("close"); }
            public void onFullScreenAdShowError(int c, String m, String x) { ev.add("err"); } });
        full.showFullScreenAd(act);
        // The full-screen ad does not draw into act. It starts an activity, and the intent's extra
        // "v" must carry the server's video URL for posId fs1.
        Intent shown = shadowOf(act).getNextStartedActivity();
        assertTrue(shown.getStringExtra("v").contains("ipd/video.mp4") && shown.getStringExtra("v").contains("posId=fs1"));
        // Robolectric only records started activities. The test therefore builds the proxy
        // activity from the recorded intent and runs it through setup itself.
        ActivityController<IPDProxyActivity> pc = Robolectric.buildActivity(IPDProxyActivity.class, shown).setup();
        idle();
        VideoView video = find(pc.get().getWindow().getDecorView(), VideoView.class);
        // No media really plays. Calling the VideoView's stored prepared and completion listeners
        // by hand walks the ad through playback, which must produce complete.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle();
        // The close control is found by its visible text "关闭" rather than by a tag. withText
        // returns the first match in tree order.
        withText(pc.get().getWindow().getDecorView(), "关闭").performClick();
        idle();
        // The activity is taken through pause, stop and destroy before the assertion, so close
        // must be in ev by the end of that teardown.
        pc.pause().stop().destroy();
        assertEquals(List.of("show", "complete", "close"), ev);
    }

    /**
     * Banner, native and native-express ads run one after another in one test, sharing box and ev.
     * Each part clears ev first so awaitAd sees no stale entry.
     */
    @Test public void bannerAndNativeAndExpressListsShowClickAndClose() throws Exception {
        lm.loadBannerAd(act, new IPDBannerAdRequest.Builder("bn1").build(), new IPDAdLoadManager.BannerAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDBannerAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDBannerAd banner = awaitAd();
        banner.setInteractionListener(new IPDBannerAd.InteractionListener() {
            public void onBannerAdShow() { ev.add("show"); } public void onBannerAdClick() { ev.add("click"); } public void onBannerAdClose() { ev.add("close"); } });
        banner.showBannerAd(box);
        idle();
        assertEquals("横幅广告", text("ipd_ad_title"));
        box.findViewWithTag("ipd_ad").performClick();
        assertLanding("bn1");
        box.findViewWithTag("ipd_ad_close").performClick();
        assertEquals(List.of("show", "click", "close"), ev);
        // Closing the banner must take its views out of box again.
        assertEquals(0, box.getChildCount());

        ev.clear();
        lm.loadNativeAd(new IPDNativeAdRequest.Builder("na1").build(), new IPDAdLoadManager.NativeAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDNativeAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDNativeAd nat = awaitAd();
        // The image URL must point into the served img/ path of this test's server.
        assertTrue(nat.getImageUrl().startsWith(server.baseUrl() + "img/"));
        TextView t = new TextView(act);
        t.setText(nat.getTitle());
        box.addView(t);
        // box is the container and t the only clickable view. show is expected once idle has run
        // the work posted here, and clicking t reports click and opens the landing page for na1.
        nat.registerViewForInteraction(box, Collections.singletonList(t), new IPDNativeAd.InteractionListener() {
            public void onAdShow() { ev.add("show"); } public void onAdClick() { ev.add("click"); } });
        idle();
        t.performClick();
        assertEquals("原生广告", t.getText().toString());
        assertLanding("na1");
        assertEquals(List.of("show", "click"), ev);
        // The container is emptied so the express part can later assert that close leaves box with
        // no children.
        box.removeAllViews();

        ev.clear();
        lm.loadNativeExpressAdList(new IPDNativeExpressAdRequest.Builder("ne1").build(), new IPDAdLoadManager.NativeExpressAdListLoadListener() {
            // Only the first ad of the returned list is kept. An empty list would throw here
            // inside the callback.
            public void onIPDAdLoadSuccess(String p, List<IPDNativeExpressAd> a) { ad = a.get(0); }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDNativeExpressAd express = awaitAd();
        express.setInteractionListener(new IPDNativeExpressAd.InteractionListener() {
            // onRenderSuccess is what puts the rendered view into box. Without it,
            // text("ipd_ad_title") would find nothing, and close could not be seen emptying box.
            public void onRenderSuccess(View v) { ev.add("render"); box.addView(v); } public void onRenderFail(int c, String m) { ev.add("rfail"); }
            public void onAdShow() { ev.add("show"); } public void onAdClick() { ev.add("click"); } public void onAdClose() { ev.add("close"); } });
        express.render();
        idle();
        assertEquals("模板广告", text("ipd_ad_title"));
        box.findViewWithTag("ipd_ad").performClick();
        assertLanding("ne1");
        box.findViewWithTag("ipd_ad_close").performClick();
        assertEquals(List.of("render", "show", "click", "close"), ev);
        assertEquals(0, box.getChildCount());
    }

    /**
     * The draw ad renders into box through onRenderSuccess. Its video must start by itself and
     * report complete when playback ends.
     */
    @Test public void drawRendersAndPlaysItsVideoToTheEnd() throws Exception {
        lm.loadDrawAd(new IPDDrawAdRequest.Builder("dr1").build(), new IPDAdLoadManager.DrawAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDDrawAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDDrawAd draw = awaitAd();
        draw.setInteractionListener(new IPDDrawAd.InteractionListener() {
            public void onRenderSuccess(View v) { ev.add("render"); box.addView(v); } public void onRenderFail(int c, String m) { ev.add("rfail"); }
            public void onAdShow() { ev.add("show"); } public void onAdClick() { ev.add("click"); } public void onVideoComplete() { ev.add("complete"); } });
        draw.render();
        idle();
        VideoView vv = (VideoView) box.findViewWithTag("ipd_ad_video");
        // The video URI comes from the server's ipd/video.mp4 with a requestId query.
        assertTrue(shadowOf(vv).getVideoURIString().contains("ipd/video.mp4?requestId="));
        // Playing right after render and idle shows that playback starts without any click.
        assertTrue(vv.isPlaying());
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        assertEquals(List.of("render", "show", "complete"), ev);
    }

    /**
     * The content and voice ads both open a served page in the proxy activity. There, the bridge
     * call delivers a reward string to the listener, and the page's exit call finishes the
     * activity and reports close.
     */
    @Test public void contentAndVoicePagesRewardThroughTheJsBridgeAndExit() throws Exception {
        lm.loadContentFeedAd(new IPDContentAdRequest.Builder("ct1").userId("u9").build(), new IPDAdLoadManager.ContentAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDContentAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDContentAd content = awaitAd();
        content.setInteractionListener(new IPDContentAd.InteractionListener() {
            public void onContentPageClose() { ev.add("close"); }
            public void onContentEvent(String n, String m, Map<String, Object> d) { ev.add("event " + n); }
            public void onContentReward(String r) { ev.add("reward " + r); } });
        content.showAd(act);
        rewardAndExit("ipd/content?requestId=", "posId=ct1");
        // The reward reaches the listener unchanged: exactly the JSON text rewardAndExit passes to
        // the bridge's onReward.
        assertEquals(List.of("reward {\"requestId\":\"x\"}", "close"), ev);

        ev.clear();
        lm.loadVoiceAd(new IPDVoiceAdRequest.Builder("vo1").build(), new IPDAdLoadManager.VoiceAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDVoiceAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDVoiceAd voice = awaitAd();
        voice.setInteractionListener(new IPDVoiceAd.InteractionListener() {
            public void onVoiceAdReward(String r) { ev.add("reward " + r); } public void onVoiceAdClose() { ev.add("close"); } });
        voice.showAd(act);
        rewardAndExit("ipd/content?requestId=", "posId=vo1");
        assertEquals(List.of("reward {\"requestId\":\"x\"}", "close"), ev);
    }

    @Test public void novelShelfOpensTheReaderAndReportsReadingTime() throws Exception {
        lm.loadNovelAd(act, new IPDNovelAdRequest.Builder("nv1").build(), new IPDAdLoadManager.NovelAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDNovelAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        IPDNovelAd nv = awaitAd();
        nv.setInteractionListener(new IPDNovelAd.InteractionListener() {
            public void onAdClick() { ev.add("click"); } public void onAdImpression() { ev.add("imp"); }
            public void onFeedShow(long t) { ev.add("feedShow"); } public void onFeedQuit(long t) { ev.add("feedQuit"); }
            // onReadTime divides milliseconds by 1000, so the three idled seconds show as "read
            // 3". feedDuration is only cast to int, so its 3 means the value arrives as about
            // three units already.
            public void onReadTime(long t) { ev.add("read " + t / 1000); } public void feedDuration(float t) { ev.add("dur " + (int) t); }
            public void enterReader(IPDNovelAd.NovelInfo n) { ev.add("enter " + n.novelName); }
            public void quitReader(IPDNovelAd.NovelInfo n) { ev.add("quit " + n.readerDuration / 1000); } });
        box.addView(nv.getView());
        idle();
        // Tapping the first shelf entry opens the reader. Three seconds of looper time pass, then
        // the back view leaves it and the ad view is clicked.
        nv.getView().findViewWithTag("ipd_novel_1").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        nv.getView().findViewWithTag("ipd_novel_back").performClick();
        nv.getView().findViewWithTag("ipd_ad").performClick();
        assertLanding("nv1");
        box.removeAllViews();
        // Traced order: adding the view and idling gives feedShow and imp. The shelf tap gives
        // enter with the book's name. Back gives read 3 and quit 3 (3000 ms / 1000). The ad tap
        // gives click. Removing the view gives feedQuit and dur 3.
        assertEquals(List.of("feedShow", "imp", "enter 书架 nv1 之二", "read 3", "quit 3", "click", "feedQuit", "dur 3"), ev);
    }

    @Test public void loadRefusals() throws Exception {
        // WX mini program: the WeChat app is absent on the device
        lm.loadWXMiniProgram(new IPDWXMiniProgramRequest.Builder("wx1").build(), new IPDAdLoadManager.WXMiniProgramLoadListener() {
            // This listener's failure text puts spaces between code and message, unlike the
            // others, so the assertion below matches "fail 73101 未安装微信".
            public void onIPDAdLoadSuccess(String p) { ev.add("ok " + p); }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + " " + m); } });
        // Waits until either callback has added an entry. Only a failure is expected, since the
        // device has no WeChat app.
        waitFor(() -> !ev.isEmpty());
        assertEquals(List.of("fail 73101 未安装微信"), ev);

        // an ad type the server does not serve: its refusal reaches the listener as no ad
        ev.clear();
        // The nested callback type is looked up by its binary name, using $ for the inner type. It
        // is then implemented with a dynamic Proxy, because the test names it only reflectively.
        Class<?> cb = Class.forName("com.garlaren.ipdsdk.internal.load.AdLoadManagerImpl$AdCallback");
        Object callback = Proxy.newProxyInstance(cb.getClassLoader(), new Class<?>[]{cb}, (p, m, a) -> {
            // onFail is recorded with its first two arguments as code and message. Any other
            // method on the callback is recorded just as "ad". Returning null answers every call.
            ev.add(m.getName().equals("onFail") ? "fail " + a[0] + " " + a[1] : "ad");
            return null;
        });
        // The declared method is opened with setAccessible and invoked on lm. That needs lm to be
        // an AdLoadManagerImpl, or invoke throws IllegalArgumentException.
        Method request = AdLoadManagerImpl.class.getDeclaredMethod("request", String.class, String.class, String.class, cb);
        request.setAccessible(true);
        // "hologram" is a type the server refuses. The refusal must come back as onFail with
        // ERROR_NO_AD and the server's message.
        request.invoke(lm, "hologram", "ho1", "u9", callback);
        waitFor(() -> !ev.isEmpty());
        assertEquals(List.of("fail " + AdLoadManagerImpl.ERROR_NO_AD + " 暂无该类型广告"), ev);
    }

    // ---- helpers

    IPDSplashAd loadSplash() throws InterruptedException {
        // Cleared so that an ad left from an earlier splash load cannot satisfy awaitAd.
        ad = null;
        lm.loadSplashAd(act, new IPDSplashAdRequest.Builder("sp1").userId("u").build(), new IPDAdLoadManager.SplashAdLoadListener() {
            public void onIPDAdLoadSuccess(String p, IPDSplashAd a) { ad = a; }
            public void onIPDAdLoadFail(int c, String m, String b) { ev.add("fail " + c + m); } });
        // The interaction listener is set before returning, so every event of the coming show
        // lands in ev.
        IPDSplashAd splash = awaitAd();
        splash.setInteractionListener(new IPDSplashAd.InteractionListener() {
            public void onSplashAdShow() { ev.add("show"); } public void onSplashAdClick() { ev.add("click"); }
            public void onSplashAdSkip() { ev.add("skip"); } public void onSplashAdTimeOver() { ev.add("timeover"); }
            public void onSplashAdShowError(int c, String m, String x) { ev.add("err"); } });
        return splash;
    }

    @SuppressWarnings("unchecked")
    <T> T awaitAd() throws InterruptedException {
        // Polling ends on either outcome. The empty-list assertion then turns a load failure into
        // a test failure that shows its "fail <code><message>" entry. This is also why callers
        // must clear ev before a second load.
        waitFor(() -> ad != null || !ev.isEmpty());
        assertEquals(List.of(), ev);
        // Unchecked cast. A wrong type surfaces as a ClassCastException where the caller assigns
        // the result.
        T a = (T) ad;
        ad = null;
        return a;
    }

    /** The served page opened in the proxy activity: the page rewards through the JS bridge, then exits. */
    void rewardAndExit(String page, String posId) {
        // Extra "a" carries the page URL. It is also the assertion message, so a mismatch prints
        // the actual URL.
        Intent i = shadowOf(act).getNextStartedActivity();
        assertTrue(i.getStringExtra("a"), i.getStringExtra("a").contains(page) && i.getStringExtra("a").contains(posId));
        ActivityController<IPDProxyActivity> pc = Robolectric.buildActivity(IPDProxyActivity.class, i).setup();
        // Robolectric's WebView shadow keeps the objects registered as JavaScript interfaces. The
        // test calls those bridge objects directly, as the page's script would, and idles after
        // each call so posted callbacks run.
        WebView web = find(pc.get().getWindow().getDecorView(), WebView.class);
        ((CustomJsAdBridge) shadowOf(web).getJavascriptInterface("ZjJSAdSdk")).onReward("{\"requestId\":\"x\"}");
        idle();
        ((WebActivityDelegate.JsActivityHelper) shadowOf(web).getJavascriptInterface("ActivityHelper")).exit();
        idle();
        // After the bridge's exit call the proxy activity must be finishing.
        assertTrue(pc.get().isFinishing());
    }

    /** The click opened the ad's landing page: the served ipd/page of this ad in the SDK's web activity. */
    void assertLanding(String posId) {
        // A click's landing page opens in IPDProxyActivity. Extra "TA" must name
        // WebActivityDelegate, and extra "a" must hold this server's ipd/page URL for the given
        // posId.
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(IPDProxyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(WebActivityDelegate.class.getName(), i.getStringExtra("TA"));
        assertTrue(i.getStringExtra("a"), i.getStringExtra("a").startsWith(server.baseUrl() + "ipd/page?") && i.getStringExtra("a").contains("posId=" + posId));
    }

    /**
     * Reads the text of the view tagged tag inside box. A missing tag fails with a
     * NullPointerException, not an assertion.
     */
    String text(String tag) { return ((TextView) box.findViewWithTag(tag)).getText().toString(); }

    /**
     * Runs every main-looper task already due without advancing the clock. Delayed work needs
     * idleFor instead.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals t. contentEquals
     * compares characters, so styled text still matches. Returns null when nothing matches.
     */
    static View withText(View v, String t) {
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup g) for (int k = 0; k < g.getChildCount(); k++) { View r = withText(g.getChildAt(k), t); if (r != null) return r; }
        return null;
    }

    /**
     * Depth-first, pre-order search for the first view of type c, including v itself. Returns null
     * when none is found.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup g) for (int k = 0; k < g.getChildCount(); k++) { T r = find(g.getChildAt(k), c); if (r != null) return r; }
        return null;
    }
}
