/*
 * Shows a frameless, centered dialog whose negative and positive buttons and checkbox report to a
 * view model shared through the hosting activity; the buttons also dismiss the dialog. Callers
 * build it with Companion.newInstance, which stores whether a touch outside cancels it, and show
 * it with showAllowStateLoss. onCreateView must run before onViewCreated, because the listeners
 * are attached to views of the binding it inflates.
 */
package common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.DialogSimpleLayoutBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CommonDialog extends DialogFragment {
    public static final class Companion {
        private Companion() {
        }

        /**
         * The flag travels in the arguments Bundle, so it survives re-creation of the fragment;
         * setupDialog reads it back.
         */
        public final CommonDialog newInstance(boolean touchOutSide) {
            CommonDialog dialog = new CommonDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("touchOutSide", touchOutSide);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    public static final Companion Companion = new Companion();
    private DialogSimpleLayoutBinding binding;
    private final Lazy viewmodel;

    public CommonDialog() {
        // Deferred because requireActivity throws before the fragment is attached; the first
        // access after attach returns the activity-scoped instance, so the host and any other
        // fragment of that activity see the same view model.
        viewmodel = LazyKt.lazy(new Function0<CommonDialogViewModel>() {
            @Override
            public CommonDialogViewModel invoke() {
                return new ViewModelProvider(requireActivity()).get(CommonDialogViewModel.class);
            }
        });
    }

    private CommonDialogViewModel getViewmodel() {
        return (CommonDialogViewModel) viewmodel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to come before the dialog is created, and the dialog is created after
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        binding = DialogSimpleLayoutBinding.inflate(inflater);
        binding.setViewmodel(getViewmodel());
        // With this fragment as lifecycle owner, the binding can observe lifecycle-aware data from
        // the view model while the fragment is active.
        binding.setLifecycleOwner(this);
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final CommonDialog dialog = this;
        // Each button reports its choice, false here and true for pos, before dismissing;
        // dismissAllowingStateLoss avoids an exception if the state was already saved.
        binding.neg.setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(dialog, "");
            dialog.getViewmodel().doAction(false);
            dialog.dismissAllowingStateLoss();
        });
        binding.pos.setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(dialog, "");
            dialog.getViewmodel().doAction(true);
            dialog.dismissAllowingStateLoss();
        });
        binding.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Intrinsics.checkNotNullParameter(dialog, "");
            dialog.getViewmodel().isChecked(isChecked);
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.setupDialog(dialog, style);
        Bundle arguments = getArguments();
        // With no arguments, a touch outside cancels; with arguments, a missing key reads as
        // false, so only newInstance(true) turns outside cancelling on.
        dialog.setCanceledOnTouchOutside(arguments == null || arguments.getBoolean("touchOutSide"));
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the inflated layout draw its own shape, and a
            // dimAmount of 0.5 darkens what lies behind the dialog by half.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.5f;

            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }


    public final void showAllowStateLoss(FragmentManager fm, String tag) {
        Intrinsics.checkNotNullParameter(fm, "");
        Intrinsics.checkNotNullParameter(tag, "tag");
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets this run after onSaveInstanceState without throwing, at the
        // cost that the dialog may not be restored afterwards.
        ft.commitAllowingStateLoss();
    }

    public void _$_clearFindViewByIdCache() {
    }
}
