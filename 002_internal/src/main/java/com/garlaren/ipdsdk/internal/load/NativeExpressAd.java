/*
 * render() builds a template view from the SDK context with a close action, sets up a show
 * callback and hands the view to the listener. getExpressView returns adView, and destroy()
 * removes and forgets it. Clicks reach the listener through onClick.
 */
package com.garlaren.ipdsdk.internal.load;

import android.content.Context;
import android.view.View;

import com.garlaren.ipdsdk.ad.IPDNativeExpressAd;
import com.garlaren.ipdsdk.internal.model.AdContext;
import com.garlaren.ipdsdk.internal.sdk.IPDImpl;

/**
 * A loaded native express (template) ad: render() draws the template view the media then adds
 * to its layout; the close button removes it.
 */
public class NativeExpressAd extends ViewAd implements IPDNativeExpressAd {

    private InteractionListener listener;

    public NativeExpressAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        Context context = IPDImpl.getInstance().getContext();
        // Without an initialized SDK context nothing is built, and render failure is reported with
        // code 72003.
        if (context == null) {
            if (listener != null) {
                listener.onRenderFail(72003, "SDK未初始化");
            }
            return;
        }
        View view = buildView(context, "关闭", () -> {
            // The close action removes the view before telling the media, so the media does not
            // need to remove it.
            removeView();
            if (listener != null) {
                listener.onAdClose();
            }
        });
        whenShown(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(view);
        }
    }

    @Override
    public View getExpressView() {
        return adView;
    }

    @Override
    public void destroy() {
        removeView();
        adView = null;
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }
}
