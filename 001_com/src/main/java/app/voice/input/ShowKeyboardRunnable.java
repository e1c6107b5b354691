/*
 * Calls showSoftInput on the owner's kk for its emojiEditText, with flags 0.
 */
package app.voice.input;

public class ShowKeyboardRunnable implements Runnable {
    public final EmojiInputPanel owner;

    public ShowKeyboardRunnable(EmojiInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.kk.showSoftInput(owner.emojiEditText, 0);
    }
}
