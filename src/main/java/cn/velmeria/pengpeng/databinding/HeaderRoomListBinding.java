/*
 * Looks up the views of the header_room_list layout once and keeps direct references to them: a
 * LinearLayout root, a BannerAdLayout banner and a plain tab view. Both inflate methods lead to
 * bind, which fails fast when a required view is missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import chatroom.roomlist.widget.BannerAdLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class HeaderRoomListBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final BannerAdLayout roomListHeaderBannerAd;

    public final View tabView;

    private HeaderRoomListBinding(LinearLayout rootView, BannerAdLayout roomListHeaderBannerAd, View tabView) {
        this.rootView = rootView;
        this.roomListHeaderBannerAd = roomListHeaderBannerAd;
        this.tabView = tabView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static HeaderRoomListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderRoomListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false, so the parent still supplies layout params; the view
        // is added by hand below only when asked.
        View root = inflater.inflate(R.layout.header_room_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderRoomListBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path, with id still
        // holding the lookup that failed.
        missingId: {
            id = R.id.room_list_header_banner_ad;
            // The cast needs the view with this id to be a BannerAdLayout, or a ClassCastException
            // is thrown.
            BannerAdLayout roomListHeaderBannerAd = (BannerAdLayout) ((View) rootView).findViewById(id);
            if (roomListHeaderBannerAd == null) {
                break missingId;
            }
            id = R.id.tab_view;
            View tabView = ((View) rootView).findViewById(id);
            if (tabView == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new HeaderRoomListBinding((LinearLayout) rootView, roomListHeaderBannerAd, tabView);
        }
        // Example: if the banner is found but tab_view is not, id still holds R.id.tab_view, and
        // its resource name goes into the message.
        String missingId = ((View) rootView).getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
