/*
 * Posts and removes one ongoing notification under a fixed id. Posting again replaces the current
 * notification instead of adding a second one. On Android O and later, a low-importance channel
 * named after the title is set up before the notification is built.
 */
package common.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cn.velmeria.pengpeng.R;

import app.AppContextHolder;

/**
 * One standing notification that a plugin uses to tell about a running service (title and text),
 * until it cancels it.
 */
public class NotifyUtils {
    private static final int NOTIFICATION_ID = 20;
    private static final String CHANNEL_ID = "0x020";

    public static void showNotification(String title, String content) {
        Context context = AppContextHolder.getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel gets the current title as its name, and each show asks for it again
            // before posting.
            NotificationHelper.createNotificationChannel2(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true);
        // Because the id is the same each time, a second call updates the shown notification in
        // place.
        getManager(context).notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancelNotification() {
        // Cancels by the same id, so only this notification is removed.
        getManager(AppContextHolder.getApplication()).cancel(NOTIFICATION_ID);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
