package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's UMWeb (an outside share service, not served).
 */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
