/*
 * Exercises the voice SDK's multiple-reward pages, each started directly from an Intent whose
 * extra is either a MultipleRewardAdResult under "EXTRA_MULTIPLE_REWARD" or a SingleAdDetailResult
 * under "data". Navigation is followed by taking the next started activity's intent, checking its
 * class, and passing it to start(), so extras travel as the page wrote them. The listener only
 * counts onAdClose calls in closed, a field that starts at zero for each test. waitFor waits for
 * the server's replies, while idle() moves the looper clock for countdowns and click delays.
 */
package com.welrotro.app.cwc;

import static com.welrotro.app.cwc.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.IncreaseRewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.MultipleRewardAdResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardMissionContinueActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardReservedActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardSingleEnterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import backend.BackendServer;

/** The voice SDK's multiple-reward pages against the voice server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMultipleRewardTest {

    private static BackendServer server;
    /**
     * Each onAdClose call adds one; tests assert the exact count to show whether a page closed the
     * ad or only moved on.
     */
    private int closed;

    @BeforeClass
    public static void startServer() {
        // Started once before any test; the waitFor calls below wait for its replies.
        server = VoiceServer.start();
    }

    @Before
    public void setUpSdk() {
        SpeechVoiceSdk.getAdManger().init(RuntimeEnvironment.getApplication(), new VoiceConfig("app", true));
        // The slot is null here, and only onAdClose does anything in this listener.
        SpeechVoiceSdk.getAdManger().setAdSlot(null, new VoiceAdListener() {
            public void onAdShow() {
            }

            public void onAdClose() {
                closed++;
            }

            public void onRewardVerify(String id, float icpm, int type, boolean multiple) {
            }
        });
    }

    /**
     * Bonus settings: status 1, a 30 s expiry countdown, and an icpm reduction of 3.
     */
    private static final IncreaseRewardConfig BONUS = new Gson().fromJson(
            "{increaseRewardStatus:1,expiredCountdown:30,increaseIcpm:3}", IncreaseRewardConfig.class);

    /**
     * Rewards are keyed by icpm: 10 gives 0.5元 and 7 gives 0.8元. With BONUS applied, 10 - 3 = 7,
     * which is why bonus pages show 0.8 and pages without it show 0.5.
     */
    private static HashMap<Float, AdReward> rewards() {
        HashMap<Float, AdReward> map = new HashMap<>();
        map.put(10f, new AdReward(0.5f, "元"));
        map.put(7f, new AdReward(0.8f, "元"));
        return map;
    }

    /** A multiple-reward ad of its own tag; increase adds a 30 s bonus lowering icpm by 3. */
    private static MultipleRewardAdResult multiple(String tagId, boolean increase, int closeTimes) {
        // The map is serialised and parsed again so the object goes through Gson's field mapping,
        // with the Float keys of rewardMap becoming strings.
        HashMap<String, Object> m = new HashMap<>();
        m.put("tagId", tagId);
        m.put("icpmOne", 10);
        m.put("rewardMap", rewards());
        m.put("adName", "星河旅行记录本");
        m.put("btnText", "去体验");
        m.put("btnGiveUpText", "放弃奖励");
        // closeTimes is compared with closeMaxTimes 2: tests pass 2 to reach the limit and 0 to
        // stay below it.
        m.put("closeTimes", closeTimes);
        m.put("closeMaxTimes", 2);
        m.put("closeTips", "再坚持一下就能领奖");
        if (increase) {
            m.put("increaseRewardConfig", BONUS);
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(m), MultipleRewardAdResult.class);
    }

    /**
     * The logId is derived from the tag, so each single ad gets its own log id.
     */
    private static SingleAdDetailResult single(String tagId) {
        SingleAdDetailResult ad = new SingleAdDetailResult();
        ad.tagId = tagId;
        ad.logId = "log-" + tagId;
        ad.adName = "云朵记账";
        ad.advertType = "1";
        ad.icpmOne = 10;
        ad.rewardMap = rewards();
        ad.readingNoRewardShowModel = 1;
        return ad;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails with an assertion if the next started page is not the expected class, and returns its
     * intent for start().
     */
    private static Intent next(Activity activity, Class<?> page) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T start(Class<T> page, Intent intent) {
        // setClass replaces any component on the intent, so either a captured intent or a bare one
        // can be started as the given page.
        return Robolectric.buildActivity(page, intent.setClass(RuntimeEnvironment.getApplication(), page)).setup().get();
    }

    @Test
    public void inflationEnterShowsBonusReportsRewardAndOpensSinglePage() throws Exception {
        SpeechVoiceMultipleRewardInflationEnterActivity page = start(SpeechVoiceMultipleRewardInflationEnterActivity.class,
                new Intent().putExtra("EXTRA_MULTIPLE_REWARD", multiple("m-bonus", true, 0)));
        // The title shows the ad name shortened with "..." inside the brackets.
        assertEquals("恭喜获得【星河旅行记录...】的语音红包", text(page, R.id.xlx_voice_tv_title));
        assertEquals(View.INVISIBLE, page.giveUpView.getVisibility());
        // the bonus countdown runs; confirm waits for the amount to rise to the bonus
        assertTrue(page.expandCountDownView.getText().toString().matches("加码奖励 00:[0-3][0-9] 后失效"));
        // After 1.1 s the confirm button is enabled and the amount has risen from 0.5 to the bonus
        // amount of 0.8.
        idle(1100);
        assertTrue(page.confirmView.isEnabled());
        assertEquals("0.8", page.rewardCountView.getText().toString());
        // the bonus reward is the one granted on the server
        waitFor(() -> page.advertPageInfo != null);
        assertEquals("完成体验即可领取0.8元", page.advertPageInfo.getEnterTip());

        page.confirmView.performClick();
        Intent intent = next(page, SpeechVoiceMultipleRewardSingleActivity.class);
        // The extra marks that the single page was entered from the enter page.
        assertTrue(intent.getBooleanExtra("EXTRA_FROM_ENTER", false));
        assertTrue(page.isFinishing());

        // the single page goes on with the bonus while its deadline is ahead
        SpeechVoiceMultipleRewardSingleActivity single = start(SpeechVoiceMultipleRewardSingleActivity.class, intent);
        assertEquals("0.8", text(single, R.id.xlx_voice_tv_reward_count));
        assertEquals("完成体验即可领取0.8元", single.advertPageInfo.getEnterTip());
        // A tap on the root opens the reserved page, which keeps the same ad (same tag).
        single.findViewById(R.id.xlx_voice_layout_root).performClick();
        Intent reserved = next(single, SpeechVoiceMultipleRewardReservedActivity.class);
        assertEquals("m-bonus", ((MultipleRewardAdResult) reserved.getParcelableExtra("EXTRA_MULTIPLE_REWARD")).getTagId());

        // a rotation keeps the bonus deadline
        ActivityController<SpeechVoiceMultipleRewardInflationEnterActivity> turned = Robolectric.buildActivity(SpeechVoiceMultipleRewardInflationEnterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeechVoiceMultipleRewardInflationEnterActivity.class)
                        .putExtra("EXTRA_MULTIPLE_REWARD", multiple("m-turn", true, 0))).setup();
        // After recreate the countdown shows at least 10 seconds, so the deadline is not reset and
        // has not run out.
        turned.recreate();
        assertTrue(turned.get().expandCountDownView.getText().toString().matches("加码奖励 00:[1-3][0-9] 后失效"));
    }

    @Test
    public void inflationEnterGiveUpDropsTheRewardAndClosesTheAd() throws Exception {
        SpeechVoiceMultipleRewardInflationEnterActivity page = start(SpeechVoiceMultipleRewardInflationEnterActivity.class,
                new Intent().putExtra("EXTRA_MULTIPLE_REWARD", multiple("m-drop", false, 0)));
        // Without a bonus the give-up button is visible, and both buttons take the ad's texts.
        assertEquals("放弃奖励", page.giveUpView.getText().toString());
        assertEquals(View.VISIBLE, page.giveUpView.getVisibility());
        assertEquals("去体验", page.confirmView.getText().toString());
        waitFor(() -> page.advertPageInfo != null);
        idle(1000);
        page.giveUpView.performClick();
        // Giving up names the unbonused 0.5元, finishes the page and closes the ad once.
        assertEquals("0.5元已放弃，正在为您重新获取语音红包", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(1, closed);
    }

    @Test
    public void singleEnterSpeaksTipThenAsksWithTheRewardGrantedOnce() throws Exception {
        SpeechVoiceMultipleRewardSingleEnterActivity enter = start(SpeechVoiceMultipleRewardSingleEnterActivity.class,
                new Intent().putExtra("data", (Parcelable) single("s-1")));
        // The enter tip comes from the server and uses the single ad's reward at icpm 10.
        waitFor(() -> "完成体验即可领取0.5元".equals(enter.enterTipView.getText().toString()));
        // Robolectric plays no audio: the tip's voice ends at once, the page goes on after its animation
        idle(600);
        Intent intent = next(enter, SpeechVoiceMultipleRewardInflationEnterActivity.class);
        assertTrue(enter.isFinishing());

        SingleAdDetailResult ad = intent.getParcelableExtra("data");
        // The bonus is added only to the copy parsed from the intent, before the ask page is
        // built.
        ad.increaseRewardConfig = BONUS;
        SpeechVoiceMultipleRewardInflationEnterActivity ask = start(SpeechVoiceMultipleRewardInflationEnterActivity.class,
                new Intent().putExtra("data", (Parcelable) ad));
        // The confirm text uses 0.5 even though the bonus is set.
        assertEquals("去注册 领0.5元", ask.confirmView.getText().toString());
        // the ask page reports the bonus 0.8, but the tag's reward was granted at 0.5
        waitFor(() -> ask.advertPageInfo != null);
        assertEquals("完成体验即可领取0.5元", ask.advertPageInfo.getEnterTip());
        idle(1100);
        ask.confirmView.performClick();
        Intent intent2 = next(ask, SpeechVoiceMultipleRewardSingleActivity.class);
        // The single page receives the same ad, identified by its tag.
        assertEquals("s-1", ((SingleAdDetailResult) intent2.getParcelableExtra("data")).tagId);

        // a single ad's experience is left without the retain dialog
        SpeechVoiceMultipleRewardSingleActivity single = start(SpeechVoiceMultipleRewardSingleActivity.class, intent2);
        // Quitting here finishes the page without the retain dialog and closes the ad once.
        single.findViewById(R.id.xlx_voice_tv_quit).performClick();
        assertTrue(single.isFinishing());
        assertEquals(1, closed);
    }

    @Test
    public void singleQuitAsksToContinueAndQuitsAtTheCloseLimit() throws Exception {
        SpeechVoiceMultipleRewardSingleActivity single = start(SpeechVoiceMultipleRewardSingleActivity.class,
                new Intent().putExtra("EXTRA_MULTIPLE_REWARD", multiple("m-quit", false, 2)));
        // Waits 1 s so the quit click is accepted.
        idle(1000);
        single.findViewById(R.id.xlx_voice_tv_quit).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();
        // The retain dialog names the reward the user would lose at icpm 10.
        assertEquals("确定放弃0.5元吗？", ((TextView) retain.findViewById(R.id.xlx_voice_tv_title)).getText().toString());
        retain.findViewById(R.id.xlx_voice_tv_leave).performClick();
        // Leaving from the retain dialog does not close the ad; it moves on to the
        // mission-continue page.
        Intent intent = next(single, SpeechVoiceMultipleRewardMissionContinueActivity.class);
        assertTrue(single.isFinishing());

        SpeechVoiceMultipleRewardMissionContinueActivity ask = start(SpeechVoiceMultipleRewardMissionContinueActivity.class, intent);
        assertEquals("您的0.5元还未领取，继续体验【星河旅行记录本】即可领取", text(ask, R.id.xlx_voice_tv_title));
        // closed as often as allowed: the quit is intercepted; continuing goes back to the ad
        ask.findViewById(R.id.xlx_voice_tv_quit).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("再坚持一下就能领奖", ((TextView) quit.findViewById(R.id.xlx_voice_tv_tips)).getText().toString());
        quit.findViewById(R.id.xlx_voice_tv_continue).performClick();
        next(ask, SpeechVoiceMultipleRewardSingleActivity.class);
        // Continuing starts the single page again and leaves the ad open.
        assertEquals(0, closed);

        // The same intent still says closeTimes 2, so quitting shows the dialog again; this time
        // leaving finishes the page and closes the ad.
        SpeechVoiceMultipleRewardMissionContinueActivity again = start(SpeechVoiceMultipleRewardMissionContinueActivity.class, intent);
        again.findViewById(R.id.xlx_voice_tv_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xlx_voice_tv_leave).performClick();
        assertTrue(again.isFinishing());
        assertEquals(1, closed);
    }

    @Test
    public void missionContinueDropsTheRewardOrQuitsBelowTheCloseLimit() throws Exception {
        Intent intent = new Intent().putExtra("EXTRA_MULTIPLE_REWARD", multiple("m-ask", false, 0));
        SpeechVoiceMultipleRewardMissionContinueActivity ask = start(SpeechVoiceMultipleRewardMissionContinueActivity.class, intent);
        // Waits for the server's page info before giving up, then 1 s so the click is accepted.
        waitFor(() -> ask.experienceAdvertPageInfo != null);
        idle(1000);
        ask.findViewById(R.id.xlx_voice_tv_give_up).performClick();
        assertEquals("0.5元已放弃，正在为您重新获取语音红包", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());

        // With closeTimes 0, below the limit of 2, quitting closes at once with no dialog; closed
        // reaches 2 from the earlier give-up plus this quit.
        SpeechVoiceMultipleRewardMissionContinueActivity again = start(SpeechVoiceMultipleRewardMissionContinueActivity.class, intent);
        again.findViewById(R.id.xlx_voice_tv_quit).performClick();
        assertEquals(2, closed);
    }

    @Test
    public void reservedReservesOnceThenGuideReturnsToExperience() throws Exception {
        SpeechVoiceMultipleRewardReservedActivity page = start(SpeechVoiceMultipleRewardReservedActivity.class,
                new Intent().putExtra("data", (Parcelable) single("r-1")));
        // The reserve text shows the reward at icpm 10, 0.5元.
        assertEquals("预约体验 领0.5元", text(page, R.id.xlx_voice_tv_reward));
        idle(1000);
        page.reserveView.performClick();
        // reserved becomes true only after the server confirms, and then the button text changes.
        waitFor(() -> page.reserved);
        assertEquals("已预约，去体验", page.reserveView.getText().toString());
        // The guide page is started for a result, so its result code is what the reserved page
        // gets back.
        Intent guideIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SpeechVoiceMultipleRewardExperienceGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        SpeechVoiceMultipleRewardExperienceGuideActivity guide = start(SpeechVoiceMultipleRewardExperienceGuideActivity.class, guideIntent);
        // 900 ms of looper time is needed before the guide's reward count shows 0.5.
        idle(900);
        assertEquals("0.5", text(guide, R.id.xlx_voice_tv_reward_count));
        guide.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // Confirming sets the result code to 274 and finishes the guide.
        assertEquals(274, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }
}
