/*
 * Posts a chat message for an item whose kind is 0 and whose title and summary are fixed. It then
 * reads the notification back from the manager and checks that its channel id names a channel that
 * was created.
 */
package common.util;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.AppState;
import message.chat.ChatListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chat list message that arrives while the home screen is not running is shown as a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHelperTest {

    @Test
    public void aChatListMessageIsPostedOnAChannelTheSystemKnows() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        // Overrides kind, summary and title; everything else comes from ChatListItem itself for id
        // 1.
        ChatListItem item = new ChatListItem(1) {
            @Override
            public int getKind() {
                return 0;
            }

            @Override
            public CharSequence getSummary() {
                return "Hello";
            }

            @Override
            public CharSequence getTitle() {
                return "Hello";
            }
        };

        NotificationHelper.showChatMessageNotification(item);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The helper posts the message under id 2; null here means nothing was posted with that
        // id.
        Notification notification = shadowOf(manager).getNotification(2);
        assertNotNull(notification);
        // Null from getNotificationChannel means the notification names a channel never registered
        // with the manager.
        assertNotNull("the notification's channel was never created", manager.getNotificationChannel(notification.getChannelId()));
    }
}
