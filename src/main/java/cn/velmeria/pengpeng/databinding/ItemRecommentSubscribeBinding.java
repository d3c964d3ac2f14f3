/*
 * Exposes the views of item_recomment_subscribe as fields: a CircleWebImageProxyView avatar, a
 * CheckBox, a userName TextView and avatarRoot. bind looks up three views by id and uses the root
 * itself as avatarRoot, so rootView and avatarRoot refer to the same object. A missing view ends
 * in a NullPointerException that names its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRecommentSubscribeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleWebImageProxyView avatar;

    /**
     * Same object as rootView; bind assigns it from the root without a lookup.
     */
    @NonNull
    public final RelativeLayout avatarRoot;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView userName;

    private ItemRecommentSubscribeBinding(@NonNull RelativeLayout rootView,
            @NonNull CircleWebImageProxyView avatar, @NonNull RelativeLayout avatarRoot,
            @NonNull CheckBox checkBox, @NonNull TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarRoot = avatarRoot;
        this.checkBox = checkBox;
        this.userName = userName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the root comes back itself and bind can use it as
        // avatarRoot.
        View root = inflater.inflate(R.layout.item_recomment_subscribe, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommentSubscribeBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            // There is no lookup or null check here, because the root fills this role. id keeps
            // R.id.avatar until the next assignment. A root that is not a RelativeLayout throws
            // ClassCastException at this line, before the check-box lookup.
            RelativeLayout avatarRoot = (RelativeLayout) rootView;

            id = R.id.check_box;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            return new ItemRecommentSubscribeBinding((RelativeLayout) rootView, avatar, avatarRoot,
                    checkBox, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
