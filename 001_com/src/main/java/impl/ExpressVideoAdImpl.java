/*
 * Renders a vertical card with a muted 200 dp video, the title and an ad label, then hands it over
 * through onRenderSuccess. Attaching the card to a window reports the show once and starts
 * playback, reporting START the first time only. Detaching pauses, and reattaching resumes unless
 * the video has completed. Completion reports COMPLETED and calls onVideoComplete. Any exception
 * while rendering is posted as an ERROR event and passed to onRenderFail with
 * NativeExpressAdImpl's code.
 */
package impl;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.garlaren.dsp.ad.DspExpressVideoAd;

import ad.event.EventTracker;
import data.AdData;

/**
 * 模板视频信息流：静音播放的视频和标题，上屏即曝光并开始播放。
 */
public class ExpressVideoAdImpl extends BaseAdImpl implements DspExpressVideoAd {

    private InteractionListener listener;
    private View expressView;
    private VideoView videoView;
    /**
     * started makes START and onVideoStart fire only on the first attach; completed stops a later
     * attach from replaying a finished video.
     */
    private boolean started;
    private boolean completed;

    public ExpressVideoAdImpl(AdData adData) {
        super(adData, true);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render(Context context) {
        try {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            videoView = new VideoView(context);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The player only exists once prepared, so muting is done here; playback is
                    // always silent.
                    mp.setVolume(0f, 0f);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completed = true;
                    EventTracker.reportEvent(adData, EventTracker.COMPLETED);
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                }
            });
            videoView.setVideoURI(Uri.parse(adData.videoUrl));
            card.addView(videoView, new LinearLayout.LayoutParams(-1, AdViews.dp(context, 200)));
            card.addView(AdViews.text(context, adData.title, 15, Color.BLACK));
            card.addView(AdViews.label(context), new LinearLayout.LayoutParams(-2, -2));
            // The whole card is the click target: the listener is notified first, then CLICK is
            // reported and the landing opened.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    reportClick(v.getContext());
                }
            };
            card.setOnClickListener(click);
            card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (reportShow() && listener != null) {
                        listener.onAdShow();
                    }
                    // started is set before playback begins, so every later attach takes the
                    // resume branch instead.
                    if (!started) {
                        started = true;
                        videoView.start();
                        EventTracker.reportEvent(adData, EventTracker.START);
                        if (listener != null) {
                            listener.onVideoStart();
                        }
                    } else if (!completed) {
                        videoView.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    videoView.pause();
                }
            });
            expressView = card;
            if (listener != null) {
                listener.onRenderSuccess(card);
            }
        } catch (Throwable e) {
            // The event carries only the exception's class name; the listener gets the message,
            // and String.valueOf turns a null message into "null".
            EventTracker.postEvent(adData, EventTracker.ERROR, "render:" + e.getClass().getSimpleName());
            if (listener != null) {
                listener.onRenderFail(NativeExpressAdImpl.RENDER_FAIL, String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public void destroy() {
        // videoView is null until render runs, hence the check; the card reference and listener
        // are dropped after playback stops.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        expressView = null;
        listener = null;
    }
}
