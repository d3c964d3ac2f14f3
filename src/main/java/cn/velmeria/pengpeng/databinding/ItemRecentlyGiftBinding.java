/*
 * Gives typed, non-null fields for the views of the item_recently_gift layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds eight views by id, checks
 * each one, and only then calls the private constructor, so an instance never holds a null field.
 * The first view that cannot be found ends the search with a NullPointerException that names its
 * id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemRecentlyGiftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView datetime;

    @NonNull
    public final TextView giveModule;

    @NonNull
    public final CircleWebImageProxyView iconAvatar;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclingImageView roseImageview;

    @NonNull
    public final LinearLayout roseImageviewLayout;

    @NonNull
    public final TextView roseNumber;

    @NonNull
    public final TextView textNickname;

    /**
     * Private, so bind is the only caller, and it has already checked every argument for null.
     */
    private ItemRecentlyGiftBinding(@NonNull RelativeLayout rootView, @NonNull TextView datetime,
            @NonNull TextView giveModule, @NonNull CircleWebImageProxyView iconAvatar,
            @NonNull LinearLayout linearLayout, @NonNull RecyclingImageView roseImageview,
            @NonNull LinearLayout roseImageviewLayout, @NonNull TextView roseNumber,
            @NonNull TextView textNickname) {
        this.rootView = rootView;
        this.datetime = datetime;
        this.giveModule = giveModule;
        this.iconAvatar = iconAvatar;
        this.linearLayout = linearLayout;
        this.roseImageview = roseImageview;
        this.roseImageviewLayout = roseImageviewLayout;
        this.roseNumber = roseNumber;
        this.textNickname = textNickname;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecentlyGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecentlyGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent then only supplies layout params,
        // and the call returns the layout's own root instead of the parent, which is the view bind
        // needs.
        View root = inflater.inflate(R.layout.item_recently_gift, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecentlyGiftBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // The first failed lookup breaks out of this labelled block, and the throw below runs with
        // id still holding the failing id. For example, if datetime is found but give_module is
        // not, id equals R.id.give_module and the message names that entry.
        missingId: {
            id = R.id.datetime;
            TextView datetime = rootView.findViewById(id);
            if (datetime == null) {
                break missingId;
            }

            id = R.id.give_module;
            TextView giveModule = rootView.findViewById(id);
            if (giveModule == null) {
                break missingId;
            }

            id = R.id.icon_avatar;
            CircleWebImageProxyView iconAvatar = rootView.findViewById(id);
            if (iconAvatar == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = rootView.findViewById(id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.rose_imageview;
            RecyclingImageView roseImageview = rootView.findViewById(id);
            if (roseImageview == null) {
                break missingId;
            }

            id = R.id.rose_imageview_layout;
            LinearLayout roseImageviewLayout = rootView.findViewById(id);
            if (roseImageviewLayout == null) {
                break missingId;
            }

            id = R.id.rose_number;
            TextView roseNumber = rootView.findViewById(id);
            if (roseNumber == null) {
                break missingId;
            }

            id = R.id.text_nickname;
            TextView textNickname = rootView.findViewById(id);
            if (textNickname == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // the layout root is not a RelativeLayout.
            return new ItemRecentlyGiftBinding((RelativeLayout) rootView, datetime, giveModule,
                    iconAvatar, linearLayout, roseImageview, roseImageviewLayout, roseNumber,
                    textNickname);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message can
        // be read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
