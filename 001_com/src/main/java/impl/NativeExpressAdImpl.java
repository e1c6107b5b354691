/*
 * Renders a horizontal card: a 100×66 dp image, a weighted column with title, description and ad
 * label, and a close button, then passes it to onRenderSuccess. Clicking the card notifies the
 * listener and opens the landing; closing detaches the card, reports CLOSE and calls onAdClose.
 * The show is reported once, on the first attach to a window. Rendering errors are posted as ERROR
 * events and passed to onRenderFail.
 */
package impl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaren.dsp.ad.DspNativeExpressAd;

import ad.event.EventTracker;
import data.AdData;

/**
 * 模板信息流：左图右文的卡片，上屏时曝光，右上角关闭。
 */
public class NativeExpressAdImpl extends BaseAdImpl implements DspNativeExpressAd {

    private InteractionListener listener;
    private View expressView;

    public NativeExpressAdImpl(AdData adData) {
        super(adData, false);
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render(Context context) {
        try {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.HORIZONTAL);
            card.setPadding(16, 16, 16, 16);
            card.addView(AdViews.image(context, adData.imageUrl), new LinearLayout.LayoutParams(AdViews.dp(context, 100), AdViews.dp(context, 66)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(16, 0, 16, 0);
            texts.addView(AdViews.text(context, adData.title, 15, Color.BLACK));
            texts.addView(AdViews.text(context, adData.desc, 12, Color.GRAY));
            texts.addView(AdViews.label(context), new LinearLayout.LayoutParams(-2, -2));
            // Width 0 with weight 1 gives the text column all the space left beside the image and
            // close button.
            card.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
            TextView close = AdViews.text(context, "×", 16, Color.GRAY);
            close.setPadding(12, 0, 12, 0);
            // The close button has its own click listener, so tapping it is not also counted as an
            // ad click.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the card from whatever parent holds it at that moment, since the
                    // media decides where it is added.
                    if (expressView != null && expressView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) expressView.getParent()).removeView(expressView);
                    }
                    EventTracker.reportEvent(adData, EventTracker.CLOSE);
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            card.addView(close);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                    reportClick(v.getContext());
                }
            });
            card.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Reattaching after scrolling reports nothing more, because reportShow returns
                    // false after the first time.
                    if (reportShow() && listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            expressView = card;
            if (listener != null) {
                listener.onRenderSuccess(card);
            }
        } catch (Throwable e) {
            // Only the class name goes into the event; String.valueOf turns a null message into
            // "null" for the listener.
            EventTracker.postEvent(adData, EventTracker.ERROR, "render:" + e.getClass().getSimpleName());
            if (listener != null) {
                listener.onRenderFail(RENDER_FAIL, String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Render-failure code, also used by ExpressVideoAdImpl.
     */
    static final int RENDER_FAIL = 40010;

    @Override
    public View getExpressView() {
        return expressView;
    }

    @Override
    public void destroy() {
        // Dropping the references does not detach the card from its parent.
        expressView = null;
        listener = null;
    }
}
