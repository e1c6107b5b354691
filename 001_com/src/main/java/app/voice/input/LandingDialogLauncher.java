/*
 * Starts the experience guide activity for a result. It passes the ad's single-ad detail as an
 * extra, along with the audio and check flags.
 */
package app.voice.input;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.IAdData;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceMultipleRewardExperienceGuideActivity;

/**
 * 打开体验攻略弹层（请求码 273）；弹层里点“去体验”时以结果码 274 返回，体验页随即打开落地页。
 */
public class LandingDialogLauncher {

    public static void launch(Activity activity, IAdData adData, boolean audioPlay, boolean fromCheck) {
        Intent intent = new Intent(activity, SpeechVoiceMultipleRewardExperienceGuideActivity.class);
        intent.putExtra("data", adData.convertSingleAdDetail());
        intent.putExtra("extra_audio_play", audioPlay);
        intent.putExtra("extra_from_check", fromCheck);
        // The result comes back to this activity's onActivityResult with this request code, so
        // that handler must match 273.
        activity.startActivityForResult(intent, 273);
    }
}
