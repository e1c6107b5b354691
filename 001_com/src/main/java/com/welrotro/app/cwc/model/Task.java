/*
 * Holds one task's id, title, image, start time, status text, booking flag and two long time
 * values; TaskDetail extends it with more fields.
 */
package com.welrotro.app.cwc.model;

public class Task {

    /**
     * No unit is stated here for this value or for timestamp, and the class never decrements or
     * refreshes either one.
     */
    private long countdownTime;
    private String id;
    private String image;
    /**
     * An int flag despite the boolean-like name; the class does not restrict it to 0 or 1.
     */
    private int isBookedFlag;
    /**
     * startTime is a string while timestamp is a long; nothing here keeps the two consistent.
     */
    private String startTime;
    private long timestamp;
    private String title;
    private String titleStatus;

    public long getCountdownTime() {
        return countdownTime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsBookedFlag() {
        return isBookedFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleStatus() {
        return titleStatus;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsBookedFlag(int isBookedFlag) {
        this.isBookedFlag = isBookedFlag;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleStatus(String titleStatus) {
        this.titleStatus = titleStatus;
    }
}
