package common.ui;

import android.view.View;

/**
 * Handles a click on a view bound by id through a presenter.
 */
public interface ClickHandler {
    void handle(View view);
}
