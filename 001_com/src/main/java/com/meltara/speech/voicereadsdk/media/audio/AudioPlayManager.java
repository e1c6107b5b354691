/*
 * Plays one audio URL at a time through a MediaPlayer. play() stores the URL, and replay() builds
 * a new player for it, prepares it asynchronously and starts it once it is ready. Completion and
 * errors both go through end(), which frees the player and reports a code to the listener but
 * keeps the URL, so replay() can play it again. stop() clears the URL, so later replays do
 * nothing. Each start and each end releases the previous player first, so at most one player
 * exists at a time.
 */
package com.meltara.speech.voicereadsdk.media.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * 基于 MediaPlayer 的语音播放，每个页面一个。
 */
public class AudioPlayManager implements IAudioStrategy {

    public Context context;
    public MediaPlayer mediaPlayer;
    public String url;
    public IAudioListener audioListener;

    public static IAudioStrategy getAudioStrategy() {
        // Each call returns a new instance, so pages do not share a player.
        return new AudioPlayManager();
    }

    @Override
    public void init(Context context) {
        // Keeping the application context avoids holding on to the page that called init.
        this.context = context.getApplicationContext();
    }

    @Override
    public void play(String url) {
        this.url = url;
        replay();
    }

    @Override
    public void replay() {
        // A null or empty URL, as left by stop(), makes replay a no-op.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Releasing first stops any playback still running before the new player takes over.
        release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    if (audioListener != null) {
                        audioListener.playReady();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Code 0 reports a normal end of playback.
                    end(0);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    end(what);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and end() runs only once.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Code -1 reports a failure while setting up, before preparation began, for example a
            // data source that cannot be set.
            end(-1);
        }
    }

    @Override
    public void stop() {
        url = null;
        release();
    }

    @Override
    public void setAudioListener(IAudioListener listener) {
        this.audioListener = listener;
    }

    /**
     * 播完或出错：释放播放器，当前语音仍可重播。
     */
    public void end(int code) {
        release();
        if (audioListener != null) {
            audioListener.playEnd(code);
        }
    }

    public void release() {
        // The null check makes release idempotent, because end() and stop() may both reach it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
