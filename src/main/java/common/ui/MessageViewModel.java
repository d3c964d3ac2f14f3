/*
 * A ViewModel that registers its message handlers with a dispatcher on construction and clears
 * them in onCleared; messages the dispatcher passes to onCustomMessage go to onMessage.
 */
package common.ui;

import android.os.Message;

import androidx.core.util.Pair;
import androidx.lifecycle.ViewModel;

import java.util.List;

public abstract class MessageViewModel extends ViewModel {

    protected abstract List<Pair<Integer, MessageCallback>> provideMessages(HandlerRegistryBuilder builder);

    private MessageDispatcher messageHandler = new BaseMessageDispatcher() {
        @Override
        public boolean onCustomMessage(Message msg) {
            return onMessage(msg);
        }
    };

    public MessageViewModel() {
        HandlerRegistryBuilder builder = new HandlerRegistryBuilder();
        // provideMessages runs from this superclass constructor, before subclass field
        // initializers, so it must not rely on subclass fields.
        messageHandler.registerHandlers(provideMessages(builder));
    }

    public boolean onMessage(Message message) {
        return false;
    }

    @Override
    protected void onCleared() {
        messageHandler.clear();
    }
}
