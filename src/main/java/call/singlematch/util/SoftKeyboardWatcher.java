/*
 * Detects the soft keyboard appearing and disappearing by listening to global layout passes of a
 * root view. Each pass compares the window's visible frame with the root view's full height. Only
 * transitions reach the listener, and they are tracked in keyboardShown. attachTo or watch must
 * come before unwatch, which removes only the most recently attached layout listener.
 */
package call.singlematch.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    private View rootView;
    private KeyboardListener listener;

    private boolean keyboardShown = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public SoftKeyboardWatcher watch(Activity activity) {
        return attachTo(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public SoftKeyboardWatcher attachTo(final View rootView) {
        this.rootView = rootView;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom - r.top);
                // A difference of 100dp or less is taken as hidden, so small differences do not
                // register as a keyboard.
                float density = rootView.getResources().getDisplayMetrics().density;
                // Example at density 3: the threshold is 300 pixels. A root 2400 tall with a
                // visible frame from 0 to 1500 gives 900, which counts as shown.
                if (heightDiff > 100 * density) {
                    if (!keyboardShown) {
                        keyboardShown = true;
                        // keyboardShown changes even when no listener is set, so a listener added
                        // later hears only the next transition.
                        if (listener != null) {
                            listener.onKeyboardToggled(true);
                        }
                    }
                } else {
                    if (keyboardShown) {
                        keyboardShown = false;
                        if (listener != null) {
                            listener.onKeyboardToggled(false);
                        }
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    public void unwatch() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public SoftKeyboardWatcher setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    public interface KeyboardListener {
        void onKeyboardToggled(boolean shown);
    }
}
