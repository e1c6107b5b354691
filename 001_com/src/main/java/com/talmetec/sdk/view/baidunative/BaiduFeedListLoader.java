/*
 * Requests feed ads for one placement and turns each response that meets the price floor into an
 * ad object, reporting the results only through EventDispatcher. loadAd resolves the style and
 * inflates its layout, then requestAds runs SDK init when needed and starts a feed load. On
 * success bindResponses filters by price. It then either wraps each response as a BaiduNativeAd,
 * when the caller's listener is a FeedListAdListener2, or fills a fresh style layout through
 * bindResponse. Everything gathered goes out in one loaded event. loadedAds, itemView and
 * feedContainer are fields that this code never clears.
 */
package com.talmetec.sdk.view.baidunative;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import ad.AdHandler;
import app.ui.AdCacheHelper;
import com.talmetec.R;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdManager;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener2;
import com.talmetec.sdk.common.runtime.AdEvent;
import com.talmetec.sdk.common.runtime.EventDispatcher;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;
import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import app.error.AdException;
import app.log.Logger;
import price.PriceUtils;
import app.model.AdConfig;
import app.model.AdContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Baidu feed ads and binds each one into one of four layouts, chosen by style type; for
 * loadFeedListNativeAd each one becomes a BaiduNativeAd instead. Results go out only as events.
 */
public class BaiduFeedListLoader extends AdHandler {

    public static final String TAG = "e";

    /** BaiduNativeAdWrappers for loadFeedListAd, BaiduNativeAds for loadFeedListNativeAd. */
    private List<Object> loadedAds = new ArrayList<Object>();

    /**
     * Rebuilt around the current feedContainer before each response is bound, so each AQuery call
     * targets views in that response's item.
     */
    private AQuery query;
    /**
     * Style values read from adSettings. Any other value inflates nothing and leaves feedContainer
     * null, so bindResponses adds no ads in either listener mode.
     */
    private final int TYPE_LARGE_IMAGE_TEXT = 1;    //1张大图+多行文本
    private final int TYPE_THREE_IMAGES = 2;        //3张小图+多行文本
    private final int TYPE_LEFT_IMAGE = 3;          //左边一张图多行文本
    private final int TYPE_RIGHT_IMAGE = 4;         //右边一张图多行文本

    /**
     * Set by resolveStyle and read by bindResponse to pick which views to fill.
     */
    private int styleType;
    private String placementId;

    /**
     * Replaced on every inflate; each wrapper keeps the itemView that was current when it was
     * created.
     */
    private LinearLayout itemView;
    private LinearLayout feedContainer;

    private RequestParameters requestParams;


