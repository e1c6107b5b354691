/*
 * Bridges a download worker and its DownloadListener. The worker calls onStart, then any number of
 * onProgress, then onError or onComplete, and each call is reposted to the main looper so the
 * listener only runs there. The ended flag lets only the first of onError or onComplete reach the
 * listener. onStart clears ended, cancelled and error, so the same control can run again. cancel
 * only sets a flag read through isCancelled; nothing here stops the work itself.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import com.garlaren.dsp.internal.engine.DownloadListener;

import java.io.IOException;

import exception.Cancellation;

/**
 * A download's state as its listener sees it: started, cancelled, failed or done, each end told
 * once, on the main thread.
 */
public class TaskControl {

    /**
     * Shared by all instances; every listener call is queued on the main looper through it, in the
     * order the calls were made.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadTask task;
    private final DownloadListener listener;
    /**
     * The flags and error are volatile so a value written on the worker thread is seen by other
     * threads without locking.
     */
    private volatile boolean cancelled;
    private volatile boolean ended;
    private volatile IOException error;

    TaskControl(DownloadTask task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isEnded() {
        return ended;
    }

    public IOException getError() {
        return error;
    }

    public void onStart() {
        // Resetting all three before posting lets a restarted task report a fresh end even after
        // an earlier one.
        ended = false;
        cancelled = false;
        error = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(task);
            }
        });
    }

    public void onError(final IOException e) {
        // Once ended, later errors and completions are ignored until onStart resets the flag.
        if (ended) {
            return;
        }
        ended = true;
        error = e;
        post(new Runnable() {
            @Override
            public void run() {
                // A Cancellation is reported through onCancel instead of onError, though getError
                // still returns it.
                if (e instanceof Cancellation) {
                    listener.onCancel(task);
                } else {
                    listener.onError(task, e);
                }
            }
        });
    }

    public void onProgress(final long done, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(task, done, total);
            }
        });
    }

    public void onComplete() {
        if (ended) {
            return;
        }
        ended = true;
        post(new Runnable() {
            @Override
            public void run() {
                // getFile is read when the runnable runs on the main thread, not when onComplete
                // was called.
                listener.onComplete(task, task.getFile());
            }
        });
    }

    private void post(Runnable r) {
        // With no listener nothing is posted, but the callers above still update the state flags.
        if (listener != null) {
            MAIN.post(r);
        }
    }
}
