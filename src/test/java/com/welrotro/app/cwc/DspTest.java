/*
 * Drives the DSP ad SDK end to end against one BackendServer per class. Each test loads an ad
 * format through Dsp.getLoadManager() and shows it in a bare host Activity or in its FrameLayout.
 * It then checks three things: the callbacks recorded in calls, the texts on screen, and what the
 * server recorded through its DspAds view (request parameters, event names per creative, tracks,
 * rewards and download ranges). Asynchronous results are awaited by polling loops (waitFor and
 * idleSeconds from StartTest, awaitEvents and loaded here) that interleave waiting with
 * main-looper idling.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.idleSeconds;
import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.ad.DspFullScreenAd;
import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.engine.AppDownloader;
import com.garlaren.dsp.open.AdWebViewActivity;
import com.garlaren.dsp.open.RewardActivity;
import com.garlaren.dsp.request.DspBannerAdRequest;
import com.garlaren.dsp.request.DspExpressVideoAdRequest;
import com.garlaren.dsp.request.DspFullScreenAdRequest;
import com.garlaren.dsp.request.DspInterstitialAdRequest;
import com.garlaren.dsp.request.DspNativeAdRequest;
import com.garlaren.dsp.request.DspNativeExpressAdRequest;
import com.garlaren.dsp.request.DspRewardVideoAdRequest;
import com.garlaren.dsp.request.DspSplashAdRequest;
import com.garlaren.ipdsdk.IPD;
import com.garlaren.ipdsdk.IPDConfig;
import com.garlaren.ipdsdk.ad.IPDNewsAd;
import com.garlaren.ipdsdk.api.IPDAdLoadManager;
import com.garlaren.ipdsdk.internal.newsad.IpdNewsBidder;
import com.garlaren.ipdsdk.internal.newsad.WapNewsBidder;
import com.garlaren.ipdsdk.request.IPDNewsAdRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.DspAds;
import task.DownloadTask;

/**
 * The DSP SDK: each ad format loads from the ad-server stand-in and shows in a host activity, its events
 * reach the server; the landing page, the app download with resume, IPD's news ad; the load refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class DspTest {

    private static BackendServer server;
    /**
     * Because this record is never reset, tests find their own data through lastRequest() ids or a
     * size measured before the action, as with before in the download tests.
     */
    private static DspAds dsp;

    /** The SDK's callbacks, in order, as "name" or "name:detail". */
    private final List<String> calls = new ArrayList<>();
    /**
     * A fresh plain Activity per test. Activities the SDK starts from it, such as RewardActivity
     * or AdWebViewActivity, are only recorded as intents on its shadow, and a test builds one
     * itself when it needs it.
     */
    private Activity host;
    /**
     * The host's content view; splash, banner and native ads are placed into it and the assertions
     * read their texts from it.
     */
    private FrameLayout box;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        dsp = server.dsp();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // loadRefusals clears dsp.server and re-inits with an empty app id, so both are restored
        // before every test whatever the order.
        System.setProperty("dsp.server", server.baseUrl());
        Dsp.init(RuntimeEnvironment.getApplication(), "dsp-app", true);
        // downloadGivesUpAfterItsRetries asks for 9 failures but only 4 attempts are made, so the
        // count is set back to 0 here to keep the leftover failures out of later downloads.
        dsp.failNextDownloads(0);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(host);
        host.setContentView(box);
    }

    // ---- helpers

    /** Waits until the creative's reported events are these. */
    private static void awaitEvents(String creativeId, String... names) throws InterruptedException {
        // The server stores event names with an EVENT_ prefix, so the expected names get it too.
        List<String> expected = new ArrayList<>();
        for (String n : names) expected.add("EVENT_" + n);
        // Polls up to 200 times at 25 ms (about 5 s) until the lists match exactly, order and
        // count included. The closing assertEquals then turns a timeout into a failure that shows
        // both lists.
        for (int i = 0; i < 200 && !dsp.eventNames(creativeId).equals(expected); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, dsp.eventNames(creativeId));
    }

    /**
     * Id of the newest ad request the server saw. The tests name a response's creatives id-1, id-2
     * and so on by position. With no request recorded, ids.get(-1) throws.
     */
    private static String lastRequest() {
        List<String> ids = dsp.requestIds();
        return ids.get(ids.size() - 1);
    }

    /** The texts shown under the view, in layout order. */
    private static List<String> texts(View view) {
        // Only a TextView's own visibility is checked, so a visible TextView inside a hidden
        // container is still listed. TextView subclasses such as buttons count as leaves.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    /**
     * Returns the first match in depth-first order whatever its visibility, or null. A caller's
     * performClick then throws NullPointerException when the text is missing.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DspLoadManager ads() {
        // Looked up on each call and never kept in a field.
        return Dsp.getLoadManager();
    }

    private IPDNewsAd loadNews(String posId) throws InterruptedException {
        // A one-element array is the holder an anonymous listener can write into. A failed load
        // leaves it null and adds a loadError entry to calls instead.
        Object[] slot = new Object[1];
        IPD.getLoadManager().loadNewsAd(new IPDNewsAdRequest.Builder(posId).userId("u9").build(), new IPDAdLoadManager.NewsAdLoadListener() {
            @Override public void onIPDAdLoadSuccess(String id, IPDNewsAd newsAd) { slot[0] = newsAd; }
            @Override public void onIPDAdLoadFail(int errorCode, String errorMessage, String body) { calls.add("loadError:" + errorCode + " " + errorMessage); }
        });
        return loaded(slot);
    }

    private <T> T loaded(Object[] slot) throws InterruptedException {
        // Ends on either outcome. A loadError entry still in calls from earlier ends the wait at
        // once, which is why loadError() clears calls. On failure the result is null.
        waitFor(() -> slot[0] != null || calls.stream().anyMatch(c -> c.startsWith("loadError")));
        // The unchecked cast is not checked against T, so a mismatch shows up only where the
        // caller first uses the value as T.
        @SuppressWarnings("unchecked") T ad = (T) slot[0];
        return ad;
    }

    private DspLoadManager.NativeAdListener nativeInto(Object[] slot) {
        return new DspLoadManager.NativeAdListener() {
            @Override public void onNativeAdLoad(List<DspNativeAd> list) { slot[0] = list; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code + " " + message); }
        };
    }

    private DspNativeAd.InteractionListener nativeEvents() {
        return new DspNativeAd.InteractionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
        };
    }

    /**
     * The interaction listener is attached after the load and before showAd, so the show callback
     * is recorded. userId may be null, as splash_2 shows.
     */
    private DspSplashAd loadSplash(String posId, String userId) throws InterruptedException {
        Object[] slot = new Object[1];
        ads().loadSplashAd(new DspSplashAdRequest.Builder(posId).userId(userId).build(), new DspLoadManager.SplashAdListener() {
            @Override public void onSplashAdLoad(DspSplashAd ad) { slot[0] = ad; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code + " " + message); }
        });
        DspSplashAd ad = loaded(slot);
        ad.setInteractionListener(new DspSplashAd.InteractionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onAdSkip() { calls.add("skip"); }
            @Override public void onAdTimeOver() { calls.add("timeOver"); }
        });
        return ad;
    }

    /** The native ad of a fresh single-ad request, registered in the box with a title view to click. */
    private TextView nativeAdIn(String posId) throws InterruptedException {
        Object[] slot = new Object[1];
        // A fresh slot per call, so loaded() waits for this request and not an older list.
        ads().loadNativeAd(new DspNativeAdRequest.Builder(posId).build(), nativeInto(slot));
        List<DspNativeAd> list = loaded(slot);
        TextView title = new TextView(host);
        title.setText(list.get(0).getTitle());
        box.addView(title);
        list.get(0).registerViewForInteraction(box, List.of(title), nativeEvents());
        // Idling lets a show callback posted to the main looper run before the title is handed
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private RewardActivity playVideo() {
        // The video ad starts RewardActivity from host. Its intent is taken from host's shadow,
        // the class checked, and the player built by hand so the test can drive it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
    }

    private String loadError() throws InterruptedException {
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("loadError")));
        // The entry that ended the wait is the last one recorded, because the load listeners
        // record nothing after an error.
        String error = calls.get(calls.size() - 1);
        // Clearing means the next loadError() waits for a new error instead of matching this one.
        calls.clear();
        return error;
    }

    // ---- formats

    @Test
    public void splashCountsDownOrIsSkipped() throws Exception {
        // A non-ASCII user id is checked below to reach the server unchanged in user_id.
        DspSplashAd ad = loadSplash("splash_1", "用户1");
        String id = lastRequest();
        Map<String, String> sent = dsp.request(id);
        assertEquals("用户1", sent.get("user_id"));
        assertEquals("Splash", sent.get("ad_type"));
        assertEquals("dsp-app", sent.get("appid"));
        assertEquals("1", sent.get("psr"));
        assertEquals("1", sent.get("pgr"));

        // The assertion comes right after showAd with no idling, so the show callback must arrive
        // synchronously.
        ad.showAd(box);
        assertEquals(List.of("show"), calls);
        // The countdown reads 5 at first and 3 after 2 s, one step per second. After 4 more
        // seconds (6 in all) it has run out and onAdTimeOver has fired.
        assertTrue(texts(box).contains("跳过 5"));
        idleSeconds(2);
        assertTrue(texts(box).contains("跳过 3"));
        idleSeconds(4);
        assertEquals(List.of("show", "timeOver"), calls);
        // A splash that runs out is still reported to the server as SHOW followed by CLOSE.
        awaitEvents(id + "-1", "SHOW", "CLOSE");
        waitFor(() -> dsp.tracks().contains("show/" + id + "-1"));

        calls.clear();
        DspSplashAd skipped = loadSplash("splash_2", null);
        skipped.showAd(box);
        // Clicking the countdown label skips the ad. Idling 6 s afterwards shows that no timeOver
        // follows a skip.
        viewWithText(box, "跳过 5").performClick();
        idleSeconds(6);
        assertEquals(List.of("show", "skip"), calls);
        awaitEvents(lastRequest() + "-1", "SHOW", "CLOSE");
    }

    @Test
    public void rewardVideoGrantsItsRewardAtTheThreshold() throws Exception {
        Object[] slot = new Object[1];
        // The reward of 20 is passed in the request, and the player's text and the server's reward
        // record are both expected to echo it.
        ads().loadRewardVideoAd(new DspRewardVideoAdRequest.Builder("reward_1").userId("u2").reward("积分", 20).build(),
                new DspLoadManager.RewardVideoAdListener() {
                    @Override public void onRewardVideoAdLoad(DspRewardVideoAd ad) { slot[0] = ad; }
                    @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code); }
                });
        DspRewardVideoAd ad = loaded(slot);
        String id = lastRequest();
        ad.setInteractionListener(new DspRewardVideoAd.InteractionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onReward(Map<String, Object> info) { calls.add("reward:" + info.get("requestId") + " " + info.get("rewardAmount") + info.get("rewardName")); }
            @Override public void onVideoComplete() { calls.add("complete"); }
            @Override public void onAdClose() { calls.add("close"); }
            @Override public void onVideoError(int code, String message) { calls.add("error:" + code); }
        });
        ad.showAd(host);
        RewardActivity player = playVideo();
        // After half a second only the show callback has arrived, and the player already states
        // the 3 s threshold and the 20 reward.
        idleSeconds(0.5);
        assertEquals(List.of("show"), calls);
        assertTrue(texts(player.rewardView).contains("观看3秒可获得20积分"));

        // back does nothing before the reward
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!player.isFinishing());

        // the reward comes once the threshold (3 s) is watched
        idleSeconds(3);
        // The reward info carries the request id, and the amount and name are joined with no
        // space, giving "20积分".
        assertEquals(List.of("show", "reward:" + id + " 20积分"), calls);
        waitFor(() -> texts(player.rewardView).contains("奖励已发放：20积分"));
        // The server's record ties the reward to this request and to user u2.
        assertEquals(List.of(new DspAds.Reward(id, "u2", "积分", 20)), dsp.rewards());

        // 3 more seconds (6.5 s in all) bring onVideoComplete, the third entry after show and
        // reward.
        idleSeconds(3);
        // Entries by index are 0 show, 1 reward, 2 complete, 3 close and 4 the error below.
        assertEquals("complete", calls.get(2));
        viewWithText(player.rewardView, "关闭").performClick();
        assertEquals("close", calls.get(3));
        assertTrue(player.isFinishing());
        awaitEvents(id + "-1", "SHOW", "START", "FINISH", "COMPLETED", "CLOSE");

        // Showing the same ad a second time is refused through onVideoError instead of opening the
        // player again.
        ad.showAd(host);
        assertEquals("error:40020", calls.get(4));
    }

    @Test
    public void interstitialDialogAndFullScreenVideo() throws Exception {
        Object[] slot = new Object[1];
        ads().loadInterstitialAd(new DspInterstitialAdRequest.Builder("inter_1").build(), new DspLoadManager.InterstitialAdListener() {
            @Override public void onInterstitialAdLoad(DspInterstitialAd ad) { slot[0] = ad; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code); }
        });
        DspInterstitialAd ad = loaded(slot);
        String id = lastRequest();
        ad.setInteractionListener(new DspInterstitialAd.InteractionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onAdClose() { calls.add("close"); }
        });
        ad.showAd(host);
        // The interstitial is a Dialog, not an activity, so it is read from ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        // containsAll ignores order and checks only that these labels appear.
        assertTrue(texts(content).containsAll(List.of("插屏广告 1", "×", "广告")));
        assertEquals(List.of("show"), calls);
        viewWithText(content, "×").performClick();
        // Idling runs any dismissal work posted by the close click before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        assertEquals(List.of("show", "close"), calls);
        awaitEvents(id + "-1", "SHOW", "CLOSE");

        calls.clear();
        Object[] full = new Object[1];
        ads().loadFullScreenAd(new DspFullScreenAdRequest.Builder("full_1").build(), new DspLoadManager.FullScreenAdListener() {
            @Override public void onFullScreenAdLoad(DspFullScreenAd ad) { full[0] = ad; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code); }
        });
        DspFullScreenAd video = loaded(full);
        String fullId = lastRequest();
        video.setInteractionListener(new DspFullScreenAd.InteractionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onVideoComplete() { calls.add("complete"); }
            @Override public void onAdClose() { calls.add("close"); }
            @Override public void onVideoError(int code, String message) { calls.add("error:" + code); }
        });
        // The full-screen video plays in the same RewardActivity as the reward video.
        video.showAd(host);
        RewardActivity player = playVideo();
        // 6 s is enough for the video to complete before close is clicked.
        idleSeconds(6);
        viewWithText(player.rewardView, "关闭").performClick();
        assertEquals(List.of("show", "complete", "close"), calls);
        awaitEvents(fullId + "-1", "SHOW", "START", "COMPLETED", "CLOSE");
        // The full-screen video plays in the same player as the reward video, yet the server must
        // hold no reward for this request.
        assertTrue(dsp.rewards().stream().noneMatch(r -> r.requestId().equals(fullId)));
    }

    @Test
    public void bannerShowsOpensItsPageAndCloses() throws Exception {
        Object[] slot = new Object[1];
        ads().loadBannerAd(new DspBannerAdRequest.Builder("banner_1").build(), new DspLoadManager.BannerAdListener() {
            @Override public void onBannerAdLoad(List<DspBannerAd> list) { slot[0] = list; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code); }
        });
        List<DspBannerAd> list = loaded(slot);
        assertEquals(1, list.size());
        DspBannerAd ad = list.get(0);
        String id = lastRequest();
        ad.setInteractionListener(new DspBannerAd.InteractionListener() {
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onAdClose() { calls.add("close"); }
        });
        ad.showAd(box);
        // The banner is the box's first child, and its first child is the clickable creative.
        ViewGroup banner = (ViewGroup) box.getChildAt(0);
        banner.getChildAt(0).performClick();
        // The click starts AdWebViewActivity from host; here only its intent is checked, without
        // building the page.
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), page.getComponent().getClassName());
        viewWithText(box, "×").performClick();
        // Closing removes the banner from box entirely, leaving no children.
        assertEquals(0, box.getChildCount());
        assertEquals(List.of("show", "click", "close"), calls);
        awaitEvents(id + "-1", "SHOW", "CLICK", "CLOSE");
        waitFor(() -> dsp.tracks().contains("click/" + id + "-1"));
    }

    @Test
    public void nativeAndExpressFeedLists() throws Exception {
        Object[] slot = new Object[1];
        // Asking for 9 gives 6 ads, and the server saw ad_num 6, so the cap is applied before the
        // request is sent.
        ads().loadNativeAd(new DspNativeAdRequest.Builder("n").adNum(9).build(), nativeInto(slot));
        List<DspNativeAd> capped = loaded(slot);
        assertEquals(6, capped.size());
        assertEquals("6", dsp.request(lastRequest()).get("ad_num"));

        // Without clearing, loaded() would return the previous 6-item list at once.
        slot[0] = null;
        ads().loadNativeAd(new DspNativeAdRequest.Builder("n").adNum(3).build(), nativeInto(slot));
        List<DspNativeAd> three = loaded(slot);
        assertEquals(3, three.size());
        String id = lastRequest();
        // The second ad is creative id-2, so its events are awaited under that name.
        assertEquals("信息流广告 2", three.get(1).getTitle());
        TextView title = new TextView(host);
        box.addView(title);
        three.get(1).registerViewForInteraction(box, List.of(title), nativeEvents());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show"), calls);
        title.performClick();
        assertEquals(List.of("show", "click"), calls);
        // Takes the landing-page intent from host's shadow so it doesn't remain on it.
        shadowOf(host).getNextStartedActivity();
        awaitEvents(id + "-2", "SHOW", "CLICK");

        calls.clear();
        Object[] express = new Object[1];
        ads().loadNativeExpressAd(new DspNativeExpressAdRequest.Builder("f").adNum(3).build(), new DspLoadManager.NativeExpressAdListener() {
            @Override public void onNativeExpressAdLoad(List<DspNativeExpressAd> list) { express[0] = list; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code); }
        });
        List<DspNativeExpressAd> feed = loaded(express);
        assertEquals(3, feed.size());
        View[] rendered = new View[1];
        feed.get(0).setInteractionListener(new DspNativeExpressAd.InteractionListener() {
            @Override public void onRenderSuccess(View view) { rendered[0] = view; calls.add("rendered"); }
            @Override public void onRenderFail(int code, String message) { calls.add("renderFail:" + code); }
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onAdClose() { calls.add("close"); }
        });
        feed.get(0).render(host);
        // Rendering reports success synchronously, but show is not reported yet.
        assertEquals(List.of("rendered"), calls);
        box.removeAllViews();
        box.addView(rendered[0]);
        // show arrives only once the rendered view is added to box.
        assertEquals(List.of("rendered", "show"), calls);
        assertTrue(texts(box).containsAll(List.of("模板广告 1", "广告位 f 的第 1 条广告", "×")));
        viewWithText(box, "×").performClick();
        assertEquals(0, box.getChildCount());
        assertEquals(List.of("rendered", "show", "close"), calls);

        calls.clear();
        Object[] videos = new Object[1];
        // The listener adds the rendered view to box itself, so show and start are both recorded
        // while render runs.
        ads().loadExpressVideoAd(new DspExpressVideoAdRequest.Builder("v").adNum(2).build(), new DspLoadManager.ExpressVideoAdListener() {
            @Override public void onExpressVideoAdLoad(List<DspExpressVideoAd> list) { videos[0] = list; }
            @Override public void onLoadError(int code, String message) { calls.add("loadError:" + code); }
        });
        List<DspExpressVideoAd> clips = loaded(videos);
        assertEquals(2, clips.size());
        String videoId = lastRequest();
        clips.get(0).setInteractionListener(new DspExpressVideoAd.InteractionListener() {
            @Override public void onRenderSuccess(View view) { box.addView(view); }
            @Override public void onRenderFail(int code, String message) { calls.add("renderFail:" + code); }
            @Override public void onAdShow() { calls.add("show"); }
            @Override public void onAdClick() { calls.add("click"); }
            @Override public void onVideoStart() { calls.add("start"); }
            @Override public void onVideoComplete() { calls.add("complete"); }
        });
        clips.get(0).render(host);
        assertEquals(List.of("show", "start"), calls);
        awaitEvents(videoId + "-1", "SHOW", "START");
    }

    @Test
    public void landingPageAndIpdNews() throws Exception {
        TextView title = nativeAdIn("page_1");
        String id = lastRequest();
        // A click on a page_1 native ad opens AdWebViewActivity, which is built here to check the
        // URL it loads.
        title.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), intent.getComponent().getClassName());
        AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, intent).setup().get();
        // The page URL is the base URL followed by dsp/page/ and the creative id.
        assertEquals(server.baseUrl() + "dsp/page/" + id + "-1", shadowOf(page.webView).getLastLoadedUrl());
        // Back finishes the page, and the server then records PAGE_OPEN and PAGE_CLOSE after SHOW
        // and CLICK.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        awaitEvents(id + "-1", "SHOW", "CLICK", "PAGE_OPEN", "PAGE_CLOSE");

        // The IPD server property is set before IPD.init.
        System.setProperty("ipd.server", server.baseUrl());
        IPD.init(RuntimeEnvironment.getApplication(), new IPDConfig.Builder().appId("ipd-app").build());
        // the server names the news supplier: "wap_*" slots go to the wap content SDK
        assertTrue(loadNews("wap_1") instanceof WapNewsBidder.WapNewsAd);
        IPDNewsAd news = loadNews("news_1");
        // calls still holds show and click from the native ad, so it is emptied before the news
        // callbacks are checked.
        calls.clear();
        assertTrue(news instanceof IpdNewsBidder.IpdNewsAd);
        news.setShowListener(new IPDNewsAd.ShowListener() {
            @Override public void onNewsAdShow() { calls.add("newsShow"); }
            @Override public void onNewsAdShowError(int code, String msg, String extra) { calls.add("newsError:" + code); }
            @Override public void onNewsAdTitleChanged(String title) { }
        });
        news.setRewardListener(() -> calls.add("newsReward"));
        box.removeAllViews();
        news.showAd(box);
        assertEquals(List.of("newsShow"), calls);
        // After 44 s only the show is recorded. 3 more seconds (47 in all) bring the reward, so
        // the threshold falls between the two.
        idleSeconds(44);
        assertEquals(List.of("newsShow"), calls);
        idleSeconds(3);
        assertEquals(List.of("newsShow", "newsReward"), calls);
        assertTrue(texts(box).contains("已获得奖励"));
    }

    // ---- app download

    private DownloadTask awaitDownload(String url) throws InterruptedException {
        // Waits until a task exists for the url and its control reports it ended, then idles so
        // main-thread callbacks run. A task left from an earlier click already meets this, which
        // is why the third click below first waits for a new task object.
        waitFor(() -> AppDownloader.getInstance().getTask(url) != null && AppDownloader.getInstance().getTask(url).getControl().isEnded());
        shadowOf(Looper.getMainLooper()).idle();
        return AppDownloader.getInstance().getTask(url);
    }

    @Test
    public void appDownloadResumesWithRange() throws Exception {
        String url = server.baseUrl() + "dsp/app/app_game.apk";
        TextView title = nativeAdIn("app_game");
        // Creative ids are the request id plus -1, the first ad in the response.
        String creative = lastRequest() + "-1";
        // The server's range list spans all tests, so only entries after this size belong to this
        // test.
        int before = dsp.downloadRanges().size();
        // The first attempt is cut after 100000 bytes, and the partial file keeps exactly those
        // bytes.
        dsp.cutNextDownloadAt(100000);
        title.performClick();
        DownloadTask task = awaitDownload(url);
        assertEquals("stream ended at 100000 of " + DspAds.APP_SIZE, task.getControl().getError().getMessage());
        assertEquals(100000, task.getFile().length());

        // Two failures, then success. Failed attempts add no bytes, so all three retries ask for
        // bytes=100000-.
        dsp.failNextDownloads(2);
        title.performClick();
        task = awaitDownload(url);
        assertEquals(null, task.getControl().getError());
        File file = task.getFile();
        byte[] expected = new byte[DspAds.APP_SIZE];
        // The expected content is built byte by byte with DspAds.appByte, so the resumed file must
        // match the whole app exactly.
        for (int i = 0; i < expected.length; i++) expected[i] = DspAds.appByte(i);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // The first request has an empty Range (a fresh download). The next three are the two
        // failures and the success.
        assertEquals(List.of("", "bytes=100000-", "bytes=100000-", "bytes=100000-"), dsp.downloadRanges().subList(before, before + 4));
        // Each click reports one DOWNLOAD_START and one outcome; the retries within a click add no
        // events.
        awaitEvents(creative, "SHOW", "CLICK", "DOWNLOAD_START", "DOWNLOAD_FAIL", "CLICK", "DOWNLOAD_START", "DOWNLOAD_SUCCESS");

        // a click once the file is whole asks from its end, and the download completes again
        DownloadTask whole = task;
        title.performClick();
        // awaitDownload alone would return the finished earlier task, so this waits for the new
        // task object first.
        waitFor(() -> AppDownloader.getInstance().getTask(url) != whole);
        assertEquals(null, awaitDownload(url).getControl().getError());
        // The length is unchanged at APP_SIZE, so the repeat download adds no bytes to the
        // finished file.
        assertEquals(DspAds.APP_SIZE, file.length());
    }

    @Test
    public void downloadGivesUpAfterItsRetries() throws Exception {
        String url = server.baseUrl() + "dsp/app/app_busy.apk";
        TextView title = nativeAdIn("app_busy");
        String creative = lastRequest() + "-1";
        int before = dsp.downloadRanges().size();
        // More failures are queued than the downloader will try: it stops after 4 tries, and 4
        // ranges and 4 counted attempts match.
        dsp.failNextDownloads(9);
        title.performClick();
        DownloadTask task = awaitDownload(url);
        assertEquals("gave up after 4 tries: HTTP 503", task.getControl().getError().getMessage());
        assertEquals(4, dsp.downloadRanges().size() - before);
        assertEquals(4, task.getMetrics().attempts);
        awaitEvents(creative, "SHOW", "CLICK", "DOWNLOAD_START", "DOWNLOAD_FAIL");
    }

    // ---- refusals

    @Test
    public void loadRefusals() throws Exception {
        // noFill makes the server return no ads for position none, reported through onLoadError.
        dsp.noFill("none");
        ads().loadNativeAd(new DspNativeAdRequest.Builder("none").build(), nativeInto(new Object[1]));
        assertEquals("loadError:40001 暂无广告", loadError());

        // An empty app id makes the load fail; setUp restores dsp-app before the next test.
        Dsp.init(RuntimeEnvironment.getApplication(), "", true);
        ads().loadNativeAd(new DspNativeAdRequest.Builder("n").build(), nativeInto(new Object[1]));
        assertEquals("loadError:400 缺少应用ID", loadError());

        Dsp.init(RuntimeEnvironment.getApplication(), "dsp-app", true);
        // With no dsp.server property the load fails; setUp sets it again before each test.
        System.clearProperty("dsp.server");
        ads().loadNativeAd(new DspNativeAdRequest.Builder("n").build(), nativeInto(new Object[1]));
        assertEquals("loadError:40002 广告服务未配置", loadError());
    }
}
