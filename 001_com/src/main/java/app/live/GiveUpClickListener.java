/*
 * Handles a debounced tap to give up. If the activity has a single ad, the tap does nothing.
 * Otherwise it logs the tap, builds a quit tip with the reward description filled in, and passes
 * that tip to the mission manager's give-up flow along with the tag id and the audio strategy.
 */
package app.live;

import android.view.View;

import app.mission.MissionManager;
import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardInflationEnterActivity;

/**
 * 弹出浮层询问是否放弃
 */
public class GiveUpClickListener extends DebouncedClickListener {

    public final SpeechVoiceMultipleRewardInflationEnterActivity activity;

    public GiveUpClickListener(SpeechVoiceMultipleRewardInflationEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (activity.hasSingleAd) {
            return;
        }
        EventTracker.track("keepexperience_ask_drop_click");
        // When there is no page info, a built-in template is used. In either case ${rewardName} is
        // then replaced literally. For example, reward info "0.5元" turns the built-in template
        // into "0.5元已被您放弃，…".
        String quitTips = activity.advertPageInfo != null ? activity.advertPageInfo.getGiveUpQuitTip() : "${rewardName}已被您放弃，正在重新获取语音红包";
        quitTips = quitTips.replace("${rewardName}", activity.adReward.getRewardInfo());
        MissionManager.Holder.INSTANCE.giveUp(activity, activity.multipleRewardResult.getTagId(), quitTips, activity.audioStrategy);
    }
}
