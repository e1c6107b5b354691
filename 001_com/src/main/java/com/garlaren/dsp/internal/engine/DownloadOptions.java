/*
 * Every instance returns the same three values, because the fields are final and set where they
 * are declared, with no constructor or setter to change them.
 */
package com.garlaren.dsp.internal.engine;

/**
 * Settings of one download: read buffer, progress interval and connection timeout.
 */
public class DownloadOptions {

    private final int bufferSize = 8192;
    /**
     * In milliseconds; 200 ms is five intervals per second.
     */
    private final long progressIntervalMs = 200;
    private final int timeoutMs = 15000;

    public int getBufferSize() {
        return bufferSize;
    }

    public long getProgressIntervalMs() {
        return progressIntervalMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
