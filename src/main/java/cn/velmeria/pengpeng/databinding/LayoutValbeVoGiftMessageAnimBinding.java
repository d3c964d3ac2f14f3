/*
 * Binds the layout_draw_guess_gift_message_anim layout, which is inflated directly into a caller's
 * parent, so the binding's root is that parent. bind collects two CircleWebImageProxyViews, a
 * RecyclingImageView and two TextViews by id. It returns the binding only when all five exist;
 * otherwise it throws with the first missing id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

import java.util.Objects;

/**
 * rootView is a plain View because it is whatever parent the caller supplied, not a view defined
 * by this layout.
 */
public final class LayoutValbeVoGiftMessageAnimBinding implements ViewBinding {
    private final View rootView;

    public final CircleWebImageProxyView valbeVoGiftMessageAvatar;

    public final TextView valbeVoGiftMessageContent;

    public final RecyclingImageView valbeVoGiftMessageGiftIcon;

    public final TextView valbeVoGiftMessageGiver;

    public final CircleWebImageProxyView valbeVoGiftMessagePetIcon;

    private LayoutValbeVoGiftMessageAnimBinding(View rootView,
                                                  CircleWebImageProxyView valbeVoGiftMessageAvatar,
                                                  TextView valbeVoGiftMessageContent,
                                                  RecyclingImageView valbeVoGiftMessageGiftIcon,
                                                  TextView valbeVoGiftMessageGiver,
                                                  CircleWebImageProxyView valbeVoGiftMessagePetIcon) {
        this.rootView = rootView;
        this.valbeVoGiftMessageAvatar = valbeVoGiftMessageAvatar;
        this.valbeVoGiftMessageContent = valbeVoGiftMessageContent;
        this.valbeVoGiftMessageGiftIcon = valbeVoGiftMessageGiftIcon;
        this.valbeVoGiftMessageGiver = valbeVoGiftMessageGiver;
        this.valbeVoGiftMessagePetIcon = valbeVoGiftMessagePetIcon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutValbeVoGiftMessageAnimBinding inflate(LayoutInflater inflater,
                                                                ViewGroup parent) {
        // A parent is required: without one the inflated views would have nothing to attach to,
        // and bind(parent) would have no tree to search.
        Objects.requireNonNull(parent, "parent");
        // This inflate overload attaches to the given parent and returns it; the return value is
        // ignored because bind runs on parent directly.
        inflater.inflate(R.layout.layout_draw_guess_gift_message_anim, parent);
        return bind(parent);
    }

    /**
     * Because the root may be a parent that holds other children, findViewById searches its whole
     * subtree and can return a view outside this layout that shares one of these ids.
     */
    public static LayoutValbeVoGiftMessageAnimBinding bind(View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        missingId:
        {
            id = R.id.draw_guess_gift_message_avatar;
            CircleWebImageProxyView valbeVoGiftMessageAvatar = rootView.findViewById(id);
            if (valbeVoGiftMessageAvatar == null) {
                break missingId;
            }

            id = R.id.draw_guess_gift_message_content;
            TextView valbeVoGiftMessageContent = rootView.findViewById(id);
            if (valbeVoGiftMessageContent == null) {
                break missingId;
            }

            id = R.id.draw_guess_gift_message_gift_icon;
            RecyclingImageView valbeVoGiftMessageGiftIcon = rootView.findViewById(id);
            if (valbeVoGiftMessageGiftIcon == null) {
                break missingId;
            }

            id = R.id.draw_guess_gift_message_giver;
            TextView valbeVoGiftMessageGiver = rootView.findViewById(id);
            if (valbeVoGiftMessageGiver == null) {
                break missingId;
            }

            id = R.id.draw_guess_gift_message_pet_icon;
            CircleWebImageProxyView valbeVoGiftMessagePetIcon = rootView.findViewById(id);
            if (valbeVoGiftMessagePetIcon == null) {
                break missingId;
            }

            // Reached only when all five lookups are non-null; no cast is needed since the root
            // keeps type View.
            return new LayoutValbeVoGiftMessageAnimBinding(rootView, valbeVoGiftMessageAvatar,
                    valbeVoGiftMessageContent, valbeVoGiftMessageGiftIcon, valbeVoGiftMessageGiver,
                    valbeVoGiftMessagePetIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
