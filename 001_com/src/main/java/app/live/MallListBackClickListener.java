/*
 * Debounced back button for the mall list page. Each click steps back once through the WebView
 * history, and the activity finishes only when no earlier page remains.
 */
package app.live;

import android.view.View;

import app.voice.input.DebouncedClickListener;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceLiveMallListH5Activity;

/**
 * 商城页的返回：网页能后退就后退，否则关闭页面。
 */
public class MallListBackClickListener extends DebouncedClickListener {

    public final SpeechVoiceLiveMallListH5Activity activity;

    public MallListBackClickListener(SpeechVoiceLiveMallListH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
