/*
 * Binds the item_daodao_top_all_room_msg layout, whose RelativeLayout root holds an avatar and two
 * text views. The inflate overloads create the tree and pass its root to bind. bind uses the root
 * itself as the layout field and finds the other three children by id. If a child is absent, it
 * throws with that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class ItemDaodaoTopAllRoomMsgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView. bind assigns the cast root to this field, so both references always
     * point to one view.
     */
    @NonNull
    public final RelativeLayout daodaoBestAllRoomMsgLayout;

    @NonNull
    public final CircleWebImageProxyView imageAvatar;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvUserName;

    private ItemDaodaoTopAllRoomMsgBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout daodaoBestAllRoomMsgLayout, @NonNull CircleWebImageProxyView imageAvatar,
            @NonNull TextView tvContent, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.daodaoBestAllRoomMsgLayout = daodaoBestAllRoomMsgLayout;
        this.imageAvatar = imageAvatar;
        this.tvContent = tvContent;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    @UiThread
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    @UiThread
    public static ItemDaodaoTopAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @UiThread
    public static ItemDaodaoTopAllRoomMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Any parent only supplies layout params here. When attachToParent is true the view is
        // added to parent separately, and that requires a non-null parent.
        View root = inflater.inflate(R.layout.item_daodao_top_all_room_msg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaodaoTopAllRoomMsgBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            // This field needs no lookup, so there is no id to report for it. A root that is not a
            // RelativeLayout throws a ClassCastException here, before any child is looked up.
            RelativeLayout daodaoBestAllRoomMsgLayout = (RelativeLayout) rootView;

            id = R.id.imageAvatar;
            CircleWebImageProxyView imageAvatar = rootView.findViewById(id);
            if (imageAvatar == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView tvUserName = rootView.findViewById(id);
            if (tvUserName == null) {
                break missingId;
            }

            return new ItemDaodaoTopAllRoomMsgBinding((RelativeLayout) rootView, daodaoBestAllRoomMsgLayout,
                    imageAvatar, tvContent, tvUserName);
        }
        // Only the three child ids can reach this point, because the root field never breaks out
        // of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
