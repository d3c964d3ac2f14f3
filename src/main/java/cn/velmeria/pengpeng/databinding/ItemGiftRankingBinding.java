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

/**
 * Binding for item_gift_ranking. It has fifteen required children under a LinearLayout root, and a
 * layout variant that drops any one of them fails in bind.
 */
public final class ItemGiftRankingBinding implements ViewBinding {
    public final ImageView arrowIcon;
    /**
     * Declared as a plain View, so any view type under avatar_bg is accepted.
     */
    public final View avatarBg;
    public final RecyclingImageView avatarDecoration;
    public final ImageView charmImage;
    public final TextView giftRankingNumber;
    public final ImageView gradeImage;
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
     * Arguments follow the lookup order in bind, not the field order. rootView comes first, and
     * textView2 through textView6 map to myGenderAndAge, textCostBeans, textNickname, tvAgeV38 and
     * tvLocation in that order.
     */
    private ItemGiftRankingBinding(LinearLayout linearLayout, ImageView imageView, View view, RecyclingImageView recyclingImageView, ImageView imageView2, TextView textView, ImageView imageView3, CircleWebImageProxyView circleWebImageProxyView, ImageView imageView4, LinearLayout linearLayout2, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, ImageView imageView5) {
        this.rootView = linearLayout;
        this.arrowIcon = imageView;
        this.avatarBg = view;
        this.avatarDecoration = recyclingImageView;
        this.charmImage = imageView2;
        this.giftRankingNumber = textView;
        this.gradeImage = imageView3;
        this.iconAvatar = circleWebImageProxyView;
        this.ivGenderV38 = imageView4;
        this.llGenderAndAgeV38 = linearLayout2;
        this.myGenderAndAge = textView2;
        this.textCostBeans = textView3;
        this.textNickname = textView4;
        this.tvAgeV38 = textView5;
        this.tvLocation = textView6;
        this.wealthImage = imageView5;
    }

    /**
     * Every child is looked up in a fixed order, and each must be non-null before the next lookup
     * runs. id is set just before each lookup, so when several views are absent only the first one
     * is reported. Lookups search the whole subtree, not only direct children.
     */
    public static ItemGiftRankingBinding bind(View view) {
        int id = R.id.arrow_icon;
        ImageView imageView = (ImageView) view.findViewById(R.id.arrow_icon);
        if (imageView != null) {
            id = R.id.avatar_bg;
            // No cast here, matching the plain View type of avatarBg.
            View findViewById = view.findViewById(R.id.avatar_bg);
            if (findViewById != null) {
                id = R.id.avatar_decoration;
                RecyclingImageView recyclingImageView = (RecyclingImageView) view.findViewById(R.id.avatar_decoration);
                if (recyclingImageView != null) {
                    id = R.id.charm_image;
                    ImageView imageView2 = (ImageView) view.findViewById(R.id.charm_image);
                    if (imageView2 != null) {
                        id = R.id.gift_ranking_number;
                        TextView textView = (TextView) view.findViewById(R.id.gift_ranking_number);
                        if (textView != null) {
                            id = R.id.grade_image;
                            ImageView imageView3 = (ImageView) view.findViewById(R.id.grade_image);
                            if (imageView3 != null) {
                                id = R.id.icon_avatar;
                                CircleWebImageProxyView circleWebImageProxyView = (CircleWebImageProxyView) view.findViewById(R.id.icon_avatar);
                                if (circleWebImageProxyView != null) {
                                    id = R.id.iv_gender_v38;
                                    ImageView imageView4 = (ImageView) view.findViewById(R.id.iv_gender_v38);
                                    if (imageView4 != null) {
                                        id = R.id.ll_gender_and_age_v38;
                                        // This LinearLayout is a child found by id. The root is
                                        // cast separately when the binding is built.
                                        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_gender_and_age_v38);
                                        if (linearLayout != null) {
                                            id = R.id.my_gender_and_age;
                                            TextView textView2 = (TextView) view.findViewById(R.id.my_gender_and_age);
                                            if (textView2 != null) {
                                                id = R.id.text_cost_beans;
                                                TextView textView3 = (TextView) view.findViewById(R.id.text_cost_beans);
                                                if (textView3 != null) {
                                                    id = R.id.text_nickname;
                                                    TextView textView4 = (TextView) view.findViewById(R.id.text_nickname);
                                                    if (textView4 != null) {
                                                        id = R.id.tv_age_v38;
                                                        TextView textView5 = (TextView) view.findViewById(R.id.tv_age_v38);
                                                        if (textView5 != null) {
                                                            id = R.id.tv_location;
                                                            TextView textView6 = (TextView) view.findViewById(R.id.tv_location);
                                                            if (textView6 != null) {
                                                                id = R.id.wealth_image;
                                                                ImageView imageView5 = (ImageView) view.findViewById(R.id.wealth_image);
                                                                if (imageView5 != null) {
                                                                    // Casting the root throws ClassCastException, not
                                                                    // NullPointerException, if the root's type differs.
                                                                    return new ItemGiftRankingBinding((LinearLayout) view, imageView, findViewById, recyclingImageView, imageView2, textView, imageView3, circleWebImageProxyView, imageView4, linearLayout, textView2, textView3, textView4, textView5, textView6, imageView5);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root's layout attributes from the XML are not applied until
     * it is added to a container.
     */
    public static ItemGiftRankingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates against the parent only for layout params, then adds the view by hand when
     * attachToParent is true. That path needs a non-null parent.
     */
    public static ItemGiftRankingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_ranking, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
