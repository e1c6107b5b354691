/*
 * Common view of one rendered ad, used by strategies and click tracking. It gives the ad's view,
 * close view, activity, context, strategy and exposure id, plus render and recycle.
 */
package com.talmetec.sdk.view.strategy;

import android.app.Activity;
import android.view.View;

import com.talmetec.sdk.client.AdExtras;

import app.model.AdContext;

/**
 * 一条已渲染的广告：视图、所属请求、采用的展示策略
 */
public interface AdRenderer {

    String getExposeId();

    String describe();

    String getDescription();

    AdContext getAdRequest();

    ViewStrategy getStrategy();

    View getCloseView();

    Activity getActivity();

    View getView();

    AdExtras buildAdInfo();

    void render();

    boolean recycle();
}
