/*
 * Binds the item_daodao_notify_bar layout by inflating it straight into a parent the caller
 * supplies, then looking up its icon and two text views there. The binding's root is that parent
 * rather than a newly created view, so getRoot returns the container the caller passed in.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

public final class ItemDaodaoNotifyBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView itemDaodaoNotifyHideIcon;

    @NonNull
    public final TextView itemDaodaoNotifyLikeOnline;

    @NonNull
    public final TextView itemDaodaoNotifyRoomNotify;

    private ItemDaodaoNotifyBarBinding(@NonNull View rootView, @NonNull ImageView itemDaodaoNotifyHideIcon,
            @NonNull TextView itemDaodaoNotifyLikeOnline, @NonNull TextView itemDaodaoNotifyRoomNotify) {
        this.rootView = rootView;
        this.itemDaodaoNotifyHideIcon = itemDaodaoNotifyHideIcon;
        this.itemDaodaoNotifyLikeOnline = itemDaodaoNotifyLikeOnline;
        this.itemDaodaoNotifyRoomNotify = itemDaodaoNotifyRoomNotify;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Requires a parent because the layout's views are added directly into it. The inflate call
     * attaches them, and bind then searches the parent itself.
     */
    @NonNull
    @UiThread
    public static ItemDaodaoNotifyBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked despite the NonNull annotation, which is not enforced at runtime. A null parent
        // fails here with the message parent instead of deeper inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.item_daodao_notify_bar, parent);
        // findViewById searches the parent's whole subtree. If parent already holds another view
        // with one of these ids, whichever view the search reaches first is the one bound.
        return bind(parent);
    }

    @NonNull
    public static ItemDaodaoNotifyBarBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            id = R.id.item_daodao_notify_hide_icon;
            ImageView itemDaodaoNotifyHideIcon = rootView.findViewById(id);
            if (itemDaodaoNotifyHideIcon == null) {
                break missingId;
            }

            id = R.id.item_daodao_notify_like_online;
            TextView itemDaodaoNotifyLikeOnline = rootView.findViewById(id);
            if (itemDaodaoNotifyLikeOnline == null) {
                break missingId;
            }

            id = R.id.item_daodao_notify_room_notify;
            TextView itemDaodaoNotifyRoomNotify = rootView.findViewById(id);
            if (itemDaodaoNotifyRoomNotify == null) {
                break missingId;
            }

            return new ItemDaodaoNotifyBarBinding(rootView, itemDaodaoNotifyHideIcon, itemDaodaoNotifyLikeOnline,
                    itemDaodaoNotifyRoomNotify);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
