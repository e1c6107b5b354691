package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMQQMini (an outside share service, not served).
 */
public class UMQQMini extends BaseMediaObject {

    public UMQQMini(String url) {
        super(url);
    }
}
