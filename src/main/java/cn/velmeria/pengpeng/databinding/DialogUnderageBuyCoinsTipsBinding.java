/*
 * Binds the dialog_underage_buy_coins_tips layout, a ConstraintLayout root holding a FrameLayout
 * topLayout and a TextView tvContent. Both inflate overloads end in bind, which finds the two
 * views by id and fails with a NullPointerException naming the first one absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class DialogUnderageBuyCoinsTipsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout topLayout;

    @NonNull
    public final TextView tvContent;

    private DialogUnderageBuyCoinsTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout topLayout, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnderageBuyCoinsTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnderageBuyCoinsTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root rather than the
        // parent; adding it by hand below requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_underage_buy_coins_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnderageBuyCoinsTipsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: if topLayout is found but tvContent is not, id is R.id.tvContent at the
            // break, and the message names it.
            id = R.id.topLayout;
            FrameLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw.
            return new DialogUnderageBuyCoinsTipsBinding((ConstraintLayout) rootView, topLayout, tvContent);
        }
        // Reached only through a break, never after a successful return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
