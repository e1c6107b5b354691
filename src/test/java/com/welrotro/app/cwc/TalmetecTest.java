/*
 * Drives the talmetec SDK end to end in Robolectric. Each test builds an AdRequest for a slot the
 * BackendServer knows and hands it a listener made by record. It then waits on the recorded
 * callback names before acting on the object the load callback stored in loaded. All listeners
 * share the calls list and the loaded field, so tests clear calls between phases and read loaded
 * only after its load callback has arrived. Server-side effects are checked by polling the
 * server's per-slot events text through awaitServer. UI steps find shown TextViews by their text
 * and idle the main looper after each click.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.idleSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenneLin.YmFeedListNativeAd;
import com.fenneLin.YmInterstitialAd;
import com.fenneLin.YmLoadManager;
import com.fenneLin.YmRewardAd;
import com.fenneLin.ad.AdSlot;
import com.fenneLin.ad.RewardAdInteractionListener;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdPresenter;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.client.feedlist.FeedListAdData;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener2;
import com.talmetec.sdk.client.interstitial.InterstitialAdLoadedListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.VideoAdListener2;
import com.talmetec.sdk.config.AdSdkConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * The talmetec ad SDK and its fenneLin adapters: each format loads from the ad-server stand-in, shows in a
 * host activity and reports its events; the feed cache and its expiry; retry to the next source and the load errors.
 */
@RunWith(RobolectricTestRunner.class)
public class TalmetecTest {

    /**
     * One server for the whole class, started before any test and stopped after the last. setUp
     * hands its base URL to the SDK before each init.
     */
    private static BackendServer server;

    /** The SDK's callbacks, in order, as "name" or "name:detail". */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The last object handed to a load callback (presenter, ad list, fenneLin ad). */
    private volatile Object loaded;
    /**
     * A new Robolectric activity for every test. box is its content view, and banner containers
     * and feed views are added to it.
     */
    private Activity act;
    private FrameLayout box;

    @BeforeClass
    public static void startServer() {
        // Port 0 is passed to BackendServer.start. Every URL the tests use comes from
        // server.baseUrl(), so no URL is hard-coded.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Set on every test, before AdRequest.init, so the SDK is pointed at this class's server
        // each time it is initialised.
        System.setProperty("talmetec.server", server.baseUrl());
        act = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(act);
        act.setContentView(box);
        // The SDK is initialised against the new activity, with the package name as the app id.
        AdRequest.init(act, new AdSdkConfig.Builder().setAppId(act.getPackageName()).build());
    }

    // ---- helpers

    /** A listener of the given interface that records every callback; load callbacks keep their argument. */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // A dynamic proxy lets one helper stand in for every listener interface. Each interface
        // call becomes a string appended to calls.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                // Object methods are answered here and never recorded, so the proxy can sit in
                // collections. equals is identity, hashCode is the identity hash, and toString
                // gives the interface's simple name.
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            String name = m.getName();
            // Error callbacks are recorded as name:code:message. For example, onAdError with code
            // 20 and message "no fill: only" records "onAdError:20:no fill: only", the exact
            // string the retry test awaits.
            if (args != null && args.length == 1 && args[0] instanceof AdError) {
                AdError e = (AdError) args[0];
                name += ":" + e.getErrorCode() + ":" + e.getErrorMessage();
            } else if (args != null && args.length == 2 && args[0] instanceof Integer) {
                name += ":" + args[0] + ":" + args[1];
            } else if (name.startsWith("onAdLoaded") || name.endsWith("Load")) {
                loaded = args[0];
            }
            // Only void callbacks go into calls. Callbacks returning boolean answer false; all
            // others return null.
            if (m.getReturnType() == void.class) calls.add(name);
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    private void await(String call) throws InterruptedException {
        // Matching is on the whole string, so an error callback has to be awaited with its code
        // and message included.
        StartTest.waitFor(() -> calls.contains(call));
    }

