/*
 * Downloads one url into one file and resumes from whatever the file already holds. The methods
 * expect this order: fetchResponse opens the connection, openReader sets up the sink and reader,
 * readChunk repeats until it returns -1, and closeStream releases everything. After a retryable
 * failure, resetStream pauses and fetchResponse runs again. done and total are volatile so
 * progress can be read from another thread.
 */
package task;

import android.os.SystemClock;

import com.garlaren.dsp.internal.engine.DownloadEngine;
import com.garlaren.dsp.internal.engine.DownloadListener;
import com.garlaren.dsp.internal.engine.DownloadOptions;

import java.io.File;
import java.io.IOException;

import connection.Connection;
import connection.Connection.StreamResult;
import download.StreamChunkReader;
import exception.RetryableException;
import output.ChunkSink;

/**
 * One file to download from a url into a local file; resumes from the bytes already in the file.
 */
public class DownloadTask {

    /** What is fetched, and from where on. */
    public static class Request {
        public final String url;
        public final long offset;

        Request(String url, long offset) {
            this.url = url;
            this.offset = offset;
        }
    }

    /** Counts of a task's tries, for logs and tests. */
    public static class Metrics {
        public volatile int attempts;
        public volatile int retries;
        public volatile int failures;
        /**
         * -1 until the first fetchResponse; after that, the offset last asked for.
         */
        public volatile long lastRangeStart = -1;

        public void onFailed(Request request) {
            failures++;
        }
    }

    private final String url;
    private final File file;
    private final DownloadOptions options;
    private final TaskControl control;
    private final Metrics metrics = new Metrics();
    private Request request;
    private StreamResult stream;
    private ChunkSink sink;
    private StreamChunkReader reader;
    private volatile long done;
    private volatile long total = -1;

    public DownloadTask(String url, File file, DownloadOptions options, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.options = options;
        this.control = new TaskControl(this, listener);
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public TaskControl getControl() {
        return control;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public Request getRequest() {
        return request;
    }

    public long getDone() {
        return done;
    }

    public long getTotal() {
        return total;
    }

    /** Opens the response from the file's current length; too many tries fail for good. */
    public StreamResult fetchResponse() throws IOException {
        // The current file length, or 0 when the file is missing, so bytes already on disk are not
        // fetched again.
        long offset = file.exists() ? file.length() : 0;
        request = new Request(url, offset);
        metrics.attempts++;
        metrics.lastRangeStart = offset;
        try {
            stream = Connection.open(url, offset, options.getTimeoutMs());
            return stream;
        } catch (RetryableException e) {
            // retries counts resetStream calls. With a maximum of 3, three failed tries are each
            // followed by a reset, and the fourth failure throws "gave up after 4 tries" instead.
            // A maximum of 0 gives up on the first failure.
            if (metrics.retries >= DownloadEngine.getInstance().getRetryPolicy().getMaxRetries()) {
                throw new IOException("gave up after " + metrics.attempts + " tries: " + e.getMessage(), e);
            }
            // Rethrown as retryable so the caller can reset and try again.
            throw e;
        }
    }

    /** Drops the current response before the next try, after the policy's pause. */
    public void resetStream() {
        closeStream();
        metrics.retries++;
        // Sleeps on the calling thread for the shared policy's delay.
        SystemClock.sleep(DownloadEngine.getInstance().getRetryPolicy().getRetryDelayMs());
    }

    /** Starts reading the opened response into the file. */
    public void openReader(StreamResult result) throws IOException {
        done = result.offset;
        total = result.totalLength();
        // One block starting at result.offset, so ChunkSink cuts the file at that point. If the
        // response begins earlier than asked, the bytes after that point are dropped and written
        // again.
        sink = new ChunkSink(file, result.offset);
        reader = new StreamChunkReader(0, result.inputStream, sink, options);
    }

    /** @return bytes read, -1 at the end of the stream */
    public long readChunk() throws IOException {
        // reader is set only in openReader, so this needs openReader to have run first.
        return reader.read(this);
    }

    public void addBytes(long count) {
        done += count;
    }

    public void notifyProgress() {
        control.onProgress(done, total);
    }

    public void closeStream() {
        if (stream != null) {
            stream.close();
            stream = null;
        }
        // A failed sink close is ignored. Both fields end up null, so a second closeStream does
        // nothing.
        if (sink != null) {
            try {
                sink.close();
            } catch (IOException ignored) {
            }
            sink = null;
        }
    }
}
