/*
 * Collects request parameters in a JSON object plus a side map for arbitrary objects, behind a
 * chaining builder. The typed put methods write into json, and the typed getters read back through
 * getString, parsing the text and falling back to a default when a key is missing or unparseable.
 * contains and remove look at both stores, but toJsonObject and merge see only the JSON part, so
 * putObject values never leave through them. JSON errors are logged and swallowed, and every put
 * returns this even when it fails.
 */
package com.talmetec.sdk.common.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseParams;
import app.log.Logger;

public class DefaultParams extends BaseParams implements ParamsBuilder {

    private static final String TAG = "PATAG";

    /**
     * toJsonObject returns this same object, so changes made by the receiver show up in this
     * builder.
     */
    public final JSONObject json = new JSONObject();

    public final HashMap<String, Object> extras = new HashMap<String, Object>();

    @Override
    public ParamsBuilder putString(String key, String string) {
        try {
            json.put(key, string);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    public ParamsBuilder putInt(String key, int value) {
        // The number is stored as text, so it reads back as "5" rather than 5, while putLong
        // stores a JSON number; getInt parses either form.
        putString(key, String.valueOf(value));
        return this;
    }

    public ParamsBuilder putLong(String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    public ParamsBuilder putAll(JSONObject jsonObject) {
        if (jsonObject != null) {
            String key = null;
            String value = null;
            for (Iterator<String> stringIterator = jsonObject.keys(); stringIterator.hasNext(); ) {
                key = stringIterator.next();
                try {
                    // getString converts each value to text, so numbers and booleans are copied as
                    // strings, e.g. 5 becomes "5".
                    value = jsonObject.getString(key);
                    json.put(key, value);
                } catch (JSONException e) {
                    Logger.e(TAG, "ERR %s", e);
                }

            }
        }
        return this;
    }

    public ParamsBuilder putBoolean(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    public ParamsBuilder putJsonArray(String key, JSONArray jsonArray) {
        try {
            json.put(key, jsonArray);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    public ParamsBuilder putObject(String key, Object object) {
        extras.put(key, object);
        return this;
    }

    @Override
    public String getString(String key, String defValue) {
        String value = defValue;
        try {
            // A missing key throws here and is logged as an error before defValue is returned.
            value = json.getString(key);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defValue) {
        boolean value = defValue;
        // contains also counts extras, so a key held only in extras reaches getString, misses in
        // json, gets "-1" and returns defValue.
        if (contains(key)) {
            String sValue = getString(key, "-1");
            if ("-1".equals(sValue)) {
                return value;
            }
            try {
                // Boolean.valueOf does not throw; any text other than "true" in any case gives
                // false, so "yes" yields false, not defValue.
                value = Boolean.valueOf(sValue);
            } catch (Exception e) {

            }
        }
        return value;
    }

    public int getInt(String key, int defValue) {
        int value = defValue;
        if (contains(key)) {
            // "-1" is the missing-key sentinel, so a stored -1 cannot be read back: putInt(k, -1)
            // stores "-1", and getInt(k, 0) then returns 0.
            String sValue = getString(key, "-1");
            if ("-1".equals(sValue)) {
                return value;
            }
            try {
                // Text such as "abc", "2.5" or a number beyond int range fails to parse and leaves
                // defValue.
                value = Integer.parseInt(sValue);
            } catch (Exception e) {

            }
        }
        return value;
    }

    public long getLong(String key, long defValue) {
        long value = defValue;
        if (contains(key)) {
            String sValue = getString(key, "-1");
            if ("-1".equals(sValue)) {
                return value;
            }
            try {
                value = Long.valueOf(sValue);
            } catch (Exception e) {

            }
        }
        return value;
    }

    public <T> T getObject(String key) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result, not here.
        return (T) extras.get(key);
    }

    public boolean contains(String key) {
        if (json.has(key)) {
            return true;
        }
        if (extras.containsKey(key)) {
            return true;
        }
        return false;
    }

    public void remove(String key) {
        json.remove(key);
        if (extras.containsKey(key)) {
            extras.remove(key);
        }
    }

    @Override
    public JSONObject toJsonObject() {
        return json;
    }

    /**
     * Copies only the other builder's JSON entries, as strings, overwriting keys that already
     * exist here; its extras are not copied.
     */
    public ParamsBuilder merge(ParamsBuilder params) {
        return putAll(params.toJsonObject());
    }
}
