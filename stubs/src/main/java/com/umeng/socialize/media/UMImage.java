package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMImage (an outside share service, not served).
 */
public class UMImage extends BaseMediaObject {

    public UMImage(String url) {
        super(url);
    }
}
