package common.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Handles the editor action (IME action) of a text view bound by id through a presenter.
 */
public interface EditorActionHandler {
    void handle(TextView view, int actionId, KeyEvent event);
}
