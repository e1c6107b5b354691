/*
 * Immutable per-slot settings parsed from the ad response; a null JSON yields the shared DISABLED
 * constant instead of a new object.
 */
package com.talmetec.sdk.config;

import org.json.JSONObject;

/**
 * 广告位配置（服务端随广告应答下发）
 */
public class AdSlotConfig {

    public static final AdSlotConfig DISABLED = new AdSlotConfig(true, "", 0d);

    private final boolean disabled;
    private final String materialId;
    private final double ratio;

    public AdSlotConfig(boolean disabled, String materialId, double ratio) {
        this.disabled = disabled;
        this.materialId = materialId;
        this.ratio = ratio;
    }

    public static AdSlotConfig fromJson(JSONObject json) {
        // Parsed configs are always enabled; a missing materialId becomes an empty string, and a
        // missing or non-numeric ratio becomes 0.
        return json == null ? DISABLED
                : new AdSlotConfig(false, json.optString("materialId"), json.optDouble("ratio", 0d));
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getMaterialId() {
        return materialId;
    }

    public double getRatio() {
        return ratio;
    }
}
