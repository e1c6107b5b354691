/*
 * Callbacks a download reports through, each naming its DownloadTask: start, progress as done
 * against total, the finished File, an IOException, or a cancel.
 */
package com.garlaren.dsp.internal.engine;

import java.io.File;
import java.io.IOException;

import task.DownloadTask;

/**
 * A download's progress, heard on the main thread.
 */
public interface DownloadListener {

    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, long done, long total);

    void onComplete(DownloadTask task, File file);

    void onError(DownloadTask task, IOException e);

    void onCancel(DownloadTask task);
}
