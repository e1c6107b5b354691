/*
 * Process-wide map of extra request fields behind a single instance. Every access is synchronized
 * on that instance, and toMap returns a copy so callers can iterate it without holding the lock.
 */
package util;

import java.util.HashMap;
import java.util.Map;

/**
 * Media-wide extra request fields, merged last into every ad request.
 */
public class ExtraParams {

    private static final ExtraParams INSTANCE = new ExtraParams();

    private final Map<String, Object> params = new HashMap<>();

    public static ExtraParams getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Object value) {
        params.put(key, value);
    }

    public synchronized void remove(String key) {
        params.remove(key);
    }

    public synchronized Map<String, Object> toMap() {
        return new HashMap<>(params);
    }
}
