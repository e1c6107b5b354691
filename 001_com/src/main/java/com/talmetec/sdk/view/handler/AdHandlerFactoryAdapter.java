/*
 * Lets a subclass factory supply handlers per ad format by overriding only the hooks it supports.
 * createHandler forwards to createHandlerByType, which compares the request's ad type by identity
 * against seven constants and calls the matching hook. Every hook returns null by default, as does
 * an unmatched type, and DEFAULT_FACTORY then substitutes AdHandler.THROWING. Subclasses are
 * reached only through createHandler, because the context-based createAdHandler always throws
 * AdUnsupportedException.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdListener;
import com.talmetec.sdk.client.AdRequest;
import app.error.AdUnsupportedException;
import app.model.AdContext;
import app.model.AdResponse;

/**
 * 广告处理器构造工厂适配器
 *
 */
public abstract class AdHandlerFactoryAdapter extends AdHandlerFactory {


    @Override
    public AdHandler createHandler(AdRequest request, AdResponse response) {
        return createHandlerByType(request, response);
    }

    @Override
    public AdHandler createAdHandler(AdContext context) {
        // Unchecked rejection: a subclass used as DEFAULT_FACTORY-style entry point would throw
        // here rather than return THROWING.
        throw new AdUnsupportedException("AdHandlerFactoryAdapter not support createAdHandler");
    }


    /**
     * 按广告类型构造{@link AdHandler}
     */
    public AdHandler createHandlerByType(AdRequest adRequest, AdResponse adResponse) {
        // The ad type is one of the shared AdListener constants and is compared with ==, so only
        // those exact instances match.
        AdListener adListener = adRequest.getAdType();
        if (AdListener.SPLASH == adListener) {
            return createSplashHandler(adRequest, adResponse);
        } else if (AdListener.INFORMATION_FLOW == adListener) {
            return createFeedHandler(adRequest, adResponse);
        } else if (AdListener.INTERSTITIAL == adListener) {
            return createInterstitialHandler(adRequest, adResponse);
        } else if (AdListener.BANNER == adListener) {
            return createBannerHandler(adRequest, adResponse);
        } else if (AdListener.REWARD_VIDEO == adListener) {
            return createRewardVideoHandler(adRequest, adResponse);
        } else if (AdListener.REWARD_VIDEO_DOWNLOAD == adListener) {
            return createRewardVideoDownloadHandler(adRequest, adResponse);
        } else if (AdListener.FULL_SCREEN_VIDEO == adListener) {
            return createFullScreenVideoHandler(adRequest, adResponse);
        }
        // A null or unlisted ad type yields null, which DEFAULT_FACTORY turns into THROWING.
        return null;
    }

    /**
     * Default hooks return null; a subclass overrides only the formats it serves and leaves the
     * rest unsupported.
     */
    public AdHandler createFullScreenVideoHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }

    public AdHandler createRewardVideoDownloadHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }

    public AdHandler createRewardVideoHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }

    public AdHandler createBannerHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }

    public AdHandler createInterstitialHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }

    public AdHandler createSplashHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }

    public AdHandler createFeedHandler(AdRequest adRequest, AdResponse adResponse) {
        return null;
    }
}
