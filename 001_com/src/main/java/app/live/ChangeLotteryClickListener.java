/*
 * Debounced handler that moves the lottery page to the next index and reloads it.
 */
package app.live;

import android.view.View;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

import app.voice.input.DebouncedClickListener;

/**
 * 换一个抽奖页面。
 */
public class ChangeLotteryClickListener extends DebouncedClickListener {

    public final SpeechVoiceIntroduceWebViewActivity activity;

    public ChangeLotteryClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        // needTimes is logged before pageIndex changes. The increment runs before buildPageUrl, so
        // the URL is built after the index has advanced; for example, index 2 becomes 3 before the
        // load.
        EventTracker.track("interact_change_url_click", Collections.singletonMap("needTimes", activity.interactInfo.getNeedTimes()));
        activity.pageIndex++;
        activity.pageLoader.loadUrl(activity.buildPageUrl());
    }
}
