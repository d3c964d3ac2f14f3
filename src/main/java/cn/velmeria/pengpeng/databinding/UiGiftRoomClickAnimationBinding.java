/*
 * Wraps the ui_gift_room_click_animation layout, whose root is a RelativeLayout, in an object with
 * typed references to its text, avatar, container and animation views. bind resolves each child by
 * ID in a fixed order and throws naming the first one that is missing. The root is exposed twice:
 * as the private rootView returned by getRoot, and as the public giftAnimRoot field, both holding
 * the same object. The inflate overloads create the tree from the layout and delegate to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;

import image.view.CircleWebImageProxyView;

public final class UiGiftRoomClickAnimationBinding implements ViewBinding {
    /**
     * Same object as giftAnimRoot; both come from the single cast of the bound view.
     */
    private final RelativeLayout rootView;
    public final TextView giftAnimFlowerLanguage;
    public final CircleWebImageProxyView giftAnimGiverAvatar;
    public final TextView giftAnimInfo;
    public final RelativeLayout giftAnimLayout;
    /**
     * Not looked up by ID. It is the bound view itself, so it can never be null once the instance
     * exists.
     */
    public final RelativeLayout giftAnimRoot;
    public final ScaleAnimView giftAnimScaleView;
    public final ShakeAnimView giftAnimShakeView;
    public final StarAnimView giftAnimStarView;
    public final LinearLayout giftAnimUserInfo;

    /**
     * Private; only bind calls this, passing the root cast once for both rootView and
     * giftAnimRoot.
     */
    private UiGiftRoomClickAnimationBinding(RelativeLayout rootView, TextView giftAnimFlowerLanguage, CircleWebImageProxyView giftAnimGiverAvatar,
                                            TextView giftAnimInfo, RelativeLayout giftAnimLayout, RelativeLayout giftAnimRoot,
                                            ScaleAnimView giftAnimScaleView, ShakeAnimView giftAnimShakeView, StarAnimView giftAnimStarView,
                                            LinearLayout giftAnimUserInfo) {
        this.rootView = rootView;
        this.giftAnimFlowerLanguage = giftAnimFlowerLanguage;
        this.giftAnimGiverAvatar = giftAnimGiverAvatar;
        this.giftAnimInfo = giftAnimInfo;
        this.giftAnimLayout = giftAnimLayout;
        this.giftAnimRoot = giftAnimRoot;
        this.giftAnimScaleView = giftAnimScaleView;
        this.giftAnimShakeView = giftAnimShakeView;
        this.giftAnimStarView = giftAnimStarView;
        this.giftAnimUserInfo = giftAnimUserInfo;
    }

    /**
     * id is updated before each findViewById so that, on failure, it names the view that was
     * absent. Lookups run in this order: flower language, giver avatar, info, layout, scale,
     * shake, star, user info.
     */
    public static UiGiftRoomClickAnimationBinding bind(View view) {
        int id = R.id.gift_anim_flower_language;
        TextView giftAnimFlowerLanguage = view.findViewById(R.id.gift_anim_flower_language);
        if (giftAnimFlowerLanguage != null) {
            id = R.id.gift_anim_giver_avatar;
            CircleWebImageProxyView giftAnimGiverAvatar = view.findViewById(R.id.gift_anim_giver_avatar);
            if (giftAnimGiverAvatar != null) {
                id = R.id.gift_anim_info;
                TextView giftAnimInfo = view.findViewById(R.id.gift_anim_info);
                if (giftAnimInfo != null) {
                    id = R.id.gift_anim_layout;
                    RelativeLayout giftAnimLayout = view.findViewById(R.id.gift_anim_layout);
                    if (giftAnimLayout != null) {
                        // The root cast happens only after the first four lookups succeed. If the
                        // info view is missing, for example, the result is a NullPointerException
                        // naming gift_anim_info, even when the root is not a RelativeLayout. A
                        // wrong root type surfaces as a ClassCastException only when those four
                        // are present.
                        RelativeLayout giftAnimRoot = (RelativeLayout) view;
                        id = R.id.gift_anim_scale_view;
                        ScaleAnimView giftAnimScaleView = view.findViewById(R.id.gift_anim_scale_view);
                        if (giftAnimScaleView != null) {
                            id = R.id.gift_anim_shake_view;
                            ShakeAnimView giftAnimShakeView = view.findViewById(R.id.gift_anim_shake_view);
                            if (giftAnimShakeView != null) {
                                id = R.id.gift_anim_star_view;
                                StarAnimView giftAnimStarView = view.findViewById(R.id.gift_anim_star_view);
                                if (giftAnimStarView != null) {
                                    id = R.id.gift_anim_user_info;
                                    LinearLayout giftAnimUserInfo = view.findViewById(R.id.gift_anim_user_info);
                                    if (giftAnimUserInfo != null) {
                                        // giftAnimRoot fills two parameter slots: the first
                                        // becomes rootView and the sixth becomes the public
                                        // giftAnimRoot field.
                                        return new UiGiftRoomClickAnimationBinding(giftAnimRoot, giftAnimFlowerLanguage, giftAnimGiverAvatar, giftAnimInfo, giftAnimLayout, giftAnimRoot, giftAnimScaleView, giftAnimShakeView, giftAnimStarView, giftAnimUserInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGiftRoomClickAnimationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiGiftRoomClickAnimationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout root that bind
        // expects. Attaching is done separately below.
        View view = layoutInflater.inflate(R.layout.ui_gift_room_click_animation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
