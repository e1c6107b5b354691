/*
 * Handle that callers use to cancel work they started, such as a looping animation.
 */
package app.voice.input;

/**
 * 可取消的任务（如按钮的循环动画）。
 */
public interface Disposable {

    void dispose();
}
