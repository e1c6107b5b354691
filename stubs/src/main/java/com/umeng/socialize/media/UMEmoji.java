package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMEmoji (an outside share service, not served).
 */
public class UMEmoji extends BaseMediaObject {

    public UMEmoji(String url) {
        super(url);
    }
}
