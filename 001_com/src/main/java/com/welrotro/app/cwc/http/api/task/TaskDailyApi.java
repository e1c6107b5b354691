package com.welrotro.app.cwc.http.api.task;

import n3.c_2;

public class TaskDailyApi implements c_2 {
    private String platCode;

    @Override
    public String a() {
        return "ad/cpi/AdTasksInit";
    }

    public TaskDailyApi setPlatCode(String platCode){
        this.platCode = platCode;
        return this;
    }
}
