/*
 * Request for the ad/cpi/AdTasksInit path, sending one platCode parameter set through the chained
 * setPlatCode.
 */
package com.welrotro.app.cwc.http.api.task;

import com.hjq.http.config.IRequestApi;

public class TaskDailyApi implements IRequestApi {
    private String platCode;

    @Override
    public String getApi() {
        return "ad/cpi/AdTasksInit";
    }

    public TaskDailyApi setPlatCode(String platCode){
        this.platCode = platCode;
        return this;
    }
}
