/*
 * Gives typed access to the views of a square grid item: bind looks up seven child views by id in
 * a fixed order, takes the root itself as layoutItem, and builds a holder whose fields are all
 * final. Both inflate overloads create the view tree and then delegate to bind, so every instance
 * goes through the same checks. A missing id surfaces as a NullPointerException naming that id's
 * resource, and no holder is built.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.SquareLayout;

import image.view.WebImageProxyView;

/**
 * View binding for item_renlalia_gridex; the root SquareLayout is also exposed as layoutItem.
 */
public final class ItemRenlaliaGridexBinding implements ViewBinding {

    @NonNull
    private final SquareLayout rootView;

    @NonNull
    public final ImageView charmImage;

    @NonNull
    public final ImageView lastOnlineImage;

    /**
     * Holds the same SquareLayout instance that getRoot returns, because bind passes the cast root
     * for both constructor arguments.
     */
    @NonNull
    public final SquareLayout layoutItem;

    @NonNull
    public final TextView renlaliaAge;

    @NonNull
    public final WebImageProxyView renlaliaAvatar;

    @NonNull
    public final ImageView renlaliaInRoomMark;

    @NonNull
    public final TextView renlaliaLocation;

    @NonNull
    public final ImageView wealthImage;

    private ItemRenlaliaGridexBinding(
        @NonNull SquareLayout rootView,
        @NonNull ImageView charmImage,
        @NonNull ImageView lastOnlineImage,
        @NonNull SquareLayout layoutItem,
        @NonNull TextView renlaliaAge,
        @NonNull WebImageProxyView renlaliaAvatar,
        @NonNull ImageView renlaliaInRoomMark,
        @NonNull TextView renlaliaLocation,
        @NonNull ImageView wealthImage
    ) {
        this.rootView = rootView;
        this.charmImage = charmImage;
        this.lastOnlineImage = lastOnlineImage;
        this.layoutItem = layoutItem;
        this.renlaliaAge = renlaliaAge;
        this.renlaliaAvatar = renlaliaAvatar;
        this.renlaliaInRoomMark = renlaliaInRoomMark;
        this.renlaliaLocation = renlaliaLocation;
        this.wealthImage = wealthImage;
    }

    @Override
    @NonNull
    public SquareLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRenlaliaGridexBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container until it is
        // added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRenlaliaGridexBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is always false here, so the parent only supplies layout params; attaching
        // is done by addView below, and with attachToParent true a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.item_renlalia_gridex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRenlaliaGridexBinding bind(@NonNull View rootView) {

        // id holds the last resource id tried, so when the labelled block is left by break, the
        // message below names exactly the view that was not found.
        int id;
        missing:
        {
            id = R.id.charm_image;
            ImageView charmImage = rootView.findViewById(id);
            if (charmImage == null) {
                break missing;
            }
            id = R.id.last_online_image;
            ImageView lastOnlineImage = rootView.findViewById(id);
            if (lastOnlineImage == null) {
                break missing;
            }
            // The root is cast rather than looked up, and only after the first two lookups pass,
            // so a root that is not a SquareLayout throws ClassCastException here instead of the
            // missing-view error.
            SquareLayout layoutItem = (SquareLayout) rootView;
            id = R.id.renlalia_age;
            TextView renlaliaAge = rootView.findViewById(id);
            if (renlaliaAge == null) {
                break missing;
            }
            id = R.id.renlalia_avatar;
            WebImageProxyView renlaliaAvatar = rootView.findViewById(id);
            if (renlaliaAvatar == null) {
                break missing;
            }
            id = R.id.renlalia_in_room_mark;
            ImageView renlaliaInRoomMark = rootView.findViewById(id);
            if (renlaliaInRoomMark == null) {
                break missing;
            }
            id = R.id.renlalia_location;
            TextView renlaliaLocation = rootView.findViewById(id);
            if (renlaliaLocation == null) {
                break missing;
            }
            id = R.id.wealth_image;
            ImageView wealthImage = rootView.findViewById(id);
            if (wealthImage == null) {
                break missing;
            }
            // Reached only when all seven lookups returned non-null.
            return new ItemRenlaliaGridexBinding(
                (SquareLayout) rootView,
                charmImage,
                lastOnlineImage,
                layoutItem,
                renlaliaAge,
                renlaliaAvatar,
                renlaliaInRoomMark,
                renlaliaLocation,
                wealthImage
            );
        }
        // Example: if renlalia_avatar is absent, the block exits with id set to
        // R.id.renlalia_avatar, and getResourceName gives its full package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
