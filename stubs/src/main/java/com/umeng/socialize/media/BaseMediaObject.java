package com.umeng.socialize.media;

/**
 * Stand-in for UMeng share's media base (an outside share service, not served): the address the
 * media points at.
 */
public abstract class BaseMediaObject {

    private final String url;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
