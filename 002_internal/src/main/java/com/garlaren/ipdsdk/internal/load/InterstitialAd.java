/*
 * Shows the ad view in a non-cancelable Dialog over the given activity. The built view's close
 * action calls dismiss(), which closes the dialog and reports the close. The dialog's show
 * listener reports the show, and clicks arrive through onClick.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;
import android.app.Dialog;

import androidx.annotation.NonNull;

import com.garlaren.ipdsdk.ad.IPDInterstitialAd;
import com.garlaren.ipdsdk.internal.model.AdContext;

/**
 * A loaded interstitial: a dialog over the media's activity, closed by its close button.
 */
public class InterstitialAd extends ViewAd implements IPDInterstitialAd {

    private InteractionListener listener;
    private Dialog dialog;

    public InterstitialAd(AdContext adContext) {
        super(adContext);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInterstitialAd(@NonNull Activity activity) {
        // The dialog field is never cleared, so any second call fails with 72001, even after
        // dismissal. A finishing activity gets the same code with a different message.
        if (dialog != null || activity.isFinishing()) {
            if (listener != null) {
                listener.onInterstitialAdShowError(72001, dialog != null ? "广告已展示过" : "页面已关闭", adContext.adKey);
            }
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(buildView(activity, "关闭", this::dismiss));
        // Because the dialog is not cancelable, the back key and outside taps cannot close it;
        // only dismiss() can.
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onInterstitialAdShow();
            }
        });
        dialog.show();
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeated dismiss calls report the close only once.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        if (listener != null) {
            listener.onInterstitialAdClose();
        }
    }

    @Override
    protected void onClick() {
        if (listener != null) {
            listener.onInterstitialAdClick();
        }
    }
}
