/*
 * Builds a video player in code: a VideoView, a top bar with a back arrow and title, and a bottom
 * bar with a play/pause toggle, a seek bar and position/length text. start posts a refresh
 * runnable that updates the seek bar and time every 500 ms while the video plays and reports
 * progress to the PlayerListener. Pause, completion, error, lifecycle pause and destroy all stop
 * that loop. The play button's text also records whether start was asked for, and onPrepared reads
 * it. Register with setLifecycleOwner so the owner's pause and destroy reach the player.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.welrotro.app.cwc.R;

import java.util.Locale;

/**
 *    desc   : 视频播放控件（VideoView + 标题栏 + 播放/暂停、进度条）
 */
public final class PlayerView extends FrameLayout implements LifecycleEventObserver,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Milliseconds between progress refreshes while playing.
     */
    private static final int REFRESH_TIME = 500;

    private final VideoView videoView;
    private final TextView backView;
    private final TextView titleView;
    private final TextView playView;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final LinearLayout controlsLayout;
    private PlayerListener listener;
    /**
     * When false, the bottom bar is hidden and taps on the play button are ignored.
     */
    private boolean controlsEnabled = true;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (listener != null) {
                listener.onProgress(PlayerView.this);
            }
            // The loop ends by itself once playback stops; start and onPrepared post it again.
            if (videoView.isPlaying()) {
                postDelayed(this, REFRESH_TIME);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        // The VideoView is added first so the two bars added later draw on top of it.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setId(R.id.pv_player_back);
        backView.setText("←");
        backView.setTextColor(Color.WHITE);
        backView.setPadding(32, 24, 32, 24);
        backView.setOnClickListener(this);
        topLayout.addView(backView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        topLayout.addView(titleView);
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controlsLayout = new LinearLayout(context);
        controlsLayout.setGravity(Gravity.CENTER_VERTICAL);
        controlsLayout.setPadding(16, 16, 16, 16);
        playView = new TextView(context);
        playView.setId(R.id.pv_player_play);
        playView.setTextColor(Color.WHITE);
        playView.setPadding(16, 8, 16, 8);
        playView.setText("▶");
        playView.setOnClickListener(this);
        controlsLayout.addView(playView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        controlsLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setText(formatDuration(0) + "/" + formatDuration(0));
        controlsLayout.addView(timeView);
        addView(controlsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setVideoTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getVideoTitle() {
        return titleView.getText();
    }

    /** 本地路径或网络地址 */
    public void setVideoPath(String path) {
        if (path == null) {
            return;
        }
        // These schemes go through setVideoURI; anything else, such as /sdcard/a.mp4, is passed as
        // a file path. A null path is ignored.
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content://") || path.startsWith("file://")) {
            videoView.setVideoURI(Uri.parse(path));
        } else {
            videoView.setVideoPath(path);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        controlsLayout.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void start() {
        videoView.start();
        playView.setText("❚❚");
        // Removes a pending refresh before posting, so repeated start calls never run two loops.
        removeCallbacks(refresh);
        post(refresh);
    }

    public void pause() {
        videoView.pause();
        playView.setText("▶");
        removeCallbacks(refresh);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** 播放进度（毫秒） */
    public void setProgress(int progress) {
        // Seeks to a position in milliseconds and redraws the bar and time at once, without
        // waiting for the next tick.
        videoView.seekTo(progress);
        updateProgress();
    }

    public int getProgress() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        // VideoView reports -1 before the media is prepared; this turns it into 0.
        return Math.max(0, videoView.getDuration());
    }

    private void updateProgress() {
        int duration = getDuration();
        int progress = getProgress();
        // Seek bar units are milliseconds: max is the length and progress is the position.
        seekBar.setMax(duration);
        seekBar.setProgress(progress);
        timeView.setText(formatDuration(progress) + "/" + formatDuration(duration));
    }

    /** 毫秒转 mm:ss（一小时以上为 h:mm:ss） */
    public static String formatDuration(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        if (seconds >= 3600) {
            // For example, 3725000 ms is 3725 s and shows as 1:02:05, while 65000 ms is 65 s and
            // shows as 01:05.
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            if (listener != null) {
                listener.onBack(this);
            }
        } else if (v == playView && controlsEnabled) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        updateProgress();
        // The pause glyph means start was called. A start before preparation ends its refresh loop
        // at once because nothing is playing yet, so the loop is posted again here.
        if ("❚❚".contentEquals(playView.getText())) {
            removeCallbacks(refresh);
            post(refresh);
        }
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Resets the button and stops the loop, then draws the final position before telling the
        // listener.
        playView.setText("▶");
        removeCallbacks(refresh);
        updateProgress();
        if (listener != null) {
            listener.onPlayComplete(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 交给 VideoView 显示它自己的出错提示
        playView.setText("▶");
        removeCallbacks(refresh);
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; the setProgress call in updateProgress also reaches this method
        // and must not seek again.
        if (fromUser) {
            videoView.seekTo(progress);
            timeView.setText(formatDuration(progress) + "/" + formatDuration(getDuration()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            // Uses the same pause() as the button, so the glyph shows play when the page comes
            // back and playback does not resume by itself.
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // Stops the loop and releases the player, then unregisters so no later events arrive.
            removeCallbacks(refresh);
            videoView.stopPlayback();
            source.getLifecycle().removeObserver(this);
        }
    }

    /**
     * Callbacks from the player; every method has an empty default, so a listener implements only
     * what it needs. onProgress fires on each refresh tick.
     */
    public interface PlayerListener {

        default void onPrepared(PlayerView view) {}

        default void onProgress(PlayerView view) {}

        default void onPlayComplete(PlayerView view) {}

        default void onBack(PlayerView view) {}
    }
}
