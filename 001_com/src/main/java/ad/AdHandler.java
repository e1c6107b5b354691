package ad;

import com.talmetec.sdk.c.hittest.AdSettingsService;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.BaseAdListener;
import com.talmetec.sdk.common.runtime.AdEvent;
import com.talmetec.sdk.common.runtime.EventDispatcher;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;
import com.talmetec.sdk.service.ServiceManager2;
import com.talmetec.sdk.service.report.event.EventBuilder;

import app.base.BaseParams;
import app.error.AdException;
import app.log.Logger;
import app.model.AdConfig;
import app.model.AdContext;

/**
 * 广告源一级的处理器基类：拿到当前这一层配置（adSettings）去加载广告，把结果作为事件发回策略，
 * 并向广告服务上报曝光、点击、奖励
 */
public abstract class AdHandler extends BaseParams implements com.talmetec.sdk.view.handler.AdHandler {

    public AdContext adContext;
    public SdkInitializer initializer = SdkInitializer.getInstance();
    public AdRequest adRequest;
    public AdConfig adSettings;

    @Override
    public void handleAd(AdContext adContext, BaseAdListener listener) throws AdException {
        this.adContext = adContext;
        this.adRequest = adContext.getAdRequest();
        this.adSettings = adContext.getAdResponse().getCurrentConfig();
        Logger.debug("BasicAdHandler", getClass().getSimpleName() + " loadAd, config = " + adSettings.getName());
        loadAd(adContext, listener, adSettings);
    }

    public abstract void loadAd(AdContext adContext, BaseAdListener listener, AdConfig adConfig) throws AdException;

    /**
     * 广告类型编号（AdListener 的序号，信息流为 1）
     */
    public int getAdType() {
        return adRequest.getAdType().ordinal();
    }

    public AdContext getAdContext() {
        return adContext;
    }

    /**
     * 这个处理器会发出的事件
     */
    public EventSet getEventSet() {
        return AdConfigManager.EventRegistry.create();
    }

    /**
     * 把事件发回发起请求的策略
     */
    public void dispatch(String eventName, Object args) {
        if (!getEventSet().contains(eventName) || isRecycled()) {
            return;
        }
        EventDispatcher.dispatch(AdEvent.obtain(eventName, adContext, args));
    }

    /**
     * 上报一条广告事件（exposure、click、reward）
     */
    public void track(String eventName, String adId) {
        if ("exposure".equals(eventName)) {
            ServiceManager2.requireService(AdSettingsService.class).onAdExposed(adContext);
        }
        EventBuilder.create(eventName, adContext)
                .putString("adId", adId)
                .putString("source", adSettings == null ? "" : adSettings.getName())
                .track();
    }

    @Override
    public boolean recycle() {
        super.recycle();
        EventDispatcher.unregister(adContext);
        return true;
    }
}
