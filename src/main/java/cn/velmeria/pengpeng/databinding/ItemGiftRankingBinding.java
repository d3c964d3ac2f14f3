/*
 * Binds the item_gift_ranking layout, a LinearLayout row, to fifteen typed child views: ranking
 * number, avatar with background and decoration, nickname, gender and age views, location, cost
 * text, arrow, and grade, charm and wealth images. inflate creates the tree unattached and passes
 * it to bind. bind resolves each child by id in alphabetical field order and throws on the first
 * one missing. A returned binding therefore has every field non-null, and each field is fixed once
 * constructed.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemGiftRankingBinding implements ViewBinding {
    public final ImageView arrowIcon;
    /**
     * avatarBg is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View avatarBg;
    public final RecyclingImageView avatarDecoration;
    public final ImageView charmImage;
    public final TextView giftRankingNumber;
    public final ImageView gradeImage;
    /**
     * iconAvatar is typed as CircleWebImageProxyView rather than ImageView like most of the
     * images, so callers can use that class's own methods directly.
     */
    public final CircleWebImageProxyView iconAvatar;
    public final ImageView ivGenderV38;
    public final LinearLayout llGenderAndAgeV38;
    public final TextView myGenderAndAge;
    private final LinearLayout rootView;
    public final TextView textCostBeans;
    public final TextView textNickname;
    public final TextView tvAgeV38;
    public final TextView tvLocation;
    public final ImageView wealthImage;

    /**
     * Parameters arrive in the same order bind found the views, after the root; swapping two
     * arguments of the same type, such as two TextViews, would still compile but would mislabel
     * the fields.
     */
    private ItemGiftRankingBinding(LinearLayout rootView, ImageView arrowIcon, View avatarBg, RecyclingImageView avatarDecoration, ImageView charmImage, TextView giftRankingNumber, ImageView gradeImage, CircleWebImageProxyView iconAvatar, ImageView ivGenderV38, LinearLayout llGenderAndAgeV38, TextView myGenderAndAge, TextView textCostBeans, TextView textNickname, TextView tvAgeV38, TextView tvLocation, ImageView wealthImage) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.avatarBg = avatarBg;
        this.avatarDecoration = avatarDecoration;
        this.charmImage = charmImage;
        this.giftRankingNumber = giftRankingNumber;
        this.gradeImage = gradeImage;
        this.iconAvatar = iconAvatar;
        this.ivGenderV38 = ivGenderV38;
        this.llGenderAndAgeV38 = llGenderAndAgeV38;
        this.myGenderAndAge = myGenderAndAge;
        this.textCostBeans = textCostBeans;
        this.textNickname = textNickname;
        this.tvAgeV38 = tvAgeV38;
        this.tvLocation = tvLocation;
        this.wealthImage = wealthImage;
    }

    /**
     * The fifteen lookups are nested so each runs only if the previous one succeeded, and id is
     * set to the id about to be searched before every findViewById. If, say, tv_age_v38 is absent,
     * the first twelve views are found, id becomes R.id.tv_age_v38, that lookup returns null, the
     * chain unwinds and the throw reports tv_age_v38; tv_location and wealth_image are never
     * looked up. findViewById searches the whole subtree, so a child nested inside any container
     * under the root is still found.
     */
    public static ItemGiftRankingBinding bind(View view) {
        int id = R.id.arrow_icon;
        ImageView arrowIcon = view.findViewById(R.id.arrow_icon);
        if (arrowIcon != null) {
            id = R.id.avatar_bg;
            View avatarBg = view.findViewById(R.id.avatar_bg);
            if (avatarBg != null) {
                id = R.id.avatar_decoration;
                RecyclingImageView avatarDecoration = view.findViewById(R.id.avatar_decoration);
                if (avatarDecoration != null) {
                    id = R.id.charm_image;
                    ImageView charmImage = view.findViewById(R.id.charm_image);
                    if (charmImage != null) {
                        id = R.id.gift_ranking_number;
                        TextView giftRankingNumber = view.findViewById(R.id.gift_ranking_number);
                        if (giftRankingNumber != null) {
                            id = R.id.grade_image;
                            ImageView gradeImage = view.findViewById(R.id.grade_image);
                            if (gradeImage != null) {
                                id = R.id.icon_avatar;
                                CircleWebImageProxyView iconAvatar = view.findViewById(R.id.icon_avatar);
                                if (iconAvatar != null) {
                                    id = R.id.iv_gender_v38;
                                    ImageView ivGenderV38 = view.findViewById(R.id.iv_gender_v38);
                                    if (ivGenderV38 != null) {
                                        id = R.id.ll_gender_and_age_v38;
                                        LinearLayout llGenderAndAgeV38 = view.findViewById(R.id.ll_gender_and_age_v38);
                                        if (llGenderAndAgeV38 != null) {
                                            id = R.id.my_gender_and_age;
                                            TextView myGenderAndAge = view.findViewById(R.id.my_gender_and_age);
                                            if (myGenderAndAge != null) {
                                                id = R.id.text_cost_beans;
                                                TextView textCostBeans = view.findViewById(R.id.text_cost_beans);
                                                if (textCostBeans != null) {
                                                    id = R.id.text_nickname;
                                                    TextView textNickname = view.findViewById(R.id.text_nickname);
                                                    if (textNickname != null) {
                                                        id = R.id.tv_age_v38;
                                                        TextView tvAgeV38 = view.findViewById(R.id.tv_age_v38);
                                                        if (tvAgeV38 != null) {
                                                            id = R.id.tv_location;
                                                            TextView tvLocation = view.findViewById(R.id.tv_location);
                                                            if (tvLocation != null) {
                                                                id = R.id.wealth_image;
                                                                ImageView wealthImage = view.findViewById(R.id.wealth_image);
                                                                if (wealthImage != null) {
                                                                    // The passed view is cast to LinearLayout, so
                                                                    // binding a view that is not a LinearLayout throws
                                                                    // ClassCastException here rather than the
                                                                    // NullPointerException below.
                                                                    return new ItemGiftRankingBinding((LinearLayout) view, arrowIcon, avatarBg, avatarDecoration, charmImage, giftRankingNumber, gradeImage, iconAvatar, ivGenderV38, llGenderAndAgeV38, myGenderAndAge, textCostBeans, textNickname, tvAgeV38, tvLocation, wealthImage);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Because id holds the lookup that failed, this message names exactly one missing view
        // even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Equivalent to inflating with no parent and no attachment; the returned root is detached and
     * has to be added to a container by the caller.
     */
    public static ItemGiftRankingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * LayoutInflater gets false for attachment even when attachToParent is true, because with
     * attachment it would return the parent rather than the new row, and bind needs the row. The
     * row is then added to viewGroup by hand, which needs a non-null viewGroup.
     */
    public static ItemGiftRankingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_ranking, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
