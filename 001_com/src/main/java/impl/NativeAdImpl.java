/*
 * Self-rendered feed ad: exposes the raw creative fields for the media to lay out, wires clicks on
 * the views it registers, and reports the show once the container is visible.
 */
package impl;

import android.view.View;
import android.view.ViewGroup;

import com.garlaren.dsp.ad.DspNativeAd;

import java.util.List;

import data.AdData;

/**
 * 自渲染信息流：素材给媒体，登记后在容器展示时上报曝光，点击登记的 View 上报点击。
 */
public class NativeAdImpl extends BaseAdImpl implements DspNativeAd {

    private InteractionListener listener;

    public NativeAdImpl(AdData adData) {
        super(adData, false);
    }

    @Override
    public String getTitle() {
        return adData.title;
    }

    @Override
    public String getDesc() {
        return adData.desc;
    }

    @Override
    public String getImageUrl() {
        return adData.imageUrl;
    }

    @Override
    public String getIconUrl() {
        return adData.iconUrl;
    }

    @Override
    public String getVideoUrl() {
        return adData.videoUrl;
    }

    @Override
    public boolean isAppAd() {
        return adData.landing != null && adData.landing.isDownload();
    }

    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, InteractionListener listener) {
        // Each registration replaces the listener; the click handler reads the field at click
        // time, so it uses the latest listener and stops calling back after destroy.
        this.listener = listener;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onAdClick();
                }
                reportClick(v.getContext());
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        // Posted so the check runs after pending layout; if the container is not shown by then,
        // this registration reports no show at all.
        container.post(new Runnable() {
            @Override
            public void run() {
                if (container.isShown() && reportShow() && NativeAdImpl.this.listener != null) {
                    NativeAdImpl.this.listener.onAdShow();
                }
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
