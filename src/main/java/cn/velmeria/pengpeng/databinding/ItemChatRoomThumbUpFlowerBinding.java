/*
 * Wraps one inflated list-item layout and exposes its six child views as final fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate the same layout resource and
 * hand the root to bind. bind locates every child by id and builds the instance. The constructor
 * is private, so bind is the only way to obtain one, and the fields never change after it returns.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemChatRoomThumbUpFlowerBinding implements ViewBinding {
    /**
     * Root of the item, returned by getRoot; it is the same object that was passed to bind, only
     * cast.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclingImageView flower;

    @NonNull
    public final TextView flowerCoin;

    @NonNull
    public final ImageView flowerDisableBg;

    @NonNull
    public final TextView flowerName;

    @NonNull
    public final ImageView selected;

    @NonNull
    public final ImageView selectedBg;

    private ItemChatRoomThumbUpFlowerBinding(@NonNull RelativeLayout rootView,
                                             @NonNull RecyclingImageView flower,
                                             @NonNull TextView flowerCoin,
                                             @NonNull ImageView flowerDisableBg,
                                             @NonNull TextView flowerName,
                                             @NonNull ImageView selected,
                                             @NonNull ImageView selectedBg) {
        this.rootView = rootView;
        this.flower = flower;
        this.flowerCoin = flowerCoin;
        this.flowerDisableBg = flowerDisableBg;
        this.flowerName = flowerName;
        this.selected = selected;
        this.selectedBg = selectedBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatRoomThumbUpFlowerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays unattached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatRoomThumbUpFlowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, and attaching happens below through
        // addView, so the parent still shapes the root's layout params; when attachToParent is
        // true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_chat_room_thumb_up_flower, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatRoomThumbUpFlowerBinding bind(@NonNull View rootView) {
        // Breaking out of the block reports the id of the first missing view.
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the view that
        // was not found; for example, if flower_coin is absent, the break happens with id equal to
        // R.id.flower_coin and the exception names it.
        missingId:
        {
            id = R.id.flower;
            RecyclingImageView flower = rootView.findViewById(id);
            if (flower == null) {
                break missingId;
            }

            id = R.id.flower_coin;
            TextView flowerCoin = rootView.findViewById(id);
            if (flowerCoin == null) {
                break missingId;
            }

            id = R.id.flower_disable_bg;
            ImageView flowerDisableBg = rootView.findViewById(id);
            if (flowerDisableBg == null) {
                break missingId;
            }

            id = R.id.flower_name;
            TextView flowerName = rootView.findViewById(id);
            if (flowerName == null) {
                break missingId;
            }

            id = R.id.selected;
            ImageView selected = rootView.findViewById(id);
            if (selected == null) {
                break missingId;
            }

            id = R.id.selected_bg;
            ImageView selectedBg = rootView.findViewById(id);
            if (selectedBg == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other root type throws
            // ClassCastException here, after all six children were found.
            return new ItemChatRoomThumbUpFlowerBinding((RelativeLayout) rootView, flower, flowerCoin,
                    flowerDisableBg, flowerName, selected, selectedBg);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
