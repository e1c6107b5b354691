/*
 * Plays a rewarded ad full-screen in a RewardView, driven by the controller returned by
 * RewardController.getCurrent. View events (play start, progress, completion, error, close,
 * release) are forwarded to that controller. The reward is marked granted either when progress
 * reaches the view's threshold or when a main-thread timer fires 30 seconds after onCreate,
 * whichever comes first. Until then the back key is swallowed. Results from the controller come
 * back through its callback as view state. The playback position is saved in onPause and restored
 * 200 ms after onResume.
 */
package com.garlaren.dsp.open;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import data.AdData;

import util.ErrorLogger;

import reward.RewardController;

import widget.RewardView;

/**
 * 激励视频 展示
 */
public class RewardActivity extends AppCompatActivity implements RewardView.Listener {

    /**
     * Taken from RewardController.getCurrent in onCreate. Without one, error 1003 is reported and
     * the activity finishes before any view is built.
     */
    public RewardController controller;
    public RewardView rewardView;
    public int progress;
    /**
     * Written by saveProgress in onPause and read by restorePosition after resume.
     */
    public int savedProgress;
    /**
     * Main-looper handler that holds the 30-second grant timer; onRelease and onClose clear it.
     */
    public Handler handler;
    /**
     * Set by whichever grant path runs first. It limits onRewardReached to a single call and is
     * what lets the back key close the page.
     */
    public boolean rewardGranted = false;

    /**
     * The anonymous Runnables and the controller callback go through these static helpers to reach
     * fields and methods, and each read happens when the Runnable runs.
     */
    public static RewardView getRewardView(RewardActivity activity) { return activity.rewardView; }

    public static void onDelayedGrant(RewardActivity activity) { activity.grantReward(); }

    public static void onResumeRestore(RewardActivity activity) { activity.restorePosition(); }

    public AdData getAdInfo() {
        return controller != null ? controller.adData : null;
    }

    /**
     * Cleanup triggered by the view: it releases the controller's ad and drops pending handler
     * work, including the 30-second grant, without finishing the activity.
     */
    @Override
    public void onRelease() {
        // 释放广告资源
        if (controller != null) {
            controller.release();
        }
        // 清理定时器
        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    @Override
    public void onProgress(int progressPercent) {
        this.progress = progressPercent;
        int threshold = rewardView.getRewardThreshold();
        if (progressPercent >= threshold && threshold != 0 && !rewardGranted) {
            rewardGranted = true;
            if (controller != null) {
                controller.onRewardReached();
            }
        }
        if (progressPercent >= rewardView.getTotalDuration()) {
            rewardView.completeReward();
        }
    }


    @Override
    public void onError(int error, String message) {
        if (controller != null) {
            controller.onError(error, message);
        }
        onClose();
    }


    @Override
    public void onTick(int data) {
    }

    @Override
    public void onClose() {
        if (controller != null) {
            controller.onClose();
        }
        if (handler != null) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            }
        }
        finish();
    }

    @Override
    public void onComplete() {
        if (controller != null) {
            controller.onComplete();
        }
    }

    @Override
    public void onPlayStart() {
        if (controller != null) {
            controller.onPlay();
        }
    }

    /** 看满时长，无论播放器状态都发放激励 */
    public final void grantReward() {
        // Runs from the 30-second timer. It sets the flag without calling onRewardReached and only
        // asks the view to complete; a failure in the view is logged instead of thrown.
        rewardGranted = true;
        if (rewardView != null) {
            try {
                rewardView.completeReward();
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            }
        }
    }

    /** 记录当前播放进度 */
    public final void saveProgress() {
        // Called from onPause to remember the view's current position.
        savedProgress = rewardView.getProgress();
    }

    /** 恢复到之前的播放进度 */
    public final void restorePosition() {
        // rewardView is cleared in onDestroy, so a restore that arrives late does nothing.
        if (rewardView == null) {
            return;
        }
        rewardView.restoreProgress(savedProgress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 28 and later, content extends into a display cutout on the short edges and lays
        // out behind the system bars.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        controller = RewardController.getCurrent();
        if (controller == null) {
            onError(1003, "数据为空");
            onClose();
            return;
        }

        // When the "volume" extra is absent, audio defaults to on.
        boolean enableAudio = getIntent().getBooleanExtra("volume", true);
        rewardView = new RewardView(this, enableAudio, getAdInfo(), true);
        rewardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rewardView.setListener(this);
        // Initial state from the intent; later state comes from the controller callback set just
        // below.
        rewardView.setState(getIntent().getStringExtra("state"));
        setContentView(rewardView);

        if (controller != null) {
            controller.callback = new RewardController.Callback() {
                @Override
                public void onResult(String result) {
                    getRewardView(RewardActivity.this).setState(result);
                }
            };
        }

        // Posted so it runs on a later main-loop turn, after setContentView has attached the view.
        rewardView.post(new Runnable() {
            @Override
            public void run() {
                getRewardView(RewardActivity.this).attachActivity(RewardActivity.this);
            }
        });

        handler = new Handler(android.os.Looper.getMainLooper());
        // After 30 seconds on screen the reward is granted whatever the playback state, unless
        // onClose or onRelease cancels the timer first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelayedGrant(RewardActivity.this);
            }
        }, 30000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It closes the page only once the reward is granted, so before
        // that the back key cannot leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rewardGranted) {
                onClose();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        saveProgress();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay lets the view settle after resume; savedProgress is read when the Runnable
        // runs.
        if (rewardView != null) {
            rewardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onResumeRestore(RewardActivity.this);
                }
            }, 200);
        }
    }
}