    /** The shown view (under the activity's window) whose text is this, or null. */
    private View text(String text) {
        // The search starts at the window's decor view, so views the SDK adds around the content
        // are found as well as the test's own.
        return find(act.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // The search is depth-first and the first match wins. isShown rules out hidden or detached
        // views, which is why a closed ad's button reads as null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(String text) {
        View view = text(text);
        // If no shown view has the text, the test fails with that text as the message.
        assertNotNull(text, view);
        view.performClick();
        // Idling the main looper after the click lets work posted by the click handlers run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdRequest request(Activity act, String slot) {
        return new AdRequest.Builder(act).setSlotId(slot).build();
    }

    /** The stand-in's record of the slot: {requests, events[]}. */
    private static String events(String slot) throws Exception {
        // Reads the server's per-slot record over plain HTTP. Callers only search the raw text for
        // JSON fragments such as "requests":2.
        try (InputStream in = new URL(server.baseUrl() + "api/talm/events?slotId=" + slot).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void awaitServer(String slot, String... parts) throws Exception {
        // Polls up to 100 times, 50 ms apart (about 5 s), until every fragment is present in the
        // same read. The main looper is idled between polls so reports the SDK has posted to it
        // can go out.
        for (int i = 0; i < 100; i++) {
            String all = events(slot);
            boolean ok = true;
            for (String p : parts) ok &= all.contains(p);
            if (ok) return;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the failure names the slot and shows the record as last read.
        throw new AssertionError(slot + " " + events(slot));
    }

    // ---- formats

    @Test
    public void rewardedVideoPlaysRewardsAndReports() throws Exception {
        // true keeps the ad from showing itself, so the test calls show once onVideoCached has
        // arrived.
        request(act, "talm_video").loadRewardVideoAd(record(VideoAdListener2.class), true);
        await("onVideoCached");
        assertTrue(calls.contains("onAdLoaded"));
        ((AdPresenter) loaded).show(act);
        await("onAdExposure");
        assertTrue(calls.contains("onAdShow"));
        // The stored presenter is an ad.ApiAdPresenter. Its title is the text used to find the
        // ad's clickable view.
        View title = text(((ad.ApiAdPresenter) loaded).getTitle());
        assertNotNull(title);
        title.performClick();
        await("onAdClicked");
        // A click alone earns no reward; onReward comes only after the video has ended.
        assertFalse(calls.contains("onReward"));
        // Three idle seconds run the playback to its end, after which both completion and reward
        // have been reported.
        idleSeconds(3);
        assertTrue(calls.contains("onAdVideoCompleted"));
        assertTrue(calls.contains("onReward"));
        click("关闭");
        assertTrue(calls.contains("onAdDismissed"));
        // After closing, the close label is no longer shown anywhere under the window.
        assertEquals(null, text("关闭"));
        // Exposure, click and reward must all have reached the server's record for the slot.
        awaitServer("talm_video", "\"exposure\"", "\"click\"", "\"reward\"");
    }

    @Test
    public void fullScreenVideoCompletesWithoutReward() throws Exception {
        // false: the ad shows itself once loaded
        request(act, "talm_fullscreen").loadFullScreenVideoAd(record(VideoAdListener2.class), false);
        await("onAdExposure");
        // Completion falls between 1.5 s and 2.1 s of idle time: it is absent at 1.5 s and present
        // after another 0.6 s.
        idleSeconds(1.5);
        assertFalse(calls.contains("onAdVideoCompleted"));
        idleSeconds(0.6);
        assertTrue(calls.contains("onAdVideoCompleted"));
        // The full-screen format completes without ever reporting onReward.
        assertFalse(calls.contains("onReward"));
    }

    @Test
    public void interstitialBannerAndSplashShowAndClose() throws Exception {
        // With false the interstitial shows itself on load, so exposure arrives without any show
        // call.
        request(act, "talm_inter").loadInterstitial(record(InterstitialAdLoadedListener.class), false);
        await("onAdExposure");
        assertTrue(calls.contains("onAdLoaded") && calls.contains("onAdShow"));
        click("关闭");
        assertTrue(calls.contains("onAdDismissed"));
        awaitServer("talm_inter", "\"exposure\"");

        // Cleared between formats so each phase's assertions see only its own callbacks.
        calls.clear();
        FrameLayout banner = new FrameLayout(act);
        box.addView(banner);
        // The banner gets a container already attached to the screen, and the SDK adds exactly one
        // child to it.
        new AdRequest.Builder(act).setSlotId("talm_banner").setAdContainer(banner).build().loadBannerAd(record(BannerAdListener.class));
        await("onAdExposure");
        assertTrue(calls.contains("onAdShow"));
        assertEquals(1, banner.getChildCount());
        click("关闭");
        assertTrue(calls.contains("onAdDismissed"));

        calls.clear();
        request(act, "talm_splash").loadSplashAd(record(SplashAdListener.class));
        await("onAdExposure");
        assertTrue(calls.contains("onAdShow"));
        // The splash shows a skip label, then dismisses itself and removes that label after three
        // idle seconds without any click.
        assertNotNull(text("跳过"));
        idleSeconds(3);
        assertTrue(calls.contains("onAdDismissed"));
        assertEquals(null, text("跳过"));
    }

    @Test
    public void nativeFeedServesFromCacheUntilExpiryAndTracksExposureAndClick() throws Exception {
        List<String> cached = feedTitles("talm_feed_cache");
        List<String> again = feedTitles("talm_feed_cache");
        // Two loads of the cached slot return the same first title.
        assertEquals(cached.get(0), again.get(0));

        List<String> first = feedTitles("talm_feed_expire");
        Thread.sleep(1200); // the cache entry's 1 s lifetime is wall time
        List<String> fresh = feedTitles("talm_feed_expire");
        // Once the one-second lifetime has passed, the next load returns a different first title.
        assertNotEquals(first.get(0), fresh.get(0));

        // loaded still holds the list from the last feedTitles call, which is the fresh
        // talm_feed_expire load.
        AdRenderView ad = ((List<AdRenderView>) loaded).get(0);
        TextView view = new TextView(act);
        view.setText(ad.getTitle());
        box.addView(view);
        // The view is attached and the looper idled before render, so the view is already on
        // screen when render is called.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared right before render so the exposure and click awaited below can only come from
        // this render.
        calls.clear();
        ad.render(new AdViewContext(view), record(AdDataListener.class));
        shadowOf(Looper.getMainLooper()).idle();
        await("onADExposed");
        view.performClick();
        await("onADClicked");
        awaitServer("talm_feed_expire", "\"exposure\"", "\"click\"");
    }

    @SuppressWarnings("unchecked")
    private List<String> feedTitles(String slot) throws InterruptedException {
        // calls and loaded are reset first so the wait and the cast below cannot pick up a
        // previous load's result.
        calls.clear();
        loaded = null;
        // Asks for two ads with caching on. Callers rely on the first title to tell a cached
        // answer from a fresh one.
        new AdRequest.Builder(act).setSlotId(slot).setAdRequestCount(2).setSupportCache(true).build()
                .loadFeedListNativeAd(record(FeedListAdListener2.class));
        await("onAdLoaded");
        List<String> titles = new ArrayList<>();
        for (AdRenderView ad : (List<AdRenderView>) loaded) titles.add(ad.getTitle());
        return titles;
    }

    @Test
    public void baiduNativeFeedRendersEachStyleAndReports() throws Exception {
        // Each style slot must return three ads. The third is rendered, put in the box in place of
        // earlier views, and rendered again once the looper has run, before exposure is awaited.
        for (String place : new String[]{"large", "three", "left", "right"}) {
            calls.clear();
            request(act, "baidu_" + place).loadFeedListAd(record(FeedListAdListener.class));
            await("onAdLoaded");
            @SuppressWarnings("unchecked") List<FeedListAdData> ads = (List<FeedListAdData>) loaded;
            assertEquals(place, 3, ads.size());
            FeedListAdData d = ads.get(2);
            d.render();
            box.removeAllViews();
            box.addView(d.getView());
            shadowOf(Looper.getMainLooper()).idle();
            d.render();
            await("onAdExposure");
            // Titles follow bd_place_<style> #<index>, so the third ad of the large slot is "百度广告
            // bd_place_large #3".
            String title = "百度广告 bd_place_" + place + " #3";
            assertNotNull(place, text(title));
            assertNotNull(place, text("百度"));
            click(title);
            assertTrue(place, calls.contains("onAdClicked"));
        }
    }

    @Test
    public void baiduFeedAdsEachShowTheirOwnTitle() throws Exception {
        request(act, "baidu_large").loadFeedListAd(record(FeedListAdListener.class));
        await("onAdLoaded");
        box.removeAllViews();
        // All three ads' views sit in the box together, and each must show its own numbered title,
        // so the ads do not share one view.
        for (Object d : (List<?>) loaded) box.addView(((FeedListAdData) d).getView());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 1; i <= 3; i++) assertNotNull(text("百度广告 bd_place_large #" + i));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void baiduNativeFeedRendersThroughTalmetecAndFenneLin() throws Exception {
        // The same slot is served twice: first as talmetec's native feed, then through fenneLin's
        // YmLoadManager.
        request(act, "baidu_right").loadFeedListNativeAd(record(FeedListAdListener2.class));
        await("onAdLoaded");
        List<AdRenderView> ads = (List<AdRenderView>) loaded;
        assertEquals(3, ads.size());
        AdRenderView ad = ads.get(1);
        TextView view = new TextView(act);
        view.setText(ad.getTitle());
        box.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        ad.render(new AdViewContext(view), record(AdDataListener.class));
        await("onADExposed");
        view.performClick();
        await("onADClicked");
        // The exposure and click made through talmetec must reach the server's record for
        // baidu_right.
        awaitServer("baidu_right", "\"exposure\"", "\"click\"");

        calls.clear();
        YmLoadManager.init(act);
        YmLoadManager.getInstance().loadFeedListNativeAd(new AdSlot("h", "baidu_right"), record(YmLoadManager.FeedListNativeAdListener.class));
        // fenneLin's load result is awaited by its type in loaded rather than by a callback name.
        StartTest.waitFor(() -> loaded instanceof YmFeedListNativeAd);
        YmFeedListNativeAd feed = (YmFeedListNativeAd) loaded;
        TextView other = new TextView(act);
        other.setText(feed.getTitle());
        box.addView(other);
        shadowOf(Looper.getMainLooper()).idle();
        feed.attach(act); // fenneLin loads on the application's context
        // The bound view is also the only clickable view in the list, so clicking it reports
        // onAdClick.
        feed.bindView(other, List.of(other), record(YmFeedListNativeAd.FeedListNativeAdInteractionListener.class));
        await("onAdShow");
        other.performClick();
        await("onAdClick");
    }

    @Test
    public void fenneLinRewardInterstitialAndFeedRunOverTalmetec() throws Exception {
        // Each fenneLin format below runs on the same server, and each load is awaited by the type
        // of the object record stored in loaded.
        YmLoadManager.init(act);
        YmLoadManager ym = YmLoadManager.getInstance();
        ym.loadRewardAd(new AdSlot("h", "ym_reward"), record(YmLoadManager.RewardAdListener.class));
        StartTest.waitFor(() -> loaded instanceof YmRewardAd);
        YmRewardAd reward = (YmRewardAd) loaded;
        reward.setRewardAdInteractionListener(record(RewardAdInteractionListener.class));
        reward.show(act);
        await("onAdShow");
        idleSeconds(3);
        // Three idle seconds finish the reward video, which yields both completion and reward
        // verification.
        assertTrue(calls.contains("onVideoComplete") && calls.contains("onRewardVerify"));
        click("关闭");
        assertTrue(calls.contains("onAdClose"));

        calls.clear();
        ym.loadInterstitialAd(act, new AdSlot("h", "ym_inter"), record(YmLoadManager.InterstitialAdListener.class));
        StartTest.waitFor(() -> loaded instanceof YmInterstitialAd);
        YmInterstitialAd inter = (YmInterstitialAd) loaded;
        inter.setInterstitialAdInteractionListener(record(YmInterstitialAd.InterstitialAdInteractionListener.class));
        inter.show(act);
        await("onAdShow");
        click("关闭");
        assertTrue(calls.contains("onAdClose"));

        calls.clear();
        ym.loadFeedListNativeAd(new AdSlot("h", "ym_feed"), record(YmLoadManager.FeedListNativeAdListener.class));
        StartTest.waitFor(() -> loaded instanceof YmFeedListNativeAd);
        YmFeedListNativeAd feed = (YmFeedListNativeAd) loaded;
        TextView view = new TextView(act);
        view.setText(feed.getTitle());
        box.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        feed.bindView(view, List.of(view), record(YmFeedListNativeAd.FeedListNativeAdInteractionListener.class));
        await("onAdShow");
        view.performClick();
        await("onAdClick");

        calls.clear();
        ym.loadRewardAd(new AdSlot("h", "talm_nofill"), record(YmLoadManager.RewardAdListener.class));
        // The no-fill slot surfaces through fenneLin's onError with code 40001. The message wraps
        // talmetec's code 20 and message in parentheses.
        await("onError:40001:上游无填充(20:no fill: only)");
    }

    // ---- retry and errors

    @Test
    public void retriesToTheNextSourceAndReportsNoFillAndUnknownSlot() throws Exception {
        request(act, "talm_retry").loadInterstitial(record(InterstitialAdLoadedListener.class), false);
        await("onAdExposure");
        // The ad that showed came from the second source, and the server saw two requests for the
        // slot.
        awaitServer("talm_retry", "\"requests\":2", "\"source\":\"second\"");

        calls.clear();
        request(act, "talm_nofill").loadInterstitial(record(InterstitialAdLoadedListener.class), false);
        // talm_nofill ends in the error code 20 with its message, and no ad is shown.
        await("onAdError:20:no fill: only");

        calls.clear();
        request(act, "talm_retry_api").loadInterstitial(record(InterstitialAdLoadedListener.class), false);
        // talm_retry_api ends in error code 11 with the message "exception handler".
        await("onAdError:11:exception handler");

        calls.clear();
        request(act, "no_such_slot").loadInterstitial(record(InterstitialAdLoadedListener.class), false);
        // An unknown slot is refused with code 400, and onAdShow never follows.
        await("onAdError:400:广告位不存在");
        assertFalse(calls.contains("onAdShow"));
    }
}
