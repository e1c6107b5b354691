/*
 * Base ad handler that keeps the rendered ad views it produced and releases them on recycle.
 * Whether each view is recycled individually depends on a flag on the current ad request; in every
 * non-empty case the list is cleared afterwards. The handler's event set comes from the
 * configuration manager's event manager, under the manager's event-set key.
 */
package ad;

import com.talmetec.sdk.client.AdRenderView;
import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class AdRecycler extends AdHandler {
    public List<AdRenderView> adViews = new ArrayList<>();

    @Override
    public boolean recycle() {
        Logger.info("Recycler", getClass().getSimpleName() + " recycle");
        super.recycle();
        // Auto-recycle is on only when a request exists and carries flag 2048 under this key;
        // without a request, views are recycled by hand.
        boolean autoRecycle = this.adRequest != null && this.adRequest.hasFlag("com.sdk.key.ESP", 2048);
        Logger.debug("BasicAdHandler", getClass().getSimpleName() + " recycle, autoRecycle = " + autoRecycle);
        if (!autoRecycle) {
            if (this.adViews == null || this.adViews.size() <= 0) {
                return true;
            }
            for (int i = 0; i < this.adViews.size(); i++) {
                this.adViews.get(i).recycle();
            }
        } else {
            // Under auto-recycle, the views are dropped from the list without calling recycle on
            // each one.
            if (this.adViews == null || this.adViews.size() <= 0) {
                return true;
            }
        }
        // Reached only with a non-null, non-empty list, because both branches return early
        // otherwise.
        this.adViews.clear();
        return true;
    }

    @Override
    public EventSet getEventSet() {
        return AdConfigManager.INSTANCE.getEventManager().getEventSet(AdConfigManager.KEY_EVENT_SET);
    }
}
