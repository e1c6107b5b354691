/*
 * On a debounced tap, clears the refresh state, updates the refresh views and logs the click. It
 * then turns the lottery button into a change-lottery button and reloads the page from a freshly
 * built URL.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceIntroduceWebViewActivity;

import java.util.Collections;

public class RefreshLotteryClickListener extends DebouncedClickListener {
    public final SpeechVoiceIntroduceWebViewActivity activity;

    public RefreshLotteryClickListener(SpeechVoiceIntroduceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        SpeechVoiceIntroduceWebViewActivity.setRefreshState(activity, false);
        activity.updateRefreshViews();
        EventTracker.track("interact_refresh_url_click", Collections.singletonMap("needTimes", activity.interactInfo.getNeedTimes()));
        activity.lotteryButton.setText("换个抽奖");
        // Replacing the listener means every later tap on this button goes to
        // ChangeLotteryClickListener instead of here.
        activity.lotteryButton.setOnClickListener(new ChangeLotteryClickListener(activity));
        activity.pageLoader.loadUrl(activity.buildPageUrl());
    }
}
