/*
 * Base class for screen logic that a host object drives. attach stores the host, and the host's
 * calls to the on* lifecycle methods each pass to an overridable do* hook, or to onCreateContent,
 * which subclasses must supply. The real Activity is pulled from the host lazily by reflection and
 * cached, and showActionBar reaches the host the same way. Result, key and menu events come in
 * through the dispatch* methods, which hand off to on* handlers that by default do nothing and
 * return false.
 */
package com.garlaren.ipdsdk.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.garlaren.ipdsdk.api.IActivityLifeCycle;

import java.lang.reflect.Method;

/**
 * Activity logic run inside a proxy activity, which forwards its lifecycle here.
 */

public abstract class ActivityDelegate implements IActivityLifeCycle {

    /**
     * Set by attach, and must be set before getActivity or showActionBar, since both call methods
     * on it.
     */
    public Object host;
    public Activity activity;

    public void attach(Object activity) {
        this.host = activity;
    }

    public Activity getActivity() {
        // Looks only for a getActivity method declared on the host's own class, so one inherited
        // from a superclass is not found. Any failure is swallowed and null is returned, and the
        // next call tries again until a non-null Activity is cached.
        if (this.activity == null) {
            // the host exposes its activity only through a non-public method
            try {
                Method method = host.getClass().getDeclaredMethod("getActivity");
                method.setAccessible(true);
                this.activity = (Activity) method.invoke(host);
            } catch (Throwable ignore) {
            }
        }
        return this.activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        onCreateContent(savedInstanceState);
    }

    public void onStart() {
        doStart();
    }

    public void onResume() {
        doResume();
    }

    public void onRestart() {
        doRestart();
    }

    public void onPause() {
        doPause();
    }

    public void onStop() {
        doStop();
    }

    public void onDestroy() {
        doDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public boolean onKeyDown(int keyCode) {
        // By default the key is reported as not consumed.
        return false;
    }

    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        return false;
    }

    public abstract void onCreateContent(@Nullable Bundle savedInstanceState);

    public void doStart() {
    }

    public void doResume() {
    }

    public void doRestart() {
    }

    public void doPause() {
    }

    public void doStop() {
    }

    public void doDestroy() {
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public boolean dispatchKeyDown(int keyCode) {
        return onKeyDown(keyCode);
    }

    public boolean dispatchOptionsItem(Object item) {
        // A non-MenuItem argument, including null, reaches onOptionsItemSelected as null, so
        // overrides must check for null.
        return onOptionsItemSelected(item instanceof MenuItem ? (MenuItem) item : null);
    }

    /**
     * Uses the same reflective lookup as getActivity and does nothing if the host has no such
     * declared method.
     */
    public void showActionBar() {
        try {
            Method method = host.getClass().getDeclaredMethod("showActionBar");
            method.setAccessible(true);
            method.invoke(host);
        } catch (Throwable ignore) {
        }
    }

}
