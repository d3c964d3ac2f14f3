/*
 * Binds one AccompanyMessageView to a member's text message and then to a system tip from user
 * 10000, as a reused list row would be bound. After each binding, performLongClick shows whether a
 * long press is handled. The second binding must not keep the long-press handling of the first
 * message.
 */
package chatroom.accompanyroom.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import message.data.MessageData;
import message.data.ParcelableItem;
import message.data.TextData;
import message.data.TipsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A message row of the accompany room, bound again to another message as the list reuses it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccompanyMessageViewTest {

    @Test
    public void aRowReusedForASystemTipKeepsNoMenuOfTheMessageBefore() throws Exception {
        start.Host.install();
        // The row is set as the activity's content so it is attached to a window before it is
        // bound and long-pressed.
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AccompanyMessageView row = new AccompanyMessageView(room);
        room.setContentView(row);
        row.bindMessage(message(78, new TextData("hi all")));
        // performLongClick returns true only when a long-click handler consumed the press; a
        // member's text message must have one.
        assertTrue("a member's message has no menu", row.performLongClick());

        TipsData tip = new TipsData(); // as the room's own tips are sent, from user 10000
        tip.setTipType(6);
        tip.setContent("Mia left");
        // The tip (type 6) is sent with a text copy of its content, in one message from user
        // 10000.
        row.bindMessage(message(10000, tip, new TextData("Mia left")));
        assertFalse("the tip opens the menu of the message before", row.performLongClick());
    }

    /**
     * Builds a message of type 0 from userId and adds each data item in the order given.
     */
    private static ParcelableItem message(int userId, MessageData... data) {
        ParcelableItem message = new ParcelableItem();
        message.setMsgType(0);
        message.setUserId(userId);
        for (MessageData d : data) {
            message.addData(d);
        }
        return message;
    }
}
