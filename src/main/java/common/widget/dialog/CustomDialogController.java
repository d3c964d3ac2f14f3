/*
 * Holds the content elements, three button slots and layout settings for a CustomDialog, and binds
 * them to the dialog's views once they are built. addElement collects elements in order. attachTo,
 * called from the dialog's onCreateView, adds the view of each element not yet added to the
 * content layout, and the apply*Button methods bind each button slot to its TextView. The nested
 * element classes each create or wrap a view with LinearLayout params and offer chained setters.
 * DataListener and dispatchData let callers report values under a string key.
 */
package common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.AppContextHolder;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogController {

    public interface DataListener {
        void onDataChanged(CustomDialogController controller, String key, Object data);
    }

    /**
     * Contract for content that attachTo adds. getView supplies the view, markAdded and isAdded
     * prevent a second add, and getTag lets findElementByTag look the element up.
     */
    public interface Element<T extends View> {
        void attachTo(CustomDialogController controller);
        void markAdded();
        boolean isAdded();
        T getView();
        String getTag();
    }

    private Context context;

    /**
     * Set by attachTo. This is the dialog that button click listeners receive, so buttons must be
     * bound after attachTo.
     */
    private CustomDialog dialog;

    /**
     * Null until set, or until an apply*Button call creates a hidden default.
     */
    private ButtonElement negativeButton;
    private ButtonElement neutralButton;
    private ButtonElement positiveButton;

    private ViewGroup contentLayout;
    /**
     * Insertion order is the order in which views are added to the content layout.
     */
    private List<Element> elements;

    private DataListener dataListener;

    /**
     * 0 means not set, and the dialog then keeps its own size.
     */
    private int width = 0;
    private int height = 0;

    private int[] padding = null;
    private int[] buttonMargins = null;

    /**
     * -1 means no custom background for the positive button.
     */
    private int buttonBackgroundRes = -1;
    private boolean hideKeyboard = false;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * Read by the dialog's onDetach and changed through setFocusable.
     */
    private boolean releaseOnDetach = true;


    public CustomDialogController(Context context) {
        this.context = context;
        elements = new ArrayList<>();
    }

    public void setNegativeButton(ButtonElement negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setPositiveButton(ButtonElement positiveButton) {
        this.positiveButton = positiveButton;
    }

    /**
     * A null element is ignored.
     */
    public void addElement(Element element) {
        if (element != null) {
            elements.add(element);
        }
    }

    /**
     * A missing slot gets a default ButtonElement with empty text and GONE visibility, so the
     * TextView is still bound but hidden. The return value says whether the button is visible, and
     * the dialog counts these values to place its spacers.
     */
    protected boolean applyNegativeButton(TextView textView) {
        if (negativeButton == null) {
            negativeButton = new ButtonElement(context);
        }
        return negativeButton.bindView(dialog, textView);
    }
    protected boolean applyNeutralButton(TextView textView) {
        if (neutralButton == null) {
            neutralButton = new ButtonElement(context);
        }
        return neutralButton.bindView(dialog, textView);
    }

    protected boolean applyPositiveButton(TextView textView) {
        if (positiveButton == null) {
            positiveButton = new ButtonElement(context);
        }
        return positiveButton.bindView(dialog, textView);
    }

    /**
     * Elements already marked added are skipped, so a later call, for example for a re-created
     * view, adds only elements added since the last call. getView is called before the element's
     * own attachTo, so it runs before the element has its controller.
     */
    public void attachTo(CustomDialog dialog) {
        this.dialog = dialog;
        this.contentLayout = dialog.getContentLayout();
        for (Element element : elements) {
            if (!element.isAdded()) {
                contentLayout.addView(element.getView());
                element.attachTo(this);
                element.markAdded();
            }
        }
    }

    /**
     * Returns the first element in insertion order whose tag equals str. A null str or no match
     * gives null.
     */
    public Element findElementByTag(String str) {
        for (Element element : elements) {
            if (str != null && str.equals(element.getTag())) {
                return element;
            }
        }

        return null;
    }

    public int[] getButtonMargins() {
        return buttonMargins;
    }

    public Context getContext() {
        return context;
    }

    public int getHeight() {
        return height;
    }

    public int getButtonBackgroundRes() {
        return buttonBackgroundRes;
    }

    public int[] getPadding() {
        return padding;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHideKeyboard() {
        return hideKeyboard;
    }

    /**
     * Meaningful only after the dialog's buttons are bound: before that, positiveButton may be
     * null, and its view stays null until bindView runs.
     */
    public TextView getPositiveButtonView() {
        return positiveButton.getView();
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public boolean isReleaseOnDetach() {
        return releaseOnDetach;
    }

    /**
     * Forwarded only when a listener is set and type is neither null nor empty; otherwise the data
     * is dropped.
     */
    public void dispatchData(String type, Object data) {
        if (dataListener != null && !TextUtils.isEmpty(type)) {
            dataListener.onDataChanged(this, type, data);
        }
    }

    public void setAnimated(boolean animated) {
    }

    public void setButtonMargins(int[] buttonMargins) {
        this.buttonMargins = buttonMargins;
    }

    public void setButtonBackgroundRes(int buttonBackgroundRes) {
        this.buttonBackgroundRes = buttonBackgroundRes;
    }

    public void setPadding(int[] padding) {
        this.padding = padding;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    protected void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setHideKeyboard(boolean hideKeyboard) {
        this.hideKeyboard = hideKeyboard;
    }

    /**
     * Sets releaseOnDetach, not the focus of any view; the Builder calls it from setFocusable.
     */
    public void setFocusable(boolean focusable) {
        this.releaseOnDetach = focusable;
    }

    public interface CheckedChangeListener {
        void onCheckedChanged2(RadioGroup group, int checked, CustomDialogController controller);
    }

    public interface ImageViewBinder {
        void onBind(RecyclingImageView imageView, CustomDialogController controller);
    }

    /**
     * Text row inflated from its own layout with no parent, then given full width, wrapped height
     * and 10dp top and bottom margins.
     */
    public static class TextViewElement implements Element<TextView> {
        boolean added;
        TextView view;
        String tag;

        public TextViewElement(Context context) {
            added = false;
            view = (TextView) LayoutInflater.from(context).inflate(R.layout.text_custom_dialog, null);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    , android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ViewHelper.dp2px(context, 10.0F), 0, ViewHelper.dp2px(context, 10.0F));
            view.setLayoutParams(layoutParams);
        }

        public void markAdded() {
            this.added = true;
        }

        @Override
        public boolean isAdded() {
            return added;
        }

        @Override
        public TextView getView() {
            return view;
        }

        /**
         * Edits the existing params in place. That is enough before the view is attached, because
         * attachTo adds the view together with these params.
         */
        public TextViewElement setMargins3(int left, int top, int right, int bottom) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            return this;
        }

        @Override
        public void attachTo(CustomDialogController controller) {
        }

        public TextViewElement setText(String content) {
            this.view.setText(content);
            return this;
        }

        /**
         * Uses START gravity when not centered.
         */
        public TextViewElement setCentered(boolean centered) {
            this.view.setGravity(centered ? Gravity.CENTER : Gravity.START);
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }

        public TextViewElement setTextColor(int color) {
            view.setTextColor(color);
            return this;
        }

        public TextViewElement setTextRes(int res) {
            view.setText(res);
            return this;
        }

        public TextViewElement setTextSize(float fontSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            return this;
        }
    }

    /**
     * Button slot whose settings stay in fields until bindView copies them onto the dialog's
     * TextView.
     */
    public static class ButtonElement implements Element<TextView> {
        TextView view;
        boolean added = false;

        CustomDialog.ButtonClickListener clickListener;
        String text = "";
        boolean enabled = true;

        /**
         * Stays GONE until setText or setTextRes runs, so a button given only a listener or an
         * enabled flag is not shown.
         */
        int visibility = View.GONE;
        int backgroundRes = -1;
        int[] margins;
        String tag;
        Context context;

        public ButtonElement(Context context) {
            this.context = context;
        }

        public void markAdded() {
            this.added = true;
        }

        @Override
        public boolean isAdded() {
            return added;
        }

        @Override
        public void attachTo(CustomDialogController controller) {

        }

        public ButtonElement setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }

        @Override
        public TextView getView() {
            return view;
        }

        public ButtonElement setClickListener(CustomDialog.ButtonClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public ButtonElement setText(String text) {
            this.text = text;
            visibility = View.VISIBLE;
            return this;
        }

        public ButtonElement setTextRes(int textRes) {
            this.text = context.getString(textRes);
            visibility = View.VISIBLE;
            return this;
        }

        /**
         * Takes over the given TextView and copies text, enabled state, background, visibility and
         * margins onto it. A ButtonClickListener replaces the dialog's own listener on that view.
         * With a null view nothing changes, but the result still reports visibility; for example,
         * after setTextRes it returns true.
         */
        private boolean bindView(CustomDialog dialog, TextView textView) {
            this.view = textView;

            if (view != null) {
                view.setText(text);
                view.setEnabled(enabled);
                if (backgroundRes != -1) {
                    view.setBackgroundResource(backgroundRes);
                }
                view.setVisibility(visibility);
                if (margins != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    params.setMargins(margins[0], margins[1], margins[2], margins[3]);
                }
                if (clickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onClick5(dialog);
                        }
                    });
                }
            }

            return visibility == View.VISIBLE;
        }
    }

    /**
     * Text input inflated from its own layout, with full width, wrapped height, 10dp vertical
     * margins and a text input type that allows multiple lines.
     */
    public static class EditTextElement implements Element<EditText> {
        boolean added = false;
        EditText view;
        String tag;

        Context context;
        private SimpleTextWatcher textWatcher;

        public EditTextElement(Context context) {
            view = (EditText) LayoutInflater.from(context).inflate(R.layout.edit_custom_dialog, null);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    , android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ViewHelper.dp2px(context, 10.0F), 0, ViewHelper.dp2px(context, 10.0F));
            view.setLayoutParams(layoutParams);
            view.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            this.context = context;
        }

        public void markAdded() {
            this.added = true;
        }

        @Override
        public boolean isAdded() {
            return added;
        }

        @Override
        public void attachTo(CustomDialogController controller) {

        }

        @Override
        public EditText getView() {
            return view;
        }

        public EditTextElement setGravity(int gravity) {
            view.setGravity(gravity);
            return this;
        }

        /**
         * Height in pixels, written straight into the params; setWidth below works the same way.
         */
        public EditTextElement setHeight(int height) {
            view.getLayoutParams().height = height;
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }

        public EditTextElement setHintRes(int hint) {
            view.setHint(hint);
            return this;
        }

        public EditTextElement setLayoutGravity(int gravity) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.gravity = gravity;
            return this;
        }

        /**
         * Also sets the maximum width in ems to the same number. setFilters replaces any filters
         * already on the view. The limiter's watcher forwards text changes to textWatcher when one
         * is set.
         */
        public EditTextElement setMaxLength(int maxLength) {
            view.setMaxEms(maxLength);
            view.setFilters(new InputFilter[]{new TextLengthFilter(maxLength)});

            new TextInputLimiter().attach(view, maxLength, null, new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (textWatcher != null) {
                        textWatcher.onTextChanged(s, start, before, count);
                    }
                }
            });
            return this;
        }

        public EditTextElement setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Takes a color resource id and resolves it against the application context.
         */
        public EditTextElement setTextColor(int colorRes) {
            view.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), colorRes));
            return this;
        }

        /**
         * Besides setting the size in sp, hides the soft keyboard when the element was built with
         * an Activity context.
         */
        public EditTextElement setTextSize(int dipSize) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, dipSize);
            if (context instanceof Activity) {
                ActivityHelper.hideSoftInput((Activity) context);
            }
            return this;
        }

        public EditTextElement setWidth(int width) {
            view.getLayoutParams().width = width;
            return this;
        }
    }

    /**
     * Wraps a view the caller supplies. The view's LinearLayout params are reused when present;
     * otherwise both sides are WRAP_CONTENT.
     */
    public static class ViewElement implements Element<View> {
        View view;
        boolean added = false;
        LinearLayout.LayoutParams layoutParams;
        CustomDialogController controller;
        String tag = "";

        public ViewElement(Context context, View view) {
            this.view = view;
            if (this.view.getLayoutParams() != null && this.view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) this.view.getLayoutParams();
            } else {
                layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        public void markAdded() {
            this.added = true;
        }

        @Override
        public void attachTo(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public boolean isAdded() {
            return added;
        }

        public ViewElement setGravity(int gravity) {
            layoutParams.gravity = gravity;
            return this;
        }

        public ViewElement setMargins4(int left, int top, int right, int bottom) {
            layoutParams.setMargins(left, top, right, bottom);
            return this;
        }

        /**
         * The callback passes the controller field, which is set only when attachTo reaches this
         * element, so before that it passes null. A null group registers nothing.
         */
        public ViewElement setCheckedListener(RadioGroup group, CheckedChangeListener listener) {
            if (group == null) {
                return this;
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (listener != null) {
                        listener.onCheckedChanged2(group, checkedId, controller);
                    }
                }
            });
            return this;
        }

        public ViewElement setTag(String tag) {
            this.tag = tag;
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }

        /**
         * Applies the stored params again on each call, so setGravity and setMargins4 calls made
         * before the view is added still take effect.
         */
        @Override
        public View getView() {
            view.setLayoutParams(layoutParams);
            return view;
        }
    }

    /**
     * Image view created in code with WRAP_CONTENT size, 10dp vertical margins and centered
     * gravity.
     */
    public static class ImageViewElement implements Element<RecyclingImageView> {
        boolean added = false;
        RecyclingImageView view;
        ImageViewBinder imageListener;
        String tag;
        Context context;
        CustomDialogController controller;

        public ImageViewElement(Context context) {
            view = new RecyclingImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ViewHelper.dp2px(context, 10.0F), 0, ViewHelper.dp2px(context, 10.0F));
            view.setLayoutParams(layoutParams);
            // Set after setLayoutParams but on the same params object, so it still applies.
            layoutParams.gravity = Gravity.CENTER;
            this.context = context;
        }

        public void markAdded() {
            this.added = true;
        }

        @Override
        public void attachTo(CustomDialogController controller) {
            this.controller = controller;
        }

        @Override
        public boolean isAdded() {
            return added;
        }

        /**
         * Runs the binder on every call. attachTo calls this before it sets controller, so the
         * first bind receives a null controller.
         */
        @Override
        public RecyclingImageView getView() {
            if (imageListener != null) {
                imageListener.onBind(view, controller);
            }
            return view;
        }

        public ImageViewElement setImageRes(int res) {
            view.setImageResource(res);
            return this;
        }

        public ImageViewElement setMargins2(int left, int top, int right, int bottom) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(left, top, right, bottom);
            return this;
        }

        /**
         * Sizes are in dp, and only positive values change a side. For example, setSize(48, 0)
         * sets the width to dp2px(48) and keeps the current height.
         */
        public ImageViewElement setSize(float width, float height) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (width > 0) {
                layoutParams.width = ViewHelper.dp2px(context, width);
            }
            if (height > 0) {
                layoutParams.height = ViewHelper.dp2px(context, height);
            }
            view.setLayoutParams(layoutParams);
            return this;
        }

        @Override
        public String getTag() {
            return tag;
        }
    }
}
