/*
 * Plays a full-screen video ad in the proxy activity, reports ad events to the shared
 * AdEventListener.current, and finishes when the ad closes or fails. onCreateContent reads the ad
 * from the intent, builds the VideoAdView, starts it after layout and arms an 8-second fallback
 * timer. onVideoStart or onVideoPause cancels that timer; if the timer fires first,
 * playRewardAndClose sets the reward flag and shows skip. onTimeChanged grants the reward once and
 * reveals skip once, back only closes the ad after the reward flag is set, and pause and stop save
 * and restore the play position.
 */
package com.garlaren.ipdsdk.internal.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garlaren.ipdsdk.internal.util.Logger;
import com.garlaren.ipdsdk.internal.util.StringUtils;
import com.garlaren.ipdsdk.internal.video.VideoAdView;
import com.garlaren.ipdsdk.internal.videoad.AdEventListener;
import com.garlaren.ipdsdk.internal.videoad.AdResource;

/**
 * delegate activity
 */
public class VideoActivityDelegate extends ActivityDelegate implements VideoAdView.InteractionListener {
    /**
     * Null until onCreateContent builds it. It stays null if the resource can't be read, and
     * doDestroy clears it.
     */
    public VideoAdView videoView;
    /**
     * Main-thread handler that owns the 8-second fallback. Removing all its callbacks cancels that
     * fallback.
     */
    public Handler timeoutHandler;
    /**
     * Set when the reward is granted or the fallback fires. It decides whether back closes the ad
     * and keeps onReward from firing twice.
     */
    public volatile boolean hasRewarded = false;
    /**
     * Written by savePosition in doStop and sought to by the delayed task that doPause posts.
     */
    public int playedPosition;
    /**
     * Makes onTimeChanged call showSkip only once.
     */
    public volatile boolean skipShown = false;
    /**
     * Cleared while a click is handled and set again 500 ms after the web screen is launched, so
     * rapid repeated clicks open only one page.
     */
    public volatile boolean canClick = true;

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        // Sound flag used when intent extra "e" is absent.
        boolean needShowSound = true;
        // Window features must be requested before setContentView below, or the framework throws.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // API 28 adds display-cutout control. Here the content is laid out under the cutout and
        // behind the system bars.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getActivity().getWindow().setAttributes(lp);
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        Intent intent = getActivity().getIntent();
        AdResource resource = AdResource.fromIntent(intent);
        // On this path onError and finishWithError close the activity, and neither the view nor
        // the timer is created.
        if (resource == null) {
            onError(73006, "sdk resource error... check log");
            return;
        } else {
            videoView = new VideoAdView(getActivity(), intent.getBooleanExtra("e", needShowSound), resource, true);
        }
        videoView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        videoView.setInteractionListener(this);
        getActivity().setContentView(videoView);
        // Starts playback only after the view is attached and laid out, not at once.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                videoView.start(getActivity());
            }
        });
        this.timeoutHandler = new Handler(Looper.getMainLooper());
        // Fallback: if the video has neither started nor paused within 8000 ms, the reward flag is
        // set and skip is shown.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playRewardAndClose();
            }
        }, 8000L);
    }

    @Override
    public void doPause() {
        super.doPause();
        if (videoView != null) {
            // Seeks back to playedPosition 200 ms after the pause. The value comes from the most
            // recent savePosition call.
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restorePosition();
                }
            }, 200);
        }
    }

    @Override
    public void doStop() {
        // Saves the position before the base stop hook runs.
        savePosition();
        super.doStop();
    }

    @Override
    public void doDestroy() {
        super.doDestroy();
        // After this, savePosition and restorePosition see null and do nothing.
        videoView = null;
    }

    @Override
    public void onSeek(int position) {
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        // Back is always consumed. Before the reward flag is set it does nothing; afterwards it
        // closes the ad through finishWithError, which also reports onAdClose.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasRewarded) {
                finishWithError();
            }
            return true;
        }
        return super.onKeyDown(keyCode);
    }

    @Override
    public void onAdClick() {
        // The listener is read from the shared static on every event, so it may be null.
        AdEventListener listener = AdEventListener.current;
        if (listener != null) {
            listener.onAdClick();
        }
        // Opens the landing page even when no listener is set.
        openClickUrl();
    }

    @Override
    public void onVideoPause() {
        AdEventListener listener = AdEventListener.current;
        if (listener != null) {
            listener.onVideoPause();
        }
        // A pause counts as playback having begun, so the fallback is cancelled.
        if (timeoutHandler != null) {
            try {
                timeoutHandler.removeCallbacksAndMessages(null);
            } catch (Throwable e) {
                Logger.exception(e);
            }
        }
    }

    @Override
    public void finishWithError() {
        AdEventListener listener = AdEventListener.current;
        if (listener != null) {
            listener.onAdClose();
        }
        if (timeoutHandler != null) {
            try {
                timeoutHandler.removeCallbacksAndMessages(null);
            } catch (Throwable e) {
                Logger.exception(e);
            }
        }
        getActivity().finish();
    }

    @Override
    public void onVideoStart() {
        AdEventListener listener = AdEventListener.current;
        if (listener != null) {
            listener.onVideoStart();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onTimeChanged(int currentPosition) {
        // The reward fires the first time the position reaches the reward duration, and a duration
        // of 0 disables it. For example, with a duration of 15, position 14 does nothing, and
        // position 15 sets hasRewarded and calls onReward once.
        int rewardTime = videoView.getRewardDuration();
        Log.e("DevTest", "IPD_LOG.onTimeChanged... playDuration = " + currentPosition + " & rewardDuration = " + rewardTime + " & hasReward = " + hasRewarded);
        if (currentPosition >= rewardTime && rewardTime != 0 && !hasRewarded) {
            hasRewarded = true;
            AdEventListener listener = AdEventListener.current;
            if (listener != null) {
                Log.e("DevTest", "IPD_LOG.onReward");
                listener.onReward();
            }
        }
        // Skip appears once the position reaches the skip duration, whether or not the reward has
        // fired.
        if (!skipShown && currentPosition >= videoView.getSkipDuration()) {
            skipShown = true;
            videoView.showSkip();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // The error is reported first, then the ad closes with onAdClose.
        AdEventListener listener = AdEventListener.current;
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
        finishWithError();
    }

    public final void openClickUrl() {
        if (canClick) {
            canClick = false;
            final String clickUrl = videoView.getClickUrl();
            // Strings of five characters or fewer are refused and a six-character one passes. On
            // the refused path canClick is never set back to true, so later clicks do nothing.
            if (StringUtils.isNotEmpty(clickUrl) && clickUrl.length() > 5) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes fixed literal channel and app ids, an empty key and a null theme.
                        ActivityLauncher.startWebActivity(getActivity(), clickUrl, "1", "2", "", null);
                        // This runnable runs on the main looper, so new Handler() binds to it too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canClick = true;
                            }
                        }, 500L);
                    }
                });
            } else {
                Logger.debug("DVA", "url '" + clickUrl + "' invalid.");
            }
        }
    }

    public final void playRewardAndClose() {
        // Sets the flag without calling onReward. From then on back closes the ad, and
        // onTimeChanged won't call onReward.
        hasRewarded = true;
        if (videoView != null) {
            try {
                videoView.showSkip();
            } catch (Throwable e) {
                Logger.exception(e);
                finishWithError();
            }
        }
    }

    public final void savePosition() {
        if (videoView != null) {
            // Reads the view's current position. Skipped once doDestroy has cleared the view.
            playedPosition = videoView.getPlayPosition();
        }
    }

    public final void restorePosition() {
        if (videoView != null) {
            videoView.seekTo(playedPosition);
        }
    }

}
