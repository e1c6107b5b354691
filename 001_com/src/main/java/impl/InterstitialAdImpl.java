/*
 * Shows the ad in a title-less dialog: a white body with a clickable 180 dp image and title, a
 * close button at top end and the ad label at top start. Every dismissal, whether from the close
 * button, dismiss() or the system, reports CLOSE and calls onAdClose through the dismiss listener.
 * The show is reported once, right after the dialog appears.
 */
package impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaren.dsp.ad.DspInterstitialAd;

import ad.event.EventTracker;
import data.AdData;

/**
 * 插屏：对话框里的图片和标题，右上角关闭。
 */
public class InterstitialAdImpl extends BaseAdImpl implements DspInterstitialAd {

    private InteractionListener listener;
    /**
     * Created on the first showAd and never cleared, so each instance can show its dialog only
     * once.
     */
    private Dialog dialog;

    public InterstitialAdImpl(AdData adData) {
        super(adData, false);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        // A second call does nothing, even after the dialog was dismissed, because dialog stays
        // non-null.
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        ImageView image = AdViews.image(activity, adData.imageUrl);
        body.addView(image, new LinearLayout.LayoutParams(-1, AdViews.dp(activity, 180)));
        TextView title = AdViews.text(activity, adData.title, 16, Color.BLACK);
        title.setPadding(24, 16, 24, 16);
        body.addView(title);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
                reportClick(v.getContext());
            }
        };
        image.setOnClickListener(click);
        title.setOnClickListener(click);
        root.addView(body, new FrameLayout.LayoutParams(-1, -2));
        TextView close = AdViews.text(activity, "×", 20, Color.WHITE);
        close.setBackgroundColor(0x66000000);
        close.setPadding(20, 4, 20, 4);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dismiss() so closing shares the dismiss listener's CLOSE report and
                // callback.
                dismiss();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(AdViews.label(activity), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        dialog.setContentView(root);
        // Set before show so that every way of closing, including the back key, reports CLOSE once
        // through this path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventTracker.reportEvent(adData, EventTracker.CLOSE);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        dialog.show();
        if (reportShow() && listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void dismiss() {
        // Does nothing before showAd or once the dialog is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
