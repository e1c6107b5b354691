/*
 * A bare LifecycleOwner whose registry this class never advances, so observers see the registry's
 * initial state unless a caller drives the returned Lifecycle.
 */
package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleComponent implements LifecycleOwner {

    private final LifecycleRegistry lifecycleRegistry;

    public LifecycleComponent() {
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
