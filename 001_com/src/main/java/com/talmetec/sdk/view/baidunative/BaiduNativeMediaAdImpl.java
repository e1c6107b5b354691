package com.talmetec.sdk.view.baidunative;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.talmetec.sdk.client.AdConfirmDialog;
import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.MediaAdConfig;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.client.media.MediaAdView;

import java.util.List;

import app.base.BaseParams;
import app.model.AdContext;
import media.MediaViewParam;

/**
 * 百度原生广告的公共部分：素材状态与（百度信息流没有的）视频、下载控制
 */
public abstract class BaiduNativeMediaAdImpl extends BaseParams implements AdRenderView {

    protected final NativeResponse nativeResponse;
    protected final AdContext adContext;
    private View adView;
    private AdConfirmDialog confirmDialog;

    public BaiduNativeMediaAdImpl(NativeResponse response, AdContext adContext) {
        this.nativeResponse = response;
        this.adContext = adContext;
    }

    public abstract Object createView(AdViewContext adViewContext, AdDataListener dataListener);

    public abstract View renderView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams adLayoutParams,
                                    List<View> clickViews, AdDataCallback dataCallback);

    public abstract AdExtras buildAdInfo();

    @Override
    public View renderDefault(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, AdDataCallback adDataCallback) {
        return renderView(view, layoutParams, layoutParams2, list, adDataCallback);
    }

    @Override
    public View createAdView(AdViewContext adViewContext, AdDataListener adDataListener) {
        adView = (View) createView(adViewContext, adDataListener);
        return adView;
    }

    @Override
    public void setAdView(View view) {
        adView = view;
    }

    @Override
    public AdExtras getExtras() {
        return buildAdInfo();
    }

    @Override
    public void setConfirmDialog(AdConfirmDialog adConfirmDialog) {
        this.confirmDialog = adConfirmDialog;
    }

    @Override
    public boolean notifyLoaded(AdLoadListener adLoadListener) {
        adLoadListener.onAdLoaded();
        return true;
    }

    @Override
    public boolean isAppAdDownloading() {
        return false;
    }

    @Override
    public void pauseAppDownload() {
    }

    @Override
    public void resumeAppDownload() {
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public boolean isValid() {
        return !isRecycled();
    }

    @Override
    public boolean isVideoAd() {
        return nativeResponse != null && nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO;
    }

    @Override
    public int getVideoDuration() {
        return -1;
    }

    @Override
    public int getVideoCurrentPosition() {
        return -1;
    }

    @Override
    public boolean isVideoCompleted() {
        return false;
    }

    @Override
    public boolean isVideoPlaying() {
        return false;
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public int getVideoLength() {
        return -1;
    }

    @Override
    public int getVideoProgress() {
        return -1;
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, MediaViewParam param) {
    }

    @Override
    public void renderMediaView(MediaAdView mediaAdView, MediaAdConfig mediaAdConfig, MediaViewParam mediaViewParam) {
    }
}
