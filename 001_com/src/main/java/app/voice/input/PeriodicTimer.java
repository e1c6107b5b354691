/*
 * Repeats a runnable on the main thread at a fixed rate. A single-thread scheduled executor fires
 * first after 100 ms and then every intervalMs, and each tick posts task to a main-looper handler.
 * Each tick reads task from its public field, so a new task set while the timer runs takes effect
 * on the next tick. schedulePeriodic cancels any earlier schedule first.
 */
package app.voice.input;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PeriodicTimer {
    public ScheduledExecutorService executor;
    public ScheduledFuture future;
    public Runnable task;
    public Handler handler;

    public PeriodicTimer() {
        executor = Executors.newSingleThreadScheduledExecutor();
        future = null;
        task = null;
        handler = new Handler(Looper.getMainLooper());
    }

    private void postTask() {
        handler.post(task);
    }

    public void schedulePeriodic(long intervalMs) {
        cancel();
        final PeriodicTimer self = this;

        if (executor != null && !executor.isShutdown()) {
            // the executor thread only hands the task over to the main thread
            future = executor.scheduleAtFixedRate(() -> self.postTask(), 100L, intervalMs, TimeUnit.MILLISECONDS);
        }
    }

    public void cancel() {
        if (future != null) {
            // cancel(false) lets a tick that is already running finish. A task already posted to
            // the main thread still runs. The executor stays alive, so the timer can be scheduled
            // again.
            future.cancel(false);
        }
    }
}
