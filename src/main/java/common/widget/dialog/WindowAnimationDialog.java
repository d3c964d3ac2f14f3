/*
 * Applies the subclass's window animation when the view is created and clears it in onStop. After
 * each resume it reapplies the animation 300 ms later, through a main-thread Handler.
 */
package common.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WindowAnimationDialog extends BaseDialog {

    /**
     * Created on the main Looper so the delayed runnable touches the window on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    abstract public int getWindowAnimationRes();

    private void clearWindowAnimations() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(0);
            }
        }
    }

    private void scheduleWindowAnimations() {
        // Waits 300 ms after resume before restoring the animation; the posted runnable keeps a
        // reference to this fragment until it runs.
        handler.postDelayed(() -> runWindowAnimations(this), 300L);
    }

    private static void runWindowAnimations(WindowAnimationDialog fragment) {
        fragment.applyWindowAnimations();
    }

    /**
     * Reads getWindowAnimationRes on each call, so subclasses can return a different animation
     * over time.
     */
    private void applyWindowAnimations() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            int animation = getWindowAnimationRes();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(animation);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleWindowAnimations();
    }

    @Override
    public void onStop() {
        super.onStop();
        clearWindowAnimations();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyWindowAnimations();
    }
}
