/*
 * Contract for a chainable string key-value store whose contents can be exported as a JSON object.
 */
package com.talmetec.sdk.common.util;

import org.json.JSONObject;

/**
 * 键值参数（上报、请求参数），可转成 JSON
 */
public interface ParamsBuilder {

    ParamsBuilder putString(String key, String string);

    String getString(String key, String defValue);

    JSONObject toJsonObject();
}
