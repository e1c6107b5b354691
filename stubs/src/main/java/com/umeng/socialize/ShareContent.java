package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for UMeng share's ShareContent (an outside share service, not served): the text and
 * media to share; the type is 16 for a web page.
 */
public class ShareContent {

    public static final int TEXT_STYLE = 1;
    public static final int MEDIA_STYLE = 2;
    public static final int WEB_STYLE = 16;

    public String mText;
    public BaseMediaObject mMedia;

    public int getShareType() {
        if (mMedia instanceof UMWeb) {
            return WEB_STYLE;
        }
        // Other media give 2; UMeng's ShareContent types each media kind.
        return mMedia == null ? TEXT_STYLE : MEDIA_STYLE;
    }
}
