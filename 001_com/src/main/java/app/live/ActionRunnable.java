/*
 * Runnable that calls pollComments on the page given at construction each time it runs; it holds
 * no other state.
 */
package app.live;

public class ActionRunnable implements Runnable {

    public final LiveOverPageActivity page;

    public ActionRunnable(LiveOverPageActivity page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.pollComments();
    }
}
