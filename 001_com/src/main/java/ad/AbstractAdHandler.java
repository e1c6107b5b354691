/*
 * Supplies the shared configuration manager instance as the event set for ad handlers that extend
 * this class.
 */
package ad;

import com.talmetec.sdk.common.runtime.EventSet;
import com.talmetec.sdk.service.AdConfigManager;

public abstract class AbstractAdHandler extends AdHandler {
    public volatile boolean ready = false;

    @Override
    public EventSet getEventSet() {
        return AdConfigManager.INSTANCE;
    }
}
