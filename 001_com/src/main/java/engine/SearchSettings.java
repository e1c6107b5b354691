/*
 * Reads search-page flags from the private "search_settings" preferences; the copy-link flag stays
 * false until true is stored under "copy_link".
 */
package engine;

import android.content.Context;

/**
 * 搜索页设置（存于 SharedPreferences "search_settings"）
 */
public class SearchSettings {
    private static final String PREFS = "search_settings";

    public static boolean isCopyLinkEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("copy_link", false);
    }
}
