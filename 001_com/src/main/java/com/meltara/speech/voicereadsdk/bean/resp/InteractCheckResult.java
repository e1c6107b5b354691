/*
 * Reply to a lottery task check. Comparing userTimes with needTimes gives the progress, and
 * advertIsSuccess says whether the task as a whole is met.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 互动（抽奖）任务校验结果：已抽次数、需抽次数、是否已达成。
 */
public class InteractCheckResult {

    private int userTimes;
    private int needTimes;
    private boolean advertIsSuccess;

    public int getUserTimes() {
        return userTimes;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public boolean isAdvertIsSuccess() {
        return advertIsSuccess;
    }
}
