/*
 * Keeps one shared record of ad contexts in push order, held by weak references so it does not
 * keep them alive; peek returns the newest one still reachable.
 */
package com.talmetec.sdk.view.ad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import app.model.AdContext;

// 单例模式
public class ViewStack {
    public final static ViewStack INSTANCE = new ViewStack();

    public static ViewStack getInstance() {
        return INSTANCE;
    }

    private final List<WeakReference<AdContext>> views = new ArrayList<WeakReference<AdContext>>();

    public void push(AdContext adContext) {
        // Entries are only appended, and cleared references are never removed.
        this.views.add(new WeakReference(adContext));
    }

    public AdContext peek() {
        if (this.views != null && this.views.size() > 0) {
            WeakReference weakReference = this.views.get(this.views.size() - 1);
            // If the newest context was collected, null is returned even when older entries are
            // still alive.
            if (weakReference != null && weakReference.get() != null) {
                return (AdContext) weakReference.get();
            }
        }
        return null;
    }
}
