/*
 * Binds the item_account_list row: a LinearLayout root with an avatar view, two TextViews and an
 * ImageView. Callers either inflate the layout here or hand an existing root to bind. bind fetches
 * the four children in a fixed order and throws on the first absent one. Otherwise it constructs
 * the binding with each reference held in a public final field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemAccountListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleWebImageProxyView accountAvatar;

    @NonNull
    public final TextView accountId;

    @NonNull
    public final TextView accountName;

    /**
     * Looked up last, so its absence is reported only when the avatar, id and name views were all
     * found.
     */
    @NonNull
    public final ImageView accountSelected;

    /**
     * Private constructor; bind is the only path that creates instances, after every child has
     * been confirmed non-null.
     */
    private ItemAccountListBinding(@NonNull LinearLayout rootView,
            @NonNull CircleWebImageProxyView accountAvatar, @NonNull TextView accountId,
            @NonNull TextView accountName, @NonNull ImageView accountSelected) {
        this.rootView = rootView;
        this.accountAvatar = accountAvatar;
        this.accountId = accountId;
        this.accountName = accountName;
        this.accountSelected = accountSelected;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the row root; the parent,
        // if any, still supplies layout params for its layout_ attributes.
        View root = inflater.inflate(R.layout.item_account_list, parent, false);
        if (attachToParent) {
            // Precondition: parent is non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAccountListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: with account_id absent, id is R.id.account_id at the break, and account_name
        // and account_selected are never searched.
        missingId: {
            id = R.id.account_avatar;
            CircleWebImageProxyView accountAvatar = rootView.findViewById(id);
            if (accountAvatar == null) {
                break missingId;
            }

            id = R.id.account_id;
            TextView accountId = rootView.findViewById(id);
            if (accountId == null) {
                break missingId;
            }

            id = R.id.account_name;
            TextView accountName = rootView.findViewById(id);
            if (accountName == null) {
                break missingId;
            }

            id = R.id.account_selected;
            ImageView accountSelected = rootView.findViewById(id);
            if (accountSelected == null) {
                break missingId;
            }

            // The cast fails with a ClassCastException if the root is not a LinearLayout.
            return new ItemAccountListBinding((LinearLayout) rootView, accountAvatar, accountId, accountName,
                    accountSelected);
        }
        // Converts the numeric id to its package:type/entry name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
