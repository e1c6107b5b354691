/*
 * Holds SDK-wide static state: the application context, the screen size in pixels and a released
 * flag. AdRequest.init calls init, and getContext returns null until that has happened. release
 * only flips the flag. The other helpers forward to AdRequest or StrategyStore.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.talmetec.sdk.service.ServiceManager2;
import com.talmetec.sdk.view.strategy.StrategyStore;

/**
 * SDK 全局状态：应用上下文、是否已释放，以及对请求的辅助操作
 */
public final class AdManager {

    /**
     * Null until init runs, so callers such as SecurityCheckAccessor must handle null.
     */
    private static Context context;
    /**
     * Starts true, so the SDK counts as released until init finishes. It is volatile so other
     * threads see the change without taking the lock.
     */
    private static volatile boolean released = true;
    /**
     * 屏幕宽高（像素），初始化时读取
     */
    public static int screenWidth;
    public static int screenHeight;

    private AdManager() {
    }

    static synchronized void init(Context ctx) {
        // Prefers the application context so that an Activity passed in is not held by this static
        // field. Falls back to ctx when getApplicationContext returns null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        ServiceManager2.init();
        // Cleared last, after the context, screen size and services are set up.
        released = false;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 用请求的上下文（Activity）取 LayoutInflater
     */
    public static LayoutInflater getInflater(AdRequest adRequest) {
        // Uses the request's own context when there is one, so inflated views get that Activity's
        // theme. Otherwise uses the application context, which is null before init.
        return LayoutInflater.from(adRequest != null && adRequest.getContext() != null ? adRequest.getContext() : context);
    }

    /**
     * 未初始化或已释放
     */
    public static StrategyStore getStrategyStore() {
        return StrategyStore.getInstance();
    }

    public static boolean isReleased() {
        return released;
    }

    /**
     * Only sets the flag; the context and screen size keep their values.
     */
    public static void release() {
        released = true;
    }

    public static boolean recycle(AdRequest adRequest) {
        return adRequest != null && adRequest.recycle();
    }

    /**
     * Has no null check, so a null adRequest throws NullPointerException.
     */
    public static void setRequestCount(AdRequest adRequest, int count) {
        adRequest.setAdRequestCount(count);
    }

    /**
     * 优先用调用方给的 Activity，否则用请求的上下文
     */
    public static Activity resolveActivity(AdRequest adRequest, Activity activity) {
        if (activity != null) {
            return activity;
        }
        return adRequest == null ? null : adRequest.getActivity();
    }
}
