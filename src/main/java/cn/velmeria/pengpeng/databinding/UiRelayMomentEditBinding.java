/*
 * Binds the ui_relay_moment_edit layout: a LinearLayout root holding image views for an avatar and
 * a picture, a frame around the picture, GIF and video icon ImageViews, a RecordView, an inner
 * LinearLayout and several TextViews. inflate builds the layout and then calls bind on its root;
 * bind can also be given an existing tree. All ten child views are looked up before the private
 * constructor runs, so a finished binding never holds a null field. The fields are final, so each
 * binding stays tied to the one view tree it was made from.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

import moment.widget.RecordView;

public final class UiRelayMomentEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebImageProxyView avatar;

    @NonNull
    public final TextView deletedTip;

    @NonNull
    public final ImageView itemGifImg;

    @NonNull
    public final WebImageProxyView picture;

    @NonNull
    public final FrameLayout pictureLayout;

    @NonNull
    public final RecordView recordView;

    @NonNull
    public final LinearLayout relayMoment;

    @NonNull
    public final TextView upContent;

    @NonNull
    public final TextView upUserName;

    @NonNull
    public final ImageView videoIcon;

    /**
     * Called only from bind, after all ten lookups have returned a view, which is what makes the
     * NonNull annotations on the fields hold.
     */
    private UiRelayMomentEditBinding(@NonNull LinearLayout rootView, @NonNull WebImageProxyView avatar,
            @NonNull TextView deletedTip, @NonNull ImageView itemGifImg, @NonNull WebImageProxyView picture,
            @NonNull FrameLayout pictureLayout, @NonNull RecordView recordView, @NonNull LinearLayout relayMoment,
            @NonNull TextView upContent, @NonNull TextView upUserName, @NonNull ImageView videoIcon) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.deletedTip = deletedTip;
        this.itemGifImg = itemGifImg;
        this.picture = picture;
        this.pictureLayout = pictureLayout;
        this.recordView = recordView;
        this.relayMoment = relayMoment;
        this.upContent = upContent;
        this.upUserName = upUserName;
        this.videoIcon = videoIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRelayMomentEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent; the root then gets no layout params from a container
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRelayMomentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToRoot false so it only supplies layout params;
        // otherwise the inflater would return the parent instead of the layout's own root, and
        // bind would search the wrong tree.
        View root = inflater.inflate(R.layout.ui_relay_moment_edit, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; a null parent throws a
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRelayMomentEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // The ten lookups stop at the first null result. For example, if picture is found but
        // picture_layout is not, id is still picture_layout when the break happens, and
        // record_view through video_icon are never looked up.
        missingId: {
            id = R.id.avatar;
            WebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.deleted_tip;
            TextView deletedTip = rootView.findViewById(id);
            if (deletedTip == null) {
                break missingId;
            }

            id = R.id.item_gif_img;
            ImageView itemGifImg = rootView.findViewById(id);
            if (itemGifImg == null) {
                break missingId;
            }

            id = R.id.picture;
            WebImageProxyView picture = rootView.findViewById(id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.picture_layout;
            FrameLayout pictureLayout = rootView.findViewById(id);
            if (pictureLayout == null) {
                break missingId;
            }

            id = R.id.record_view;
            RecordView recordView = rootView.findViewById(id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.relay_moment;
            LinearLayout relayMoment = rootView.findViewById(id);
            if (relayMoment == null) {
                break missingId;
            }

            id = R.id.up_content;
            TextView upContent = rootView.findViewById(id);
            if (upContent == null) {
                break missingId;
            }

            id = R.id.up_user_name;
            TextView upUserName = rootView.findViewById(id);
            if (upUserName == null) {
                break missingId;
            }

            id = R.id.video_icon;
            ImageView videoIcon = rootView.findViewById(id);
            if (videoIcon == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so this layout's root must stay of that type; a
            // different root fails here with a ClassCastException.
            return new UiRelayMomentEditBinding((LinearLayout) rootView, avatar, deletedTip, itemGifImg, picture,
                    pictureLayout, recordView, relayMoment, upContent, upUserName, videoIcon);
        }
        // Reached only by a break, so id names the first view that was not found; getResourceName
        // turns it into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
