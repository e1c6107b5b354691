package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for UMeng share's ShareAction (an outside share service, not served): collects what is
 * to be shared.
 */
public class ShareAction {

    private final ShareContent content = new ShareContent();

    /**
     * The activity is ignored; UMeng's ShareAction keeps it for sharing.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMediaObject media) {
        content.mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        content.mText = text;
        return this;
    }

    public ShareContent getShareContent() {
        return content;
    }
}
