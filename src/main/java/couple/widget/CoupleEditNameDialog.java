/*
 * Dialog for renaming a couple house. Input is capped at maxNameLength by both a TextLengthFilter
 * and a TextInputLimiter, and InputCountWatcher shows the running count. Save trims the text,
 * strips tabs and newlines, then calls CoupleApi.setCoupleName with houseId; the dialog stays open
 * until a "setCoupleName" event arrives on LiveEventBus, which either shows a sensitive-word toast
 * or closes it. Both dismiss paths hide the soft keyboard first.
 */
package couple.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.AppState;

import app.request.CoupleApi;

import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogEditCpHouseNameBinding;

import common.LiveDataHub;

import common.toast.ToastUtil;

import home.rank2.TextInputLimiter;

import home.widget.TextLengthFilter;

import kotlin.text.StringsKt;

public final class CoupleEditNameDialog extends CoupleBaseDialog {
    private DialogEditCpHouseNameBinding binding;
    /**
     * Sent along with the new name; 0 if setHouseId was never called.
     */
    private long houseId;
    private final int maxNameLength = 8;

    public final void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    /**
     * Package-private so InputCountWatcher can show the limit next to the count.
     */
    int getMaxNameLength() {
        return maxNameLength;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        binding = DialogEditCpHouseNameBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnSave.setActivated(true);
        final EditText editText = binding.editName;
        final TextView tvInputLength = binding.tvInputLength;
        editText.setFilters(new TextLengthFilter[]{new TextLengthFilter(maxNameLength)});
        // Passing this dialog lets the watcher read its string resources and the limit.
        new TextInputLimiter().bind(editText, maxNameLength, null, new InputCountWatcher(tvInputLength, CoupleEditNameDialog.this));
        binding.btnSave.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View view) {
                saveName();
            }
        });
        binding.btnCancel.setOnClickListener(v -> CoupleEditNameDialog.this.dismissAllowingStateLoss());
        // Observed with the view lifecycle owner, so the observer is tied to the dialog's view and
        // stops when it is destroyed.
        LiveDataHub.LiveEventBus.get().with("setCoupleName", int.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer it) {
                // Only the value 1020047 keeps the dialog open with a toast; any other value, null
                // included, closes it.
                if (it != null && it.intValue() == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                } else {
                    CoupleEditNameDialog.this.dismissAllowingStateLoss();
                }
            }
        });
    }

    private void saveName() {
        EditText editText = binding.editName;
        CharSequence trim = String.valueOf(editText.getText());
        // Strip characters up to ' ' from both ends
        int i = 0;
        int end = trim.length() - 1;
        boolean startFound = false;
        // startFound switches the loop from moving i past leading blanks to moving end back over
        // trailing ones; for "  ab \n" it stops with i=2 and end=3, giving "ab". All-blank or
        // empty input leaves end+1 equal to i, so the result is empty.
        while (i <= end) {
            boolean match = trim.charAt(!startFound ? i : end) <= ' ';
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    i++;
                }
            } else if (!match) {
                break;
            } else {
                end--;
            }
        }
        String trimmed = trim.subSequence(i, end + 1).toString();
        // Inner tabs and then newlines are removed too, so "a\tb\nc" is sent as "abc".
        String withoutTabs = StringsKt.replace(trimmed, "\t", "", false);
        CoupleApi.setCoupleName(StringsKt.replace(withoutTabs, "\n", "", false), houseId);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden against the edit field before the fragment goes away.
        FragmentActivity topActivity = AppState.getTopActivity();
        ActivityHelper.hideSoftInput(topActivity, binding.editName);
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        FragmentActivity topActivity = AppState.getTopActivity();
        ActivityHelper.hideSoftInput(topActivity, binding.editName);
        super.dismissAllowingStateLoss();
    }
}
