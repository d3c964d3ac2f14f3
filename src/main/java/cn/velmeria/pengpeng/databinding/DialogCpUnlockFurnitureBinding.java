/*
 * Binds the dialog_cp_unlock_furniture layout, exposing seven views under a ConstraintLayout root:
 * two TextView buttons, a WebImageProxyView icon, a LinearLayoutCompat container and three
 * TextViews. The inflate overloads build the layout, optionally attach it to a parent and defer to
 * bind. bind resolves the seven IDs in order and only then constructs the instance, so a returned
 * binding has every field set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class DialogCpUnlockFurnitureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnGiveUp;

    @NonNull
    public final TextView btnUnlock;

    @NonNull
    public final WebImageProxyView iconView;

    @NonNull
    public final LinearLayoutCompat layoutContent;

    @NonNull
    public final TextView tvCostCoins;

    @NonNull
    public final TextView tvFurnitureName;

    @NonNull
    public final TextView tvTitle;

    private DialogCpUnlockFurnitureBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TextView btnGiveUp, @NonNull TextView btnUnlock, @NonNull WebImageProxyView iconView,
                                           @NonNull LinearLayoutCompat layoutContent, @NonNull TextView tvCostCoins,
                                           @NonNull TextView tvFurnitureName, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGiveUp = btnGiveUp;
        this.btnUnlock = btnUnlock;
        this.iconView = iconView;
        this.layoutContent = layoutContent;
        this.tvCostCoins = tvCostCoins;
        this.tvFurnitureName = tvFurnitureName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCpUnlockFurnitureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent layout parameters are applied to the root and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCpUnlockFurnitureBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the layout root as the returned view for bind; adding it to parent
        // afterwards needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_cp_unlock_furniture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCpUnlockFurnitureBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched, so breaking out at any miss leaves it pointing at
        // that view for the exception message.
        missingId: {
            id = R.id.btnGiveUp;
            TextView btnGiveUp = rootView.findViewById(id);
            if (btnGiveUp == null) {
                break missingId;
            }

            id = R.id.btnUnlock;
            TextView btnUnlock = rootView.findViewById(id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.iconView;
            // The generic findViewById result is cast to WebImageProxyView on assignment; a
            // different view type under iconView throws ClassCastException here.
            WebImageProxyView iconView = rootView.findViewById(id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayoutCompat layoutContent = rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.tvCostCoins;
            TextView tvCostCoins = rootView.findViewById(id);
            if (tvCostCoins == null) {
                break missingId;
            }

            id = R.id.tvFurnitureName;
            TextView tvFurnitureName = rootView.findViewById(id);
            if (tvFurnitureName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The argument order must match the private constructor: buttons, icon, content
            // container, then cost, name and title.
            return new DialogCpUnlockFurnitureBinding((ConstraintLayout) rootView, btnGiveUp,
                    btnUnlock, iconView, layoutContent, tvCostCoins, tvFurnitureName, tvTitle);
        }
        // Reached only through a break. For example, if tvCostCoins is absent, the four views
        // before it were found and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
