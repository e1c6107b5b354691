/*
 * Stores extras in two places: primitives and strings in an Android Bundle, and arbitrary objects
 * in an insertion-ordered map. Lookups, removal and size span both stores, but each getter reads
 * only its own store. A key put as an object is therefore not visible to getString.
 */
package com.talmetec.sdk.client;

import android.os.Bundle;

import java.util.LinkedHashMap;

public class ExtraBundle {

    private final Bundle bundle = new Bundle();
    private final LinkedHashMap<String, Object> objects = new LinkedHashMap();


    public ExtraBundle() {
    }

    /**
     * Copies the entries of both stores; the copied object values are shared, not cloned.
     */
    public ExtraBundle(ExtraBundle extraBundle) {
        this.bundle.putAll(extraBundle.bundle);
        this.objects.putAll(extraBundle.objects);
    }


    public void clear() {
        bundle.clear();
        objects.clear();
    }

    public boolean containsKey(String key) {
        if (bundle.containsKey(key)) {
            return true;
        }
        return objects.containsKey(key);
    }

    public boolean getBoolean(String key) {
        return bundle.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean z) {
        return bundle.getBoolean(key, z);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getInt(String key) {
        return bundle.getInt(key);
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return bundle.getLong(key);
    }

    public long getLong(String key, long defaultValue) {
        return bundle.getLong(key, defaultValue);
    }

    public <T> T getObject(String key) {
        return (T) objects.get(key);
    }


    /**
     * The second argument is ignored and only fixes T; a missing key returns null, not that
     * argument.
     */
    public <T> T getObject(String key, T reflect) {
        return (T) objects.get(key);
    }

    public LinkedHashMap<String, Object> getObjects() {
        return objects;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public String getString(String key, String defaultValue) {
        return bundle.getString(key, defaultValue);
    }

    public void putAll(Bundle bundle) {
        this.bundle.putAll(bundle);
    }

    public void putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
    }

    public void putInt(String str, int i) {
        bundle.putInt(str, i);
    }

    public void putLong(String key, long value) {
        bundle.putLong(key, value);
    }

    public void putObject(String key, Object value) {
        objects.put(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    /**
     * A key found in the Bundle is removed only there, so an object stored under the same key
     * stays until a second remove call.
     */
    public void remove(String key) {
        if (bundle.containsKey(key)) {
            bundle.remove(key);
        } else {
            if(objects.containsKey(key)){
                objects.remove(key);
            }
        }
    }

    /**
     * Counts the keys of each store separately, so a key present in both counts twice; for
     * example, a string and an object both stored under "id" give 2.
     */
    public int size() {
        int i = 0 + bundle.size();
        return i + objects.size();
    }

}
