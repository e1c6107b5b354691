package com.garlaren.dsp.internal.engine;

/**
 * Settings of one download: read buffer, progress interval and connection timeout.
 */
public class DownloadOptions {

    private int bufferSize = 8192;
    private long progressIntervalMs = 200;
    private int timeoutMs = 15000;

    public int getBufferSize() {
        return bufferSize;
    }

    public DownloadOptions setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public long getProgressIntervalMs() {
        return progressIntervalMs;
    }

    public DownloadOptions setProgressIntervalMs(long progressIntervalMs) {
        this.progressIntervalMs = progressIntervalMs;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public DownloadOptions setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }
}
