/*
 * Lets the user type a message of up to 30 characters for a target and send it through
 * PetRequests. The send button stays disabled until the trimmed text is non-empty, and the result
 * comes back through the "sendPetMsg" LiveData, observed for the view's lifecycle, which closes
 * the dialog unless code 1040006 is returned. setTargetId should be called before sending, since
 * the target id otherwise stays at 0. Both dismiss paths hide the soft keyboard first.
 */
package pet.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.request.PetRequests;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.toast.ToastUtil;
import common.widget.dialog.BaseDialog;

/******************************************
 * 类 描 述：宠物留言dialog
 ******************************************
 */
public class PetLeaveMessageDialog extends BaseDialog {

    private TextView titleView;
    private TextView negativeButton;
    private TextView positiveButton;
    private EditText inputEdit;
    private ImageView exitView;

    /**
     * Defaults to 0 until setTargetId is called.
     */
    private int targetId;

    private void initViews(View rootView) {
        titleView = rootView.findViewById(R.id.dialog_title);
        titleView.setText(R.string.pet_leave_message_dialog_title);

        exitView = rootView.findViewById(R.id.dialog_exit);
        exitView.setOnClickListener(this::onExitClick);

        positiveButton = rootView.findViewById(R.id.dialog_positive_button);
        positiveButton.setVisibility(View.VISIBLE);
        // Disabled at start because the input starts empty; the text watcher below enables it.
        positiveButton.setEnabled(false);
        positiveButton.setOnClickListener(this::onSendClick);

        negativeButton = rootView.findViewById(R.id.dialog_negative_button);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(this::onCancelClick);


        inputEdit = rootView.findViewById(R.id.dialog_edit_text);
        inputEdit.setHint(R.string.pet_leave_message_dialog_input_hint);
        int max = 30;
        // Input longer than 30 characters, including pasted text, is cut by the length filter.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        inputEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, matching the trim check in onSendClick.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    positiveButton.setEnabled(false);
                } else {
                    positiveButton.setEnabled(true);
                }
            }
        });
    }

    private void onExitClick(View view) {
        dismiss();
    }

    /**
     * Sending does not close the dialog; closing waits for the result in onSendResult.
     */
    private void onSendClick(View view) {
        String msg = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            PetRequests.sendPetMsg(targetId, msg, MasterManager.getMasterName());
        }
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onSendResult(Integer resultCode) {
        // Code 1040006 shows a toast and keeps the dialog open; any other code closes it.
        if (resultCode.intValue() == 1040006) {
            ToastUtil.showToast(R.string.blanklist_tip_you_have_been_joined);
        } else {
            dismissAllowingStateLoss();
        }

    }

    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        hideKeyboard();
        super.dismissAllowingStateLoss();
    }

    public void hideKeyboard() {
        // Uses the input's window token, so it depends on initViews having run first.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pet_leave_message_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Tied to the view lifecycle owner, so results stop arriving once the view is destroyed.
        LiveDataHub.getInstance().getLiveData("sendPetMsg", Integer.class).observe(getViewLifecycleOwner(), this::onSendResult);
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
