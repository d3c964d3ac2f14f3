/*
 * Wraps the ui_gift_rank_detail layout, whose root is a LinearLayout, in an object with one typed
 * field per required child view. The inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by ID in a fixed order. It returns a fully populated instance only when
 * every lookup succeeds, and otherwise throws with the name of the first ID it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import image.view.CircleWebImageProxyView;

public final class UiGiftRankDetailBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
     */
    private final LinearLayout rootView;
    public final CircleWebImageProxyView giftRankDetailAvatar;
    public final TextView giftRankDetailCharm;
    public final TextView giftRankDetailGenderAndAge;
    public final WrapHeightGridView giftRankDetailGridView;
    public final TextView giftRankDetailPoint;
    public final TextView giftRankDetailUserid;
    public final TextView giftRankDetailUsername;

    /**
     * Private, so instances come only from bind, which passes non-null views for every argument.
     */
    private UiGiftRankDetailBinding(LinearLayout rootView, CircleWebImageProxyView giftRankDetailAvatar, TextView giftRankDetailCharm,
                                    TextView giftRankDetailGenderAndAge, WrapHeightGridView giftRankDetailGridView, TextView giftRankDetailPoint, TextView giftRankDetailUserid,
                                    TextView giftRankDetailUsername) {
        this.rootView = rootView;
        this.giftRankDetailAvatar = giftRankDetailAvatar;
        this.giftRankDetailCharm = giftRankDetailCharm;
        this.giftRankDetailGenderAndAge = giftRankDetailGenderAndAge;
        this.giftRankDetailGridView = giftRankDetailGridView;
        this.giftRankDetailPoint = giftRankDetailPoint;
        this.giftRankDetailUserid = giftRankDetailUserid;
        this.giftRankDetailUsername = giftRankDetailUsername;
    }

    /**
     * Checks the children one at a time in a fixed order and stops at the first that is absent. id
     * is set just before each lookup, so after a failure it still holds the ID of the view that
     * was missing. For example, if the avatar and charm views are found but gender_and_age is not,
     * the chain stops there and the exception names gift_rank_detail_gender_and_age.
     */
    public static UiGiftRankDetailBinding bind(View view) {
        int id = R.id.gift_rank_detail_avatar;
        CircleWebImageProxyView giftRankDetailAvatar = view.findViewById(R.id.gift_rank_detail_avatar);
        if (giftRankDetailAvatar != null) {
            id = R.id.gift_rank_detail_charm;
            TextView giftRankDetailCharm = view.findViewById(R.id.gift_rank_detail_charm);
            if (giftRankDetailCharm != null) {
                id = R.id.gift_rank_detail_gender_and_age;
                TextView giftRankDetailGenderAndAge = view.findViewById(R.id.gift_rank_detail_gender_and_age);
                if (giftRankDetailGenderAndAge != null) {
                    id = R.id.gift_rank_detail_grid_view;
                    WrapHeightGridView giftRankDetailGridView = view.findViewById(R.id.gift_rank_detail_grid_view);
                    if (giftRankDetailGridView != null) {
                        id = R.id.gift_rank_detail_point;
                        TextView giftRankDetailPoint = view.findViewById(R.id.gift_rank_detail_point);
                        if (giftRankDetailPoint != null) {
                            id = R.id.gift_rank_detail_userid;
                            TextView giftRankDetailUserid = view.findViewById(R.id.gift_rank_detail_userid);
                            if (giftRankDetailUserid != null) {
                                id = R.id.gift_rank_detail_username;
                                TextView giftRankDetailUsername = view.findViewById(R.id.gift_rank_detail_username);
                                if (giftRankDetailUsername != null) {
                                    // The cast needs the root to be a LinearLayout; any other root
                                    // type fails here with a ClassCastException instead of the
                                    // NullPointerException below.
                                    return new UiGiftRankDetailBinding((LinearLayout) view, giftRankDetailAvatar, giftRankDetailCharm, giftRankDetailGenderAndAge, giftRankDetailGridView, giftRankDetailPoint, giftRankDetailUserid, giftRankDetailUsername);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the full resource name
        // of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiGiftRankDetailBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    public static UiGiftRankDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and then added by hand.
        // LayoutInflater would return the parent when attaching, and bind must receive the
        // layout's own root. The parent is still passed, so the root's layout params are resolved
        // against it.
        View view = layoutInflater.inflate(R.layout.ui_gift_rank_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
