package common.ui;

import android.os.Message;

/**
 * Handles one bus message registered by id through a MessageHandlerBuilder.
 */
public interface MessageHandler {
    void handleMessage(Message msg);
}
