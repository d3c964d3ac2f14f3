/*
 * Builds a dialog whose body is inflated from a fixed layout holding a title, a content container
 * and three buttons, and sends every setContentView call into that container instead of replacing
 * the dialog's whole view. The constructors inflate the frame and look up its views first, so
 * every setter relies on initView having run. Builder collects text and a DialogInterface listener
 * per button and, in create, wraps each in OnBtnClick, so a press either forwards the button's
 * view id to the listener or dismisses the dialog. The edit-text helpers build styled inputs and
 * append them to the content container.
 */
package cn.velmeria.lmkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

import java.lang.ref.WeakReference;

/**
 * 标准的按钮dialog，有标题和三个按钮
 */

@Deprecated
public class TorvedorButtonDialogBase extends TorvedorDialogBase {

    /**
     * Looked up once in initView from the inflated frame and reused by every setter.
     */
    private TextView mPositiveButton, mNegativeButton, mTitle, mNeutralButton;
    /**
     * Receives every view passed to setContentView and every field added by the edit-text helpers.
     */
    private ViewGroup mContentView;
    private LinearLayout mBtnLayout;

    public TorvedorButtonDialogBase(Context context) {
        super(context);
        initView();
    }

    public TorvedorButtonDialogBase(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void initView() {
        // Calls the superclass version on purpose: this class's own setContentView(int) would add
        // into mContentView, which is still null at this point.
        super.setContentView(R.layout.common_button_dialod_base);
        mContentView = (ViewGroup) findViewById(R.id.button_dialog_content);
        mBtnLayout = (LinearLayout) findViewById(R.id.button_layout);
        mPositiveButton = (TextView) findViewById(R.id.dialog_positive_button);
        mNegativeButton = (TextView) findViewById(R.id.dialog_negative_button);
        mNeutralButton = (TextView) findViewById(R.id.dialog_neutral_button);
        mTitle = (TextView) findViewById(R.id.button_dialog_title);
        // Both flags are set so the container can hold focus in touch mode as well as with keys.
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
        setBackground(R.drawable.button_dialog_bg);
        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // field initializers and constructor body and must not depend on them.
        initViewElements();
    }

    protected void initViewElements() {

    }

    @Override
    public void setContentView(View view) {
        // Appends rather than replaces, so repeated calls stack views in the container after
        // anything added earlier.
        mContentView.addView(view);
    }

    public void setDialogTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Each button setter makes its view visible, sets text and listener, and returns the TextView
     * for further styling; calling it again replaces the text and listener on the same view.
     */
    public TextView setNegativeButton(String text, View.OnClickListener l) {
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setText(text);
        mNegativeButton.setOnClickListener(l);
        return mNegativeButton;
    }

    public TextView setNeutralButton(String text, View.OnClickListener l) {
        mNeutralButton.setVisibility(View.VISIBLE);
        mNeutralButton.setText(text);
        mNeutralButton.setOnClickListener(l);
        return mNeutralButton;
    }

    public TextView setPositionButton(String text, View.OnClickListener l) {
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setText(text);
        mPositiveButton.setOnClickListener(l);
        return mPositiveButton;
    }

    /**
     * Adapts a DialogInterface listener to a view click, holding the dialog only through a weak
     * reference.
     */
    public static class OnBtnClick implements View.OnClickListener {
        private DialogInterface.OnClickListener mOnClickListener;
        private WeakReference<Dialog> mDialog;

        public OnBtnClick(DialogInterface.OnClickListener listener, Dialog dialog) {
            mOnClickListener = listener;
            mDialog = new WeakReference<Dialog>(dialog);
        }

        @Override
        public void onClick(View v) {
            // With a listener, the clicked view's id is passed as the which argument, so listeners
            // must compare against the dialog_*_button ids rather than
            // DialogInterface.BUTTON_POSITIVE and the like; without one, the press just dismisses
            // the dialog.
            if (mOnClickListener != null) {
                mOnClickListener.onClick(mDialog.get(), v.getId());
            } else if (mDialog != null) {
                mDialog.get().dismiss();
            }
        }
    }

    /**
     * Filled by the Builder setters; each call creates a fresh instance, so the last call for a
     * button wins.
     */
    public static class ButtonParams {
        public String text;
        public DialogInterface.OnClickListener onClick;
        public int visible;
    }

    public static class Builder {
        /**
         * Left null by this class so create builds a plain instance; a subclass can assign its own
         * dialog here first and have the buttons applied to it.
         */
        protected TorvedorButtonDialogBase mDialog;
        protected Context mContext;
        private ButtonParams mNegativeParams;

        private ButtonParams mNeutralParams;

        private ButtonParams mPositiveParams;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Only buttons whose setter was called are configured; calling create twice returns the
         * same dialog with new click wrappers attached.
         */
        public TorvedorDialogBase create() {
            if (mDialog == null) {
                mDialog = new TorvedorButtonDialogBase(mContext);
            }
            if (mPositiveParams != null) {
                mDialog.setPositionButton(mPositiveParams.text, new OnBtnClick(mPositiveParams.onClick, mDialog));
            }
            if (mNegativeParams != null) {
                mDialog.setNegativeButton(mNegativeParams.text, new OnBtnClick(mNegativeParams.onClick, mDialog));
            }
            if (mNeutralParams != null) {
                mDialog.setNeutralButton(mNeutralParams.text, new OnBtnClick(mNeutralParams.onClick, mDialog));
            }
            return mDialog;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeParams = new ButtonParams();
            // text.toString() throws NullPointerException for null text, while the String overload
            // of setNeutralButton stores null as is.
            mNegativeParams.text = text.toString();
            mNegativeParams.onClick = listener;
            return this;
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            mNeutralParams = new ButtonParams();
            mNeutralParams.text = text;
            mNeutralParams.onClick = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveParams = new ButtonParams();
            mPositiveParams.text = text.toString();
            mPositiveParams.onClick = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            mNegativeParams = new ButtonParams();
            // Resource overloads resolve the string at once with the builder's Context, so the id
            // must exist in that context's resources.
            mNegativeParams.text = mContext.getString(text);
            mNegativeParams.onClick = listener;
            return this;
        }

        public Builder setNeutralButton(int text, DialogInterface.OnClickListener listener) {
            mNeutralParams = new ButtonParams();
            mNeutralParams.text = mContext.getString(text);
            mNeutralParams.onClick = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            mPositiveParams = new ButtonParams();
            mPositiveParams.text = mContext.getString(text);
            mPositiveParams.onClick = listener;
            return this;
        }
    }

    /**
     * 增加一个TextView作为文本显示的元素（不会自动加入内容区域）
     */
    public TextView addMessageTextView() {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_dialog_element_margin);
        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_dialog_element_margin);
        // Only horizontal padding is applied, the same dimension the one-argument edit-text helper
        // uses on its right edge.
        int padding = mContentView.getResources().getDimensionPixelSize(R.dimen.common_dialog_element_padding);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /**
     * 增加一个可以编辑的文本元素, 具体输入类型继承InputType
     * @param inputType 例如数字的TextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) 密码是纯数字 phone是手机号
     * @description <p>
     *     输入类型有多种:<br />
     *     NUMBER, DATETIME等<br />
     * </p>
     */
    public EditText addMessgeEditText(int inputType) {
        EditText textView = new ClearableEditText(mContext);
        textView.setInputType(inputType);
        // Height is fixed at 32.6 dp converted through ViewHelper rather than wrapping the
        // content; width fills the container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(mContext, 32.6f));
        int marginLeftAndRight = mContext.getResources().getDimensionPixelSize(R.dimen.common_dialog_element_hor_margin);
        int marginTopAndBottom = mContext.getResources().getDimensionPixelSize(R.dimen.common_dialog_element_ver_margin);
        layoutParams.setMargins(marginLeftAndRight, marginTopAndBottom, marginLeftAndRight, marginTopAndBottom);

        int padding = mContentView.getResources().getDimensionPixelSize(R.dimen.common_dialog_element_padding);
        // Left padding is a fixed 16 dp while right padding uses the shared dimension, so the two
        // sides can differ.
        textView.setPadding(ViewHelper.dp2px(mContext, 16f), 0, padding, 0);
        textView.setBackgroundResource(R.drawable.login_input);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setHintTextColor(Color.LTGRAY);
        // Unlike addMessageTextView, this attaches the field to the content container itself,
        // after any earlier views.
        mContentView.addView(textView, layoutParams);
        return textView;
    }

