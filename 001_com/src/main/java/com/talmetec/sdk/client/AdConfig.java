/*
 * Holds a deprecated ad configuration that callers build with chained setters: an enabled flag, an
 * optional integer level and display options keyed by position id. Instances come only from
 * create(), and DEFAULT_INSTANCE is one such instance, recognized by identity.
 */
package com.talmetec.sdk.client;

import java.util.HashMap;

@Deprecated
public final class AdConfig {

    public static final AdConfig DEFAULT_INSTANCE = AdConfig.create();
    private boolean enabled = false;
    /**
     * -1 marks an unset level, and hasLevel() tests only for that value, so setLevel(-1) makes the
     * level count as unset again.
     */
    private int level = -1;
    private HashMap<String, AdDisplayOptions> options = new HashMap<>();

    private AdConfig() {

    }

    public final static AdConfig create() {
        return new AdConfig();
    }

    public AdConfig putOption(String positionId, AdDisplayOptions adDisplayOptions) {
        options.put(positionId, adDisplayOptions);
        return this;
    }

    public int getLevel() {
        return level;
    }

    public AdDisplayOptions getOption(String positionId) {
        return options.get(positionId);
    }

    public HashMap<String, AdDisplayOptions> getOptions() {
        return options;
    }

    public boolean hasLevel() {
        return level != -1;
    }

    /**
     * Compares by reference, so a separate create() result holding the same values still returns
     * false.
     */
    public boolean isDefault() {
        return this == DEFAULT_INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdConfig setLevel(int level) {
        this.level = level;
        return this;
    }

    public AdConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

}
