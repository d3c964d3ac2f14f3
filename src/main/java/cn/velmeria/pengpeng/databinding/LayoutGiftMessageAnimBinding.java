/*
 * Binds layout_gift_message_anim: a root LinearLayout with two avatar views, a gift image, a gift
 * count text and two tips text views. inflate passes the created tree to bind. bind resolves all
 * six children by ID in order and builds the holder, or throws naming the first absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chatroom.core.widget.MagicTextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.CircleWebImageProxyView;

public final class LayoutGiftMessageAnimBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * avatar and receiverAvatar share the type CircleWebImageProxyView and differ only by ID
     * (avatar and receiver_avatar), so the casts cannot catch the two being swapped in the layout.
     */
    @NonNull
    public final CircleWebImageProxyView avatar;

    @NonNull
    public final RecyclingImageView gift;

    /**
     * Bound from R.id.gift_num. If a view with that ID is not a MagicTextView, the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final MagicTextView giftNum;

    @NonNull
    public final CircleWebImageProxyView receiverAvatar;

    @NonNull
    public final TextView tipsA;

    @NonNull
    public final TextView tipsB;

    private LayoutGiftMessageAnimBinding(@NonNull LinearLayout rootView, @NonNull CircleWebImageProxyView avatar, @NonNull RecyclingImageView gift, @NonNull MagicTextView giftNum, @NonNull CircleWebImageProxyView receiverAvatar, @NonNull TextView tipsA, @NonNull TextView tipsB) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.gift = gift;
        this.giftNum = giftNum;
        this.receiverAvatar = receiverAvatar;
        this.tipsA = tipsA;
        this.tipsB = tipsB;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftMessageAnimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftMessageAnimBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation rather than by the inflater, so bind gets the layout
        // root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_gift_message_anim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftMessageAnimBinding bind(@NonNull View rootView) {
        int id;
        // Order is avatar, gift, gift_num, receiver_avatar, tips_a, tips_b. If only tips_b is
        // absent, five lookups succeed, id is left at R.id.tips_b, and the exception names it.
        missingId: {
            id = R.id.avatar;
            CircleWebImageProxyView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.gift;
            RecyclingImageView gift = rootView.findViewById(id);
            if (gift == null) {
                break missingId;
            }

            id = R.id.gift_num;
            MagicTextView giftNum = rootView.findViewById(id);
            if (giftNum == null) {
                break missingId;
            }

            id = R.id.receiver_avatar;
            CircleWebImageProxyView receiverAvatar = rootView.findViewById(id);
            if (receiverAvatar == null) {
                break missingId;
            }

            id = R.id.tips_a;
            TextView tipsA = rootView.findViewById(id);
            if (tipsA == null) {
                break missingId;
            }

            id = R.id.tips_b;
            TextView tipsB = rootView.findViewById(id);
            if (tipsB == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the passed view must be the layout root of that
            // type.
            return new LayoutGiftMessageAnimBinding((LinearLayout) rootView, avatar, gift, giftNum,
                    receiverAvatar, tipsA, tipsB);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