    /**
     * 增加一个可以编辑的文本元素, 具体输入类型继承InputType
     * @param inputType 例如数字的TextView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) 密码是纯数字 phone是手机号
     * @param left  左边空白区域的dp值
     * @param top   上边空白区域的dp值
     * @param right 右边空白区域的dp值
     * @param bottom    底部空白区域dp值
     * @description <p>
     *     输入类型有多种:<br />
     *     NUMBER, DATETIME等<br />
     * </p>
     */
    public EditText addMessgeEditText(int inputType, int left, int top, int right, int bottom) {
        // Takes padding in dp instead of using margins: each argument goes through
        // ViewHelper.dp2px, so left=16 gives the same left padding as the one-argument version. No
        // margins are set, and text and hint colors come from color resources rather than
        // Color.LTGRAY.
        EditText textView = new ClearableEditText(mContext);
        textView.setInputType(inputType);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(mContext, 32.6f));
        textView.setPadding(
                ViewHelper.dp2px(mContext, left),
                ViewHelper.dp2px(mContext, top),
                ViewHelper.dp2px(mContext, right),
                ViewHelper.dp2px(mContext, bottom));
        textView.setBackgroundResource(R.drawable.login_input);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color.title));
        textView.setHintTextColor(mContext.getResources().getColor(R.color.content));
        mContentView.addView(textView, layoutParams);
        return textView;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against getContentView() with attachToRoot false resolves the root's layout
        // attributes for that parent without attaching it there; the view then goes into this
        // dialog's own content container.
        final View view = getLayoutInflater().inflate(layoutResID, getContentView(), false);
        mContentView.addView(view);
    }
}
