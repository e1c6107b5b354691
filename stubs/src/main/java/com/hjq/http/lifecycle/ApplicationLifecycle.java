package com.hjq.http.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for EasyHttp's (not served) application-wide lifecycle: never destroyed, so a request bound to it
 * reports back after the screen that sent it has closed.
 */
public final class ApplicationLifecycle implements LifecycleOwner {

    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public ApplicationLifecycle() {
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
