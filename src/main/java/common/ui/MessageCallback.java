/*
 * Message consumer whose accept forwards to onMessage, which may throw InterruptedException.
 */
package common.ui;

import android.os.Message;

public interface MessageCallback extends ThrowingConsumer<Message> {

    void onMessage(Message msg) throws InterruptedException;

    @Override
    default void accept(Message msg) throws InterruptedException {
        onMessage(msg);
    }
}
