/*
 * Runnable for the periodic lottery progress check. It clears the activity's requesting flag first
 * and then calls checkInteract.
 */
package app.live;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

/**
 * 定时查询抽奖进度。
 */
public class IntroduceRunnable implements Runnable {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public IntroduceRunnable(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 上一次的结果已回来，可以再查
        SpeechVoiceIntroduceWebViewActivity.setRequesting(activity, false);
        activity.checkInteract();
    }
}
