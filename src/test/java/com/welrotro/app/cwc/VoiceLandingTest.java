/*
 * Robolectric tests that drive the voice SDK's landing, clock and goods pages. Each page is built
 * from an intent carrying an ad parcel in "data" and, optionally, an over-page result parsed from
 * JSON. Server-side effects are checked by polling the server's "voice/state" report list with
 * waitFor until a given line appears. Each call to ad(...) re-initialises the SDK and registers a
 * listener that appends to the shared static events list, so tests that count events clear it
 * first. The main looper clock is moved past the click debounce with later() between taps.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;


import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceClockPopupWindowLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupFuzzyLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePopupWhiteLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.live.AdvertGoodsPage;
import app.live.DownloadProgressListener;
import app.live.FuzzyLandingDownloadCallback;
import app.voice.input.GsonHolder;
import backend.BackendServer;
import landing.LandingBackDialog;

/** The voice SDK's landing pages against the voice server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLandingTest {

    /**
     * Started once for the class. Reports therefore pile up across tests, which is why every check
     * looks for a line tied to that test's own log id (c1, w3, g1 and so on).
     */
    private static BackendServer server;
    /**
     * Static and never cleared by a JUnit hook, so entries from earlier tests stay unless a test
     * calls clear() before counting.
     */
    private static final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = VoiceServer.start();
    }

    /**
     * Builds an ad whose ids derive from logId. For example "w3" gives adId "ad-w3", tagId
     * "tag-w3", adName "应用w3" and packageName "com.example.w3", which the retry-install checks
     * read back later. backDialog decides whether the landing page's back dialog is offered.
     */
    private static SingleAdDetailResult ad(String logId, boolean backDialog) {
        // The SDK is re-initialised and the slot listener re-registered before each page, so the
        // page reports to a listener that records into events.
        SpeechVoiceSdk.getAdManger().init(RuntimeEnvironment.getApplication(), new VoiceConfig("app", false));
        SpeechVoiceSdk.getAdManger().setAdSlot(new AdSlot("u1", "听众"), new VoiceAdListener() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClose() {
                events.add("close");
            }

            public void onRewardVerify(String id, float icpm, int type, boolean multiple) {
                // Recorded as "reward <id> <icpm>", with the float printed by string
                // concatenation. Example: id "open-g1" and icpm 2.5f give "reward open-g1 2.5"; an
                // unset icpm gives "0.0".
                events.add("reward " + id + " " + icpm);
            }
        });
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.adId = "ad-" + logId;
        ad.logId = logId;
        ad.tagId = "tag-" + logId;
        ad.adName = "应用" + logId;
        ad.packageName = "com.example." + logId;
        ad.landingBackShow = new SingleAdDetailResult.LandingBackShow();
        ad.landingBackShow.isShow = backDialog;
        // Moving the clock here means the first click on a page built from this ad already falls
        // outside the debounce window.
        later();
        return ad;
    }

    /**
     * A null overPageJson leaves EXTRA_OVER_PAGE unset; the clock test relies on this so the page
     * fills it from the server instead.
     */
    private static Intent intent(SingleAdDetailResult ad, String overPageJson) {
        // The cast selects the Parcelable overload of putExtra, which the pages read back as the
        // ad.
        Intent intent = new Intent().putExtra("data", (Parcelable) ad);
        if (overPageJson != null) {
            intent.putExtra("EXTRA_OVER_PAGE", GsonHolder.gson.fromJson(overPageJson, OverPageResult.class));
        }
        return intent;
    }

    /**
     * Reads the server state as JSON and collects data.reports as plain strings.
     */
    private static List<String> reports() throws Exception {
        List<String> out = new ArrayList<>();
        AccountTest.api(server, null, "GET", "voice/state", null).getAsJsonObject("data").getAsJsonArray("reports")
                .forEach(e -> out.add(e.getAsString()));
        return out;
    }

    /**
     * Any failed request counts as "not reported yet", so a waitFor poll keeps retrying instead of
     * throwing.
     */
    private static boolean reported(String line) {
        try {
            return reports().contains(line);
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the click debounce (800 ms) pass before the next click. */
    private static void later() {
        // One second of looper time covers the 800 ms window. Delayed main-thread work queued in
        // that span also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clock pages load the over page and page config from the server; a denied microphone is reported. */
    @Test
    public void clockPagesLoadOverPageAndConfig() throws Exception {
        SpeechVoiceClockLandingActivity clock = Robolectric.buildActivity(SpeechVoiceClockLandingActivity.class,
                intent(ad("c1", true), null)).setup().get();
        // Both the ad name from the server's over page and the page config arrive asynchronously,
        // so the test waits for both before asserting.
        waitFor(() -> "直播间 c1".equals(text(clock, R.id.xlx_voice_tv_ad_name)) && clock.pageConfig != null);
        assertEquals("立即下载", text(clock, R.id.xlx_voice_tv_download));
        assertTrue(events.contains("show"));
        // the over page is kept for a recreated page
        assertEquals("直播间 c1", ((OverPageResult) clock.getIntent().getParcelableExtra("EXTRA_OVER_PAGE")).getAdName());

        // Grant result -1 is PackageManager.PERMISSION_DENIED for the microphone. The page is
        // expected to report "voiceAuth 0" and show a dialog.
        clock.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        waitFor(() -> reported("voiceAuth 0"));
        assertNotNull(ShadowDialog.getLatestDialog());

        // The popup-window clock page takes the same server load path, so only its ad name is
        // checked.
        SpeechVoiceClockPopupWindowLandingActivity popup = Robolectric.buildActivity(SpeechVoiceClockPopupWindowLandingActivity.class,
                intent(ad("c2", true), null)).setup().get();
        waitFor(() -> "直播间 c2".equals(text(popup, R.id.xlx_voice_tv_ad_name)));
    }

    /** The three click routes: app info page first, download in the page, download URL in a web page. */
    @Test
    public void clickRoutesAndRetryInstall() throws Exception {
        // First route: an over page with hasAdvertAppInfo true and show type "h5" makes the
        // download button open SpeechVoiceAppInfoActivity rather than download.
        SpeechVoicePopupWhiteLandingActivity info = Robolectric.buildActivity(SpeechVoicePopupWhiteLandingActivity.class,
                intent(ad("w1", true), "{\"buttonMsg\":\"去下载\",\"advertAppInfo\":{\"hasAdvertAppInfo\":true,\"adAppInfoShowType\":\"h5\"}}"))
                .setup().get();
        assertEquals("去下载", text(info, R.id.xlx_voice_tv_download));
        info.findViewById(R.id.xlx_voice_fl_download).performClick();
        assertEquals(SpeechVoiceAppInfoActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // On the app-info route the page's isStarted stays false, unlike the in-page route below.
        assertFalse(info.isStarted());

        // Second route: with no app info, the button shows buttonMsg, and a click starts the
        // download inside the page without starting any activity.
        ActivityController<SpeechVoicePopupWhiteLandingActivity> whitePage = Robolectric.buildActivity(SpeechVoicePopupWhiteLandingActivity.class,
                intent(ad("w2", true), "{\"buttonMsg\":\"安装领奖\"}")).setup();
        SpeechVoicePopupWhiteLandingActivity white = whitePage.get();
        white.findViewById(R.id.xlx_voice_fl_download).performClick();
        assertTrue(white.isStarted());
        assertNull(shadowOf(white).getNextStartedActivity());
        // The listener is fed directly to simulate the download. 42 gives the text "正在加速下载中(42%)"
        // and a background level of 4200, i.e. percent × 100 on the drawable's 0–10000 level
        // scale.
        DownloadProgressListener progress = new DownloadProgressListener(white);
        progress.onDownloadProgress(42);
        assertEquals("正在加速下载中(42%)", text(white, R.id.xlx_voice_tv_download));
        assertEquals(4200, white.progressView.getBackground().getLevel());
        // Success restores the button to buttonMsg and resets the level to 0.
        progress.onDownloadSuccess();
        assertEquals("安装领奖", text(white, R.id.xlx_voice_tv_download));
        assertEquals(0, white.progressView.getBackground().getLevel());
        // Taking the page through its end must unregister every listener it added to the download
        // manager.
        whitePage.pause().stop().destroy();
        assertTrue(white.downloadManager.listeners.isEmpty());

        // Third route: downloadMethod 1 with a downloadUrl sends the click to
        // SpeechWebViewActivity, with the URL in its "url" extra.
        SpeechVoicePopupWhiteLandingActivity web = Robolectric.buildActivity(SpeechVoicePopupWhiteLandingActivity.class,
                intent(ad("w3", true), "{\"downloadMethod\":1,\"downloadUrl\":\"" + server.baseUrl() + "dsp/app/w3.apk\"}"))
                .setup().get();
        web.findViewById(R.id.xlx_voice_fl_download).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(SpeechWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "dsp/app/w3.apk", next.getStringExtra("url"));
        // The server sees an app-info report for ad-w3 whose last field is "null".
        waitFor(() -> reported("appInfo ad-w3 null"));

        // the next first page offers to install the app downloaded last; installing hides the offer
        Intent retry = intent(ad("w4", true), "{}").putExtra("EXTRA_PAGE_COUNT", 1);
        // EXTRA_PAGE_COUNT 1 marks the first page. Its tip is built from the last downloaded ad,
        // so it names "应用w3" and holds package com.example.w3 rather than this page's own w4.
        SpeechVoiceMultipleRewardLandingActivity page = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class, retry)
                .setup().get();
        // The tip view is added asynchronously, so the test waits for the view itself to exist.
        waitFor(() -> page.findViewById(R.id.xlx_voice_tv_retry_install_tip) != null);
        assertEquals("应用w3 已下载完成，安装即可领取奖励", text(page, R.id.xlx_voice_tv_retry_install_tip));
        assertEquals("com.example.w3", page.retryInstall.getPackageName());
        // Tapping install removes the tip view from the layout, not just hides it.
        page.findViewById(R.id.xlx_voice_tv_retry_install).performClick();
        assertNull(page.findViewById(R.id.xlx_voice_tv_retry_install_tip));
    }

    /** The fuzzy page's button breathes until the download reports progress. */
    @Test
    public void fuzzyPageShowsDownloadProgress() throws Exception {
        // With no over page in the intent, the fuzzy page loads it before its button shows text
        // and starts breathing.
        ActivityController<SpeechVoicePopupFuzzyLandingActivity> page = Robolectric.buildActivity(SpeechVoicePopupFuzzyLandingActivity.class,
                intent(ad("f1", true), null)).setup();
        SpeechVoicePopupFuzzyLandingActivity fuzzy = page.get();
        // A non-null animationDisposable means the breathing animation is running.
        waitFor(() -> "立即下载".equals(fuzzy.downloadButton.getText().toString()) && fuzzy.animationDisposable != null);
        fuzzy.downloadButton.performClick();
        assertTrue(fuzzy.isStarted());
        // The callback is driven directly. Progress 30 shows "30%" and disposes the animation,
        // leaving the field null.
        FuzzyLandingDownloadCallback callback = new FuzzyLandingDownloadCallback(fuzzy);
        callback.onProgress(30);
        assertEquals("30%", fuzzy.downloadButton.getText().toString());
        assertNull(fuzzy.animationDisposable);
        // A paused download changes the button text to "继续".
        callback.onPaused();
        assertEquals("继续", fuzzy.downloadButton.getText().toString());
        // a second tap and the page's end leave nothing listening on the ad's download
        fuzzy.downloadButton.performClick();
        // Ending the page through its lifecycle must leave the helper's download manager with no
        // listeners.
        page.pause().stop().destroy();
        assertTrue(fuzzy.downloadHelper.downloadManager.listeners.isEmpty());
    }

    /** Back on a landing page: the keep dialog's continue starts the download, give up closes the ad. */
    @Test
    public void backDialogContinueAndGiveUp() {
        // An ad with the back dialog enabled, so the close icon opens LandingBackDialog instead of
        // finishing.
        SpeechVoiceMultipleRewardLandingActivity keep = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class,
                intent(ad("m1", true), "{}")).setup().get();
        keep.findViewById(R.id.xlx_voice_iv_close).performClick();
        LandingBackDialog dialog = (LandingBackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Continue dismisses the dialog and starts the download, which sets isStarted.
        dialog.retryButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(keep.isStarted());
        // Lets the debounce pass so the second close tap is not swallowed.
        later();
        // once the download runs, back closes every ad page
        events.clear();
        // With the download started, close finishes the page and fires onAdClose without asking
        // again.
        keep.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(keep.isFinishing());
        assertTrue(events.contains("close"));

        // The same dialog also comes from the system back path, and its exit button finishes the
        // page.
        SpeechVoiceMultipleRewardLandingActivity quit = Robolectric.buildActivity(SpeechVoiceMultipleRewardLandingActivity.class,
                intent(ad("m2", true), "{}")).setup().get();
        quit.onBackPressed();
        dialog = (LandingBackDialog) ShadowDialog.getLatestDialog();
        dialog.exitButton.performClick();
        assertTrue(quit.isFinishing());

        // With landingBackShow off, back finishes the page at once with no dialog.
        SpeechVoiceClockLandingActivity plain = Robolectric.buildActivity(SpeechVoiceClockLandingActivity.class,
                intent(ad("m3", false), "{}")).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }

    /** The goods page: texts from the goods, the back button after its delay, the reward once, buy and replay. */
    @Test
    public void goodsPageRewardsOnceAndBuys() throws Exception {
        // A goods ad: openLogId and icpmOne 2.5 feed the reward event, and pageCloseShowTime 2
        // keeps the back view hidden for 2 s of looper time.
        SingleAdDetailResult ad = ad("g1", false);
        ad.openLogId = "open-g1";
        ad.icpmOne = 2.5f;
        ad.advertGoods = GsonHolder.gson.fromJson("{\"goodsName\":\"保温杯\",\"subtitle\":\"买一送一\",\"goodsIntroduction\":\"316 不锈钢\","
                + "\"buyButton\":\"去抢购\",\"pageButton\":\"再看一遍\",\"pageCloseShowTime\":2}", AdvertGoodsInfo.class);
        AdvertGoodsPage page = Robolectric.buildActivity(AdvertGoodsPage.class, new Intent().putExtra("data", (Parcelable) ad)).setup().get();
        // The subtitle view joins goodsName and subtitle with " / ".
        assertEquals("保温杯 / 买一送一", text(page, R.id.xlx_voice_tv_subtitle));
        assertEquals("316 不锈钢", text(page, R.id.xlx_voice_tv_introduce));
        assertEquals("去抢购", text(page, R.id.xlx_voice_tv_go_tiktok));
        assertEquals("再看一遍", text(page, R.id.xlx_voice_tv_replay));
        assertFalse(page.backView.isShown());
        // The start report carries the log id, here g1.
        waitFor(() -> reported("start g1"));

        events.clear();
        // Advancing exactly pageCloseShowTime (2 s) shows the back view and triggers the reward
        // request, recorded as "reward open-g1 2.5".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.backView.isShown());
        waitFor(() -> events.contains("reward open-g1 2.5"));
        // A second show report, a short real wait for any network answer and a looper drain must
        // still leave exactly one reward event.
        page.reportAdShown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.stream().filter(e -> e.startsWith("reward")).count());

        // The buy button reports app info for ad-g1 with 3 as the last field.
        page.goTiktokView.performClick();
        waitFor(() -> reported("appInfo ad-g1 3"));
        // Replay finishes the page with result code 658.
        page.replayView.performClick();
        assertEquals(658, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    /** A goods page with no back-button delay asks for its reward at once, alongside its start report. */
    @Test
    public void goodsPageWithoutDelayRewardsOnce() throws Exception {
        // pageCloseShowTime 0 requests the reward together with the start report. icpmOne is
        // unset, so the event reads "reward open-g2 0.0".
        SingleAdDetailResult ad = ad("g2", false);
        ad.openLogId = "open-g2";
        ad.advertGoods = GsonHolder.gson.fromJson("{\"buyButton\":\"去抢购\",\"pageCloseShowTime\":0}", AdvertGoodsInfo.class);
        // Cleared before the page is built, so the count below covers only this page.
        events.clear();
        Robolectric.buildActivity(AdvertGoodsPage.class, new Intent().putExtra("data", (Parcelable) ad)).setup();
        waitFor(() -> reported("start g2") && events.contains("reward open-g2 0.0"));
        assertEquals(1, events.stream().filter(e -> e.startsWith("reward")).count());

        // an ad that came without goods info still opens the page
        assertFalse(Robolectric.buildActivity(AdvertGoodsPage.class, new Intent().putExtra("data", (Parcelable) ad("g3", false))).setup().get().isFinishing());
    }
}
