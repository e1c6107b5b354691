package ad;

import com.talmetec.sdk.client.AdListener;
import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.client.BaseAdListener;

import app.error.AdException;
import app.model.AdConfig;
import app.model.AdContext;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 自有广告服务这一层的处理器：用应答里这一层的素材生成广告。
 * 视频、插屏、横幅、开屏生成 ApiAdPresenter，信息流生成一组 ApiNativeAd；这一层没有素材时抛出无填充，交给重试策略
 */
public class ApiAdHandler extends AdRecycler {

    public static final int ERROR_NO_FILL = 20;

    @Override
    public void loadAd(AdContext adContext, BaseAdListener listener, AdConfig adConfig) throws AdException {
        JSONArray ads = adConfig.getAds();
        if (ads.length() == 0) {
            throw new AdException(ERROR_NO_FILL, "no fill: " + adConfig.getName());
        }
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
