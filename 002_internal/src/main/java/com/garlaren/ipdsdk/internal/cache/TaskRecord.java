/*
 * Mutable record of one task's key, type, tag, title, progress and state, created with empty title
 * and path, index -1, and the creation time.
 */
package com.garlaren.ipdsdk.internal.cache;

public class TaskRecord {
    public String key;
    public int type;
    /**
     * Only field fixed once constructed.
     */
    public final String tag;
    public String title;
    public int count;
    public String path;
    public float progress;
    public int state;
    public boolean completed;
    public long timestamp;
    public int index;

    public TaskRecord(String key, int type, String tag) {
        this.title = "";
        this.path = "";
        this.index = -1;

        this.key = key;
        this.type = type;
        this.tag = tag;
        // Epoch milliseconds at construction.
        timestamp = System.currentTimeMillis();
    }
}
