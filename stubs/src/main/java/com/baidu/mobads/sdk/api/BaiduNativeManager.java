/*
 * Stand-in for Baidu Mobads SDK's BaiduNativeManager (com.baidu.mobads.sdk.api), an outside ad network that is not
 * served. loadFeedAd answers on the main thread with three plain native ads made from the ad place id (title, text,
 * one large and three small picture paths on the host app's server, a price), or onNoAd when the id is empty.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    /**
     * In this stub the flag is only stored and nothing reads it, whereas the Baidu SDK uses it to
     * limit video caching to Wi-Fi.
     */
    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        this.cacheVideoOnlyWifi = onlyWifi;
    }

    /**
     * This stub makes no network request and ignores the parameters, building three ads locally on
     * the main thread, whereas the Baidu SDK fetches feed ads from its ad server and reports what
     * it gets back or a failure.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adPlaceId == null || adPlaceId.isEmpty()) {
                    listener.onNoAd(40001, "no ad place id");
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    ads.add(new PlainResponse(adPlaceId, i));
                }
                listener.onNativeLoad(ads);
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        /**
         * This stub never calls either video callback, since it loads no video.
         */
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private static final class PlainResponse implements NativeResponse {
        private final String placeId;
        private final int index;
        private boolean exposed;

        PlainResponse(String placeId, int index) {
            this.placeId = placeId;
            this.index = index;
        }

        @Override
        public String getTitle() {
            return "百度广告 " + placeId + " #" + index;
        }

        @Override
        public String getDesc() {
            return "百度信息流 " + placeId;
        }

        @Override
        public String getIconUrl() {
            return "img/goods-1.png";
        }

        @Override
        public String getImageUrl() {
            return "img/goods-" + index + ".png";
        }

        @Override
        public List<String> getMultiPicUrls() {
            return Arrays.asList("img/goods-1.png", "img/goods-2.png", "img/goods-3.png");
        }

        @Override
        public String getBaiduLogoUrl() {
            return "img/goods-1.png";
        }

        @Override
        public String getAdLogoUrl() {
            return "img/goods-2.png";
        }

        @Override
        public String getBrandName() {
            return "百度";
        }

        @Override
        public MaterialType getMaterialType() {
            return MaterialType.NORMAL;
        }

        @Override
        public int getAdActionType() {
            return 1;
        }

        @Override
        public String getECPMLevel() {
            return String.valueOf(100 * index);
        }

        @Override
        public void registerViewForInteraction(final View view, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            };
            if (clickViews != null) {
                for (View v : clickViews) {
                    if (v != null) {
                        v.setOnClickListener(click);
                    }
                }
            }
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (exposed) {
                        return;
                    }
                    if (view.isShown()) {
                        exposed = true;
                        listener.onADExposed();
                    } else {
                        listener.onADExposureFailed(1);
                    }
                }
            });
        }
    }
}
