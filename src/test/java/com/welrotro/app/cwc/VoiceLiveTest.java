/*
 * Robolectric tests of the SDK's live pages: the live room, the goods list and mall web page, the
 * video H5 room, the live ad and its success page, and the load/playback retry dialogs. Before
 * each test the SDK is re-initialised with a listener recording show, close and reward into this
 * instance's events list. ShadowMediaPlayer is also reset and given a 600 s entry for the server's
 * video URL so the rooms can play. Since pages wait on real network answers, until() alternates
 * short real sleeps with 400 ms looper advances before asserting. The voice.liveSeconds system
 * property is set for the class and cleared afterwards.
 */
package com.welrotro.app.cwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltara.speech.dialog.RetryDialog;
import com.meltara.speech.dialog.RewardToastDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveAdActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoH5Activity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveVideoStyle2Activity;
import com.meltara.speech.voicereadsdk.ui.dialog.LiveAdSuccessDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import phrase.PhrasePopup;

/** The voice SDK's live pages against the voice server stand-in: room, goods, mall page, live ad, retries. */
@RunWith(RobolectricTestRunner.class)
public class VoiceLiveTest {

    private static BackendServer server;
    /**
     * An instance field: JUnit 4 creates a new test instance per test method, so each test starts
     * with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = VoiceServer.start();
        // Set before any test runs and removed in clearSettings, so the value does not leak to
        // other classes in the same JVM.
        System.setProperty("voice.liveSeconds", "2");
    }

    @AfterClass
    public static void clearSettings() {
        System.clearProperty("voice.liveSeconds");
    }

    @Before
    public void sdk() {
        // Runs before every test, so each test's pages report to a listener bound to that test's
        // own events list.
        SpeechVoiceSdk.getAdManger().init(RuntimeEnvironment.getApplication(), new VoiceConfig("app", true));
        SpeechVoiceSdk.getAdManger().setAdSlot(new AdSlot("u1", "小明"), new VoiceAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onRewardVerify(String id, float icpm, int type, boolean multiple) {
                // Only the id is recorded here, e.g. "reward open-L1", with no icpm as in the
                // landing tests.
                events.add("reward " + id);
            }
        });
        // Clears exceptions and media registered by earlier tests. The entry gives a 600 000 ms
        // duration and 0 ms preparation delay for the exact stream URL.
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /**
     * Must match the URL the page plays character for character, or the registered media entry and
     * exceptions would not apply.
     */
    private static String stream() {
        return server.baseUrl() + "dsp/video.mp4";
    }

    private static SingleAdDetailResult ad(String logId) {
        return new Gson().fromJson("{adId:'ad-" + logId + "',adName:'好物直播',logId:'" + logId + "',openLogId:'open-" + logId
                + "',tagId:'t1',icpmOne:10,rewardMap:{'10.0':{rewardCount:50,rewardName:'金币'}},advertLive:{liveLink:'live://room/"
                + logId + "',durationTip:'再看${duration}秒直播即可领奖',duration:2}}", SingleAdDetailResult.class);
    }

