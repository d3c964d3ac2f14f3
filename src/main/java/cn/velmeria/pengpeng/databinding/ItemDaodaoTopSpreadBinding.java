/*
 * Binds the item_daodao_top_spread layout: a RelativeLayout root holding a flower image, three
 * text views and a single sender avatar. Both inflate overloads produce the tree and pass its root
 * to bind. bind reuses the root as the layout field and looks up the five children by id in field
 * order. Any missing child stops the lookups and makes bind throw a NullPointerException with that
 * id's resource name; otherwise every field is set and non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

/**
 * Holds only references, and the views keep their own state. The same binding can therefore be
 * reused for as long as its tree is reused.
 */
public final class ItemDaodaoTopSpreadBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, because bind assigns the cast root to both.
     */
    @NonNull
    public final RelativeLayout daodaoBestSpreadGiftLayout;

    @NonNull
    public final RecyclingImageView daodaoBestSpreadGiftNotifyFlower;

    @NonNull
    public final TextView daodaoBestSpreadGiftNotifySend;

    @NonNull
    public final TextView daodaoBestSpreadGiftNotifySender;

    @NonNull
    public final TextView daodaoBestSpreadGiftNotifySuffix;

    @NonNull
    public final CircleWebImageProxyView daodaoBestSpreadGiftSenderAvatar;

    private ItemDaodaoTopSpreadBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout daodaoBestSpreadGiftLayout,
            @NonNull RecyclingImageView daodaoBestSpreadGiftNotifyFlower,
            @NonNull TextView daodaoBestSpreadGiftNotifySend,
            @NonNull TextView daodaoBestSpreadGiftNotifySender, @NonNull TextView daodaoBestSpreadGiftNotifySuffix,
            @NonNull CircleWebImageProxyView daodaoBestSpreadGiftSenderAvatar) {
        this.rootView = rootView;
        this.daodaoBestSpreadGiftLayout = daodaoBestSpreadGiftLayout;
        this.daodaoBestSpreadGiftNotifyFlower = daodaoBestSpreadGiftNotifyFlower;
        this.daodaoBestSpreadGiftNotifySend = daodaoBestSpreadGiftNotifySend;
        this.daodaoBestSpreadGiftNotifySender = daodaoBestSpreadGiftNotifySender;
        this.daodaoBestSpreadGiftNotifySuffix = daodaoBestSpreadGiftNotifySuffix;
        this.daodaoBestSpreadGiftSenderAvatar = daodaoBestSpreadGiftSenderAvatar;
    }

    @Override
    @NonNull
    @UiThread
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    @UiThread
    public static ItemDaodaoTopSpreadBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    @UiThread
    public static ItemDaodaoTopSpreadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false stops the inflater from attaching. With a non-null parent, it still builds layout
        // params from the root's attributes for that parent's type.
        View root = inflater.inflate(R.layout.item_daodao_top_spread, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaodaoTopSpreadBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            RelativeLayout daodaoBestSpreadGiftLayout = (RelativeLayout) rootView;

            id = R.id.daodao_best_spread_gift_notify_flower;
            RecyclingImageView daodaoBestSpreadGiftNotifyFlower = rootView.findViewById(id);
            if (daodaoBestSpreadGiftNotifyFlower == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_notify_send;
            TextView daodaoBestSpreadGiftNotifySend = rootView.findViewById(id);
            if (daodaoBestSpreadGiftNotifySend == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_notify_sender;
            TextView daodaoBestSpreadGiftNotifySender = rootView.findViewById(id);
            if (daodaoBestSpreadGiftNotifySender == null) {
                break missingId;
            }

            id = R.id.daodao_best_spread_gift_notify_suffix;
            TextView daodaoBestSpreadGiftNotifySuffix = rootView.findViewById(id);
            if (daodaoBestSpreadGiftNotifySuffix == null) {
                break missingId;
            }

            // If only this view is missing, the four earlier lookups succeed. The thrown message
            // then names daodao_best_spread_gift_sender_avatar.
            id = R.id.daodao_best_spread_gift_sender_avatar;
            CircleWebImageProxyView daodaoBestSpreadGiftSenderAvatar = rootView.findViewById(id);
            if (daodaoBestSpreadGiftSenderAvatar == null) {
                break missingId;
            }

            return new ItemDaodaoTopSpreadBinding((RelativeLayout) rootView, daodaoBestSpreadGiftLayout,
                    daodaoBestSpreadGiftNotifyFlower, daodaoBestSpreadGiftNotifySend, daodaoBestSpreadGiftNotifySender,
                    daodaoBestSpreadGiftNotifySuffix, daodaoBestSpreadGiftSenderAvatar);
        }
        // Reached only by a break out of the block, since the successful path returns inside it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
