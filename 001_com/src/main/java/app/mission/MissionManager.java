/*
 * Singleton that ends a multiple reward mission. giveUp stops audio, shows a toast, reports a
 * give_up event and then calls quit. quit finishes every activity on ActivityStack.
 */
package app.mission;

import android.app.Activity;

import app.voice.input.ActivityStack;
import app.voice.input.ToastUtils;

import com.meltara.speech.voicereadsdk.media.audio.IAudioStrategy;

import speech.login.SpeechApiClient;

/**
 * 多倍奖励任务的放弃与退出。
 */
public class MissionManager {

    public static class Holder {
        public static final MissionManager INSTANCE = new MissionManager();
    }

    /**
     * 放弃当前奖励：停止语音，提示后上报放弃并关闭广告页，由接入方重新获取语音红包。
     */
    public void giveUp(Activity activity, String tagId, String tips, IAudioStrategy audioStrategy) {
        // audioStrategy may be null; in that case the rest of giveUp still runs.
        if (audioStrategy != null) {
            audioStrategy.stop();
        }
        ToastUtils.show(tips);
        SpeechApiClient.reportEvent("give_up", tagId);
        quit(activity, tagId);
    }

    /**
     * 退出任务：关闭所有广告页。
     */
    public void quit(Activity activity, String tagId) {
        ActivityStack.InstanceHolder.INSTANCE.finishAll();
    }
}
