/*
 * Binds the moment visibility selection layout, a LinearLayout root holding five options. Each
 * option is a LinearLayout row paired with an ImageView marker. inflate builds the view from
 * R.layout.ui_moment_power_select and passes it to bind. bind looks up all ten child IDs, row
 * before marker for each option, and throws on the first missing one. This class does not track
 * which marker is selected; callers set that through the public fields.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMomentPowerSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each option is a pair: a row such as this one and an ImageView with the same name plus
     * Select. The pairs are separate fields, and nothing here links a row to its marker.
     */
    @NonNull
    public final LinearLayout momentMask;

    @NonNull
    public final ImageView momentMaskSelect;

    @NonNull
    public final LinearLayout momentOnlyFriend;

    @NonNull
    public final ImageView momentOnlyFriendSelect;

    @NonNull
    public final LinearLayout momentPart;

    @NonNull
    public final ImageView momentPartSelect;

    @NonNull
    public final LinearLayout momentPrivate;

    @NonNull
    public final ImageView momentPrivateSelect;

    @NonNull
    public final LinearLayout momentPublic;

    @NonNull
    public final ImageView momentPublicSelect;

    /**
     * Private, so only bind can create an instance, after checking all ten views for null.
     * Arguments arrive in the same order as the fields.
     */
    private UiMomentPowerSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout momentMask,
            @NonNull ImageView momentMaskSelect, @NonNull LinearLayout momentOnlyFriend,
            @NonNull ImageView momentOnlyFriendSelect, @NonNull LinearLayout momentPart,
            @NonNull ImageView momentPartSelect, @NonNull LinearLayout momentPrivate,
            @NonNull ImageView momentPrivateSelect, @NonNull LinearLayout momentPublic,
            @NonNull ImageView momentPublicSelect) {
        this.rootView = rootView;
        this.momentMask = momentMask;
        this.momentMaskSelect = momentMaskSelect;
        this.momentOnlyFriend = momentOnlyFriend;
        this.momentOnlyFriendSelect = momentOnlyFriendSelect;
        this.momentPart = momentPart;
        this.momentPartSelect = momentPartSelect;
        this.momentPrivate = momentPrivate;
        this.momentPrivateSelect = momentPrivateSelect;
        this.momentPublic = momentPublic;
        this.momentPublicSelect = momentPublicSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentPowerSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentPowerSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the root's layout attributes become LayoutParams of the parent's
        // type. Attachment is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_moment_power_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentPowerSelectBinding bind(@NonNull View rootView) {
        // Set before each lookup, so that when a break leaves the block it still holds the ID that
        // failed.
        int id;
        // Lookups follow option order: mask, only friend, part, private, public. For example, if
        // moment_part_select alone is missing, the first five lookups succeed, the sixth breaks
        // with id set to R.id.moment_part_select, and the last four are never searched.
        missingId: {
            id = R.id.moment_mask;
            LinearLayout momentMask = rootView.findViewById(id);
            if (momentMask == null) {
                break missingId;
            }

            id = R.id.moment_mask_select;
            ImageView momentMaskSelect = rootView.findViewById(id);
            if (momentMaskSelect == null) {
                break missingId;
            }

            id = R.id.moment_only_friend;
            LinearLayout momentOnlyFriend = rootView.findViewById(id);
            if (momentOnlyFriend == null) {
                break missingId;
            }

            id = R.id.moment_only_friend_select;
            ImageView momentOnlyFriendSelect = rootView.findViewById(id);
            if (momentOnlyFriendSelect == null) {
                break missingId;
            }

            id = R.id.moment_part;
            LinearLayout momentPart = rootView.findViewById(id);
            if (momentPart == null) {
                break missingId;
            }

            id = R.id.moment_part_select;
            ImageView momentPartSelect = rootView.findViewById(id);
            if (momentPartSelect == null) {
                break missingId;
            }

            id = R.id.moment_private;
            LinearLayout momentPrivate = rootView.findViewById(id);
            if (momentPrivate == null) {
                break missingId;
            }

            id = R.id.moment_private_select;
            ImageView momentPrivateSelect = rootView.findViewById(id);
            if (momentPrivateSelect == null) {
                break missingId;
            }

            id = R.id.moment_public;
            LinearLayout momentPublic = rootView.findViewById(id);
            if (momentPublic == null) {
                break missingId;
            }

            id = R.id.moment_public_select;
            ImageView momentPublicSelect = rootView.findViewById(id);
            if (momentPublicSelect == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast requires the layout root to be
            // a LinearLayout.
            return new UiMomentPowerSelectBinding((LinearLayout) rootView, momentMask, momentMaskSelect,
                    momentOnlyFriend, momentOnlyFriendSelect, momentPart, momentPartSelect, momentPrivate,
                    momentPrivateSelect, momentPublic, momentPublicSelect);
        }
        // getResourceName converts the failing integer ID into a readable package:type/entry name.
        // The thrown exception means no partly built binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
