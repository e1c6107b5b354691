/*
 * Picks the handler for each ad type from the request and the server response. Every type gets a
 * new ApiAdHandler, except feeds whose current layer is named baidu. Each call returns a fresh
 * handler, so requests share no handler state.
 */
package app.factory;

import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;

import ad.ApiAdHandler;
import app.model.AdResponse;

import com.talmetec.sdk.view.baidunative.BaiduFeedListLoader;

import com.talmetec.sdk.client.AdRequest;

/**
 * 来源编号 1（SDK 自有广告服务）的处理器工厂：每种广告类型都由 ApiAdHandler 按应答里的素材加载；
 * 信息流这一层是百度（source 名为 baidu）时由 BaiduFeedListLoader 从百度加载
 */
public class AdHandlerFactoryImpl extends AdHandlerFactoryAdapter {

    @Override
    public AdHandler createSplashHandler(AdRequest adRequest, AdResponse adResponse) {
        return new ApiAdHandler();
    }

    @Override
    public AdHandler createFeedHandler(AdRequest adRequest, AdResponse adResponse) {
        // getSource returns the name of the current waterfall layer, or an empty string when there
        // is none. A missing layer therefore falls through to ApiAdHandler. The match is exact and
        // case-sensitive.
        if ("baidu".equals(adResponse.getSource())) {
            return new BaiduFeedListLoader();
        }
        return new ApiAdHandler();
    }

    @Override
    public AdHandler createInterstitialHandler(AdRequest adRequest, AdResponse adResponse) {
        return new ApiAdHandler();
    }

    @Override
    public AdHandler createBannerHandler(AdRequest adRequest, AdResponse adResponse) {
        return new ApiAdHandler();
    }

    @Override
    public AdHandler createRewardVideoHandler(AdRequest adRequest, AdResponse adResponse) {
        return new ApiAdHandler();
    }

    @Override
    public AdHandler createFullScreenVideoHandler(AdRequest adRequest, AdResponse adResponse) {
        return new ApiAdHandler();
    }
}
