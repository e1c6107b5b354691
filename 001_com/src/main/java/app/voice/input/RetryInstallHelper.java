/*
 * Adds a retry install banner at the bottom of the given view and wires its buttons. Tapping
 * install logs a click, removes the banner and starts the install through DownloadManager for the
 * app in result. Tapping close only removes the banner. A show event is logged once the banner has
 * been added.
 */
package app.voice.input;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.download.DownloadManager;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.RetryInstallResult;

/**
 * 已下载未安装的应用：在页面底部提示重新安装。
 */
public class RetryInstallHelper {

    public static void show(Activity activity, RetryInstallResult result, View view) {
        // view must be a ViewGroup, or the cast throws ClassCastException. The layout params are
        // FrameLayout ones, so bottom gravity takes effect only in a FrameLayout parent.
        ViewGroup content = (ViewGroup) view;
        // Inflating with attachToRoot false uses content for layout params without adding the
        // view, so the addView below adds it exactly once.
        View prompt = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_layout_retry_install, content, false);
        TextView tipView = prompt.findViewById(R.id.xlx_voice_tv_retry_install_tip);
        tipView.setText(activity.getString(R.string.xlx_voice_retry_install_tip, result.getAppName()));
        prompt.findViewById(R.id.xlx_voice_tv_retry_install).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("retry_install_click");
                content.removeView(prompt);
                DownloadManager.obtain(activity, result.getAdId(), result.getLogId(), result.getPackageName())
                        .startInstall(activity, true);
            }
        });
        prompt.findViewById(R.id.xlx_voice_iv_retry_install_close).setOnClickListener(v -> content.removeView(prompt));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(prompt, params);
        EventTracker.track("retry_install_show");
    }
}
