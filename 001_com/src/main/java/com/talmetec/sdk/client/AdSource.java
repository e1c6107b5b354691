/*
 * Names where an ad came from, each source with an int code and a string code.
 */
package com.talmetec.sdk.client;

public enum AdSource {

    /**
     * 默认广告源
     */
    DEFAULT(2, "DEFAULT"),

    /**
     * 广告源来自SDK
     */
    SDK(2, "SDK"),

    /**
     * 广告源来自API
     */
    API(1, "API");

    private int valueInt;
    private String valueString;

    AdSource(int valueInt, String valueString) {
        this.valueInt = valueInt;
        this.valueString = valueString;
    }

    public int getIntValue() {
        return this.valueInt;
    }

    public String getStringValue() {
        return this.valueString;
    }

    /**
     * SDK and DEFAULT share code 2, so to(2) returns SDK and never DEFAULT. Only 1 maps to API,
     * and every other value, for example 0, falls back to DEFAULT.
     */
    public static AdSource to(int valueInt) {
        if (valueInt == API.getIntValue()) {
            return API;
        } else if (valueInt == SDK.getIntValue()) {
            return SDK;
        } else {
            return DEFAULT;
        }
    }

}
