/*
 * Shows a room-card publishing panel as a dialog fragment that draws its content from an inflated
 * view binding. The static launcher creates and shows it only when given a FragmentActivity. After
 * inflation, onViewCreated wires the close icon and subscribes to the view model's loading stream,
 * and onStart stretches the window to full width. The LabelSelector view model is created on first
 * access through the inner initializer, which asks CardEditViewModelProvider for it with this
 * dialog as owner. The soft keyboard is hidden on every dismissal.
 */
package meet.cardedit.roomcard.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.DialogRoomCardPublishBinding;

import common.SingleEvent;
import common.widget.dialog.BaseDialog;

import meet.cardedit.LabelSelector;
import meet.cardedit.CardEditViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RoomCardPublishDialog extends BaseDialog {

    /**
     * Shared launcher; the private Launcher constructor keeps creation inside this class.
     */
    public static final Launcher launcher = new Launcher();

    /**
     * The lookup is deferred until first use, which here is observeDismissEvent inside
     * onViewCreated, not construction.
     */
    private final Lazy viewModelDelegate = LazyKt.lazy(new LabelSelectorInitializer());
    /**
     * Set in onCreateView; setupCloseButton reads it without a null check, so it must run after
     * inflation.
     */
    private DialogRoomCardPublishBinding binding;

    private final LabelSelector getViewModel() {
        return (LabelSelector) viewModelDelegate.getValue();
    }

    private final void hideSoftInput() {
        // getActivity is null once the fragment is detached, and keyboard hiding is skipped then.
        if (getActivity() != null) {
            ActivityHelper.defaultHideSoftInput(getActivity());
        }
    }

    private final void observeDismissEvent() {
        // Each emission goes to onDismissEvent; the dialog itself, not its view lifecycle owner,
        // bounds the observation.
        getViewModel().getLoading().observe(this, event -> RoomCardPublishDialog.onDismissEvent(RoomCardPublishDialog.this, event));
    }

    /**
     * A null event, a null payload or false all leave the dialog open; only a consumed true closes
     * it.
     */
    private static final void onDismissEvent(RoomCardPublishDialog dialog, SingleEvent event) {
        if (event != null) {
            Boolean dismiss = (Boolean) event.consume();
            if (dismiss != null && dismiss) {
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state.
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    private final void setupCloseButton() {
        DialogRoomCardPublishBinding binding = this.binding;

        binding.ivClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    private final void applyWindowLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the screen width
                // and is only as tall as its content.
                attrs.width = -1;
                attrs.height = -2;
                // 12 dp of side padding on the full-width decor view keeps the panel off the
                // screen edges.
                int dp2px = ViewHelper.dp2px(12.0f);
                window.getDecorView().setPadding(dp2px, 0, dp2px, 0);
                // The modified attributes only take effect once written back to the window.
                window.setAttributes(attrs);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DialogRoomCardPublishBinding binding = DialogRoomCardPublishBinding.inflate(inflater, container, false);

        this.binding = binding;

        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal handling so the soft keyboard does not outlive the dialog.
        hideSoftInput();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then, which they do not
        // during onCreateView.
        applyWindowLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Both steps need the view and binding that exist only from this point on.
        setupCloseButton();
        observeDismissEvent();
    }

    public static void showDialog(Activity activity) {
        launcher.show(activity);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public void show(Activity activity) {

            // Any other Activity is ignored and no dialog is shown.
            if (activity instanceof FragmentActivity) {
                RoomCardPublishDialog roomCardPublishDialog = new RoomCardPublishDialog();
                roomCardPublishDialog.showSafely((FragmentActivity) activity, "RoomCardPublishDialog");
            }
        }
    }

    /**
     * Lazy initializer for viewModelDelegate; it runs once, on the first getViewModel call.
     */
    public final class LabelSelectorInitializer extends Lambda<LabelSelector> implements Function0<LabelSelector> {
        LabelSelectorInitializer() {
            super(0);
        }

        @Override
        public final LabelSelector invoke() {
            // Passes the outer dialog as the owner the provider resolves against.
            return CardEditViewModelProvider.INSTANCE.getLabelSelector(RoomCardPublishDialog.this);
        }
    }
}
