/*
 * Tracks every activity in the process, in creation order, through the application's lifecycle
 * callbacks, so code can close pages by exact class. init has to be called from the Application
 * before activities are created; otherwise the list stays empty and the finish methods do nothing.
 * Entries are added on create and removed on destroy.
 */
package com.welrotro.app.cwc.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Activity 管理：记录打开着的页面，按类关闭
 */
public final class ActivityManager2 implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityManager2 sInstance;

    /** 打开着的页面，按创建顺序 */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager2() {
    }

    public static ActivityManager2 getInstance() {
        // Double-checked locking. The volatile field lets the first, unlocked check skip the lock
        // once the instance exists. The second check inside the lock stops two threads from
        // creating two instances.
        if (sInstance == null) {
            synchronized (ActivityManager2.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager2();
                }
            }
        }
        return sInstance;
    }

    /** 在 Application 中注册页面生命周期监听 */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 关闭指定类的页面
     */
    public void finishActivity(Class<? extends Activity> clazz) {
        // Iterates over a copy, because finishing pages can lead to onActivityDestroyed removing
        // entries from the list. Classes must match exactly, so a subclass of clazz is not closed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除指定类以外的所有页面
     */
    public void finishAllActivities(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Closes every page whose class differs, skipping pages already finishing. Passing
            // null closes every tracked page, since no page's class equals null.
            if (activity.getClass() != clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removal on destroy keeps the list from holding on to destroyed activities.
        activities.remove(activity);
    }
}
