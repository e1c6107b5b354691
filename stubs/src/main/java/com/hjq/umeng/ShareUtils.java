package com.hjq.umeng;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;

/**
 * Stand-in for the template's UMeng module (never published; UMeng share is an outside service):
 * hands the text or link to the system share sheet instead of the platform's SDK.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * The callback is never invoked here, but the UMeng module reports the share's outcome to it.
     */
    public static void share(Activity activity, SharePlatform platform, ShareAction action, UmengShare.ShareCallback callback) {
        ShareContent content = action.getShareContent();
        String text = content.mMedia != null ? content.mMedia.toUrl() : content.mText;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
