package cn.velmeria.common.architecture.usecase;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Helpers for use cases working from a view binding.
 */
public final class UseCaseExtensionsKt {

    private UseCaseExtensionsKt() {
    }

    /**
     * The activity the binding's views belong to; null when they are not in a FragmentActivity.
     */
    public static FragmentActivity getAttachFragmentActivity(ViewBinding binding) {
        Context context = binding.getRoot().getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
