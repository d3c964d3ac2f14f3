/*
 * Shows a non-cancelable dialog that counts down until a message ban ends. When the countdown
 * finishes, it posts a cleared ban record to MatchGameManager's state LiveData and closes. Callers
 * go through the static show, which creates the dialog, stores the ban info on it and then
 * displays it. Views are inflated into a binding in onCreateView, and onViewCreated then wires the
 * buttons and the timer. Both of those steps read that binding, so they depend on onCreateView
 * having run first. Every way of closing the dialog resets the countdown through the dismiss
 * listener.
 */
package call.matchgame.forbid;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameSmsForbid;

import cn.velmeria.pengpeng.databinding.DialogRemoveForbidTalkBinding;

import common.widget.TimerText;
import common.widget.dialog.BaseDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * 违规屏蔽
 */
public final class ForbidTalkDialog extends BaseDialog {
    /**
     * This single instance carries the factory method used by the static show.
     */
    public static final Companion companion = new Companion(null);
    private DialogRemoveForbidTalkBinding mViewBinding;
    /**
     * The ban info must be assigned before the view is created; when it is null, no timer starts
     * and the remaining time is 0.
     */
    private MatchGameSmsForbid forbidInfo;

    /**
     * Static access point that lets the companion fill the private field before the dialog is
     * shown.
     */
    public static final void setForbidInfo(ForbidTalkDialog dialog, MatchGameSmsForbid matchGameSmsForbid) {
        dialog.forbidInfo = matchGameSmsForbid;
    }

    /**
     * Current epoch milliseconds are converted to seconds and compared with getEndDt(). For
     * example, an end of 1000 with a current time of 940 gives 60. Once the current time reaches
     * the end value, or when there is no info, the result is 0.
     */
    private final long getRemainingSeconds() {
        MatchGameSmsForbid matchGameSmsForbid = this.forbidInfo;
        if (matchGameSmsForbid == null) {
            return 0L;
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        if (matchGameSmsForbid.getEndDt() > currentTimeMillis) {
            return matchGameSmsForbid.getEndDt() - currentTimeMillis;
        }
        return 0L;
    }

    private final void clearForbidAndDismiss() {
        // postValue queues the update to the main thread, so this works from any thread; a record
        // of (0, 0) is the value posted here to mark the ban as cleared.
        MatchGameManager.getStateLiveData().postValue(new MatchGameSmsForbid(0L, 0L));
        dismiss();
    }

    private final void setupTimer() {
        if (this.forbidInfo != null) {
            DialogRemoveForbidTalkBinding dialogRemoveForbidTalkBinding = this.mViewBinding;
            // throwUninitializedPropertyAccessException always throws, so the null assignment
            // after it is never reached.
            if (dialogRemoveForbidTalkBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                dialogRemoveForbidTalkBinding = null;
            }
            TimerText timerText = dialogRemoveForbidTalkBinding.tvLeftTime;
            // When the countdown reaches its maximum, the ban is cleared and the dialog closed.
            timerText.setOnReachMax(reachMax -> ForbidTalkDialog.onTimerReachMax(ForbidTalkDialog.this, reachMax));
            timerText.setFormat(3);
            timerText.setOrder(0);
            // The remaining seconds are read once, here, and narrowed to int as the timer's
            // maximum; reset runs before restart so that counting begins against this new maximum.
            timerText.setMaxDuration((int) getRemainingSeconds());
            timerText.reset();
            timerText.restart();
        }
    }

    private static final void onTimerReachMax(ForbidTalkDialog dialog, int reachMax) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.clearForbidAndDismiss();
    }

    private final void setupClickListeners() {
        DialogRemoveForbidTalkBinding dialogRemoveForbidTalkBinding = this.mViewBinding;
        if (dialogRemoveForbidTalkBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            dialogRemoveForbidTalkBinding = null;
        }
        // The confirm and exit buttons only dismiss; neither clears the ban, so the shared state
        // keeps the ban until the countdown ends.
        dialogRemoveForbidTalkBinding.tvGotIt.setOnClickListener(v -> {
            ForbidTalkDialog.onGotItClick(ForbidTalkDialog.this, v);
        });
        DialogRemoveForbidTalkBinding dialogRemoveForbidTalkBinding3 = this.mViewBinding;
        if (dialogRemoveForbidTalkBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            dialogRemoveForbidTalkBinding3 = null;
        }
        dialogRemoveForbidTalkBinding3.ivExit.setOnClickListener(v -> {
            ForbidTalkDialog.onExitClick(ForbidTalkDialog.this, v);
        });
        // The dismiss listener is attached only when the Dialog already exists at this point.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(dialogInterface -> {
                ForbidTalkDialog.onDialogDismiss(ForbidTalkDialog.this, dialogInterface);
            });
        }
    }

    private static final void onGotItClick(ForbidTalkDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    private static final void onExitClick(ForbidTalkDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    private static final void onDialogDismiss(ForbidTalkDialog dialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        DialogRemoveForbidTalkBinding dialogRemoveForbidTalkBinding = dialog.mViewBinding;
        if (dialogRemoveForbidTalkBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            dialogRemoveForbidTalkBinding = null;
        }
        // Resetting on dismiss stops the countdown from running on after the dialog has closed.
        dialogRemoveForbidTalkBinding.tvLeftTime.reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToParent is false because the fragment attaches the returned root itself.
        DialogRemoveForbidTalkBinding inflate = DialogRemoveForbidTalkBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.mViewBinding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            inflate = null;
        }
        FrameLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mViewBinding.root");
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside the window do not close the dialog; it closes only through the buttons
            // or the timer.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Both setups read mViewBinding, which onCreateView has already assigned by this point.
        setupClickListeners();
        setupTimer();
    }

    /**
     * Static entry point that forwards to the companion's show.
     */
    public static final void show(MatchGameSmsForbid smsForbidInfo, FragmentActivity activity, String fragmentTag) {
        companion.show(smsForbidInfo, activity, fragmentTag);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object defaultConstructorMarker) {
            this();
        }

        /**
         * All three arguments are null-checked, and the ban info is set before showSafely so that
         * setupTimer finds it when the view is created.
         */
        public final void show(MatchGameSmsForbid smsForbidInfo, FragmentActivity activity, String fragmentTag) {
            Intrinsics.checkNotNullParameter(smsForbidInfo, "smsForbidInfo");
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(fragmentTag, "tag");
            ForbidTalkDialog forbidTalkDialog = new ForbidTalkDialog();
            ForbidTalkDialog.setForbidInfo(forbidTalkDialog, smsForbidInfo);
            forbidTalkDialog.showSafely(activity, fragmentTag);
        }
    }
}
