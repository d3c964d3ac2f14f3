/*
 * Binds the item_daodao_top_gift layout: a RelativeLayout root holding a flower image, three text
 * views, and sender and receiver avatars. inflate builds the tree and hands its root to bind,
 * which treats the root as the layout field and looks up the six children by id in field order. A
 * binding is returned only when all six are found. Otherwise bind throws a NullPointerException
 * carrying the resource name of the first missing id.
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
 * Every field is final and set once by the private constructor, so a binding always describes the
 * tree it was created from. Binding a different view means calling bind again and getting a new
 * instance.
 */
public final class ItemDaodaoTopGiftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, because bind uses the cast root for both.
     */
    @NonNull
    public final RelativeLayout daodaoBestGiftLayout;

    @NonNull
    public final RecyclingImageView daodaoBestGiftNotifyFlower;

    @NonNull
    public final TextView daodaoBestGiftNotifySend;

    @NonNull
    public final TextView daodaoBestGiftNotifySender;

    @NonNull
    public final TextView daodaoBestGiftNotifySuffix;

    @NonNull
    public final CircleWebImageProxyView daodaoBestGiftReceiverAvatar;

    @NonNull
    public final CircleWebImageProxyView daodaoBestGiftSenderAvatar;

    private ItemDaodaoTopGiftBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout daodaoBestGiftLayout, @NonNull RecyclingImageView daodaoBestGiftNotifyFlower,
            @NonNull TextView daodaoBestGiftNotifySend, @NonNull TextView daodaoBestGiftNotifySender,
            @NonNull TextView daodaoBestGiftNotifySuffix,
            @NonNull CircleWebImageProxyView daodaoBestGiftReceiverAvatar,
            @NonNull CircleWebImageProxyView daodaoBestGiftSenderAvatar) {
        this.rootView = rootView;
        this.daodaoBestGiftLayout = daodaoBestGiftLayout;
        this.daodaoBestGiftNotifyFlower = daodaoBestGiftNotifyFlower;
        this.daodaoBestGiftNotifySend = daodaoBestGiftNotifySend;
        this.daodaoBestGiftNotifySender = daodaoBestGiftNotifySender;
        this.daodaoBestGiftNotifySuffix = daodaoBestGiftNotifySuffix;
        this.daodaoBestGiftReceiverAvatar = daodaoBestGiftReceiverAvatar;
        this.daodaoBestGiftSenderAvatar = daodaoBestGiftSenderAvatar;
    }

    @Override
    @NonNull
    @UiThread
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes are ignored because there is no
     * parent to build layout params from. The caller adds the returned view to a container itself.
     */
    @NonNull
    @UiThread
    public static ItemDaodaoTopGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @UiThread
    public static ItemDaodaoTopGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the inflated view is the layout root. When attachToParent
        // is true it is added to parent afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_daodao_top_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDaodaoTopGiftBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            // The cast throws a ClassCastException if the root is not a RelativeLayout. No lookup
            // is needed because this field is the root itself.
            RelativeLayout daodaoBestGiftLayout = (RelativeLayout) rootView;

            id = R.id.daodao_best_gift_notify_flower;
            RecyclingImageView daodaoBestGiftNotifyFlower = rootView.findViewById(id);
            if (daodaoBestGiftNotifyFlower == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_notify_send;
            TextView daodaoBestGiftNotifySend = rootView.findViewById(id);
            if (daodaoBestGiftNotifySend == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_notify_sender;
            TextView daodaoBestGiftNotifySender = rootView.findViewById(id);
            if (daodaoBestGiftNotifySender == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_notify_suffix;
            TextView daodaoBestGiftNotifySuffix = rootView.findViewById(id);
            if (daodaoBestGiftNotifySuffix == null) {
                break missingId;
            }

            // The sender and receiver avatars are found by separate ids. A layout missing only the
            // receiver avatar still fails, after the four earlier lookups have succeeded.
            id = R.id.daodao_best_gift_receiver_avatar;
            CircleWebImageProxyView daodaoBestGiftReceiverAvatar = rootView.findViewById(id);
            if (daodaoBestGiftReceiverAvatar == null) {
                break missingId;
            }

            id = R.id.daodao_best_gift_sender_avatar;
            CircleWebImageProxyView daodaoBestGiftSenderAvatar = rootView.findViewById(id);
            if (daodaoBestGiftSenderAvatar == null) {
                break missingId;
            }

            return new ItemDaodaoTopGiftBinding((RelativeLayout) rootView, daodaoBestGiftLayout,
                    daodaoBestGiftNotifyFlower, daodaoBestGiftNotifySend, daodaoBestGiftNotifySender,
                    daodaoBestGiftNotifySuffix, daodaoBestGiftReceiverAvatar, daodaoBestGiftSenderAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
