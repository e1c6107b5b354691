package com.hjq.umeng;

/**
 * Stand-in for the template's UMeng module (never published): the platforms a share can go to.
 */
public enum SharePlatform {
    WECHAT, CIRCLE, QQ, QZONE
}
