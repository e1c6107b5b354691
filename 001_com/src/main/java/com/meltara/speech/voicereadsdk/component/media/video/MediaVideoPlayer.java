/*
 * Wraps one MediaPlayer at a time behind IVideoPlayer. play and prepare rebuild the player from
 * the stored URL and prepare it asynchronously, and the playWhenReady flag decides, once
 * preparation ends, whether it starts. Player events go to the IVideoListener, and on an error the
 * player is released before playEnd is called. The TextureView supplies the Surface, which may
 * arrive before or after the player exists, so both paths attach it.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * 基于系统 MediaPlayer 的 IVideoPlayer。网络失败时按页面认得的错误类型结束播放：2001 连接失败，2002 超时。
 */
public class MediaVideoPlayer implements IVideoPlayer, TextureView.SurfaceTextureListener {

    public static final int ERROR_NETWORK = 2001;
    public static final int ERROR_TIMEOUT = 2002;

    private final Context context;
    private MediaPlayer mediaPlayer;
    private String url;
    private Surface surface;
    private AspectRatioFrameLayout ratioFrameLayout;
    private IVideoListener listener;
    private boolean prepared;
    private boolean playWhenReady;

    public MediaVideoPlayer(Context context) {
        // Keeps the application context so the player does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setMediaUrl(String url) {
        this.url = url;
    }

    @Override
    public void play() {
        playWhenReady = true;
        open();
    }

    @Override
    public void prepare() {
        playWhenReady = false;
        open();
    }

    private void open() {
        // Drops any earlier player first, so each play or prepare starts fresh. With a null URL it
        // stops there and sends no callback.
        releasePlayer();
        if (url == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // Read when preparation ends, so a pause() or restart() called during preparation
            // still decides whether playback starts.
            if (playWhenReady) {
                mp.start();
            }
            if (listener != null) {
                listener.playReady();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (ratioFrameLayout != null && width > 0 && height > 0) {
                // For example, 1280 by 720 gives a ratio of about 1.78. Zero sizes are skipped to
                // avoid dividing by zero.
                ratioFrameLayout.setAspectRatio((float) width / height);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (listener != null) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.onPlayBuffering();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    listener.playReady();
                }
            }
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.playEnd(0);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Timeout and IO extras map to the page's error codes; any other error passes on the
            // raw what value.
            end(extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT ? ERROR_TIMEOUT
                    : extra == MediaPlayer.MEDIA_ERROR_IO ? ERROR_NETWORK : what);
            // Returning true tells MediaPlayer the error is handled, so OnCompletionListener is
            // not called as well.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(url));
            if (listener != null) {
                // Buffering is reported before prepareAsync, and playReady follows once
                // preparation ends.
                listener.onPlayBuffering();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            end(ERROR_NETWORK);
        }
    }

    private void end(int errorType) {
        releasePlayer();
        if (listener != null) {
            listener.playEnd(errorType);
        }
    }

    @Override
    public void restart() {
        playWhenReady = true;
        // Starts only a player that is already prepared and paused. Otherwise the flag alone makes
        // the pending prepare start playback.
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void release() {
        releasePlayer();
        // Also frees the Surface; the URL and the listener are kept.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            // A texture that is already available does not trigger the listener, so the callback
            // is run by hand here. The zero sizes passed in are not used.
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), 0, 0);
        }
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout ratioFrameLayout) {
        this.ratioFrameLayout = ratioFrameLayout;
    }

    @Override
    public void setAudioListener(IVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            // Attaches the surface to a player that already exists; a player created later gets it
            // in open().
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // Detaches the surface before freeing it. Returning true lets the TextureView release
            // the texture.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
