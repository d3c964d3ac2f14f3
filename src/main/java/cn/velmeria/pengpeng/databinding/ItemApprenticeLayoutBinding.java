/*
 * Binds the item_apprentice_layout row: a RelativeLayout root holding an avatar, a Button, a plain
 * View and four TextViews for location, nickname, sex and age, and signature. Callers inflate
 * through this class or pass an existing root to bind, which looks up all seven children by id in
 * field order. The first id not found stops the search and becomes the message of a
 * NullPointerException. When all are found, the private constructor stores them in public final
 * fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemApprenticeLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleWebImageProxyView itemApprenticeAvatar;

    @NonNull
    public final Button itemApprenticeBtn;

    /**
     * Typed as plain View, so a widget of any class with this id satisfies bind; only its presence
     * is checked.
     */
    @NonNull
    public final View itemApprenticeLine;

    @NonNull
    public final TextView itemApprenticeLocation;

    @NonNull
    public final TextView itemApprenticeNickname;

    @NonNull
    public final TextView itemApprenticeSexAge;

    @NonNull
    public final TextView itemApprenticeSignature;

    /**
     * Private, so the only way to get an instance is through bind or the inflate methods that call
     * it.
     */
    private ItemApprenticeLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleWebImageProxyView itemApprenticeAvatar, @NonNull Button itemApprenticeBtn,
            @NonNull View itemApprenticeLine, @NonNull TextView itemApprenticeLocation,
            @NonNull TextView itemApprenticeNickname, @NonNull TextView itemApprenticeSexAge,
            @NonNull TextView itemApprenticeSignature) {
        this.rootView = rootView;
        this.itemApprenticeAvatar = itemApprenticeAvatar;
        this.itemApprenticeBtn = itemApprenticeBtn;
        this.itemApprenticeLine = itemApprenticeLine;
        this.itemApprenticeLocation = itemApprenticeLocation;
        this.itemApprenticeNickname = itemApprenticeNickname;
        this.itemApprenticeSexAge = itemApprenticeSexAge;
        this.itemApprenticeSignature = itemApprenticeSignature;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes have no container to resolve against, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Keeping attachToRoot false means inflate returns this layout's root, which bind needs;
        // with true it would return the parent instead.
        View root = inflater.inflate(R.layout.item_apprentice_layout, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemApprenticeLayoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // The seven lookups run in field order; e.g. if item_apprentice_btn is missing, id is
        // R.id.item_apprentice_btn at the break, and the line, location, nickname, sex-age and
        // signature views are never searched.
        missingId: {
            id = R.id.item_apprentice_avatar;
            CircleWebImageProxyView itemApprenticeAvatar = rootView.findViewById(id);
            if (itemApprenticeAvatar == null) {
                break missingId;
            }

            id = R.id.item_apprentice_btn;
            Button itemApprenticeBtn = rootView.findViewById(id);
            if (itemApprenticeBtn == null) {
                break missingId;
            }

            id = R.id.item_apprentice_line;
            // Because the target type is View, this assignment cannot fail on the class of the
            // found view.
            View itemApprenticeLine = rootView.findViewById(id);
            if (itemApprenticeLine == null) {
                break missingId;
            }

            id = R.id.item_apprentice_location;
            TextView itemApprenticeLocation = rootView.findViewById(id);
            if (itemApprenticeLocation == null) {
                break missingId;
            }

            id = R.id.item_apprentice_nickname;
            TextView itemApprenticeNickname = rootView.findViewById(id);
            if (itemApprenticeNickname == null) {
                break missingId;
            }

            id = R.id.item_apprentice_sex_age;
            TextView itemApprenticeSexAge = rootView.findViewById(id);
            if (itemApprenticeSexAge == null) {
                break missingId;
            }

            id = R.id.item_apprentice_signature;
            TextView itemApprenticeSignature = rootView.findViewById(id);
            if (itemApprenticeSignature == null) {
                break missingId;
            }

            // The cast requires the passed view to be a RelativeLayout; a root of another type
            // throws ClassCastException here even though every child was found.
            return new ItemApprenticeLayoutBinding((RelativeLayout) rootView, itemApprenticeAvatar, itemApprenticeBtn,
                    itemApprenticeLine, itemApprenticeLocation, itemApprenticeNickname, itemApprenticeSexAge,
                    itemApprenticeSignature);
        }
        // Resolves the saved id to its full resource name so the exception identifies which view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
