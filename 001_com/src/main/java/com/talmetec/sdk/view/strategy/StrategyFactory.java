/*
 * Singleton that builds a new ViewStrategy on each call.
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;

import app.model.AdContext;

/**
 * 为一次请求建展示策略
 */
public final class StrategyFactory {

    private static final StrategyFactory INSTANCE = new StrategyFactory();

    private StrategyFactory() {
    }

    public static StrategyFactory getInstance() {
        return INSTANCE;
    }

    public ViewStrategy create(AdContext adContext, Activity activity) {
        return new ViewStrategy(adContext, activity);
    }

    public ViewStrategy create(AdContext adContext) {
        // The activity is taken from the request. A null context gives a strategy with no context
        // and no activity, whose apply does nothing.
        return create(adContext, adContext == null ? null : adContext.getAdRequest().getActivity());
    }
}
