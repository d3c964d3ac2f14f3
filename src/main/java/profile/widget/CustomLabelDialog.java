/*
 * Builds a dialog where the user types a custom profile label of at most five characters, limited
 * to letters, digits and CJK ideographs. Illegal characters are removed while typing. On confirm,
 * the label is checked locally for being empty, containing emoji or already existing. If it
 * passes, a "CustomLabel_Check" transaction is opened and a content validation request is sent.
 * The transaction's completion callback shows an illegal-label toast or adds the label and closes
 * the dialog. Message registration happens in initPreView, before initViewElements builds the
 * views.
 */
package profile.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.TorvedorButtonDialogBase;
import cn.velmeria.pengpeng.R;

import net.chat.api.ChatMessageSender;

import home.input.TextWatcherHelper;

import home.widget.MaxLengthInputFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.toast.ToastUtil;

import profile.label.CustomLabelManager;

public class CustomLabelDialog extends TorvedorButtonDialogBase implements View.OnClickListener {

    private EditText labelInput; //标签输入框
    private TextView positiveButton;//确定按钮
    private TextView negativeButton;//取消按钮
    private TextWatcherHelper textLimiter;

    /**
     * Ids registered with the base dialog in initPreView; the single value is passed through as
     * is.
     */
    private int[] messageIds = new int[]{40000016};

    public CustomLabelDialog(Context context) {
        super(context, R.style.WerewolfDialogStyle);
    }

    @Override
    protected void initPreView() {
        super.initPreView();
        registerMessages(messageIds);
    }

    @Override
    protected void initViewElements() {

        setDialogTitle(mContext.getString(R.string.profile_my_custom_label));

        labelInput = addMessgeEditText(EditorInfo.TYPE_CLASS_TEXT, 0, 0, 0, 0);
        labelInput.setHint(R.string.profile_label_max_word);
        // The length cap of 5 here matches the limit passed to textLimiter.attach, so changing one
        // means changing both.
        labelInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(5)});
        labelInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

        textLimiter = new TextWatcherHelper();
        textLimiter.attach(labelInput, 5, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = labelInput.getText().toString();
                // Removes every character outside ASCII letters, digits and the CJK ideograph
                // range; for example "ab c!" becomes "abc", which differs from the input, so the
                // field is rewritten and a toast is shown.
                Pattern p = Pattern.compile("[^a-zA-Z0-9\\u4e00-\\u9fa5]");
                Matcher m = p.matcher(text);
                String matcherText = m.replaceAll("").trim();
                if (!text.equals(matcherText)) {
                    // 移除监听后再回填过滤后的文本，避免递归触发
                    textLimiter.detach(labelInput);
                    labelInput.setText(matcherText);
                    // Puts the caret at the end of the filtered text, since setText would
                    // otherwise move it.
                    labelInput.setSelection(matcherText.length());
                    ToastUtil.showToast(R.string.profile_my_custom_label_text_type);
                    // Reattaches this same watcher so later edits are filtered again.
                    textLimiter.attach(labelInput, 5, null, this);
                }
            }
        });

        positiveButton = setPositionButton(mContext.getString(R.string.common_ok), this);
        negativeButton = setNegativeButton(mContext.getString(R.string.common_cancel), this);

        labelInput.setFocusable(true);
        labelInput.setFocusableInTouchMode(true);
        labelInput.requestFocus();

        // With the input focused, toggleSoftInput opens the keyboard for it when the dialog
        // appears.
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(positiveButton)) {//确定
            final String label = labelInput.getText().toString();
            // An empty label is ignored silently and the dialog stays open.
            if (TextUtils.isEmpty(label)) {
                return;
            }
            if (TextHelper.isContainsEmoji(label)) {
                ToastUtil.showToast(R.string.profile_my_custom_label_emoji);
                return;
            }
            // Duplicates are rejected locally before any request is made.
            if (CustomLabelManager.hasLabel(label)) {
                ToastUtil.showToast(R.string.profile_my_custom_label_exist);
                return;
            }
            // Keyed by type and label with a 5000 ms timeout; the response object is read as an
            // int code, and 1020047 means the label was rejected.
            ClientTransaction transaction = TransactionManager.newTransaction("CustomLabel_Check", label,5*1000, new ClientTransaction.SimpleTransactionListener() {
                @Override
                public void onTransactionCompleted(Object requestObject, Object responseObject) {
                    int requestID = (int) responseObject;
                    if (requestID == 1020047){
                        ToastUtil.showToast(R.string.profile_my_custom_label_illegal);
                    }else {
                        // The keyboard is hidden, the label stored and the dialog dismissed on the
                        // UI thread, and only after validation has passed.
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActivityHelper.hideSoftInput(labelInput);
                                CustomLabelManager.addLabel(label);
                                dismiss();
                            }
                        });
                    }
                }
            });
            // The validation request is sent only when isRepeated() returns false; the reply still
            // goes to the listener registered above.
            boolean repeat = transaction.isRepeated();
            if (!repeat) {
                ChatMessageSender.requestContentValidation(3, label);
            }
        } else if (v.equals(negativeButton)) {//取消
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watcher is detached when the view leaves the window, so it no longer listens to the
        // input.
        if (textLimiter != null) {
            textLimiter.detach(labelInput);
        }
    }
}
