/*
 * A do-nothing render view that reports itself as a loaded, valid ad with no content. Every getter
 * returns null, false, zero or -1, and every media, video and download control is an empty method.
 * The only real work is in the load path: requestAd hands straight to notifyLoaded, which calls
 * the listener's onAdLoaded at once and returns true. This lets callers treat an empty slot
 * through the same AdRenderView flow as a real ad.
 */
package ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.AdConfirmDialog;
import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.MediaAdConfig;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.client.media.MediaAdView;

import media.MediaViewParam;

import java.util.List;

public class EmptyAdView implements AdRenderView {
    @Override
    public void setAdView(View view) {
    }

    @Override
    public View createAdView(AdViewContext adViewContext, AdDataListener adDataListener) {
        // No view is built, so callers must handle a null result.
        return null;
    }

    @Override
    public boolean recycle() {
        // Reports that nothing was released, since this view holds nothing.
        return false;
    }

    @Override
    public boolean isValid() {
        // Always valid, so an empty placeholder is never rejected as expired or broken.
        return true;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        // -1 marks an unknown duration, as opposed to 0 for a zero-length video.
        return -1;
    }

    @Override
    public int getVideoCurrentPosition() {
        return -1;
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public AdExtras getExtras() {
        // Returns the shared no-op extras instead of null, so callers can read extras without a
        // null check.
        return AdExtras.NO_OP;
    }

    @Override
    public void setConfirmDialog(AdConfirmDialog adConfirmDialog) {
    }

    @Override
    public void renderMediaView(MediaAdView mediaAdView, MediaAdConfig mediaAdConfig, MediaViewParam mediaViewParam) {
    }

    @Override
    public boolean isAppAdDownloading() {
        return false;
    }

    @Override
    public boolean isVideoAd() {
        return false;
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
    public void pauseAppDownload() {
    }

    @Override
    public void resumeAppDownload() {
    }

    @Override
    public boolean notifyLoaded(AdLoadListener confirmDialog) {
        // The listener must be non-null; onAdLoaded fires synchronously, before this method
        // returns.
        confirmDialog.onAdLoaded();
        return true;
    }

    @Override
    public View renderDefault(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams result, List<View> clickViews, AdDataCallback callback) {
        // All three render variants return null, whatever container, click views or payload are
        // passed.
        return null;
    }

    @Override
    public View renderWithLayout(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams result, List<View> clickViews, View mediaView, AdDataCallback callback) {
        return null;
    }

    @Override
    public View renderWithPayload(View container, ViewGroup.LayoutParams params, FrameLayout.LayoutParams result, List<View> clickViews, View mediaView, Object payload, AdDataCallback callback) {
        return null;
    }

    @Override
    public void attach(Activity activity) {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean requestAd(AdLoadListener adLoadListener) {
        // Loading always succeeds at once through notifyLoaded; no request is sent anywhere.
        return notifyLoaded(adLoadListener);
    }

    @Override
    public boolean isReadyToShow() {
        // Although loaded and valid, the placeholder never reports itself as ready to show.
        return false;
    }
}
