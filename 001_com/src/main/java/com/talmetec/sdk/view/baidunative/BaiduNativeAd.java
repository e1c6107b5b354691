/*
 * Wraps one Baidu NativeResponse as an ad the host app renders into its own view. The render calls
 * all funnel into renderWithPayload. It finds or builds the AdViewLayout around the view and
 * registers the click views with the response. It then builds a BaiduNativeFeedAd renderer through
 * a ViewStrategy made by the ExposureHelper. The renderer, layout and controller live on the
 * instance, and AdInteractionListener and ExposureTask reach them through the static accessors, so
 * their callbacks see whatever the last render or exposure stored. The remaining methods expose
 * the response's text, images, pattern type and price.
 */
package com.talmetec.sdk.view.baidunative;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.ExposureHelper;
import ad.ExtrasBuilder;
import com.talmetec.sdk.client.AdDataCallback;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdExtras;
import com.talmetec.sdk.client.AdLoadListener;
import com.talmetec.sdk.client.AdManager;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.AdViewContext;
import com.talmetec.sdk.view.strategy.AdViewLayout;
import com.talmetec.sdk.view.strategy.ViewStrategy;
import com.baidu.mobads.sdk.api.NativeResponse;
import app.log.Logger;
import price.PriceUtils;
import app.model.AdContext;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends BaiduNativeMediaAdImpl implements AdRenderView {

    /**
     * Set by attach and cleared by recycle; passed with the request to AdManager.resolveActivity.
     */
    private Activity activity;
    /**
     * Replaced on every applyToActivity that resolves an activity; stays null until then.
     */
    private BaiduNativeFeedAd renderer;
    private AdViewLayout adLayout;
    /**
     * One controller per ad, shared by click and exposure handling, extras, getDataSource and the
     * strategy.
     */
    private ExposureHelper adController;
    /**
     * The click view from the last renderWithPayload call, handed to each new renderer.
     */
    private View clickView;
    private AdContext adRequest;
    private NativeResponse response;

    public BaiduNativeAd(NativeResponse response, AdContext adRequest) {
        super(response, adRequest);
        this.response = response;
        this.adRequest = adRequest;
        adController = new ExposureHelper(adRequest, this, 1);
    }

    /**
     * Adapts the AdDataListener into an AdDataCallback that forwards clicks, exposures and errors
     * one for one, then renders with the views and params from the context.
     */
    public View createNativeView(AdViewContext adViewContext, final AdDataListener dataListener) {
        AdDataCallback adDataCallback = new AdDataCallback() {
            @Override
            public void onADClicked() {
                dataListener.onADClicked();
            }

            @Override
            public void onADExposed() {
                dataListener.onADExposed();
            }

            @Override
            public void onAdError(AdError error) {
                dataListener.onAdError(error);
            }
        };
        return renderWithLayout(
                adViewContext.getView(),
                adViewContext.getLayoutParams(),
                adViewContext.getAdLayoutParams(),
                adViewContext.getClickViews(),
                adViewContext.getClickView(),
                adDataCallback);
    }

    @Override
    public Object createView(AdViewContext adViewContext, AdDataListener dataListener) {
        return createNativeView(adViewContext, dataListener);
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * The response came already loaded, so this reports success at once and always returns true.
     */
    @Override
    public boolean requestAd(AdLoadListener listener) {
        if (listener != null){
            listener.onAdLoaded();
        }
        return true;
    }

    /**
     * Same as renderWithLayout with no single click view.
     */
    @Override
    public View renderView(View view,
                           ViewGroup.LayoutParams layoutParams,
                           FrameLayout.LayoutParams adLayoutParams,
                           List<View> clickViews,
                           AdDataCallback dataCallback) {
        return renderWithLayout(
                view,
                layoutParams,
                adLayoutParams,
                clickViews,
                null,
                dataCallback);
    }

    @Override
    public View renderWithLayout(View view,
                                 ViewGroup.LayoutParams layoutParams,
                                 FrameLayout.LayoutParams adLayoutParams,
                                 List<View> clickViews,
                                 View clickView,
                                 AdDataCallback dataCallback) {
        return renderWithPayload(
                view,
                layoutParams,
                adLayoutParams,
                clickViews,
                clickView,
                -1,
                dataCallback);
    }

    @Override
    public View renderWithPayload(View view,
                                  ViewGroup.LayoutParams layoutParams,
                                  FrameLayout.LayoutParams adLayoutParams,
                                  List<View> clickViews,
                                  View clickView,
                                  Object payload,
                                  AdDataCallback dataCallback) {
        // Without params, a new wrapper added to the view's old parent is full width and content
        // height; these params are used only in that case.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.clickView = clickView;
        // The parent is read before any reparenting below.
        ViewGroup parent = ((ViewGroup) view.getParent());
        AdViewLayout layout = null;

        // 使用已有的AdViewLayout，否则用新的AdViewLayout包住view
        if (view instanceof AdViewLayout) {
            Logger.log("BDNATIVEADVIMPL","bd bindview view is adViewLayoutView");
            layout = (AdViewLayout) view;
        } else {
            // The view itself is reused first, then its parent, else a new layout. Rendering the
            // same view again therefore reuses the layout made the first time rather than nesting
            // another.
            boolean parentIsAdViewLayout = parent != null ?  parent instanceof AdViewLayout: false;
            if (parent !=null){
                Logger.log("BDNATIVEADVIMPL","bd bindview view has  parent");
            }
            //父是adlayout
            if (parentIsAdViewLayout) {
                Logger.log("BDNATIVEADVIMPL","bd bindview view parent is AdViewLayout");
                layout = (AdViewLayout) parent;
            } else {
                Logger.log("BDNATIVEADVIMPL","bd bindview view parent is not AdViewLayout");
                layout = new AdViewLayout(view.getContext());
                if (parent != null) {
                    // The view is detached first because a view can have only one parent; the new
                    // layout is then added to the old parent with layoutParams.
                    parent.removeView(view);
                    layout.addView(view);
                    parent.addView(layout, layoutParams);
                } else {
                    // With no parent, the caller gets the new layout back and must attach it.
                    layout.addView(view);
                }
            }
        }
        registerClickView(clickViews, view, dataCallback,layout);
        layout.setTouchIntercept(false);
        layout.setAdContext(adRequest);
        // Must be set before applyToActivity, which passes it to the new renderer.
        adLayout = layout;
        applyToActivity(view, true);
        return layout;
    }

    /**
     * Adds the rendered view to the caller's list so the whole view counts as clickable; the list
     * is changed in place, and a null list is passed on as null. No negative-feedback views are
     * registered.
     */
    private void registerClickView(List<View> clickViews, View interactionView, final AdDataCallback dataCallback,AdViewLayout adViewLayout) {

        //将bdAdView加入clickviews
        if (clickViews != null && !clickViews.contains(interactionView)) {
            clickViews.add(interactionView);
        }
        registerInteraction(interactionView, dataCallback, adViewLayout, clickViews, new ArrayList<View>());

    }

    private void registerInteraction(View interactionView, final AdDataCallback dataCallback,
                                     final AdViewLayout adViewLayout,
                                     List<View> clickViews,
                                     List<View> negViews) {
        // The listener holds this ad, the callback and the view; ExposureTask later rebuilds the
        // renderer for that same view.
        response.registerViewForInteraction(interactionView,
                clickViews,
                negViews,
                new AdInteractionListener(this, dataCallback, interactionView));
    }

    /**
     * Builds a new renderer on each call: once at render and again from ExposureTask on each
     * exposure that has a result. If no activity is resolved it returns early and the earlier
     * renderer stays.
     */
    private void applyToActivity(View nativeView, boolean manual) {
        Activity originActivity = AdManager.resolveActivity(adRequest.getAdRequest(), activity);
        Log.i("BDNATIVEADVIMPL", "apply enter , result = " + originActivity);
        if (originActivity == null) {
            Logger.log("BDNATIVEADVIMPL","apply abort, reason activity not found");
            return;
        }
        ViewStrategy strategy = adController.createStrategy(originActivity, nativeView, manual);
        renderer = new BaiduNativeFeedAd(nativeView, response, strategy, clickView, adController.getActivity(),adRequest);
        renderer.setAdViewLayout(adLayout);
        strategy.apply(renderer, manual);
    }

    @Override
    public int getDataSource() {
        return adController.getPosition();
    }

    @Override
    public int getAdPatternType() {
        return resolveAdPatternType(response);
    }

    /**
     * VIDEO gives 2. NORMAL with a main image URL gives 4, and NORMAL with an empty main URL but
     * at least one multi-picture URL gives 3. NORMAL with neither, or any other material type,
     * gives 0.
     */
    private int resolveAdPatternType(NativeResponse response) {
        switch (response.getMaterialType()) {
            case VIDEO:
                return 2;
            case NORMAL:
                if (TextUtils.isEmpty(response.getImageUrl())) {
                    List<String> urlList = response.getMultiPicUrls();
                    if (urlList != null && urlList.size() > 0) {
                        return 3;
                    }
                } else {
                    return 4;
                }
                break;
        }
        return 0;
    }

    @Override
    public String getDesc() {
        return response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return response.getMultiPicUrls();
    }

    /**
     * Falls back to the first multi-picture URL when the main URL is empty; it can still return
     * that empty or null main URL when no list exists.
     */
    @Override
    public String getImageUrl() {
        String url = response.getImageUrl();
        if (TextUtils.isEmpty(url)) {
            List<String> list = getImageList();
            if (list != null && list.size() > 0) {
                url = list.get(0);
            }
        }
        return url;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    /**
     * Starts from the controller's extras and adds the response's bid price through PriceUtils.
     */
    @Override
    public AdExtras buildAdInfo() {
        ExtrasBuilder builder = adController.buildExtras();
        int bidPrice = PriceUtils.getPrice(response);
        PriceUtils.applyPrice(builder,bidPrice,adRequest);
        return builder;
    }

    @Override
    public boolean isAppAd() {
        // Only action type 2 counts as an app ad.
        return response.getAdActionType() == 2;
    }


    /**
     * Releases the renderer, click view and activity after the parent's recycle; response,
     * adRequest and adController stay set.
     */
    @Override
    public boolean recycle() {
        super.recycle();
        if (renderer != null) {
            renderer.recycle();
            renderer = null;
        }

        if (clickView != null) {
            clickView = null;
        }
        if (activity != null) {
            activity = null;
        }
        return true;
    }

    @Override
    public boolean isReadyToShow() {
        return true;
    }

    @Override
    public void resume() {

    }

    /**
     * Static accessors let AdInteractionListener and ExposureTask in this package reach private
     * state.
     */
    public static BaiduNativeFeedAd getRenderer(BaiduNativeAd instance) {
        return instance.renderer;
    }
    public static void applyView(BaiduNativeAd instance, View nativeView, boolean manual) {
        instance.applyToActivity(nativeView, manual);
    }
    public static ExposureHelper getAdController(BaiduNativeAd instance) {
        return instance.adController;
    }

}
