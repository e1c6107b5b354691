/*
 * Builds the reward video screen in code: a VideoView, a top row with seconds left, a state text
 * and a hidden close text, and a bottom details text. attachActivity starts playback once, along
 * with a one-second ticker. The ticker raises progress, pushes the remaining and elapsed seconds
 * to the Listener, and reschedules itself. completeReward stops the ticker, reveals close and
 * fires onComplete. Progress counts ticker seconds, not player position. The player is only moved
 * to it when it becomes prepared or when restoreProgress is called. A listener must be set before
 * the first tick, or the ticker stops.
 */
package widget;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import data.AdData;
import impl.AdClickHandler;
import reward.RewardController;

/**
 * 激励视频播放页的内容：视频、剩余秒数、奖励状态、查看详情和（看完后）关闭。
 * 进度以秒计，由自己的计时推进，交给 {@link Listener#onProgress(int)}。
 */
public class RewardView extends FrameLayout {

    /**
     * Code handed to Listener.onError when the player reports a failure.
     */
    public static final int ERROR_PLAY = 40021;
    /**
     * Seconds used whenever the ad data carries no positive duration.
     */
    private static final int DEFAULT_DURATION = 30;

    private final AdData adData;
    private final boolean enableAudio;
    private final VideoView videoView;
    private final TextView countdownView;
    private final TextView stateView;
    private final TextView closeView;
    private Listener listener;
    private Activity activity;
    private int progress;
    private boolean prepared;
    private boolean completed;
    private boolean started;

    /**
     * Each tick calls onTick before onProgress; onRelease comes when the view leaves its window.
     */
    public interface Listener {
        void onRelease();

        /** 已播放秒数 */
        void onProgress(int progressPercent);

        void onError(int error, String message);

        /** 剩余秒数 */
        void onTick(int data);

        void onClose();

        void onComplete();

        void onPlayStart();
    }

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The chain also ends when no listener is set, so a ticker started before setListener
            // is never rescheduled and progress stays put.
            if (completed || listener == null) {
                return;
            }
            progress++;
            // Example: with 30 total seconds, tick 31 gives max(0, -1) = 0, so the countdown never
            // goes negative. Progress itself keeps rising until completeReward.
            int left = Math.max(0, getTotalDuration() - progress);
            countdownView.setText(left + "s");
            listener.onTick(left);
            listener.onProgress(progress);
            // A listener callback above may have called completeReward, so the flag is read again
            // before rescheduling.
            if (!completed) {
                postDelayed(this, 1000);
            }
        }
    };

    public RewardView(Activity activity, boolean enableAudio, AdData adData, boolean fullScreen) {
        super(activity);
        this.adData = adData;
        this.enableAudio = enableAudio;
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; when not full screen, the video keeps its
        // own height and is centred.
        addView(videoView, new LayoutParams(-1, fullScreen ? -1 : -2, Gravity.CENTER));

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        countdownView = text(activity, getTotalDuration() + "s");
        top.addView(countdownView);
        stateView = text(activity, "");
        // Zero width with weight 1 lets the state text take the room left between the countdown
        // and close.
        top.addView(stateView, new LinearLayout.LayoutParams(0, -2, 1));
        closeView = text(activity, "关闭");
        // Stays hidden until completeReward.
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        top.addView(closeView);
        addView(top, new LayoutParams(-1, -2, Gravity.TOP));

        TextView detail = text(activity, adData.title + "  查看详情");
        detail.setBackgroundColor(0x88000000);
        detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes to the current RewardController when there is one; the ad's
                // target opens either way.
                RewardController controller = RewardController.getCurrent();
                if (controller != null) {
                    controller.onClick();
                }
                AdClickHandler.open(v.getContext(), RewardView.this.adData);
            }
        });
        addView(detail, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** 奖励状态文字 */
    public void setState(String state) {
        stateView.setText(state == null ? "" : state);
    }

    /** 页面就绪后开始播放和计时 */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        // The activity is always replaced, but playback and the ticker start only on the first
        // call.
        if (started) {
            return;
        }
        started = true;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (!enableAudio) {
                    // With audio off, both player channels are set to volume 0 rather than
                    // stopping audio output.
                    mp.setVolume(0f, 0f);
                }
                // Preparation can finish after ticks or after restoreProgress, so the player jumps
                // to the tracked second, for example progress 12 seeks to 12000 ms.
                mp.seekTo(progress * 1000);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(ERROR_PLAY, "视频播放失败 " + what + "," + extra);
                }
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call a completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adData.videoUrl));
        videoView.start();
        if (listener != null) {
            // onPlayStart fires as soon as start is requested, before the video is prepared.
            listener.onPlayStart();
        }
        // The first tick comes one second after start.
        postDelayed(ticker, 1000);
    }

    /** 看满奖励时长的秒数 */
    public int getRewardThreshold() {
        return adData.rewardThreshold;
    }

    /** 视频总秒数 */
    public int getTotalDuration() {
        return adData.duration > 0 ? adData.duration : DEFAULT_DURATION;
    }

    /** 播完：停止计时，显示关闭 */
    public void completeReward() {
        // Repeated calls are ignored, so onComplete fires at most once.
        if (completed) {
            return;
        }
        completed = true;
        removeCallbacks(ticker);
        countdownView.setText("");
        closeView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onComplete();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void restoreProgress(int progress) {
        this.progress = progress;
        if (prepared) {
            // Before preparation, the seek is left to onPrepared, which reads the same progress
            // field.
            videoView.seekTo(progress * 1000);
        }
        // Playback is not restarted after completion or before attachActivity has run; the ticker
        // is not reposted here.
        if (!completed && started) {
            videoView.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker and releases the player before telling the listener through onRelease.
        removeCallbacks(ticker);
        videoView.stopPlayback();
        if (listener != null) {
            listener.onRelease();
        }
        super.onDetachedFromWindow();
    }
}
