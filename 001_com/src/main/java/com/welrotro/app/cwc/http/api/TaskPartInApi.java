/*
 * Request to task/partIn carrying taskId, myPropsId and amount as strings, each set through a
 * setter that returns this.
 */
package com.welrotro.app.cwc.http.api;

import com.hjq.http.config.IRequestApi;

public class TaskPartInApi implements IRequestApi {
    /**
     * The amount is held as a String, so whatever text the caller passes is stored as given.
     */
    private String amount;

    private String myPropsId;

    private String taskId;

    @Override
    public String getApi() {
        return "task/partIn";
    }

    public TaskPartInApi setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TaskPartInApi setMyPropsId(String myPropsId) {
        this.myPropsId = myPropsId;
        return this;
    }

    public TaskPartInApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }
}
