/*
 * Event hub for the input box. It keeps separate, lazily created listener lists for text changes,
 * image button state, panel visibility, panel changes and swipes, and forwards each notify call to
 * every listener in the matching list. Swipe queries differ in that they collect a result: every
 * listener is asked, and the answer is true if any of them returned true. InputBoxBase owns one
 * instance and routes its panel and fling events through it.
 */
package common.widget.inputbox.core;

import android.text.Editable;

import java.util.concurrent.CopyOnWriteArrayList;

public class InputBoxObserver {
    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove listeners while
     * being notified, as switchFunction does with the swipe handler. Each list stays null until
     * its first add.
     */
    private CopyOnWriteArrayList<TextChangeListener> textChangeListeners;
    private CopyOnWriteArrayList<ImageStateListener> imageListeners;
    private CopyOnWriteArrayList<SwipeListener> swipeListeners;
    private CopyOnWriteArrayList<FunctionVisibilityListener> visibilityListeners;
    private CopyOnWriteArrayList<FunctionChangeListener> functionChangeListeners;
    public interface TextChangeListener {
        void onTextChanged(Editable editable);
    }
    public interface ImageStateListener {
        void onImageStateChanged(ImageButtonState state);
    }
    public interface FunctionChangeListener {
        void onFunctionChanged(InputFunction func);
    }

    public interface FunctionVisibilityListener {
        void onFunctionShown(InputFunction func);

        void onFunctionHidden(InputFunction func);
    }

    /**
     * Each method both reacts to the swipe and returns whether it handled it.
     */
    public interface SwipeListener {
        boolean onSwipeBack();

        boolean onSwipeForward();
    }
    public void addTextChangeListener(TextChangeListener listener) {
        if (textChangeListeners == null) {
            textChangeListeners = new CopyOnWriteArrayList<>();
        }
        textChangeListeners.add(listener);
    }

    public void addImageListener(ImageStateListener listener) {
        if (imageListeners == null) {
            imageListeners = new CopyOnWriteArrayList<>();
        }
        imageListeners.add(listener);
    }
    public void addVisibilityListener(FunctionVisibilityListener listener) {
        if (visibilityListeners == null) {
            visibilityListeners = new CopyOnWriteArrayList<>();
        }
        visibilityListeners.add(listener);
    }
    public void addSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            swipeListeners = new CopyOnWriteArrayList<>();
        }
        swipeListeners.add(listener);
    }
    /**
     * There is nothing to remove before the first add. Only one occurrence is removed, since the
     * same listener can be added twice.
     */
    public void removeSwipeListener(SwipeListener listener) {
        if (swipeListeners == null) {
            return;
        }
        swipeListeners.remove(listener);
    }
    public void notifyTextChanged(Editable editable) {
        // A null or empty list makes every notify method a no-op.
        if (textChangeListeners != null && textChangeListeners.size() > 0) {
            for (TextChangeListener listener : textChangeListeners) {
                listener.onTextChanged(editable);
            }
        }
    }
    public void notifyImageState(ImageButtonState state) {
        if (imageListeners != null && imageListeners.size() > 0) {
            for (ImageStateListener listener : imageListeners) {
                listener.onImageStateChanged(state);//接口调用实现类

            }
        }
    }
    public void notifyFunctionShown(InputFunction func) {
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (FunctionVisibilityListener listener : visibilityListeners) {
                listener.onFunctionShown(func);
            }
        }
    }
    public void notifyFunctionHidden(InputFunction func) {
        if (visibilityListeners != null && visibilityListeners.size() > 0) {
            for (FunctionVisibilityListener listener : visibilityListeners) {
                listener.onFunctionHidden(func);
            }
        }
    }
    public boolean canSwipeForward() {
        boolean swipeForward = false;
        // Every listener is called even after one returns true, so each can act on the swipe; with
        // none registered the answer is false.
        if (swipeListeners != null && swipeListeners.size() > 0) {
            for (SwipeListener listener : swipeListeners) {
                if (listener.onSwipeForward()) {
                    swipeForward = true;
                }
            }
        }
        return swipeForward;
    }

    /**
     * Same rule as canSwipeForward, for the back direction.
     */
    public boolean canSwipeBack() {
        boolean swipeBackward = false;
        if (swipeListeners != null && swipeListeners.size() > 0) {
            for (SwipeListener listener : swipeListeners) {
                if (listener.onSwipeBack()) {
                    swipeBackward = true;
                }
            }
        }
        return swipeBackward;
    }
    public void notifyFunctionChanged(InputFunction func) {
        if (functionChangeListeners != null && functionChangeListeners.size() > 0) {
            for (FunctionChangeListener listener : functionChangeListeners) {
                listener.onFunctionChanged(func);
            }
        }
    }
}
