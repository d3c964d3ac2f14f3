/*
 * Shows a rules dialog that cannot be cancelled and whose body text and confirm callback are set
 * before it is created. onCreateView inflates the rules layout into the base dialog's content,
 * fills the text from content and wires the confirm button to handleConfirm, which dismisses the
 * dialog and then notifies the OptionClickListener.
 */
package call.singlematch.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogSingleMatchRulesBinding;

import common.widget.dialog.AlertDialog2;
import common.widget.dialog.CommonDialog2;

public final class SingleMatchRulesDialog extends CommonDialog2 {
    /**
     * Empty by default, so without setContent the body is blank.
     */
    private String content = "";
    private AlertDialog2.OptionClickListener listener;

    public final AlertDialog2.OptionClickListener getListener() {
        return this.listener;
    }

    public final void setListener(AlertDialog2.OptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before onCreateView, because the text is read only there.
     */
    public final void setContent(String content) {
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        DialogSingleMatchRulesBinding binding = DialogSingleMatchRulesBinding.bind(this.inflateIntoContent(R.layout.dialog_single_match_rules));
        binding.tvContent.setText(this.content);
        binding.btnConfirm.setOnClickListener(btnConfirm -> handleConfirm(this, btnConfirm));
        // Back presses and outside touches cannot close it, so the confirm button is the way out.
        this.setCancelable(false);
        return view;
    }

    /**
     * Dismisses first, allowing state loss, then calls the listener with the clicked button and
     * false; with no listener the dialog just closes.
     */
    private static void handleConfirm(SingleMatchRulesDialog dialog, View btnConfirm) {
        dialog.dismissAllowingStateLoss();
        AlertDialog2.OptionClickListener listener = dialog.getListener();
        if (listener != null) {
            listener.onClick(btnConfirm, false);
        }

    }
}
