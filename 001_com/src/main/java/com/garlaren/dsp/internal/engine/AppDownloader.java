/*
 * Keeps one download task per landing url and starts new tasks on DownloadEngine. A task is reused
 * while it is still running and replaced once it has ended, and the new task writes to the same
 * file so the engine can resume. The task's listener turns start, completion, failure and
 * cancellation into ad events through EventTracker.
 */
package com.garlaren.dsp.internal.engine;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ad.event.EventTracker;
import data.AdData;
import task.DownloadTask;

/**
 * Downloads the app a download ad leads to, into the app's files ("dsp_download/"), reporting
 * the download events. Clicking again while it runs does nothing; after a failure it resumes.
 */
public class AppDownloader {

    private static final AppDownloader INSTANCE = new AppDownloader();

    /**
     * Keyed by landing url; entries get replaced, but nothing in this class ever removes them.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    /** The task of the url, or null. */
    public synchronized DownloadTask getTask(String url) {
        return tasks.get(url);
    }

    /**
     * synchronized so that the lookup and the put cannot interleave, which keeps at most one
     * running task per url.
     */
    public synchronized DownloadTask download(Context context, final AdData adData) {
        final String url = adData.landing.url;
        DownloadTask running = tasks.get(url);
        // An ended task, whether completed, failed or cancelled, falls through here and is
        // replaced by a new task.
        if (running != null && !running.getControl().isEnded()) {
            return running;
        }
        DownloadTask task = new DownloadTask(url, fileFor(context, adData), new DownloadOptions(), new DownloadListener() {
            @Override
            public void onStart(DownloadTask task) {
                EventTracker.reportEvent(adData, EventTracker.DOWNLOAD_START);
            }

            @Override
            public void onProgress(DownloadTask task, long done, long total) {
            }

            @Override
            public void onComplete(DownloadTask task, File file) {
                EventTracker.postEvent(adData, EventTracker.DOWNLOAD_SUCCESS, file.getName());
            }

            @Override
            public void onError(DownloadTask task, IOException e) {
                // String.valueOf turns a null exception message into "null" instead of failing.
                EventTracker.postEvent(adData, EventTracker.DOWNLOAD_FAIL, String.valueOf(e.getMessage()));
            }

            @Override
            public void onCancel(DownloadTask task) {
                // A cancelled download is reported as a download failure with the reason
                // "cancelled".
                EventTracker.postEvent(adData, EventTracker.DOWNLOAD_FAIL, "cancelled");
            }
        });
        tasks.put(url, task);
        DownloadEngine.getInstance().start(task);
        return task;
    }

    public static File fileFor(Context context, AdData adData) {
        File dir = context.getExternalFilesDir(null);
        // The external app files directory can be null, for example when storage is unavailable,
        // so the internal files directory is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // A package name gives each app a stable file; without one, the hex form of the url's hash
        // is used, so a hashCode of 255 gives "ff.apk".
        String name = !TextUtils.isEmpty(adData.landing.packageName) ? adData.landing.packageName
                : Integer.toHexString(adData.landing.url.hashCode());
        return new File(new File(dir, "dsp_download"), name + ".apk");
    }
}
