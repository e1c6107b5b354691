/*
 * Runs a task on the main thread after a delay of 100 ms by default. Through RepeatTask it runs
 * the task again after each further delay until cancelPending clears the running flag. The running
 * flag and pendingTask are shared with RepeatTask.
 */
package app.voice.input;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class DebounceHandler extends Handler {
    public long delay;
    public Runnable pendingTask;
    public AtomicBoolean running;

    public DebounceHandler() {
        this(100L);
    }

    public DebounceHandler(long delay) {
        super(Looper.getMainLooper());
        this.running = new AtomicBoolean(false);
        this.delay = delay;
    }

    public void cancelPending() {
        running.set(false);
        if (pendingTask != null) {
            removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public void postDebounced(Runnable task) {
        // A new post cancels the chain already running, so this handler drives only one chain at a
        // time.
        if (running.get()) {
            cancelPending();
        }
        running.set(true);
        pendingTask = new RepeatTask(this, task);
        postDelayed(pendingTask, delay);
    }
}
