// PLACEHOLDER owned by experience
package com.meltara.speech.download;

import android.content.Context;

public class AppStoreLauncher {

    public static void launch(Context context, String packageName) {
    }
}
