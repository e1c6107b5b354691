package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMusic (an outside share service, not served).
 */
public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        super(url);
    }
}
