/*
 * A small dialog that collects the name of a custom tag. It builds a single-line text field, and
 * edits to that field are checked in the TextInputLimiter callback. That callback strips any
 * character that is not an ASCII letter, an ASCII digit or a CJK ideograph. The OK button does not
 * dismiss the dialog; it only hands the dialog and its field to a TagAddListener, and Cancel
 * dismisses it.
 */
package chatroom.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.widget.TorvedorButtonDialogBase;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import home.rank2.TextInputLimiter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义标签添加
 */

public class CustomTagAddDialog extends TorvedorButtonDialogBase implements View.OnClickListener{

    private EditText mTagNameEditText;
    private TextView mCancelTextView;
    private TextView mConfirmTextView;

    /**
     * Replaced with 4 when initViewElements runs; the re-attach in afterTextChanged reads this
     * field again.
     */
    private int mMaxTextLength = 5;
    private TextInputLimiter limiter;
    private TagAddListener mTagAddListener;

    public CustomTagAddDialog(Context context) {
        super(context, R.style.WerewolfDialogStyle);
    }

    /**
     * Does nothing until initViewElements has created the field.
     */
    public void setInputHint(int resID){
        if(mTagNameEditText!=null){
            mTagNameEditText.setHint(getContext().getString(resID));
        }
    }

    public void setMaxLength(int mMaxTextLength){
        this.mMaxTextLength = mMaxTextLength;
    }

    public void setConfirmListener(TagAddListener listener){
        this.mTagAddListener = listener;
    }

    @Override
    protected void initPreView() {
        super.initPreView();
    }

    @Override
    protected void initViewElements() {

        // The limiter is first attached with this value of 4, so an earlier setMaxLength call does
        // not reach it.
        mMaxTextLength = 4;
        mTagNameEditText = addMessgeEditText(InputType.TYPE_CLASS_TEXT, 0, 0,0,0);
        mTagNameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        limiter = new TextInputLimiter();
        limiter.attach(mTagNameEditText, mMaxTextLength, null, new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                String input = mTagNameEditText.getText().toString();
                Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");
                Matcher m = p.matcher(input);
                // Example: "ab c!" becomes "abc", because the space and "!" both fall outside the
                // kept ranges.
                String output = m.replaceAll("").trim();
                if(!input.equals(output)){
                    // The watcher is detached around setText so that replacing the text does not
                    // run this callback again on its own change; it is then re-attached with the
                    // same watcher instance.
                    limiter.detach(mTagNameEditText);
                    mTagNameEditText.setText(output);
                    mTagNameEditText.setSelection(output.length());
                    ToastUtil.showToast(R.string.profile_my_custom_label_text_type);
                    limiter.attach(mTagNameEditText, mMaxTextLength, null, this);
                }
            }
        });

        mConfirmTextView = setPositionButton(mContext.getString(R.string.common_ok), this);
        mCancelTextView = setNegativeButton(mContext.getString(R.string.common_cancel), this);

        mTagNameEditText.setFocusable(true);
        mTagNameEditText.setFocusableInTouchMode(true);
        mTagNameEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so that it comes up for the field that was just focused.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {

        if(view.equals(mConfirmTextView)){
            String name = mTagNameEditText.getText().toString();
            // An empty name is ignored silently, with no toast.
            if(TextUtils.isEmpty(name)){
                return;
            }
            if(TextHelper.isContainsEmoji(name)){
                ToastUtil.showToast(R.string.profile_my_custom_label_emoji);
                return;
            }
            if(mTagAddListener!=null){
                // The dialog stays open, so the listener decides whether to dismiss it.
                mTagAddListener.onConfirm(this, mTagNameEditText);
            }
        }else if(view.equals(mCancelTextView)){
            this.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(limiter!=null){
            // Drops the limiter's hold on the field once the dialog leaves the window.
            limiter.detach(mTagNameEditText);
        }
    }

    public interface TagAddListener{
        void onConfirm(Dialog dialog, EditText mEditText);
    }

    @Override
    public void setTitle(int titleId) {
        // Routes the standard title call to the base dialog's own title view.
        setDialogTitle(mContext.getString(titleId));
    }
}
