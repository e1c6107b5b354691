/*
 * Keeps one process-wide wrapper over the ipd_sdk_plugin preferences, created by the first
 * getInstance call that brings a Context.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IPD loader's own SharedPreferences ("pv" plugin version, "ps" plugin signature). The first
 * getInstance needs a Context; later calls may pass null.
 */
public class PrefStore {

    private static volatile PrefStore instance;

    private final SharedPreferences preferences;

    private PrefStore(Context context) {
        // Uses the application context, so the passed activity or service is not kept alive by the
        // singleton.
        preferences = context.getApplicationContext().getSharedPreferences("ipd_sdk_plugin", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked: the volatile field lets later calls skip the lock. context is read only on
     * first creation and ignored after that; a null context at that point throws
     * IllegalStateException.
     */
    public static PrefStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalStateException("PrefStore not initialized");
                    }
                    instance = new PrefStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once, so a following getInt sees the value; the disk write
        // happens in the background.
        preferences.edit().putInt(key, value).apply();
    }
}
