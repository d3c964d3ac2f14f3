/*
 * Receives messages delivered by a MessageRegister's handler, which ignores the boolean result.
 */
package cn.velmeria.common.architecture.viewmodel;

import android.os.Message;

public interface MessageHandler {
    boolean handleMessage(Message msg);
}
