/*
 * Handles the quit button on the browse web view page, debounced by its base class. It logs a
 * quit-click event; while the reward status is still 0 and browsing has started, it shows a
 * continue-browsing dialog with the remaining seconds and stores progress and time on the
 * activity. In any other case it finishes every activity held by the activity stack.
 */
package app.live;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.voice.input.ActivityStack;
import app.voice.input.DebouncedClickListener;
import com.meltara.speech.dialog.ContinueBrowseDialog;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceBrowseWebViewActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BrowseQuitClickListener extends DebouncedClickListener {

    public final SpeechVoiceBrowseWebViewActivity activity;

    public BrowseQuitClickListener(SpeechVoiceBrowseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View v) {
        EventTracker.track("browse_quit_click");
        if (activity.rewardStatus == 0 && activity.browseStarted) {
            ContinueBrowseDialog dialog = new ContinueBrowseDialog(activity);
            // The dialog is marked as type 1 before its views are filled.
            dialog.type = 1;
            // remaining milliseconds rounded up to whole seconds
            String timeStr = String.valueOf(BigDecimal.valueOf(activity.remainingMillis)
                    .divide(BigDecimal.valueOf(1000), 0, RoundingMode.CEILING).intValue());
            // For example, 4200 ms left gives timeStr "5", so the title reads 继续浏览5秒; 0 ms gives
            // "0".
            dialog.titleView.setText(String.format("继续浏览%s秒", timeStr));

            // The message is built from three pieces, and only the seconds number gets the colour
            // and size spans, each covering its full length.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("只需再浏览 ");
            SpannableString timeSpanStr = new SpannableString(timeStr);
            timeSpanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF295B")), 0, timeSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeSpanStr.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_16)), 0, timeSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(timeSpanStr);
            sb.append(" 秒，就可以获得奖励啦～");

            dialog.contentView.setText(sb);
            // A BrowseDismissListener tied to the activity is set before show, so it is in place
            // whenever the dialog closes.
            dialog.setOnDismissListener(new BrowseDismissListener(activity));
            dialog.show();
            // Progress and time are read right after the dialog opens and kept on the activity.
            activity.dialogStartProgress = activity.getProgress();
            activity.dialogStartTime = activity.getTime();
        } else {
            // Reached when a reward status other than 0 is set or browsing never started.
            ActivityStack.InstanceHolder.INSTANCE.finishAll();
        }
    }
}
