/*
 * Sets the layout weight of the owner's emojiPanel to 1. The cast requires the panel's params to
 * be LinearLayout params; otherwise it throws ClassCastException.
 */
package app.voice.input;

import android.widget.LinearLayout;

public class WeightUpdater implements Runnable {
    public final EmojiInputPanel owner;

    public WeightUpdater(EmojiInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) owner.emojiPanel.getLayoutParams();
        params.weight = 1;
        owner.emojiPanel.setLayoutParams(params);
    }
}
