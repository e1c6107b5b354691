/*
 * Holds the retry count and the pause a download uses between tries, and throttles progress
 * callbacks through one shared timestamp.
 */
package strategy;

import android.os.SystemClock;

import com.garlaren.dsp.internal.engine.DownloadOptions;

/**
 * How often a fetch is tried again, how long to wait between tries, and how often progress is
 * reported.
 */
public class RetryPolicy {

    private final int maxRetries;
    private final long retryDelayMs;
    private long lastFlush;

    public RetryPolicy(int maxRetries, long retryDelayMs) {
        this.maxRetries = maxRetries;
        this.retryDelayMs = retryDelayMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getRetryDelayMs() {
        return retryDelayMs;
    }

    /** true at most once per progress interval */
    public synchronized boolean shouldFlush(DownloadOptions options) {
        long now = SystemClock.uptimeMillis();
        if (now - lastFlush >= options.getProgressIntervalMs()) {
            lastFlush = now;
            return true;
        }
        return false;
    }
}
