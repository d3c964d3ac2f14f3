/*
 * Names a TriPredicate over a TextView, an Integer and a KeyEvent.
 */
package common.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public interface KeyListener extends TriPredicate<TextView, Integer, KeyEvent> {
}
