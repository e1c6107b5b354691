/*
 * Abstract holder for what a strategy acts on: the ad context, the strategy, the host activity,
 * the main view and a first view.
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;
import android.view.View;

import app.model.AdContext;

/**
 * 策略作用的视图：所属请求、策略、承载的 Activity 与视图
 */
public abstract class BaseStrategyView {

    public abstract AdContext getAdContext();

    public abstract ViewStrategy getStrategy();

    public abstract View getFirstView();

    public abstract Activity getActivity();

    public abstract View getView();
}
