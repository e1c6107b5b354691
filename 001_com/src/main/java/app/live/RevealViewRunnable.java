/*
 * A delayed task that makes the over page's loading view visible and clears the page's pending
 * reference to this task.
 */
package app.live;

import android.view.View;

public class RevealViewRunnable implements Runnable {

    public final LiveOverPageActivity owner;

    public RevealViewRunnable(LiveOverPageActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadingView.setVisibility(View.VISIBLE);
        // Clearing the reference marks that no buffering reveal is waiting to run.
        owner.bufferingRunnable = null;
    }
}
