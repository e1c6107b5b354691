/*
 * Turns a request context into an AdHandler. DEFAULT_FACTORY reads the response's source, picks a
 * registered factory by source code and asks it for a handler. The base createHandler returns
 * null, and the registry falls back to EMPTY_FACTORY, so an unregistered code ends in
 * AdHandler.THROWING. The static block fills the registry when this class is initialized.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.AdSource;
import app.log.Logger;
import app.model.AdContext;
import app.model.AdResponse;

/**
 * 广告处理器工厂
 *
 */
public abstract class AdHandlerFactory {

    /**
     * 空工厂
     */
    public static final AdHandlerFactory EMPTY_FACTORY = new AdHandlerFactory() {
        @Override
        public String toString() {
            return "AdHandlerFactory_Empty";
        }
    };

    static {
        // Runs during class initialization, before DEFAULT_FACTORY can be used, so the registry
        // lookup below already sees the registered factory; repeated calls are ignored by the
        // registry's flag.
        AdHandlerFactoryRegistry.register();
    }

    public static final AdHandlerFactory DEFAULT_FACTORY = new AdHandlerFactory() {

        /**
         * {@link AdContext} -> {@link AdHandler}
         */
        @Override
        public AdHandler createAdHandler(AdContext adContext) {
            //根据当前情况，选择合适的处理器
            AdRequest adRequest = adContext.getAdRequest();
            AdResponse adResponse = adContext.getAdResponse();

            AdSource joinType = adResponse.getAdSource();
            // adContext, its response and the response's source are dereferenced without null
            // checks; a missing response or a null source fails with NullPointerException here or
            // in the log call.
            int sourceCode = adResponse.getSourceCode();
            //API 接入统一按 10086 查找工厂
            if (joinType == AdSource.API) {
                // Example: an API response with source code 5 is looked up under 10086 instead,
                // while an SDK response keeps its own code.
                sourceCode = 10086;
            }
            AdHandlerFactory factory = AdHandlerFactoryRegistry.getFactory(sourceCode);
            AdHandler adHandler = factory.createHandler(adRequest, adResponse);
            Logger.log("ADHRFCT", adHandler != null ? "AdHandler class = "
                    + adHandler.getClass().getName() + " , joinType = "
                    + joinType.getStringValue() : "createAdHandler = null " +
                    sourceCode + " , adHandlerFactory = " + factory);
            // A null handler, for instance from EMPTY_FACTORY whose createHandler returns null, is
            // replaced by THROWING, so the failure surfaces as an AdException from handleAd.
            return adHandler == null ? AdHandler.THROWING : adHandler;
        }
    };

    public static AdHandlerFactory getDefault() {
        return DEFAULT_FACTORY;
    }

    /**
     * {@link AdRequest} + {@link AdResponse} -> {@link AdHandler}
     */
    public AdHandler createHandler(AdRequest adRequest, AdResponse adResponse) {
        // Base default; subclasses override this to supply a real handler.
        return null;
    }

    /**
     * {@link AdContext} -> {@link AdHandler}
     */
    public AdHandler createAdHandler(AdContext adContext) {
        // Base default; DEFAULT_FACTORY overrides this with the registry lookup.
        return AdHandler.THROWING;
    }
}
