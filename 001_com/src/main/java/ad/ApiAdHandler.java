package ad;

import com.talmetec.sdk.c.hittest.AdRequestService;
import com.talmetec.sdk.client.AdListener;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.common.runtime.BackgroundThread;
import com.talmetec.sdk.common.runtime.EventDispatcher;
import com.talmetec.sdk.common.runtime.MainThreadPoster;
import com.talmetec.sdk.service.ServiceManager2;

import app.error.AdException;
import app.model.AdConfig;
import app.model.AdContext;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 自有广告服务这一层的处理器：在后台向广告服务要这一层（广告源）的广告，回到主线程生成广告。
 * 视频、插屏、横幅、开屏生成 ApiAdPresenter，信息流生成一组 ApiNativeAd；这一层没有素材（无填充）或请求失败时
 * 交回策略，由重试策略决定是否换下一层
 */
public class ApiAdHandler extends AdRecycler {

    public static final int ERROR_NO_FILL = 20;

    @Override
    public void loadAd(final AdContext adContext, BaseAdListener listener, final AdConfig adConfig) throws AdException {
        final AdRequestService service = ServiceManager2.requireService(AdRequestService.class);
        BackgroundThread.post2(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray ads = service.requestAds(adRequest, adConfig);
                    MainThreadPoster.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isRecycled()) {
                                return;
                            }
                            if (ads.length() == 0) {
                                EventDispatcher.fail(adContext, new AdException(ERROR_NO_FILL, "no fill: " + adConfig.getName()));
                                return;
                            }
                            onAdsLoaded(ads);
                        }
                    });
                } catch (AdException e) {
                    EventDispatcher.fail(adContext, e);
                }
            }
        });
    }

    private void onAdsLoaded(JSONArray ads) {
        AdListener type = adRequest.getAdType();
        if (type == AdListener.INFORMATION_FLOW) {
            int count = Math.min(ads.length(), Math.max(1, adRequest.getAdRequestCount()));
            List<AdRenderView> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ApiNativeAd ad = new ApiNativeAd(this, ads.optJSONObject(i));
                adViews.add(ad);
                list.add(ad);
            }
            dispatch("loaded", list);
            return;
        }
        ApiAdPresenter presenter = new ApiAdPresenter(this, ads.optJSONObject(0));
        if (type == AdListener.REWARD_VIDEO || type == AdListener.FULL_SCREEN_VIDEO) {
            dispatch("video_loaded", presenter);
            dispatch("video_cached", null);
        } else if (type == AdListener.INTERSTITIAL) {
            dispatch("inter_receive", presenter);
        } else {
            dispatch("loaded", presenter);
        }
        boolean showNow;
        if (type == AdListener.SPLASH || type == AdListener.BANNER) {
            // 开屏、横幅给了容器就直接展示
            showNow = adRequest.getAdContainer() != null || type == AdListener.SPLASH;
        } else {
            showNow = !adRequest.isOnlyLoadAdData();
        }
        if (showNow) {
            presenter.show();
        }
    }
}
