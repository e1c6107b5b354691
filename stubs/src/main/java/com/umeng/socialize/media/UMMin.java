package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMMin (an outside share service, not served).
 */
public class UMMin extends BaseMediaObject {

    public UMMin(String url) {
        super(url);
    }
}
