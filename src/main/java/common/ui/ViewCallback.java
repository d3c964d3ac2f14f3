/*
 * Names a ThrowingConsumer of View, paired with view ids by makeViewPair.
 */
package common.ui;

import android.view.View;

public interface ViewCallback extends ThrowingConsumer<View> {
}
