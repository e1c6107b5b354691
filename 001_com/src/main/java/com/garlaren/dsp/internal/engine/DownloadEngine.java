/*
 * Singleton that runs each download task through RetryingDownloader, either on a cached thread
 * pool through start or on the calling thread through execute. It turns the outcome into start,
 * error or complete calls on the task's control, and it keeps the retry policy and the url
 * inspector that other code can fetch.
 */
package com.garlaren.dsp.internal.engine;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import connection.Connection.StreamResult;
import download.RetryingDownloader;
import strategy.RetryPolicy;
import task.DownloadTask;

/**
 * Runs downloads off the main thread through the chain: fetch (retried), then read chunks until
 * the stream ends. A file already partly there is resumed from its length with Range.
 */
public class DownloadEngine {

    private static final DownloadEngine INSTANCE = new DownloadEngine();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final RetryingDownloader chain = new RetryingDownloader();
    private final RetryPolicy retryPolicy = new RetryPolicy(3, 500);
    private final Inspector inspector = new Inspector();

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Inspector getInspector() {
        return inspector;
    }

    /** Checks a url before each read: only http(s) is downloaded. */
    public static class Inspector {
        public void inspect(String url) throws IOException {
            // Example: a null url or one starting with "ftp:" throws, and the exception message
            // includes the url.
            if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                throw new IOException("unsupported url " + url);
            }
        }
    }

    public void start(final DownloadTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // start returns at once; the results arrive on a pool thread through the task's
                // control.
                execute(task);
            }
        });
    }

    /** The whole chain on the calling thread; its end reaches the task's listener. */
    public void execute(DownloadTask task) {
        task.getControl().onStart();
        try {
            StreamResult result = chain.fetch(task);
            // openReader must come after fetch, because it uses the stream result that fetch
            // returned.
            task.openReader(result);
            try {
                while (chain.read(task) != -1) {
                    // 逐块读取，直到流结束
                }
            } finally {
                // The stream is closed in finally, so even when a read throws it is released
                // before the catch reports the error.
                task.closeStream();
            }
            // A negative total means the length is unknown, and this check is skipped. Example: a
            // total of 1000 with 600 done reports "stream ended at 600 of 1000" as an error
            // instead of completing.
            if (task.getTotal() >= 0 && task.getDone() < task.getTotal()) {
                IOException e = new IOException("stream ended at " + task.getDone() + " of " + task.getTotal());
                task.getControl().onError(e);
                return;
            }
            // The final progress is pushed before completion, so listeners see the last count
            // before onComplete.
            task.notifyProgress();
            task.getControl().onComplete();
        } catch (IOException e) {
            // the chain reports its own errors; this reaches the rest (one report per task)
            task.getControl().onError(e);
        }
    }
}
