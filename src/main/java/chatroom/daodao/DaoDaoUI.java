package chatroom.daodao;

import android.view.View;

/**
 * The room chat page under the name the older room screens use.
 */
public class DaoDaoUI extends DaodaoChatFragment {

    public void bindModeLayout(View modeLayout) {
        bindRootView(modeLayout);
    }

    /**
     * The back key is taken while the input box holds something to close first.
     */
    public boolean handleBackKey() {
        return hasPendingInput();
    }
}
