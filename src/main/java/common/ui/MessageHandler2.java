package common.ui;

import android.os.Handler;

import androidx.core.util.Pair;

import java.util.List;

/**
 * Receives bus messages for an owner that is not a screen (presenter, view model, fragment).
 */
public interface MessageHandler2 {

    /** Subscribes each id on the bus and keeps its handler. */
    void register(List<Pair<Integer, MessageHandler>> entries);

    /** Drops every subscription made through register. */
    void unregister();

    Handler getHandler();
}
