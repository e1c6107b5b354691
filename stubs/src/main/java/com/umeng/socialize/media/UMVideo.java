package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMVideo (an outside share service, not served).
 */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
