/*
 * A dialog built from its binding layout whose close button dismisses it, allowing state loss.
 */
package shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.databinding.DialogFirstBuyCoinsGiftBinding;

import common.widget.dialog.BaseDialog;

/**
 * Explains the gifts of the first coin purchases; the close button dismisses it.
 */
public class FirstBuyCoinsGiftDialog extends BaseDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogFirstBuyCoinsGiftBinding binding = DialogFirstBuyCoinsGiftBinding.inflate(inflater, container, false);
        // Dismissing with state loss allowed avoids a failure when the tap comes after the
        // activity's state was saved.
        binding.btnClose.setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
