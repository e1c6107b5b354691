package com.hjq.umeng;

/**
 * Stand-in for the template's UMeng module (never published): holds the share callback type.
 */
public final class UmengShare {

    private UmengShare() {
    }

    /** 分享结果的回调 */
    public interface ShareCallback {
    }
}
