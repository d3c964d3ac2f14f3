/*
 * A dialog showing the underage-mode text from its string resource, dismissed by a tap anywhere on
 * its content.
 */
package shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogUnderageBuyCoinsTipsBinding;

import common.widget.dialog.BaseDialog;

/**
 * Tells a user in underage mode that coins can't be bought; a tap closes it.
 */
public class UnderageTipsDialog extends BaseDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogUnderageBuyCoinsTipsBinding binding = DialogUnderageBuyCoinsTipsBinding.inflate(inflater, container, false);
        binding.tvContent.setText(R.string.underage_function_cant_use);
        // The click listener is on the root view, so any tap inside the dialog closes it.
        binding.getRoot().setOnClickListener(v -> dismissAllowingStateLoss());
        return binding.getRoot();
    }
}
