/*
 * Maps each host slot id to the most recently registered reward ad, holding the ad through a weak
 * reference.
 */
package com.fenneLin.ad;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 按宿主广告位记下最近一个激励视频广告
 */
public final class RewardAdRegistry {

    private static final Map<String, WeakReference<AbstractRewardAd>> ads = new HashMap<>();

    private RewardAdRegistry() {
    }

    public static synchronized void register(String slotId, AbstractRewardAd ad) {
        // A later ad registered for the same slot replaces the earlier entry.
        ads.put(slotId, new WeakReference<>(ad));
    }

    public static synchronized AbstractRewardAd get(String slotId) {
        WeakReference<AbstractRewardAd> ref = ads.get(slotId);
        // Returns null when nothing was registered for the slot or when the ad has already been
        // garbage-collected.
        return ref == null ? null : ref.get();
    }
}
