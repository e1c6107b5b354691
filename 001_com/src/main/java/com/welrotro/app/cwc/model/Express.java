/*
 * One tracking step; time stays the server's string and is not parsed.
 */
package com.welrotro.app.cwc.model;

/**
 * 物流轨迹的一条：内容和时间
 */
public class Express {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
