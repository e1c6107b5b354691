/*
 * Static helpers for small system actions: open the dialer with a number, copy text to the
 * clipboard, read the app's version name, and hide the soft keyboard.
 */
package com.welrotro.app.cwc.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *    desc   : 拨号、复制、版本名和软键盘
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /** 打开拨号页面并填入号码 */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity can throw.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 复制文本到剪贴板 */
    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is only a description; the copied content is plain text.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** 应用的版本名 */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string when the package is not found.
            return "";
        }
    }

    /** 收起软键盘 */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the view's window token, so the view must be attached to a window for the
            // keyboard to close.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
