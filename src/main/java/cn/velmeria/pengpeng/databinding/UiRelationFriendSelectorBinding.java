/*
 * Binds the ui_relation_friend_selector layout, whose RelativeLayout root holds one
 * PinnedSectionListView. inflate creates the layout and passes its root to bind, and bind also
 * accepts an already inflated tree. bind succeeds only when the list view is found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

public final class UiRelationFriendSelectorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PinnedSectionListView listFriend;

    private UiRelationFriendSelectorBinding(@NonNull RelativeLayout rootView,
            @NonNull PinnedSectionListView listFriend) {
        this.rootView = rootView;
        this.listFriend = listFriend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRelationFriendSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRelationFriendSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when the caller asks to attach; the parent only provides
        // layout params here, and attaching is done by addView on the next lines.
        View root = inflater.inflate(R.layout.ui_relation_friend_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRelationFriendSelectorBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // With a single lookup, any failure here always reports list_friend as the missing id.
        missingId: {
            id = R.id.list_friend;
            PinnedSectionListView listFriend = rootView.findViewById(id);
            if (listFriend == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type causes a ClassCastException
            // rather than the missing-view message below.
            return new UiRelationFriendSelectorBinding((RelativeLayout) rootView, listFriend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
