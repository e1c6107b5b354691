/*
 * Asks the server whether a reading reward is due for a tag id and, if it is, calls onRewardVerify
 * on the SDK's voice ad listener. The tag id is stored only after a positive answer with a
 * listener present, so a failed or negative check can run again for the same tag.
 */
package app.voice.input;

import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.bean.resp.LandingSuccess;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import com.meltara.speech.network.ApiCallback;
import speech.login.SpeechApiClient;

/** 奖励验证工具 */
public class RewardVerifier {

    public static void verifyReward(String tagId, String rewardId, float rewardAmount, boolean hasThumb) {
        String key = "speech_reward_tag_id";
        String savedTagId = SpHelper.prefs().getString(key, "");
        // A tag equal to the last rewarded one returns at once. Any other tag, including null,
        // goes to the server.
        if (savedTagId.equals(tagId)) return;

        SpeechApiClient.fetchLandingSuccess(tagId, new ApiCallback<LandingSuccess>() {
            @Override
            public void onSuccess(LandingSuccess response) {
                // Only a flag of exactly 1 grants the reward. With no listener set, nothing is
                // stored and nothing is reported.
                if (response.getGiveReadingReward() != 1) return;
                if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
                    SharedPreferences.Editor editor = SpHelper.prefs().edit();
                    editor.putString(key, tagId);
                    editor.apply();
                    SpeechVoiceSdk.getAdManger().getVoiceAdListener()
                            .onRewardVerify(rewardId, rewardAmount, 1, hasThumb);
                }
            }
        });
    }
}
