/*
 * Binds the item_farm_mine layout, exposing a circular avatar, a background view, and level and
 * user-name texts under a ConstraintLayout root. inflate hands the root to bind, which resolves
 * all four children in order and returns the binding only when none is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemFarmMineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    /**
     * Typed as plain View, so any view class carrying this ID satisfies the lookup; only its
     * absence makes bind fail.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final TextView level;

    @NonNull
    public final TextView userName;

    private ItemFarmMineBinding(@NonNull ConstraintLayout rootView,
                                @NonNull CircleWebImageProxyView avatar, @NonNull View bgView,
                                @NonNull TextView level, @NonNull TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.bgView = bgView;
        this.level = level;
        this.userName = userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFarmMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFarmMineBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to the parent only on request;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_farm_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFarmMineBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is assigned before its lookup so that, after a break, id names the view that was
        // not found.
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.bgView;
            View bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.level;
            TextView level = rootView.findViewById(id);
            if (level == null) {
                break missingId;
            }

            id = R.id.userName;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // Both the root cast to ConstraintLayout and the four non-null checks must pass before
            // a binding exists.
            return new ItemFarmMineBinding((ConstraintLayout) rootView, avatar, bgView, level,
                    userName);
        }
        // Only the first missing view is named; for instance, if avatar is found but bgView is
        // not, level and userName are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
