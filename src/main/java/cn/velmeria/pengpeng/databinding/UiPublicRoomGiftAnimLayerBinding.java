/*
 * Binds the views of the ui_public_room_gift_anim_layer layout, whose root is a RelativeLayout,
 * into final fields. The inflate overloads create the layout and pass its root to bind, which
 * looks up eight ids in order and stops at the first one that is absent. The root is held both
 * privately for getRoot() and as publicRoomGiftRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiPublicRoomGiftAnimLayerBinding implements ViewBinding {
    /**
     * Returned by getRoot(). It is the same object as publicRoomGiftRoot.
     */
    private final RelativeLayout rootView;

    /**
     * Bound to the id chat_hall_gift_receive_icon. zalviRaGiftSendIcon is likewise bound to
     * chat_hall_gift_send_icon.
     */
    public final CircleWebImageProxyView zalviRaGiftReceiveIcon;

    public final CircleWebImageProxyView zalviRaGiftSendIcon;

    public final LinearLayout iconLayout;

    public final RecyclingImageView publicRoomGiftAnimRayBg;

    public final LinearLayout publicRoomGiftBg;

    public final RecyclingImageView publicRoomGiftImg;

    public final TextView publicRoomGiftIntoRoom;

    public final RelativeLayout publicRoomGiftRoot;

    public final TextView publicRoomName;

    /**
     * Private, so instances come only from bind, after every view argument has been checked for
     * null.
     */
    private UiPublicRoomGiftAnimLayerBinding(RelativeLayout rootView,
            CircleWebImageProxyView zalviRaGiftReceiveIcon,
            CircleWebImageProxyView zalviRaGiftSendIcon,
            LinearLayout iconLayout,
            RecyclingImageView publicRoomGiftAnimRayBg,
            LinearLayout publicRoomGiftBg,
            RecyclingImageView publicRoomGiftImg,
            TextView publicRoomGiftIntoRoom,
            RelativeLayout publicRoomGiftRoot, TextView publicRoomName) {
        this.rootView = rootView;
        this.zalviRaGiftReceiveIcon = zalviRaGiftReceiveIcon;
        this.zalviRaGiftSendIcon = zalviRaGiftSendIcon;
        this.iconLayout = iconLayout;
        this.publicRoomGiftAnimRayBg = publicRoomGiftAnimRayBg;
        this.publicRoomGiftBg = publicRoomGiftBg;
        this.publicRoomGiftImg = publicRoomGiftImg;
        this.publicRoomGiftIntoRoom = publicRoomGiftIntoRoom;
        this.publicRoomGiftRoot = publicRoomGiftRoot;
        this.publicRoomName = publicRoomName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching the root anywhere.
     */
    public static UiPublicRoomGiftAnimLayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it.
     */
    public static UiPublicRoomGiftAnimLayerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root itself rather than
        // parent.
        View root = inflater.inflate(R.layout.ui_public_room_gift_anim_layer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout that contains every required id. Otherwise the casts throw
     * ClassCastException or the method ends in NullPointerException.
     */
    public static UiPublicRoomGiftAnimLayerBinding bind(View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the view that was not found.
            // If chat_hall_gift_receive_icon is absent, it is reported and no later id is checked.
            id = R.id.chat_hall_gift_receive_icon;
            CircleWebImageProxyView zalviRaGiftReceiveIcon = rootView.findViewById(id);
            if (zalviRaGiftReceiveIcon == null) {
                break missingId;
            }

            id = R.id.chat_hall_gift_send_icon;
            CircleWebImageProxyView zalviRaGiftSendIcon = rootView.findViewById(id);
            if (zalviRaGiftSendIcon == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            LinearLayout iconLayout = rootView.findViewById(id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.public_room_gift_anim_ray_bg;
            RecyclingImageView publicRoomGiftAnimRayBg = rootView.findViewById(id);
            if (publicRoomGiftAnimRayBg == null) {
                break missingId;
            }

            id = R.id.public_room_gift_bg;
            LinearLayout publicRoomGiftBg = rootView.findViewById(id);
            if (publicRoomGiftBg == null) {
                break missingId;
            }

            id = R.id.public_room_gift_img;
            RecyclingImageView publicRoomGiftImg = rootView.findViewById(id);
            if (publicRoomGiftImg == null) {
                break missingId;
            }

            id = R.id.public_room_gift_into_room;
            TextView publicRoomGiftIntoRoom = rootView.findViewById(id);
            if (publicRoomGiftIntoRoom == null) {
                break missingId;
            }

            // Taken from the root rather than by id, so no null check follows.
            RelativeLayout publicRoomGiftRoot = (RelativeLayout) rootView;

            id = R.id.public_roomName;
            TextView publicRoomName = rootView.findViewById(id);
            if (publicRoomName == null) {
                break missingId;
            }

            // The root is passed both as rootView and as publicRoomGiftRoot, so both refer to one
            // object.
            return new UiPublicRoomGiftAnimLayerBinding((RelativeLayout) rootView,
                    zalviRaGiftReceiveIcon, zalviRaGiftSendIcon, iconLayout,
                    publicRoomGiftAnimRayBg, publicRoomGiftBg, publicRoomGiftImg,
                    publicRoomGiftIntoRoom, publicRoomGiftRoot, publicRoomName);
        }
        // Reached only through a break. getResourceName turns the stored id into a full name such
        // as package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException names the missing view, so the failure happens at bind time rather
        // than later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
