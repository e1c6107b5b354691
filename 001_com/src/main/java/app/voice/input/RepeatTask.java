/*
 * Runs the wrapped task for a DebounceHandler. While the handler's running flag stays set, it
 * posts a fresh copy of itself after the handler's delay, which repeats until cancelPending clears
 * the flag.
 */
package app.voice.input;

public class RepeatTask implements Runnable {
    public final DebounceHandler handler;
    public final Runnable task;

    public RepeatTask(DebounceHandler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        if (handler.running.get()) {
            task.run();
            // Checked again after the task runs, so a task that cancels its own handler ends the
            // chain.
            if (handler.running.get()) {
                handler.pendingTask = new RepeatTask(handler, task);
                handler.postDelayed(handler.pendingTask, handler.delay);
            }
        } else {
            handler.pendingTask = null;
        }
    }
}
