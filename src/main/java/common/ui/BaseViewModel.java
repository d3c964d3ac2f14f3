/*
 * ViewModel base that registers its subclass's message handlers when it is constructed and
 * unregisters them in onCleared; the shared handler passes messages to the overridable
 * handleMessage, which returns false by default.
 */
package common.ui;

import androidx.lifecycle.ViewModel;
import android.os.Message;
import androidx.core.util.Pair;

import java.util.List;

public abstract class BaseViewModel extends ViewModel {

    private MessageHandler2 messageHandler = new MessageHandlerBase() {
        @Override
        public boolean handleMessage(Message message) {
            return BaseViewModel.this.handleMessage(message);
        }
    };

    public BaseViewModel() {
        // Java runs field initializers before this body, so messageHandler is already set here.
        // The subclass's createMessageRegistrations runs before that subclass's own fields are
        // initialized.
        messageHandler.register(createMessageRegistrations(new MessageHandlerBuilder()));
    }

    @Override
    protected void onCleared() {
        messageHandler.unregister();
    }

    protected abstract List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder);

    public boolean handleMessage(Message message) {
        return false;
    }

}
