/*
 * Builds and shows a dialog fragment whose body, buttons and size come from a
 * CustomDialogController that the nested Builder fills in. Builder.show() copies the title, title
 * size, focus flag and listeners onto a new dialog and shows it. onCreateView then inflates the
 * shared layout, lets the controller add its element views into the content area, applies size,
 * padding and margins, and binds the three button slots. onStart sizes the window and sets
 * keyboard behaviour, onDismiss may hide the keyboard, and onDetach may unregister the message
 * handler that routes MessageProxy messages to the MessageListener.
 */
package common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.AppContextHolder;
import call.singlematch.util.SoftKeyboardWatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class CustomDialog extends CommonDialog2 implements View.OnClickListener, Handler.Callback {

    /**
     * Passed to setExitVisible both when it is set and again once the view is built;
     * Builder.show() fills it from its own cancelable flag.
     */
    private boolean autoFocus = true;

    private LinearLayout buttonLayout;
    private LinearLayout rootLayout;

    /**
     * Container the controller's element views go into; it must be found in onCreateView before
     * controller.attachTo reads it through getContentLayout().
     */
    private ViewGroup contentLayout;

    /**
     * Holds all content, button and layout settings; each use checks for null, so without a
     * controller the layout's own defaults stay in place.
     */
    private CustomDialogController controller;

    /**
     * Created in onDismiss when the keyboard is to be hidden, and kept so dismissKeyboard can stop
     * it.
     */
    private SoftKeyboardWatcher keyboardWatcher;

    private MessageListener messageListener;

    /**
     * At most one is registered at a time, because registerMessageListener unregisters the
     * previous handler before creating the next.
     */
    private MessageHandler2 messageHandler;

    private String title;
    private TextView titleView;

    /**
     * Window size in pixels, applied in onStart. onCreateView replaces width with 260dp unless the
     * controller gives a non-zero width; height stays WRAP_CONTENT unless the controller gives a
     * non-zero height.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public interface MessageListener {
        void onMessage(CustomDialog dialog, Message msg);
    }

    private RelativeLayout titleLayout;

    /**
     * Title text size in sp; -1, the Builder's default, keeps the size from the layout.
     */
    private int titleSize;

    /**
     * This dialog is set as the click listener on all three buttons first, so any button
     * dismisses. Each applyXButton call then binds its slot and replaces that listener when the
     * element has its own ButtonClickListener; such a click no longer dismisses by itself.
     */
    private void bindButtons() {
        buttonLayout.findViewById(R.id.dialog_negative_button).setOnClickListener(this);
        buttonLayout.findViewById(R.id.dialog_neutral_button).setOnClickListener(this);
        buttonLayout.findViewById(R.id.dialog_positive_button).setOnClickListener(this);

        // Counts the visible buttons, because each apply call returns whether its button is shown.
        int buttons = 0;

        if (controller != null) {
            buttons += controller.applyNegativeButton((TextView) findRootView(R.id.dialog_negative_button)) ? 1 : 0;
            buttons += controller.applyNeutralButton((TextView) findRootView(R.id.dialog_neutral_button)) ? 1 : 0;
            buttons += controller.applyPositiveButton((TextView) findRootView(R.id.dialog_positive_button)) ? 1 : 0;
        }

        // The count picks which of the four spacer views show: 1 button shows the outer two, 2
        // buttons show all four, and 3 buttons show the inner two. With 0 buttons, or no
        // controller, the spacers keep the visibility set in the layout.
        if (buttons == 1) {
            buttonLayout.findViewById(R.id.empty_view_1).setVisibility(View.VISIBLE);
            buttonLayout.findViewById(R.id.empty_view_2).setVisibility(View.GONE);
            buttonLayout.findViewById(R.id.empty_view_3).setVisibility(View.GONE);
            buttonLayout.findViewById(R.id.empty_view_4).setVisibility(View.VISIBLE);
        } else if (buttons == 2) {
            buttonLayout.findViewById(R.id.empty_view_1).setVisibility(View.VISIBLE);
            buttonLayout.findViewById(R.id.empty_view_2).setVisibility(View.VISIBLE);
            buttonLayout.findViewById(R.id.empty_view_3).setVisibility(View.VISIBLE);
            buttonLayout.findViewById(R.id.empty_view_4).setVisibility(View.VISIBLE);
        } else if (buttons == 3) {
            buttonLayout.findViewById(R.id.empty_view_1).setVisibility(View.GONE);
            buttonLayout.findViewById(R.id.empty_view_2).setVisibility(View.VISIBLE);
            buttonLayout.findViewById(R.id.empty_view_3).setVisibility(View.VISIBLE);
            buttonLayout.findViewById(R.id.empty_view_4).setVisibility(View.GONE);
        }
    }

    /**
     * Listener of the watcher created in onDismiss. If the keyboard has come back open it is
     * hidden again, and in either case watching stops, so this reacts to one keyboard change only.
     */
    private void dismissKeyboard(Activity activity, boolean isOpen) {
        if (isOpen) {
            ActivityHelper.hideSoftInput(activity);
        }
        if (keyboardWatcher != null) {
            keyboardWatcher.unwatch();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs on the looper of the MessageHandler2 for each message that MessageProxy delivers to it.
     * Returning false lets Handler go on to its own handleMessage, which MessageHandler2 does not
     * override. messageListener is assigned in registerMessageListener just before the handler is
     * created.
     */
    @Override
    public boolean handleMessage(Message msg) {
        messageListener.onMessage(this, msg);
        return false;
    }

    /**
     * Nothing to release when no listener was ever registered.
     */
    public void releaseMessageHandler() {
        if (messageHandler != null) {
            messageHandler.unregister();
        }
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public CustomDialogController getController() {
        return controller;
    }

    /**
     * Reached only for buttons that still have this dialog as their listener, which means buttons
     * whose element has no ButtonClickListener (see bindButtons).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_positive_button:
            case R.id.dialog_neutral_button:
            case R.id.dialog_negative_button:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. contentLayout must be found before controller.attachTo adds element
     * views into it, and attachTo must run before bindButtons because attachTo sets the dialog
     * that button click listeners receive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        inflateIntoContent(cn.velmeria.lmkit.R.layout.custom_dialog);

        contentLayout = (ViewGroup) findRootView(R.id.custom_content);
        titleLayout = (RelativeLayout) findRootView(R.id.rl_title);
        // Default width. The controller values below override it only when non-zero, so 0 means
        // not set.
        width = ViewHelper.dp2px(getActivity(), 260.0F);

        if (controller != null) {
            controller.attachTo(this);

            if (controller.getHeight() != 0) {
                height = controller.getHeight();
            }

            if (controller.getWidth() != 0) {
                width = controller.getWidth();
            }
            // Cancel behaviour is taken from the controller, not from the Builder's cancelable
            // fields.
            getDialog().setCancelable(controller.isCancelable());
            getDialog().setCanceledOnTouchOutside(controller.isCanceledOnTouchOutside());
        }

        rootLayout = (LinearLayout) findRootView(R.id.ll_dialog_root);

        // The padding and margin arrays are read as left, top, right and bottom, in the order the
        // Builder fills them, and must hold four entries.
        if (controller != null && controller.getPadding() != null) {
            int[] padding = controller.getPadding();
            rootLayout.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }

        // Only the positive button gets the custom background; -1 means none was set.
        if (controller != null && controller.getButtonBackgroundRes() != -1) {
            ((TextView) findRootView(R.id.dialog_positive_button)).setBackgroundResource(controller.getButtonBackgroundRes());
        }

        buttonLayout = (LinearLayout) findRootView(R.id.button_layout);

        if (controller != null && controller.getButtonMargins() != null) {
            int[] buttonMargins = controller.getButtonMargins();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
            params.setMargins(buttonMargins[0], buttonMargins[1], buttonMargins[2], buttonMargins[3]);
            buttonLayout.setLayoutParams(params);
        }

        bindButtons();
        titleView = (TextView) findRootView(R.id.button_dialog_title);

        // A null or empty title hides both the title text and the row that holds it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }

        // Example: Builder.setTitleSize(18) arrives here as titleSize 18 and sets the title to
        // 18sp.
        if (titleSize != -1) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }

        // Runs after all views and buttons are bound, so the listener can find and change them
        // through the controller.
        if (initListener != null) {
            initListener.onInit(this, controller);
        }

        // Applied again here because Builder.show() calls setAutoFocus before the view exists.
        setExitVisible(autoFocus);

        return view;
    }

    @Override
    public void onDetach() {
        // releaseOnDetach defaults to true and changes through Builder.setFocusable. When it is
        // false, the handler stays registered after detach until releaseMessageHandler is called.
        super.onDetach();
        if (controller != null) {
            if (controller.isReleaseOnDetach()) {
                releaseMessageHandler();
            }
        }
    }

    private InitListener initListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard now and starts a watcher that hides it once more if it reopens (see
        // dismissKeyboard). Hiding needs an Activity, so any other context skips this step.
        if (controller != null && controller.isHideKeyboard()) {
            Context c = controller.getContext();

            if (c instanceof Activity) {
                Activity a = (Activity) c;
                ActivityHelper.hideSoftInput(a);
                SoftKeyboardWatcher watcher = new SoftKeyboardWatcher();
                watcher.watch(a);
                watcher.setListener(isOpen -> dismissKeyboard(a, isOpen));
                keyboardWatcher = watcher;
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            // A transparent window background means only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // width and height come from onCreateView, which runs before onStart.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
            //设置键盘关闭EDITTEXT默认获得焦点
            if (controller != null && controller.isHideKeyboard()) {
                rootLayout.setFocusable(true);
                rootLayout.setFocusableInTouchMode(true);
            } else {
                // Without keyboard hiding, the soft keyboard is asked to show whenever the window
                // gets focus.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
        if (controller != null) {
            controller.setAnimated(true);
        }
    }

    /**
     * Collects settings on a CustomDialogController created per builder, plus a title and flags
     * kept on the builder itself, and hands them to a new CustomDialog in show(). Element and
     * button methods write straight to the controller; the title, title size, cancelable flag and
     * message settings wait until show().
     */
    public static class Builder {
        private Context context;
        public CustomDialogController controller;

        private String title;
        private int titleRes = -1;

        /**
         * Package-private. show() registers them only when both are non-null and hideKeyboard is
         * true.
         */
        int[] messageIds;
        MessageListener messageListener;

        /**
         * cancelable becomes the dialog's autoFocus in show(), and canceledOnTouchOutside goes to
         * setBackgroundEnabled; neither reaches the window's cancel flags.
         */
        boolean cancelable = true;
        boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            controller = new CustomDialogController(context);
            this.context = context;
        }

        /**
         * A null element is replaced by a default one built from the builder's context, and the
         * hint is set on either.
         */
        public Builder addEditText(int hintRes, CustomDialogController.EditTextElement editText) {
            if (editText == null) {
                editText = new CustomDialogController.EditTextElement(context);
            }
            controller.addElement(editText.setHintRes(hintRes));
            return this;
        }

        public Builder addImageView(CustomDialogController.ImageViewElement image) {
            if (image == null) {
                image = new CustomDialogController.ImageViewElement(context);
            }
            controller.addElement(image);
            return this;
        }

        public Builder addTextViewFromRes(int textRes) {
            CustomDialogController.TextViewElement textView = new CustomDialogController.TextViewElement(context).setTextRes(textRes);
            controller.addElement(textView);
            return this;
        }

        public Builder addTextView(String text, boolean centered, CustomDialogController.TextViewElement textView) {
            if (textView == null) {
                textView = new CustomDialogController.TextViewElement(context);
            }
            controller.addElement(textView.setCentered(centered).setText(text));
            return this;
        }

        public Builder addView(CustomDialogController.ViewElement view) {
            controller.addElement(view);
            return this;
        }

        /**
         * Sets two flags at once: the builder's hideKeyboard, which gates message registration in
         * show(), and the controller's releaseOnDetach, which onDetach reads.
         */
        public Builder setFocusable(boolean focusable) {
            this.hideKeyboard = focusable;
            controller.setFocusable(focusable);
            return this;
        }

        public Builder setButtonMargins(int left, int top, int right, int bottom) {
            controller.setButtonMargins(new int[]{left, top, right, bottom});
            return this;
        }

        public Builder setDataListener(CustomDialogController.DataListener listener) {
            controller.setDataListener(listener);
            return this;
        }

        public Builder setCancelable7(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHideKeyboardOnDismiss(boolean hideKeyboard) {
            controller.setHideKeyboard(hideKeyboard);
            return this;
        }

        /**
         * setTextRes makes the button visible. A non-null listener replaces the default
         * dismiss-on-click.
         */
        public Builder addNegativeButton(int textRes, ButtonClickListener listener) {
            controller.setNegativeButton(new CustomDialogController.ButtonElement(context).setTextRes(textRes).setClickListener(listener));
            return this;
        }

        public Builder setPadding(int left, int top, int right, int bottom) {
            controller.setPadding(new int[]{left, top, right, bottom});
            return this;
        }

        public Builder addPositiveButton(int textRes, ButtonClickListener listener) {
            controller.setPositiveButton(new CustomDialogController.ButtonElement(context).setTextRes(textRes).setClickListener(listener));
            return this;
        }

        /**
         * With enabled set to false the button is still shown, because text is set, but it is
         * disabled.
         */
        public Builder addPositiveButtonText(String text, boolean enabled, ButtonClickListener listener) {
            controller.setPositiveButton(new CustomDialogController.ButtonElement(context).setEnabled(enabled).setText(text).setClickListener(listener));
            return this;
        }

        public Builder setButtonBackground(int buttonBackground) {
            controller.setButtonBackgroundRes(buttonBackground);
            return this;
        }

        public Builder setCanceledOnTouchOutside5(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * The string is resolved at once against the application context from AppContextHolder,
         * not against the builder's context.
         */
        public Builder setTitleRes(int title) {
            this.title = AppContextHolder.getContext().getString(title);
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        private InitListener initListener;

        /**
         * The value is stored in titleRes, and show() passes it on as a size in sp.
         */
        public Builder setTitleSize(int titleSize) {
            this.titleRes = titleSize;
            return this;
        }

        private boolean hideKeyboard = true;

        /**
         * The width is in pixels and is written into the window's layout params; 0 keeps the 260dp
         * default.
         */
        public Builder setWidth(int width) {
            controller.setWidth(width);
            return this;
        }

        /**
         * Each call creates a fresh dialog that shares this builder's controller. Elements already
         * added to an earlier dialog's content are not added again (see
         * CustomDialogController.attachTo).
         */
        public CustomDialog show(FragmentActivity activity, String tag) {
            CustomDialog dialog = new CustomDialog();
            dialog.setController(controller);
            dialog.setTitle(title);
            dialog.setTitleSize(titleRes);
            dialog.setAutoFocus(cancelable);
            dialog.setInitListener(initListener);

            if (messageListener != null && messageIds != null && hideKeyboard) {
                dialog.registerMessageListener(messageListener, messageIds);
            }
            dialog.setBackgroundEnabled(canceledOnTouchOutside);
            dialog.showSafely(activity, tag);

            return dialog;
        }
    }

    /**
     * Replaces any earlier registration, so the dialog listens through a single handler. As with
     * any Handler(Callback), the new handler uses the looper of the calling thread.
     */
    public void registerMessageListener(MessageListener messageListener, int[] filteredMessageIds) {
        if (messageHandler != null) {
            messageHandler.unregister();
        }
        this.messageListener = messageListener;
        messageHandler = new MessageHandler2(this);
        messageHandler.register(filteredMessageIds);
    }

    public void setController(CustomDialogController controller) {
        this.controller = controller;
    }

    public interface InitListener {
        void onInit(CustomDialog dialog, CustomDialogController controller);
    }

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        setExitVisible(autoFocus);
    }

    public void setBackgroundEnabled(boolean enabled) {
    }

    public void setTitleSize(int titleRes) {
        titleSize = titleRes;
    }

    public interface ButtonClickListener {
        void onClick5(CustomDialog dialog);
    }

    /**
     * Handler that MessageProxy delivers to for the given ids. With no handleMessage override,
     * each message is handled only by its Callback, the dialog.
     */
    static class MessageHandler2 extends Handler {

        public MessageHandler2(Callback callback) {
            super(callback);
        }

        int[] messageIds;

        public void register(int[] messageIds) {
            this.messageIds = messageIds;
            MessageProxy.register(messageIds, this);
        }

        /**
         * Passes the same ids that register used, then clears them.
         */
        public void unregister() {
            MessageProxy.unregister(messageIds, this);
            messageIds = null;
        }
    }
}
