/*
 * Counts exposures per slot id in memory. Both methods synchronize on the instance, so concurrent
 * exposures are all counted even with a plain HashMap. A slot that was never exposed reads as 0.
 */
package com.talmetec.sdk.c.hittest;

import app.model.AdContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告位记下曝光次数
 */
public class AdSettingsService {

    private final Map<String, Integer> exposures = new HashMap<>();

    public synchronized void onAdExposed(AdContext adContext) {
        String slotId = adContext.getAdRequest().getSlotId();
        Integer count = exposures.get(slotId);
        exposures.put(slotId, count == null ? 1 : count + 1);
    }

    public synchronized int getExposedCount(String slotId) {
        Integer count = exposures.get(slotId);
        return count == null ? 0 : count;
    }
}