    /**
     * An explicit component intent with the ad in "data". setup() carries the page through create,
     * start and resume, so it is already visible.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> page, SingleAdDetailResult ad) {
        return Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page).putExtra("data", ad)).setup();
    }

    /** Runs the main looper (its clock moves on) until the condition holds, giving network answers time to come. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 150 rounds: about 3 s of real waiting and 60 s of looper time, so timed page
        // logic can advance while network answers arrive.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        // The final check turns a timeout into an assertion failure instead of silently
        // continuing.
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only a showing RetryDialog, otherwise null, so callers can poll with until().
     */
    private static RetryDialog retryDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof RetryDialog && dialog.isShowing() ? (RetryDialog) dialog : null;
    }

    @Test
    public void liveRoomPlaysCommentsLovesRewardsOnceAndCloses() throws Exception {
        SpeechVoiceLiveVideoStyle2Activity room = open(SpeechVoiceLiveVideoStyle2Activity.class, ad("L1")).get();
        // Opening a page fires onAdShow before anything else, so "show" is the first event.
        assertEquals("show", events.get(0));

        // the over page: room name, tags, watchers, the countdown of the played stream
        until(() -> "直播间 L1".equals(text(room, R.id.xlx_voice_tv_live_name)));
        // The over page supplies one tag, giving one child view in the tag layout.
        assertEquals(1, ((android.view.ViewGroup) room.findViewById(R.id.xlx_voice_layout_tag)).getChildCount());
        until(() -> text(room, R.id.xlx_voice_tv_watch_count).equals("1人观看"));
        until(() -> text(room, R.id.xlx_voice_tv_count_down).matches("\\d+s后领奖"));
        // Once the stream plays, the loading view is gone.
        assertEquals(View.GONE, room.loadingView.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // clicks count from 800 ms after boot
        // a typed comment goes to the server and comes back on the next poll, with the nickname
        ((EditText) room.findViewById(R.id.xlx_voice_edt_send_msg)).setText("主播好");
        // The emoji button opens the panel in the keyboard's place.
        room.findViewById(R.id.xlx_voice_iv_send_emoji).performClick();
        // the emoji panel opens in the keyboard's place (the emojis are those the font can draw) and closes on send
        assertTrue(room.emojiContainer.isShown());
        // Sending closes the panel. The comment reaches the list only after the server echoes it
        // on a later poll.
        room.findViewById(R.id.xlx_voice_tv_send).performClick();
        assertFalse(room.emojiContainer.isShown());
        RecyclerView comments = room.findViewById(R.id.xlx_voice_rv_comment);
        until(() -> comments.findViewHolderForAdapterPosition(0) != null);
        // The echoed comment is prefixed with the slot's nickname and a full-width colon.
        assertEquals("小明：主播好", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView).getText().toString());

        // a common phrase from the over page is sent the same way
        room.findViewById(R.id.xlx_voice_tv_common_words).performClick();
        // The phrase popup is the application's latest popup window, and its list comes from the
        // over page.
        PhrasePopup phrases = (PhrasePopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("[主播好, 怎么购买？, 已下单]", phrases.adapter.data.toString());
        // Picking index 2, "已下单", sends it like a typed comment, so it becomes the second entry.
        phrases.phraseListener.onPhraseClick(phrases.adapter.data.get(2));
        until(() -> room.commentAdapter.getItemCount() == 2);
        assertEquals("已下单", room.commentAdapter.data.get(1).getMsg());

        // taps on the room float hearts and count them
        room.findViewById(R.id.root_layout).performClick();
        // Two taps give a love count of "2" and a combo label "x2 " with a trailing space.
        room.findViewById(R.id.root_layout).performClick();
        assertEquals("2", text(room, R.id.xlx_voice_tv_love_number));
        until(() -> "x2 ".equals(text(room, R.id.xlx_voice_tv_combo_count)));

        // past the room's 30 s of stream: the reward is checked, verified and toasted, the close button shows
        until(() -> "已获得奖励".equals(text(room, R.id.xlx_voice_tv_count_down)));
        // The server verifies the reward for the open log id, which the listener records.
        until(() -> events.contains("reward open-L1"));
        // The reward toast is the latest dialog and shows the ad's reward text.
        Dialog toast = ShadowDialog.getLatestDialog();
        assertTrue(toast instanceof RewardToastDialog);
        assertEquals("50金币", ((RewardToastDialog) toast).rewardTextView.getText().toString());
        until(() -> room.closeView.getVisibility() == View.VISIBLE);

        // The close button, shown after the reward, finishes the room and fires onAdClose.
        room.closeView.performClick();
        assertTrue(room.isFinishing());
        assertTrue(events.contains("close"));
    }

    @Test
    public void mallListShowsGoodsAndTagsThenTheMallPage() throws Exception {
        SpeechVoiceLiveMallListActivity room = open(SpeechVoiceLiveMallListActivity.class, ad("M1")).get();
        // The adapter is set asynchronously, so the test waits for both the adapter and a laid-out
        // third item before counting.
        until(() -> room.goodsList.getAdapter() != null && room.goodsList.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, room.goodsList.getAdapter().getItemCount());
        assertEquals(2, room.liveTagList.getAdapter().getItemCount());
        // The second good's price is shown with a "¥" prefix.
        View second = room.goodsList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("¥19.8", ((TextView) second.findViewById(R.id.xlx_voice_tv_goods_price)).getText().toString());

        // a good opens the room's mall page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tap falls after the 1 s advance, past the debounce. It opens the mall H5 page with
        // the server's mall URL built from adId.
        second.performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(SpeechVoiceLiveMallListH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.baseUrl() + "api/voice/live/mall?adId=ad-M1", next.getStringExtra("extra_url"));

        // The mall page is built from the captured intent, so its web view loads the same
        // extra_url.
        SpeechVoiceLiveMallListH5Activity mall = Robolectric.buildActivity(SpeechVoiceLiveMallListH5Activity.class, next).setup().get();
        assertEquals("好物直播", mall.adNameView.getText().toString());
        assertEquals(next.getStringExtra("extra_url"), shadowOf(mall.webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The back icon finishes the mall page.
        mall.findViewById(R.id.xlx_voice_iv_back).performClick();
        assertTrue(mall.isFinishing());
    }

    @Test
    public void videoH5ShowsTheGoodsAccessoryAndRewardsALogIdOnce() throws Exception {
        ActivityController<SpeechVoiceLiveVideoH5Activity> first = open(SpeechVoiceLiveVideoH5Activity.class, ad("H1"));
        SpeechVoiceLiveVideoH5Activity room = first.get();
        // The goods accessory appears once loaded and shows the first good's name.
        until(() -> room.accessoryView.getVisibility() == View.VISIBLE);
        assertEquals("直播好物 1", text(room, R.id.xlx_voice_tv_goods_name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.accessoryView.performClick();
        Intent mall = shadowOf(room).getNextStartedActivity();
        assertEquals(SpeechVoiceLiveMallListH5Activity.class.getName(), mall.getComponent().getClassName());
        // back from the mall, the accessory is asked for again and shown at once
        shadowOf(room).receiveResult(mall, Activity.RESULT_OK, null);
        until(() -> room.pendingAccessories.size() == 2);

        until(() -> events.contains("reward open-H1"));
        // The first room is ended before a second opens with the same log id.
        first.pause().stop().destroy();

        // the same log id in a new room: its countdown ends, the server verifies nothing more
        SpeechVoiceLiveVideoH5Activity again = open(SpeechVoiceLiveVideoH5Activity.class, ad("H1")).get();
        until(() -> "已获得奖励".equals(text(again, R.id.xlx_voice_tv_count_down)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A real wait plus a looper drain lets any late verify answer arrive, and the reward for
        // open-H1 must still appear only once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.stream().filter("reward open-H1"::equals).count());
    }

    @Test
    public void liveAdRewardsAfterTheWatchTimeOnly() throws Exception {
        ActivityController<SpeechVoiceLiveAdActivity> controller = open(SpeechVoiceLiveAdActivity.class, ad("A1"));
        SpeechVoiceLiveAdActivity page = controller.get();
        // The tip is durationTip with ${duration} replaced by 2.
        assertEquals("再看2秒直播即可领奖", page.tipView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // to the live room and straight back: too early, the tip says how long is left
        page.findViewById(R.id.xlx_voice_tv_go_live).performClick();
        // Go-live starts an activity whose data URI is the ad's liveLink and marks the click as
        // reported.
        assertEquals("live://room/A1", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.clickReported);
        // 300 ms of real time, then pause/resume, simulates coming straight back. The tip shows 1
        // or 2 seconds left and no reward is given.
        Thread.sleep(300);
        controller.pause().resume();
        until(() -> page.tipView.getText().toString().matches("再看[12]秒直播即可领奖"));
        assertFalse(events.contains("reward open-A1"));

        // back again after the watch time: verified, the success page shows the reward and closes the ad
        Thread.sleep(2000);
        // After 2 s of real time, longer than the duration of 2, the next return is verified.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.xlx_voice_tv_go_live).performClick();
        controller.pause().resume();
        until(() -> events.contains("reward open-A1"));
        assertTrue(page.isFinishing());
        Intent success = shadowOf(page).getNextStartedActivity();
        // Skips any other started intents, including ones with no component, until the
        // LiveAdSuccessDialog intent is found.
        while (success != null && !LiveAdSuccessDialog.class.getName().equals(success.getComponent() == null ? null : success.getComponent().getClassName())) {
            success = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull(success);
        // The success dialog is an activity, built from the captured intent.
        LiveAdSuccessDialog dialog = Robolectric.buildActivity(LiveAdSuccessDialog.class, success).setup().get();
        assertEquals("50金币", text(dialog, R.id.xlx_voice_tv_reward));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirm finishes the dialog, and the ad's close event fires.
        dialog.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(events.contains("close"));
    }

    @Test
    public void failedLoadAndPlaybackOfferRetryAndQuit() throws Exception {
        // the over page cannot load without a log id: retry once it has one
        SingleAdDetailResult noLog = ad("R1");
        // Without a log id the over page fails to load, and a retry dialog titled "加载失败" shows.
        noLog.logId = null;
        SpeechVoiceLiveVideoStyle2Activity room = open(SpeechVoiceLiveVideoStyle2Activity.class, noLog).get();
        until(() -> retryDialog() != null);
        assertEquals("加载失败", retryDialog().titleText.getText().toString());
        // The page's own adDetail is patched, so retry succeeds on the same page.
        room.adDetail.logId = "R1";
        retryDialog().retryButton.performClick();
        until(() -> "直播间 R1".equals(text(room, R.id.xlx_voice_tv_live_name)));

        // the stream fails: retry while it still fails shows the dialog again; quit closes the ad
        ShadowMediaPlayer.resetStaticState();
        // The registered exception makes every prepare of this URL fail, giving a "播放失败" dialog.
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream()), new IOException("no route"));
        SpeechVoiceLiveVideoStyle2Activity failing = open(SpeechVoiceLiveVideoStyle2Activity.class, ad("P1")).get();
        until(() -> retryDialog() != null && "播放失败".equals(retryDialog().titleText.getText().toString()));
        RetryDialog dialog = retryDialog();
        // Retry first hides the dialog. Since the exception stays registered, playback fails again
        // and the same dialog reappears.
        dialog.retryButton.performClick();
        assertFalse(dialog.isShowing());
        until(() -> dialog.isShowing());
        // Exit finishes the room and fires onAdClose.
        dialog.exitButton.performClick();
        assertTrue(failing.isFinishing());
        assertTrue(events.contains("close"));

        // a stream that plays again after a failure hides the loading view
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream()), new IOException("no route"));
        // This room starts with the failing stream, then the media is reset and re-registered as
        // playable before retry.
        SpeechVoiceLiveVideoStyle2Activity recovering = open(SpeechVoiceLiveVideoStyle2Activity.class, ad("P2")).get();
        until(() -> recovering.errorDialog != null && recovering.errorDialog.isShowing());
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream()), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        recovering.errorDialog.retryButton.performClick();
        // A current position above 0 shows playback really resumed, with the loading view gone.
        until(() -> recovering.loadingView.getVisibility() == View.GONE && recovering.player.getCurrentPosition() > 0);
    }
}
