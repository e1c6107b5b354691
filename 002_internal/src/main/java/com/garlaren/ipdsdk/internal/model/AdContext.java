/*
 * Holds, in final fields, an ad's key and the server's JSON config; the ad classes read the config
 * through optString lookups.
 */
package com.garlaren.ipdsdk.internal.model;

import org.json.JSONObject;

/**
 * One served ad: its key (the ad server's request id) and the server's ad config.
 */
public class AdContext {

    public final String adKey;
    public final JSONObject config;

    public AdContext(String adKey, JSONObject config) {
        this.adKey = adKey;
        this.config = config;
    }
}
