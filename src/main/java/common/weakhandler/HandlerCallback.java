/*
 * Receives each Message that WeakHandler dispatches while the callback is still reachable.
 */
package common.weakhandler;

import android.os.Message;

public interface HandlerCallback {
    void handleMessage(Message msg);
}
