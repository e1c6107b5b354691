/*
 * Gives an Android Service an androidx Lifecycle, moving its private registry to CREATED in
 * onCreate and to DESTROYED in onDestroy, each after the framework's own callback has run; no
 * other events are dispatched.
 */
package app.lifecycle;

import android.app.Service;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BaseLifecycleService extends Service implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry;

    /**
     * The registry needs this object as its owner, so it is built in the constructor.
     */
    public BaseLifecycleService() {
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
