/*
 * Enumerates task states, each pairing a string value with a display text in Chinese.
 */
package com.welrotro.app.cwc.model;

public enum TaskStatus {

    /**
     * Each value string equals the constant's own name, for example Task_End has value "Task_End",
     * so getValue() matches name() unless setValue changes it.
     */
    Subscribe_No_Start("Subscribe_No_Start", "预约未开始"),
    Immediately_Subscribe("Immediately_Subscribe", "立即预约"),
    Immediately_Part_In("Immediately_Part_In", "领任务"),
    Early_Part_In_Pay("Early_Part_In_Pay", "支付银积分提前参与"),
    Start_Soon("Start_Soon", "稍后开始"),
    Un_Operate("Un_Operate", "时间段无法操作"),
    Task_End("Task_End", "任务已结束"),
    Task_Complete("Task_Complete", "做任务"),
    Wait_Task_Complete("Wait_Task_Complete", "任务已完成 参与额未达成"),
    Add_Commission("Add_Commission", "完成任务 佣金第二期发放");


    TaskStatus(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    private String value;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }

    /**
     * Enum constants are shared single instances, so this setter, like setValue, changes the text
     * for every user of that constant for the rest of the process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
