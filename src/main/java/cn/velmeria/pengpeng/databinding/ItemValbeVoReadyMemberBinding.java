/*
 * Binds R.layout.item_draw_guess_ready_member, a LinearLayout root wrapping one ReadySeatView
 * found under R.id.draw_guess_prepare_seat_view. The inflate overloads create the tree and pass it
 * to bind. bind returns a binding with that child set or throws NullPointerException naming the
 * id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import valbevo.widget.ReadySeatView;

public final class ItemValbeVoReadyMemberBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ReadySeatView valbeVoPrepareSeatView;

    private ItemValbeVoReadyMemberBinding(@NonNull LinearLayout rootView, @NonNull ReadySeatView valbeVoPrepareSeatView) {
        this.rootView = rootView;
        this.valbeVoPrepareSeatView = valbeVoPrepareSeatView;
    }

    @NonNull
    public static ItemValbeVoReadyMemberBinding bind(@NonNull View view) {
        // findViewById checks the root and its descendants. A view under this id that is not a
        // ReadySeatView throws ClassCastException on assignment.
        ReadySeatView valbeVoPrepareSeatView = view.findViewById(R.id.draw_guess_prepare_seat_view);
        if (valbeVoPrepareSeatView != null) {
            // The root is cast to LinearLayout only after the child lookup succeeds, so a wrongly
            // typed root fails here.
            return new ItemValbeVoReadyMemberBinding((LinearLayout) view, valbeVoPrepareSeatView);
        }
        String resourceName = view.getResources().getResourceName(R.id.draw_guess_prepare_seat_view);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemValbeVoReadyMemberBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemValbeVoReadyMemberBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the returned view is the LinearLayout root, not viewGroup. The
        // addView below attaches it when requested.
        View inflate = layoutInflater.inflate(R.layout.item_draw_guess_ready_member, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
