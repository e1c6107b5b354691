/*
 * Holds one read-only boolean saying whether the browse task is met; there is no setter.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 浏览任务校验结果：是否已达成。
 */
public class BrowseCheckResult {

    private boolean result;

    public boolean isResult() {
        return result;
    }
}
