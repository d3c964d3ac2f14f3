package common.ui;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects message id to handler pairs in the order they are added; build() hands them to the
 * owner's MessageHandler2.
 */
public class MessageHandlerBuilder {

    private final List<Pair<Integer, MessageHandler>> entries = new ArrayList<>();

    public MessageHandlerBuilder add(int what, MessageHandler handler) {
        entries.add(Pair.create(what, handler));
        return this;
    }

    public MessageHandlerBuilder register(int what, MessageHandler handler) {
        return add(what, handler);
    }

    public MessageHandlerBuilder on(int what, MessageHandler handler) {
        return add(what, handler);
    }

    public MessageHandlerBuilder registerAll(int[] whats, MessageHandler handler) {
        for (int what : whats) {
            add(what, handler);
        }
        return this;
    }

    public List<Pair<Integer, MessageHandler>> build() {
        return new ArrayList<>(entries);
    }
}
