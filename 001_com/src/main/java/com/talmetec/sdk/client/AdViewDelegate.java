/*
 * Wraps another AdRenderView and forwards each overridden method to it. Subclasses get two hooks
 * for intercepting callbacks. wrapAdData replaces the data listener before any of the four render
 * calls, and wrapMediaListener replaces the media parameters before a media view is bound or
 * attached. Both hooks receive the wrapped view so they can consult it. A hook that returns its
 * argument unchanged leaves that path a plain pass-through.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.client.media.MediaAdView;

import ad.EmptyAdView;
import media.MediaViewParam;

import java.util.List;

public abstract class AdViewDelegate extends EmptyAdView {

    /**
     * The wrapped view, set once in the constructor; it must not be null, since every forwarding
     * method dereferences it.
     */
    private AdRenderView delegate;

    public AdViewDelegate(AdRenderView delegate) {
        this.delegate = delegate;
    }

    /**
     * Called by all four render paths with the view being rendered and the listener the caller
     * passed; the delegate receives whatever this returns.
     */
    public abstract AdDataListener wrapAdData(View view, AdDataListener adDataListener, AdRenderView adRenderView);

    /**
     * Called by bindMediaView and attachMediaView; the returned parameters replace the caller's
     * before forwarding.
     */
    public abstract MediaViewParam wrapMediaListener(MediaAdView mediaAdView, MediaViewParam mediaViewParam, AdRenderView adRenderView);

    @Override
    public void attach(Activity activity) {
        delegate.attach(activity);
    }

    @Override
    public View render(AdViewContext adViewContext, AdDataListener listener) {
        // Wrapping comes before delegating, so the delegate reports events through the subclass's
        // listener; here the view comes from the context rather than from an argument.
        listener = wrapAdData(adViewContext.getView(), listener, delegate);
        return delegate.render(adViewContext, listener);
    }

    @Override
    public boolean requestAd(AdLoadListener i) {
        return delegate.requestAd(i);
    }

    @Override
    public View renderWithPayload(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, View view2, Object obj, AdDataCallback callback) {
        // The cast requires wrapAdData to return an AdDataCallback here; a plain AdDataListener
        // would throw ClassCastException. The same holds for renderWithLayout and renderDefault.
        callback = (AdDataCallback) wrapAdData(view, callback, delegate);
        return delegate.renderWithPayload(view, layoutParams, layoutParams2, list, view2, obj, callback);
    }

    @Override
    public View renderWithLayout(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, View view2, AdDataCallback callback) {
        callback = (AdDataCallback) wrapAdData(view, callback, delegate);
        return delegate.renderWithLayout(view, layoutParams, layoutParams2, list, view2, callback);
    }

    @Override
    public View renderDefault(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams layoutParams2, List<View> list, AdDataCallback callback) {
        callback = (AdDataCallback) wrapAdData(view, callback, delegate);
        return delegate.renderDefault(view, layoutParams, layoutParams2, list, callback);
    }

    @Override
    public int getAppStatus() {
        return delegate.getAppStatus();
    }

    @Override
    public int getDataSource() {
        return delegate.getDataSource();
    }

    @Override
    public String getDesc() {
        return delegate.getDesc();
    }

    @Override
    public String getIconUrl() {
        return delegate.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return delegate.getImageList();
    }

    @Override
    public String getImageUrl() {
        return delegate.getImageUrl();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    @Override
    public int getVideoCurrentPosition() {
        return delegate.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return delegate.getVideoDuration();
    }

    @Override
    public AdExtras getExtras() {
        return delegate.getExtras();
    }

    @Override
    public boolean isAppAd() {
        return delegate.isAppAd();
    }

    @Override
    public boolean isVideoAd() {
        return delegate.isVideoAd();
    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, AdMediaCallback adMediaCallback, MediaViewParam mediaViewParam) {
        // The caller's adMediaCallback is forwarded unwrapped; only the parameters pass through
        // the hook.
        mediaViewParam = wrapMediaListener(mediaAdView, mediaViewParam, delegate);
        delegate.bindMediaView(mediaAdView, adMediaCallback, mediaViewParam);
    }

    @Override
    public boolean isValid() {
        return delegate.isValid();
    }

    @Override
    public void pauseVideo() {
        delegate.pauseVideo();
    }

    @Override
    public boolean isAvailable() {
        return delegate.isAvailable();
    }

    @Override
    public boolean recycle() {
        return delegate.recycle();
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public void resumeVideo() {
        delegate.resumeVideo();
    }

    @Override
    public boolean isActive() {
        return delegate.isActive();
    }

    @Override
    public void setVideoMute(boolean z) {
        delegate.setVideoMute(z);
    }

    @Override
    public void startVideo() {
        delegate.startVideo();
    }

    @Override
    public void stopVideo() {
        delegate.stopVideo();
    }

    @Override
    public boolean isReadyToShow() {
        return delegate.isReadyToShow();
    }

    @Override
    public void attachMediaView(MediaAdView mediaAdView, MediaViewParam mediaViewParam) {
        // Uses the same hook as bindMediaView, so both ways of hooking up a media view get the
        // same wrapping.
        mediaViewParam = wrapMediaListener(mediaAdView, mediaViewParam, delegate);
        delegate.attachMediaView(mediaAdView, mediaViewParam);
    }

    @Override
    public void bindView(View view) {
        // Forwarded as is, with no listener wrapping, unlike the render methods.
        delegate.bindView(view);
    }

}
