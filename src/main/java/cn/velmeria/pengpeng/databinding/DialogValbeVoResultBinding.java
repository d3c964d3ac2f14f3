/*
 * Binds the dialog_draw_guess_result layout, a LinearLayout whose only bound child is a
 * RecyclerView with id draw_guess_result_list. inflate builds the tree and calls bind, which
 * either returns the binding or throws if that list is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogValbeVoResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView valbeVoResultList;

    private DialogValbeVoResultBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView valbeVoResultList) {
        this.rootView = rootView;
        this.valbeVoResultList = valbeVoResultList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogValbeVoResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogValbeVoResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the LinearLayout root as the value bound below. Adding
        // it to parent is left to addView.
        View root = inflater.inflate(R.layout.dialog_draw_guess_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogValbeVoResultBinding bind(@NonNull View rootView) {
        // With just one required view there is no running id variable. The failure branch names
        // draw_guess_result_list directly.
        RecyclerView valbeVoResultList = rootView.findViewById(R.id.draw_guess_result_list);
        if (valbeVoResultList != null) {
            // The root must be a LinearLayout for this cast to succeed.
            return new DialogValbeVoResultBinding((LinearLayout) rootView, valbeVoResultList);
        }
        String missingId = rootView.getResources().getResourceName(R.id.draw_guess_result_list);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
