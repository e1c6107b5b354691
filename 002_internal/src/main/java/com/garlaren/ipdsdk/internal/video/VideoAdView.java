/*
 * Plays a rewarded video in a VideoView, with a countdown at the top start and a hidden close text
 * at the top end. start wires the player callbacks and sets the URI. Once the video is prepared,
 * playback begins, the sound is muted unless enabled, and a ticker every 500 ms reports the
 * position and refreshes the countdown until completion. Completion reports a position covering
 * both the reward and skip times, then shows the close text. Detaching from the window stops both
 * the ticker and the player.
 */
package com.garlaren.ipdsdk.internal.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.garlaren.ipdsdk.internal.videoad.AdResource;

/**
 * Rewarded video page content: the video, a countdown to the reward and, once allowed, a close
 * button. Reports playback through {@link InteractionListener}; times are in milliseconds.
 */
public class VideoAdView extends FrameLayout {

    /**
     * Ticker period in milliseconds, so the countdown and onTimeChanged update twice a second.
     */
    private static final int TICK = 500;

    private final AdResource resource;
    private final boolean soundEnable;
    private final VideoView videoView;
    private final TextView countdownView;
    private final TextView closeView;
    private InteractionListener listener;
    private boolean prepared;
    private boolean completed;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // With no listener the ticker stops without reposting, and only onPrepared starts it
            // again.
            if (listener == null || completed) {
                return;
            }
            int position = getPlayPosition();
            // Rounds the remaining milliseconds up to whole seconds. With rewardDuration 15000 at
            // position 12300 this gives (2700 + 999) / 1000 = 3; past the reward time the max with
            // 0 makes left 0, which shows the reward text.
            int left = Math.max(0, (resource.rewardDuration - position + 999) / 1000);
            countdownView.setText(left > 0 ? left + "s" : "已获得奖励");
            listener.onTimeChanged(position);
            postDelayed(this, TICK);
        }
    };

    public VideoAdView(Activity activity, boolean soundEnable, AdResource resource, boolean fullScreen) {
        super(activity);
        this.resource = resource;
        this.soundEnable = soundEnable;
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(activity);
        // In full screen the video fills both directions; otherwise it takes the full width at its
        // own height, centred.
        LayoutParams videoParams = new LayoutParams(-1, fullScreen ? -1 : -2, Gravity.CENTER);
        addView(videoView, videoParams);
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });

        countdownView = new TextView(activity);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setPadding(24, 24, 24, 24);
        addView(countdownView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.START));

        closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(24, 24, 24, 24);
        // Stays hidden until showSkip, so the page cannot be closed from this view before then.
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The close text calls finishWithError, whatever the current play position.
                    listener.finishWithError();
                }
            }
        });
        addView(closeView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    /** 开始播放 */
    public void start(Activity activity) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared gates seekTo and getPlayPosition, so neither queries a player that has
                // no media loaded yet.
                prepared = true;
                if (!soundEnable) {
                    mp.setVolume(0f, 0f);
                }
                videoView.start();
                if (listener != null) {
                    listener.onVideoStart();
                }
                // Removing before posting keeps a single ticker chain if onPrepared runs more than
                // once.
                removeCallbacks(ticker);
                post(ticker);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    // 播完即视为看满全部时长
                    listener.onTimeChanged(Math.max(videoView.getDuration(), Math.max(resource.rewardDuration, resource.skipDuration)));
                }
                // completed stops the ticker and keeps seekTo from restarting the finished video.
                completed = true;
                showSkip();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(73001, "video play error " + what + "," + extra);
                }
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
        // Setting the URI starts preparation, so the listeners above must already be in place or
        // onPrepared could be missed.
        videoView.setVideoURI(Uri.parse(resource.videoUrl));
    }

    /** 显示关闭按钮 */
    public void showSkip() {
        closeView.setVisibility(VISIBLE);
    }

    public void seekTo(int position) {
        if (prepared) {
            videoView.seekTo(position);
            // After completion a seek only moves to the new frame; playback stays stopped.
            if (!completed) {
                videoView.start();
            }
        }
    }

    public int getPlayPosition() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    public String getClickUrl() {
        return resource.clickUrl;
    }

    public int getRewardDuration() {
        return resource.rewardDuration;
    }

    public int getSkipDuration() {
        return resource.skipDuration;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The ticker and the player are both released when the view leaves the window, so neither
        // outlives the page.
        removeCallbacks(ticker);
        videoView.stopPlayback();
        super.onDetachedFromWindow();
    }

    public interface InteractionListener {

        void onVideoStart();

        void onVideoPause();

        void onTimeChanged(int currentPosition);

        void onSeek(int position);

        void onAdClick();

        void onError(int errCode, String errMsg);

        /** 关闭页面 */
        void finishWithError();
    }
}
