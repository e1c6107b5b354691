/*
 * Defines the single handleAd contract plus two shared instances. EMPTY only logs and returns,
 * while THROWING keeps ThrowingAdHandler's behaviour of failing every call with an AdException.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.BaseAdListener;
import app.base.BaseParamsProvider;
import app.error.AdException;
import app.log.Logger;
import app.model.AdContext;

/**
 * 广告处理器
 *
 */
public interface AdHandler extends BaseParamsProvider {
    /**
     * 空实现
     */
    AdHandler EMPTY = new ThrowingAdHandler() {
        // Overrides the throwing parent, so calls on EMPTY complete without error.
        @Override
        public void handleAd(AdContext params, BaseAdListener listener) throws AdException {
            Logger.log("AdHandler", "handleAd enter, empty impl");
        }
    };
    /**
     * 返回处理器，会抛出异常
     */
    AdHandler THROWING = new ThrowingAdHandler();

    void handleAd(AdContext params, BaseAdListener listener) throws AdException;

}