    @Override
    public void loadAd(AdContext adRequest, BaseAdListener adListener, AdConfig adConfig) throws AdException {
        try {

            resolveStyle();
            requestAds(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(22, e);
        }
    }

    /**
     * Inflates with no parent, so the item stays detached until something places it; feedContainer
     * is the child that receives data and clicks.
     */
    private void inflateLayout(int layoutResID, int bindViewID) {
        itemView = (LinearLayout) AdManager.getInflater(
                adContext.getAdRequest())
                .inflate(layoutResID, null);
        feedContainer = (LinearLayout) itemView.findViewById(bindViewID);
    }

    /**
     * Re-reads the placement and style from adSettings and inflates a fresh layout on each call.
     * With an unknown style the previous itemView and feedContainer stay as they were.
     */
    private void resolveStyle() {
        placementId = adSettings.getPlacementId();
        styleType = adSettings.getStyleType();
        if (styleType == TYPE_LARGE_IMAGE_TEXT) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_large_icon_ad, R.id.large_outer_view);
        }
        if (styleType == TYPE_THREE_IMAGES) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_unified_ad, R.id.baidu_root);
        }
        if (styleType == TYPE_LEFT_IMAGE) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_left_icon_ad, R.id.left_outer_view);
        }
        if (styleType == TYPE_RIGHT_IMAGE) {
            inflateLayout(R.layout.jhsdk_feedlist_baidu_right_icon_ad, R.id.right_outer_view);
        }
    }
    private void requestAds(final AdContext adRequest) {
        Activity activity = adRequest.getAdRequest().getActivity();
        requestParams = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();

        // SDK init runs before the manager is created, and only when the initializer reports that
        // it is needed.
        if (initializer.needsInit(adRequest)) {
            initializer.init(activity, adRequest);
        }

        // This local copy, not the field, is what loadFeedAd receives.
        RequestParameters requestParams = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        BaiduNativeManager nativeManager = new BaiduNativeManager(activity, adSettings.getPlacementId());
        {
            // Cache settings are applied to the manager before the load starts.
            AdCacheHelper.setup(activity, adSettings.getCacheConfig(), nativeManager);
        }
        nativeManager.loadFeedAd(requestParams, new BaiduNativeManager.FeedAdListener() {

            @Override
            public void onLpClosed() {

            }

            // SDK failures become AdError 80000 with the SDK code and message in the text; code 3
            // with message m gives "err=3,m".
            @Override
            public void onNativeFail(int arg0, String arg1) {
                Logger.log(TAG,"handleErrror enter , nativeErrorCode " + arg0 + " , msg = " +arg1);
                AdError adError = new AdError(
                        80000,
                        String.format("err=%s,%s", arg0, arg1));
                EventDispatcher.dispatch(AdEvent.obtain("error", adRequest, adError));
            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onNativeLoad(List<NativeResponse> googleCpms) {
                AdEvent event;
                // Only a non-empty list is bound; a null or empty list gives a single error event
                // instead.
                if (googleCpms != null && !googleCpms.isEmpty()) {
                    bindResponses(googleCpms);
                    // When every response is under the floor, an error event goes out first and
                    // the loaded event below still follows with an empty list.
                    if(loadedAds.size() == 0) {
                        AdError adError = new AdError(190000, "\u4ef7\u683c\u4f4e\u4e8e\u8bbe\u7f6e\u7684\u5e95\u4ef7!");
                        EventDispatcher.dispatch(AdEvent.obtain("error", adRequest, adError));
                    }

                    // withCount takes the number of responses received, not the number kept: 5
                    // received with 2 below the floor reports 5 alongside 3 ads.
                    event = AdEvent.obtain("loaded", adRequest.withCount(googleCpms.size()), loadedAds);
                } else {
                    AdError error = new AdError(80000, "数据为空");
                    event = AdEvent.obtain("error", adRequest, error);
                }
                EventDispatcher.dispatch(event);
            }

            // Same mapping as onNativeFail, so a no-fill and a failure look alike to listeners.
            @Override
            public void onNoAd(int arg0, String arg1) {
                Logger.log(TAG,"handleErrror enter , nativeErrorCode " + arg0 + " , msg = " +arg1);
                AdError adError = new AdError(
                        80000,
                        String.format("err=%s,%s", arg0, arg1));
                EventDispatcher.dispatch(AdEvent.obtain("error", adRequest, adError));
            }
        });
    }

    /**
     * Nothing is bound when no style layout was inflated. A response whose PriceUtils price falls
     * below the context's floor is skipped and never reaches loadedAds.
     */
    private void bindResponses(final List<NativeResponse> responseList) {
        if (feedContainer != null) {
            query = new AQuery(feedContainer);
            for (NativeResponse response : responseList) {
                int bidPrice = PriceUtils.getPrice(response);
                if (PriceUtils.isBelowFloor(adContext,bidPrice)) {
                    continue;
                }
                // The listener type decides the output: FeedListAdListener2 callers get
                // BaiduNativeAd objects to render themselves, and other callers get wrappers
                // around filled layouts.
                if (adContext.getAdRequest().getAdListener() instanceof FeedListAdListener2) {
                    loadedAds.add(new BaiduNativeAd(response, adContext));
                } else {
                    bindResponse(response);
                }
            }
        }

    }
    /**
     * Each response gets its own itemView of the chosen style. The wrapper is added to loadedAds
     * before binding.
     */
    private void bindResponse(final NativeResponse response) {
        // Must run before anything else here, because it inflates the itemView and feedContainer
        // this response binds into and re-reads styleType.
        resolveStyle();
        query = new AQuery(feedContainer);
        // The wrapper holds the whole itemView, while data and clicks are bound on feedContainer
        // inside it.
        BaiduNativeAdWrapper ad = new BaiduNativeAdWrapper(itemView, adContext, response);
        List<View> clickableViews = new ArrayList<View>();
        loadedAds.add(ad);
        // Only NORMAL material is filled. Any other type yields a wrapper with unfilled views and
        // an empty click list.
        if (response.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            // feedContainer itself is clickable in every style, on top of the style's own views.
            clickableViews.add(feedContainer);
            // The large style always uses getImageUrl.
            if (styleType == TYPE_LARGE_IMAGE_TEXT) {
                // 主图
                query.id(R.id.large_main_image).clickable(true).image(response.getImageUrl(), false, true);
                // 标题
                query.id(R.id.large_title).clickable(true).text(response.getTitle());
                bindLogos(response);
                clickableViews.add(feedContainer.findViewById(R.id.large_main_image));
                clickableViews.add(feedContainer.findViewById(R.id.large_title));
            }
            // Reads URLs 0 to 2; a missing multi-picture URL falls back to getImageUrl.
            if (styleType == TYPE_THREE_IMAGES) {
                // 主图
                query.id(R.id.baidu_img_1).clickable(true).image(picUrl(response, 0), false, true);
                // With two multi-picture URLs, images 1 and 2 use them and image 3 falls back to
                // getImageUrl.
                query.id(R.id.baidu_img_2).clickable(true).image(picUrl(response, 1), false, true);
                query.id(R.id.baidu_img_3).clickable(true).image(picUrl(response, 2), false, true);
                // 标题
                query.id(R.id.baidu_native_3img_desc).clickable(true).text(response.getTitle());
                bindLogos(response);
                clickableViews.add(feedContainer.findViewById(R.id.baidu_img_1));
                clickableViews.add(feedContainer.findViewById(R.id.baidu_img_2));
                clickableViews.add(feedContainer.findViewById(R.id.baidu_img_3));
                clickableViews.add(feedContainer.findViewById(R.id.baidu_native_3img_desc));
            }
            // Left and right styles take the first multi-picture URL, or getImageUrl when there is none.
            if (styleType == TYPE_LEFT_IMAGE) {
                // 主图
                query.id(R.id.left_main_image).clickable(true).image(picUrl(response, 0), false, true);
                // 标题
                query.id(R.id.left_title).clickable(true).text(response.getTitle());
                // Left and right styles also show the description, which the other two styles do
                // not.
                query.id(R.id.left_desc).clickable(true).text(response.getDesc());
                bindLogos(response);
                clickableViews.add(feedContainer.findViewById(R.id.left_main_image));
                clickableViews.add(feedContainer.findViewById(R.id.left_title));
                clickableViews.add(feedContainer.findViewById(R.id.left_desc));
            }
            if (styleType == TYPE_RIGHT_IMAGE) {
                // 主图
                query.id(R.id.right_main_image).clickable(true).image(picUrl(response, 0), false, true);
                // 标题
                query.id(R.id.right_title).clickable(true).text(response.getTitle());
                query.id(R.id.right_desc).clickable(true).text(response.getDesc());
                bindLogos(response);
                clickableViews.add(feedContainer.findViewById(R.id.right_main_image));
                clickableViews.add(feedContainer.findViewById(R.id.right_title));
                clickableViews.add(feedContainer.findViewById(R.id.right_desc));
            }
        }

        // The views are stored on the wrapper and only take effect when the wrapper's render
        // registers them.
        ad.addClickViews(clickableViews);

    }

    /**
     * Returns the URL at index when the multi-picture list is long enough, else the main image
     * URL. Index 2 on a two-item list returns getImageUrl.
     */
    private String picUrl(NativeResponse response, int index) {
        List<String> urls = response.getMultiPicUrls();
        if (urls != null && urls.size() > index) {
            return urls.get(index);
        }
        return response.getImageUrl();
    }

    /**
     * Uses the query built for the current feedContainer, so it must run after that query is set.
     */
    private void bindLogos(NativeResponse adData) {
        query.id(R.id.baidulogo).image(adData.getBaiduLogoUrl(), false, true);
        query.id(R.id.adlogo).image(adData.getAdLogoUrl(), false, true);
        query.id(R.id.brandname).text(adData.getBrandName());
    }

    @Override
    public int getAdType() {
        return 1;
    }

    @Override
    public EventSet getEventSet() {
        return AdConfigManager.INSTANCE.getEventManager().getEventSet(AdConfigManager.KEY_EVENT_SET);
    }
}
