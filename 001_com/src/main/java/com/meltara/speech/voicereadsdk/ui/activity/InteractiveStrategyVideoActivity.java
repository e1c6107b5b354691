/*
 * Shows a looping guide video from the VIDEO_URL extra under a caption built from
 * EXTRA_NEED_TIMES; the close icon finishes the page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;

import app.base.BaseActivity;

/**
 * 互动任务的攻略视频：循环播放，说明需要抽奖几次。
 */
public class InteractiveStrategyVideoActivity extends BaseActivity {

    public VideoView videoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_interactive_strategy_video);
        // A missing extra defaults to 0, so the caption then asks for 0 draws.
        int needTimes = getIntent().getIntExtra("EXTRA_NEED_TIMES", 0);
        ((TextView) findViewById(R.id.xlx_voice_tv_need_times)).setText(String.format("按视频操作，抽奖%d次即可领取奖励", needTimes));
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.xlx_voice_video_view);
        // Looping is set once the player is prepared, so the video restarts by itself when it
        // ends.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the view goes away so the underlying player is released.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
