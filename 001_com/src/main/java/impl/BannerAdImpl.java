/*
 * Builds the banner when it is shown: a 60 dp clickable image, a close button at top end and an ad
 * label at bottom start, replacing whatever the container held. A click notifies the listener
 * first, then reports CLICK and opens the landing. Closing removes the banner, reports CLOSE and
 * calls onAdClose. The SHOW report and onAdShow fire once per ad through reportShow, and destroy
 * detaches the banner and drops the listener.
 */
package impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlaren.dsp.ad.DspBannerAd;

import ad.event.EventTracker;
import data.AdData;

/**
 * 横幅：容器里的一张图，右上角关闭。
 */
public class BannerAdImpl extends BaseAdImpl implements DspBannerAd {

    private InteractionListener listener;
    private FrameLayout bannerView;

    public BannerAdImpl(AdData adData) {
        super(adData, false);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(final ViewGroup container) {
        Context context = container.getContext();
        bannerView = new FrameLayout(context);
        ImageView image = AdViews.image(context, adData.imageUrl);
        image.setContentDescription(adData.title);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
                reportClick(v.getContext());
            }
        });
        bannerView.addView(image, new FrameLayout.LayoutParams(-1, AdViews.dp(context, 60)));
        TextView close = AdViews.text(context, "×", 14, Color.WHITE);
        close.setBackgroundColor(0x66000000);
        close.setPadding(12, 0, 12, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(bannerView);
                EventTracker.reportEvent(adData, EventTracker.CLOSE);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        bannerView.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        bannerView.addView(AdViews.label(context), new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        // Clearing the container first means repeated showAd calls leave only the newest banner in
        // it.
        container.removeAllViews();
        container.addView(bannerView, new ViewGroup.LayoutParams(-1, -2));
        // reportShow returns false after its first call, so a second showAd rebuilds the view
        // without another SHOW event or onAdShow.
        if (reportShow() && listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void destroy() {
        // Detaches only while the banner still has a parent; the null checks let destroy run twice
        // or before showAd without effect.
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        listener = null;
    }
}
