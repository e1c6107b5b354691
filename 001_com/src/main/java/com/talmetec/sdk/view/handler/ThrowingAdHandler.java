/*
 * Fails every handleAd call with an AdException carrying code 11; it backs AdHandler.THROWING and
 * is the parent EMPTY overrides.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.BaseAdListener;
import app.base.BaseParams;
import app.error.AdException;
import app.model.AdContext;

/**
 * 代码调用异常处理
 *
 */
public class ThrowingAdHandler extends BaseParams implements AdHandler {
    @Override
    public void handleAd(AdContext params, BaseAdListener listener) throws AdException {
        throw new AdException(11, "exception handler");
    }
}
