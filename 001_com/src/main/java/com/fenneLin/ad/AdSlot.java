/*
 * Immutable pair of the host's slot id and the upstream placement id it maps to; both are set once
 * in the constructor.
 */
package com.fenneLin.ad;

/**
 * 宿主的广告位（slotId）及其在 talmetec 的广告位（placementId）
 */
public class AdSlot {

    private final String slotId;
    private final String placementId;

    public AdSlot(String slotId, String placementId) {
        this.slotId = slotId;
        this.placementId = placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
