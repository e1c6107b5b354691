/*
 * Drives the voice SDK's experience pages under Robolectric against a BackendServer that is
 * started once for the whole class. Each test builds a fresh ad with ad() and opens a page with it
 * in the "data" extra. It then drives the page through clicks, lifecycle steps, broadcasts and
 * looper time, and checks the texts the server drives, the intents the page starts and the reward
 * calls that setUp's listener records. Because server state outlives a test, the counter ads gives
 * every ad its own ids and package, so no test sees another test's steps or draws.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.idleSeconds;
import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.InteractiveStrategyVideoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppInfoActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceUploadPictureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.DspAds;

/**
 * The voice SDK's experience pages against the backend stand-in: download, install and open the app,
 * the experience clock, the screenshot and its reward; browse, lottery, H5 download and web download pages.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceExperienceTest {

    /**
     * Shared by every test and never reset, so anything posted to it stays for later tests; only
     * the distinct ids from ad() keep them apart.
     */
    private static BackendServer server;
    /**
     * Incremented by ad() and never reset in this class, so the first ad built is exp-ad-1 with
     * package com.example.trial1, the next one exp-ad-2, and so on.
     */
    private static int ads;
    /** onRewardVerify calls as "id type". */
    private final List<String> rewards = new ArrayList<>();
    /**
     * Set afresh in setUp, and used for the started-activity queue, the package manager,
     * broadcasts and notifications.
     */
    private Application app;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; each test only seeds the state its own ad needs.
        server = VoiceServer.start();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FileProvider caches its roots per authority in a static map; each test has its own files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection has to make it readable before the map can be cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The pages' click listeners drop clicks in the clock's first 800 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The SDK is set up again for every test, after the clock has been moved past the click
        // debounce, so this test's listener is the one that is registered.
        SpeechVoiceSdk.getAdManger().init(app, new VoiceConfig("voice-app", true));
        // A null slot is passed; only reward calls are recorded, and show and close are ignored.
        SpeechVoiceSdk.getAdManger().setAdSlot(null, new VoiceAdListener() {
            public void onAdShow() {}

            public void onAdClose() {}

            public void onRewardVerify(String id, float icpm, int type, boolean multiple) {
                // Screenshot rewards come in with the tag id and type 2 (for example "exp-tag-1
                // 2"). Browse and lottery rewards come in with the open log id and type 1 (for
                // example "exp-log-3 1").
                rewards.add(id + " " + type);
            }
        });
    }

    /** A fresh ad (own adId, tagId, logId, package) rewarding 50 金币. */
    private static SingleAdDetailResult ad() {
        SingleAdDetailResult ad = new SingleAdDetailResult();
        // Pre-increment, so the first call gives n = 1 and every id below ends in that same
        // number.
        int n = ++ads;
        ad.adId = "exp-ad-" + n;
        ad.tagId = "exp-tag-" + n;
        // logId and openLogId share one value, so the browse and lottery assertions can use either
        // field.
        ad.logId = ad.openLogId = "exp-log-" + n;
        ad.adName = "试玩" + n;
        ad.packageName = "com.example.trial" + n;
        // Points at the server's dsp download path, for example baseUrl + "dsp/app/trial1.apk". A
        // download from that path is what the tests fail once, resume and measure.
        ad.downloadUrl = server.baseUrl() + "dsp/app/trial" + n + ".apk";
        ad.adUrl = server.baseUrl() + "value/yhxy";
        ad.icpmOne = 1;
        ad.rewardMap = new HashMap<>();
        // The single 1f entry gives 50 of the unit 金币; the "50金币" texts the tests expect in the
        // reminder, dialog and tips match it.
        ad.rewardMap.put(1f, new AdReward(50, "金币"));
        return ad;
    }

    private static Intent with(Class<?> page, SingleAdDetailResult ad) {
        // Every page under test reads its ad from the "data" extra.
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("data", ad);
    }

    private Intent nextStarted() {
        // Each call takes the next queued start off the application shadow, so the calls have to
        // follow the order in which the page started activities.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // The most recent dialog shown anywhere in the app, not only one from a given page.
        return ShadowDialog.getLatestDialog();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package and a launcher activity named package + ".Main", so the page sees
        // the app as installed and can find a launch intent for it.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private static void post(String path, String form) throws Exception {
        // Seeds server state directly through AccountTest.api with a null second argument. The
        // tests use it to record steps or draws before or during a page's life.
        AccountTest.api(server, null, "POST", path, form);
    }

    /** Screenshot task: confirm, download (one failed try resumed), install, open, experience, upload, reward. */
    @Test
    public void screenshotTaskDownloadsInstallsExperiencesAndRewards() throws Exception {
        SingleAdDetailResult ad = ad();
        // With a screenshot task and one permission entry, the server asks for confirmation before
        // the download. That is why the first click leads to the app info page.
        ad.screenshotTask = true;
        ad.advertAppInfo = new SingleAdDetailResult.AdvertAppInfo();
        AppPermission camera = new AppPermission();
        camera.name = "相机";
        camera.desc = "拍摄照片";
        ad.advertAppInfo.permissionList = List.of(camera);
        ActivityController<SpeechVoiceUploadPictureActivity> controller =
                Robolectric.buildActivity(SpeechVoiceUploadPictureActivity.class, with(SpeechVoiceUploadPictureActivity.class, ad)).setup();
        SpeechVoiceUploadPictureActivity page = controller.get();
        // The page info loads in the background. surplusSeconds, 10 here, comes from that reply.
        waitFor(() -> page.pageInfo != null);
        assertEquals(10, page.surplusSeconds);

        // The server asks for confirmation first: app info, its permission page, download from there.
        page.actionView.performClick();
        Intent infoIntent = nextStarted();
        assertEquals(SpeechVoiceAppInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        SpeechVoiceAppInfoActivity info = Robolectric.buildActivity(SpeechVoiceAppInfoActivity.class, infoIntent).setup().get();
        info.findViewById(R.id.xlx_voice_tv_permission).performClick();
        SpeechVoiceAppPermissionActivity permissions = Robolectric.buildActivity(SpeechVoiceAppPermissionActivity.class, nextStarted()).setup().get();
        RecyclerView list = permissions.findViewById(R.id.xlx_voice_recycler_view);
        // A RecyclerView creates no child views until it has been measured and laid out, so
        // without this getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("相机", ((TextView) list.getChildAt(0).findViewById(R.id.xlx_voice_tv_permission_name)).getText().toString());
        // Closing the info page while its permission page is still open, so the download below
        // starts from the permission page alone.
        info.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(info.isFinishing());

        // The server fails the next download once. The button then reads 继续下载 (continue download)
        // instead of moving on to install.
        server.dsp().failNextDownloads(1);
        permissions.findViewById(R.id.xlx_voice_tv_download).performClick();
        assertTrue(permissions.isFinishing());
        waitFor(() -> page.actionView.getText().toString().equals("继续下载"));

        // Retry resumes the download; when it ends the system installer is started with the file.
        page.actionView.performClick();
        // The second click resumes the failed download; the wait ends once the manager reports the
        // install step as finished.
        waitFor(() -> page.downloadManager.isInstallFinished());
        Intent installer = nextStarted();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The saved file must have the full app size, which shows that the resumed download ended
        // up with the whole file after the failed try.
        assertEquals(DspAds.APP_SIZE, new File(page.downloadManager.downloadInfo.savePath).length());

        install(ad.packageName);
        // Pausing and resuming makes the page look at the installed state again, so the button
        // turns to 打开体验 (open to experience).
        controller.pause().resume();
        assertEquals("打开体验", page.actionView.getText().toString());
        page.actionView.performClick();
        assertEquals(ad.packageName, nextStarted().getComponent().getPackageName());

        // Leaving for the app begins the experience; coming back too early checks it and it is not done.
        controller.pause().stop();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("后，请返回"));
        // In this test state 3 is the running clock, 2 the clock paused by screen off, and 1 the
        // state after a check on return that did not pass.
        waitFor(() -> page.experienceState == 3);
        // Screen off pauses the experience; screen on begins it again and the reminder follows its seconds.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the broadcast receiver on the main looper before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.experienceState);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        waitFor(() -> page.experienceState == 3);
        // Thirteen looper seconds go by with the clock running; the reminder notification is
        // expected after that, with the reward amount in its title.
        idleSeconds(13);
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("语音红包50金币待领取", reminder.extras.getString(Notification.EXTRA_TITLE));
        // restart and resume stand for coming back too early: a loading dialog shows while the
        // server is asked, then seconds are still left and no reward has been given.
        controller.restart().resume();
        waitFor(() -> !page.loadingDialog.isShowing());
        assertEquals(1, page.experienceState);
        assertTrue(page.surplusSeconds > 0);
        assertTrue(rewards.isEmpty());

        // The screenshot passes: reward, dialog, and after its countdown every page closes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.uploadView.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // A real 4x4 PNG is written to the cache folder so that the page gets an image file it can
        // read for the upload.
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri shot = Uri.fromFile(png);
        // Answers the picker's request with the file's Uri, as a gallery would.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shot));
        waitFor(() -> !rewards.isEmpty());
        // Exactly one reward, keyed by the tag id with type 2.
        assertEquals(List.of(ad.tagId + " 2"), rewards);
        assertEquals("50金币", ((TextView) dialog().findViewById(R.id.xlx_voice_tv_reward)).getText().toString());
        // The reward dialog counts down; after four looper seconds it is gone and the page is
        // finishing.
        idleSeconds(4);
        assertFalse(dialog().isShowing());
        assertTrue(page.isFinishing());
    }

    /** A page recreated mid-experience checks on return; the server says the reward went out (8013): all close. */
    @Test
    public void rewardedTaskClosesEverythingOnReturn() throws Exception {
        SingleAdDetailResult ad = ad();
        ad.screenshotTask = true;
        // Step 3 with a picture is recorded on the server before the page opens, so the server
        // already treats this ad's reward as given.
        post("voice/experience/step", "tagId=" + ad.tagId + "&stepNum=3&picture=AQID");
        install(ad.packageName);
        Bundle saved = new Bundle();
        // The saved state marks the experience as started. The recreated page therefore checks
        // with the server as soon as it resumes, with no clicks.
        saved.putInt("STATE_START_EXPERIENCE", 2);
        // create(saved) is used in place of setup(), because setup() would pass no saved state.
        SpeechVoiceUploadPictureActivity page = Robolectric.buildActivity(SpeechVoiceUploadPictureActivity.class,
                with(SpeechVoiceUploadPictureActivity.class, ad)).create(saved).start().resume().get();
        waitFor(page::isFinishing);
        // The toast is the server's "reward already given" message, and the page closes itself.
        assertEquals("该任务奖励已发放", ShadowToast.getTextOfLatestToast().toString());
    }

    /** H5 download: the wait, then the download page with its tips; a download there goes to the ad's manager. */
    @Test
    public void h5DownloadWaitsThenOpensTheDownloadPage() throws Exception {
        SingleAdDetailResult ad = ad();
        ad.screenshotTask = true;
        // With h5Download set, the click waits and then opens the download URL in a web page
        // instead of downloading here.
        ad.h5Download = true;
        SpeechVoiceUploadPictureActivity page = Robolectric.buildActivity(SpeechVoiceUploadPictureActivity.class,
                with(SpeechVoiceUploadPictureActivity.class, ad)).setup().get();
        waitFor(() -> page.pageInfo != null);
        page.actionView.performClick();
        // The button shows 请稍候... (please wait) during the wait; two looper seconds let it end.
        assertEquals("请稍候...", page.actionView.getText().toString());
        idleSeconds(2);
        Intent h5 = nextStarted();
        assertEquals(ad.downloadUrl, h5.getStringExtra("url"));
        SpeechWebViewActivity web = Robolectric.buildActivity(SpeechWebViewActivity.class, h5).setup().get();
        assertEquals("下载安装后返回领取50金币", text(web, R.id.xlx_voice_tv_tips));
        // Returning true means the page handles the link itself, and the next assertion shows it
        // loads it into the same WebView.
        assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, server.baseUrl() + "value/ysxy"));
        assertEquals(server.baseUrl() + "value/ysxy", shadowOf(web.webView).getLastLoadedUrl());
        // A download started from the web page is handed to the original page's download manager,
        // which is the one the wait below watches.
        shadowOf(web.webView).getDownloadListener().onDownloadStart(ad.downloadUrl, "", "", "", 0);
        waitFor(() -> page.downloadManager.isInstallFinished());
    }

    /** Browse: the server counts from the page's start, so an early check fails and the retry earns the reward. */
    @Test
    public void browseRetriesUntilTheServerCountsTheSeconds() throws Exception {
        SingleAdDetailResult ad = ad();
        // One second of browsing is needed.
        ad.browseSeconds = 1;
        SpeechVoiceBrowseWebViewActivity page = Robolectric.buildActivity(SpeechVoiceBrowseWebViewActivity.class,
                with(SpeechVoiceBrowseWebViewActivity.class, ad)).setup().get();
        assertEquals(ad.adUrl, shadowOf(page.webView).getLastLoadedUrl());
        // The WebView shadow never reports page loads, so the finish is sent by hand to start the
        // browse clock.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, ad.adUrl);

        // Quitting while browsing offers to continue; continuing keeps the page.
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        // The quit dialog's title includes the seconds still left, here 1.
        assertEquals("继续浏览1秒", ((TextView) dialog().findViewById(R.id.xlx_voice_tv_title)).getText().toString());
        dialog().findViewById(R.id.xlx_voice_tv_continue).performClick();
        assertFalse(page.isFinishing());

        // One looper second ends the page's clock, but the server's check fails (status 2) and the
        // retry button shows.
        idleSeconds(1);
        waitFor(() -> page.checkStatus == 2);
        assertEquals(View.VISIBLE, page.retryView.getVisibility());
        // A real-time wait just over the browse second, so that the server's count from the page's
        // start has passed it when the retry asks again.
        Thread.sleep(1100);
        page.retryView.performClick();
        waitFor(() -> page.checkStatus == 3);
        // The browse reward is keyed by the open log id with type 1.
        assertEquals(List.of(ad.openLogId + " 1"), rewards);
        assertEquals("浏览完成，奖励已发放", text(page, R.id.xlx_voice_tv_tip));
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    /** Lottery: progress from the server's draw count, refresh after a load error, the strategy video, the reward. */
    @Test
    public void lotteryCountsDrawsUntilTheReward() throws Exception {
        SingleAdDetailResult ad = ad();
        ad.interactInfo = new SingleAdDetailResult.InteractInfo();
        ad.interactInfo.pageUrl = server.baseUrl() + "api/voice/interact/page";
        ad.interactInfo.needTimes = 3;
        ad.interactInfo.videoUrl = server.baseUrl() + "dsp/video.mp4";
        // One draw is recorded before the page opens, so the first status shows 1/3 and offers the
        // 2nd draw.
        post("voice/interact/draw", "tagId=" + ad.tagId);
        SpeechVoiceIntroduceWebViewActivity page = Robolectric.buildActivity(SpeechVoiceIntroduceWebViewActivity.class,
                with(SpeechVoiceIntroduceWebViewActivity.class, ad)).setup().get();
        // The page URL gets the tag id and a page index that starts at 0.
        assertEquals(ad.interactInfo.pageUrl + "?tagId=" + ad.tagId + "&page=0", shadowOf(page.pageLoader).getLastLoadedUrl());
        waitFor(() -> "继续抽奖".equals(page.actionButton.getText().toString()));
        assertEquals("1/3", page.progressText.getText().toString());
        assertEquals("点我抽第2次", page.drawCountText.getText().toString());

        WebView web = page.pageLoader;
        // A main-frame error for the current URL, with a null error, stands for a failed load and
        // shows the refresh tip.
        shadowOf(web).getWebViewClient().onReceivedError(web, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(shadowOf(web).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        }, null);
        assertEquals(View.VISIBLE, page.refreshTipView.getVisibility());
        // The first click refreshes and hides the tip, and the button becomes 换个抽奖 (another
        // lottery). The next click loads the following page index, page=1.
        page.lotteryButton.performClick();
        assertEquals(View.GONE, page.refreshTipView.getVisibility());
        assertEquals("换个抽奖", page.lotteryButton.getText().toString());
        page.lotteryButton.performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&page=1"));

        page.findViewById(R.id.xlx_voice_tv_strategy).performClick();
        InteractiveStrategyVideoActivity video = Robolectric.buildActivity(InteractiveStrategyVideoActivity.class, nextStarted()).setup().get();
        assertEquals("按视频操作，抽奖3次即可领取奖励", text(video, R.id.xlx_voice_tv_need_times));

        // Two more draws bring the count to the three needed; three looper seconds let the page
        // ask again and give the reward.
        post("voice/interact/draw", "tagId=" + ad.tagId);
        post("voice/interact/draw", "tagId=" + ad.tagId);
        idleSeconds(3);
        waitFor(() -> page.rewarded);
        assertEquals(List.of(ad.openLogId + " 1"), rewards);
        assertEquals("抽奖完成，奖励已到账", page.drawCountText.getText().toString());
        page.findViewById(R.id.xlx_voice_iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    /** Web download page: a download the page starts runs here and its progress and end reach the page's script. */
    @Test
    public void webLocationDownloadReportsToThePage() throws Exception {
        SingleAdDetailResult ad = ad();
        SpeechWebLocationActivity page = Robolectric.buildActivity(SpeechWebLocationActivity.class,
                with(SpeechWebLocationActivity.class, ad)).setup().get();
        // Empty user agent, disposition and mime type with length 0 are enough to start this
        // download.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(ad.downloadUrl, "", "", "", 0);
        assertEquals("正在下载...", page.stateView.getText().toString());
        // Progress and the end of the download are sent to the page's script. The last call
        // carries "finished":true under the 'download_result' name.
        waitFor(() -> shadowOf(page.webView).getLastEvaluatedJavascript().contains("\"finished\":true"));
        assertTrue(shadowOf(page.webView).getLastEvaluatedJavascript().contains("'download_result'"));
        // When the download ends the system installer is started with the APK type.
        Intent installer = nextStarted();
        assertNotNull(installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
