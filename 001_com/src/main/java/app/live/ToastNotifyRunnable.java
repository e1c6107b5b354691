/*
 * A task that shows a long toast with the failure message on the experience activity and then
 * posts the prepared notification.
 */
package app.live;

import android.app.Notification;
import android.app.NotificationManager;
import android.text.Spanned;
import android.widget.Toast;

public class ToastNotifyRunnable implements Runnable {
    public final BaseExperienceActivity context;
    public final Spanned failMsg;
    public final NotificationManager notificationManager;
    public final Notification notification;

    public ToastNotifyRunnable(BaseExperienceActivity context, Spanned failMsg, NotificationManager notificationManager, Notification notification) {
        this.context = context;
        this.failMsg = failMsg;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }

    @Override
    public void run() {
        Toast.makeText(context, failMsg, Toast.LENGTH_LONG).show();
        // Because the id is fixed, each post replaces the earlier notification with that id
        // instead of adding another one.
        notificationManager.notify(65532, notification);
    }
}
