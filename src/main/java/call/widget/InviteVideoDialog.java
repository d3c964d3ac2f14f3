/*
 * Non-cancelable fragment dialog offering close, clear-video and blur-video choices. Each choice
 * notifies a weakly held listener and then dismisses. A static flag records whether an instance is
 * showing: it is set only when showSafely passes its activity checks, and cleared in onDismiss.
 * onCreateView registers a weak handler with MessageProxy for message id 40260050, so that message
 * dismisses the dialog from elsewhere. onDismiss unregisters that handler.
 */
package call.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.dialog.CommonDialog2;

import java.lang.ref.WeakReference;

public class InviteVideoDialog extends CommonDialog2 implements HandlerCallback {

    /**
     * Static, so it is shared by every instance; a second dialog dismissing clears it even if
     * another is still showing.
     */
    private static boolean shown = false;
    /**
     * Weak handler keeps the MessageProxy registration from holding this dialog strongly; the same
     * instance is needed to unregister.
     */
    private WeakHandler messageHandler;


    public interface InviteVideoListener {
        void onBlurVideo();

        void onClose();

        void onClearVideo();
    }


    /**
     * Only ever assigned a ListenerProxy through setListener; while null, the buttons still
     * dismiss but notify nobody.
     */
    private InviteVideoListener listener;

    /**
     * Notify first, then dismiss with state loss allowed so a click after the activity saved its
     * state does not throw.
     */
    private void onExitClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
        dismissAllowingStateLoss();
    }

    private void onClearVideoClick(View view) {
        if (listener != null) {
            listener.onClearVideo();
        }
        dismissAllowingStateLoss();
    }

    private void onBlurVideoClick(View view) {
        if (listener != null) {
            listener.onBlurVideo();
        }
        dismissAllowingStateLoss();
    }

    public static boolean isShowing() {
        return shown;
    }


    @Override
    public void handleMessage(Message msg) {

        // Only the id registered in onCreateView triggers dismissal; any other message is ignored.
        if (msg.what == 40260050) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void showSafely(FragmentActivity fragmentActivity, String s) {
        // When the activity is missing or finishing, nothing is shown and the static flag keeps
        // its old value.
        if (fragmentActivity != null && !fragmentActivity.isFinishing() && fragmentActivity.getApplication() != null) {
            super.showSafely(fragmentActivity, s);
            shown = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // If inflation yields no content view, no click listeners are attached, yet the exit icon
        // and non-cancelable setting below still apply.
        View contentView = inflateIntoContent(R.layout.ui_single_match_invite_video_dialog);
        if (contentView != null) {
            ImageView clearVideoView = contentView.findViewById(R.id.image_view_clear_video);
            ImageView blurVideoView = contentView.findViewById(R.id.image_view_blur_video);
            setExitListener(this::onExitClick);
            clearVideoView.setOnClickListener(this::onClearVideoClick);
            blurVideoView.setOnClickListener(this::onBlurVideoClick);
        }
        setExitIcon(R.drawable.single_match_video__invite_close);
        // Back press and outside touches cannot close it; only the three choices or the registered
        // message can.
        setCancelable(false);
        messageHandler = new WeakHandler(this);
        MessageProxy.register(40260050, messageHandler);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reset before unregistering so isShowing reports false as soon as the dismissal runs.
        InviteVideoDialog.shown = false;
        MessageProxy.unregister(40260050, messageHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show; the width is 270
            // dp converted to pixels, centred, with the backdrop dimmed by half.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewHelper.dp2px(getContext(), 270.0F);
            attributes.dimAmount = 0.5f;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    public void setListener(InviteVideoListener listener) {
        // Wrapped in a weak reference, so the caller must keep its own strong reference or
        // callbacks are silently dropped once it is collected.
        this.listener = new ListenerProxy(listener);
    }

    /**
     * 以弱引用持有外部监听器
     */
    private static class ListenerProxy implements InviteVideoListener {

        private WeakReference<InviteVideoListener> listenerRef;

        public ListenerProxy(InviteVideoListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onBlurVideo() {
            InviteVideoListener listener = listenerRef.get();
            if (listener != null) {
                listener.onBlurVideo();
            }

        }

        @Override
        public void onClose() {
            InviteVideoListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClose();
            }

        }

        @Override
        public void onClearVideo() {
            InviteVideoListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClearVideo();
            }
        }
    }
}
