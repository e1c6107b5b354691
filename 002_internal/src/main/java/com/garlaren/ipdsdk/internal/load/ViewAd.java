/*
 * Builds a vertical LinearLayout ad view from the served config's title and desc, with an optional
 * close text, and keeps it in adView so removeView can later detach it. A click on the layout
 * first lets the subclass record it through onClick, then opens clickUrl in the web page of the
 * Activity found by walking up the view's parents and context wrappers. whenShown reports the show
 * once the view is in a window, so a subclass builds the view, places it, then calls whenShown.
 */
package com.garlaren.ipdsdk.internal.load;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaren.ipdsdk.internal.activity.ActivityLauncher;
import com.garlaren.ipdsdk.internal.config.SdkConfig;
import com.garlaren.ipdsdk.internal.model.AdContext;

/**
 * Common part of the ads the SDK draws itself (splash, interstitial, banner, templates): the ad
 * view with its title, description and close button; a click opens the landing page.
 */
public abstract class ViewAd {

    protected final AdContext adContext;
    protected View adView;

    ViewAd(AdContext adContext) {
        this.adContext = adContext;
    }

    /** 广告被点击 */
    protected abstract void onClick();

    /**
     * @param closeText 关闭按钮文字，null 时不带关闭按钮
     * @param onClose 点击关闭按钮
     */
    protected View buildView(Context context, String closeText, final Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The tags name each part so it can be found later with findViewWithTag.
        layout.setTag("ipd_ad");
        TextView title = new TextView(context);
        title.setTag("ipd_ad_title");
        // optString returns an empty string for a missing key, so a config without title or desc
        // shows an empty line instead of failing.
        title.setText(adContext.config.optString("title"));
        layout.addView(title);
        TextView desc = new TextView(context);
        desc.setTag("ipd_ad_desc");
        desc.setText(adContext.config.optString("desc"));
        layout.addView(desc);
        if (closeText != null) {
            TextView close = new TextView(context);
            close.setTag("ipd_ad_close");
            close.setText(closeText);
            // onClose is only read when closeText is not null, so it may be null for a view
            // without a close button.
            close.setOnClickListener(v -> onClose.run());
            layout.addView(close);
        }
        // Taps on the title and description end up here too, because they have no listener of
        // their own; onClick runs before the landing page opens.
        layout.setOnClickListener(v -> {
            onClick();
            openLanding(v);
        });
        adView = layout;
        return layout;
    }

    /** 展示回调在视图进入窗口时发出 */
    protected void whenShown(View view, final Runnable shown) {
        // post keeps the callback off the caller's stack, so shown never runs inside the whenShown
        // call itself.
        if (view.isAttachedToWindow()) {
            view.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself first, so a later detach and reattach does not
                // report the show a second time.
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    protected void removeView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /** 落地页在承载广告视图的 activity 上打开 */
    protected void openLanding(View view) {
        String url = adContext.config.optString("clickUrl");
        Activity activity = findActivity(view);
        // Without an Activity or with an empty clickUrl nothing opens, although onClick has
        // already been called by the click listener.
        if (activity == null || url.isEmpty()) {
            return;
        }
        ActivityLauncher.startWebActivity(activity, url, adContext.adKey, SdkConfig.getInstance().getAppId(),
                adContext.config.optString("appKey"), "Theme.AppCompat.Light.DarkActionBar");
    }

    public static Activity findActivity(View view) {
        // Walks from the view up through its View parents and unwraps each context's
        // ContextWrapper bases until an Activity appears. A view created with a themed wrapper
        // around the Activity therefore still resolves to that Activity.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Context context = v.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }
}
