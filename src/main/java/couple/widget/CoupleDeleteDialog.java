/*
 * Confirmation dialog for deleting a couple: the delete button sends delCouple for the stored cpId
 * and closes at once, while cancel only closes.
 */
package couple.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.request.CoupleApi;

import cn.velmeria.pengpeng.databinding.DialogCpDeleteBinding;

public final class CoupleDeleteDialog extends CoupleBaseDialog {
    private DialogCpDeleteBinding binding;
    /**
     * Stays 0 unless setCpId is called before the user presses delete.
     */
    private int cpId;

    public CoupleDeleteDialog() {
    }

    public final int getCpId() {
        return cpId;
    }

    public final void setCpId(int cpId) {
        this.cpId = cpId;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        binding = DialogCpDeleteBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnCancel.setActivated(true);
        binding.btnDeleteCp.setOnClickListener(v -> {
            // The dialog is dismissed right after the request call, without waiting for any
            // result.
            CoupleApi.delCouple( CoupleDeleteDialog.this.getCpId());
            CoupleDeleteDialog.this.dismissAllowingStateLoss();
        });
        binding.btnCancel.setOnClickListener(v -> CoupleDeleteDialog.this.dismissAllowingStateLoss());
    }
}
