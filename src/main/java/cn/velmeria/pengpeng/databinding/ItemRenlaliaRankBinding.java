/*
 * Gives typed, checked access to the seventeen child views of an item_renlalia_rank row. inflate
 * creates the row, optionally adds it to a parent and passes its root to bind. bind looks up each
 * child in a fixed order, mixing platform views with image views from other packages, and builds
 * the binding only when all are present. Otherwise it throws one NullPointerException naming the
 * first missing id. Afterwards the fields and getRoot return the same view objects.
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
import image.view.WebImageProxyView;

/**
 * Typed view references for item_renlalia_rank with seventeen required children under a LinearLayout
 * root.
 */
public final class ItemRenlaliaRankBinding implements ViewBinding {
    /**
     * Every public field holds the child found once in bind; it is final and never looked up
     * again.
     */
    public final CircleWebImageProxyView avatar;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View avatarBg;
    public final RecyclingImageView avatarDecoration;
    public final ImageView charmImage;
    public final TextView genderAndAge;
    public final ImageView gradeImage;
    public final ImageView ivGenderV38;
    public final LinearLayout llGenderAndAgeV38;
    public final TextView location;
    /**
     * Its lookup uses R.id.nobleIcon, a camel-case id unlike the snake-case ids of its siblings,
     * so a layout edit must keep that exact id.
     */
    public final WebImageProxyView nobleIcon;
    public final TextView rank;
    /**
     * Private and exposed through getRoot, which narrows its type to LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView tvAgeV38;
    public final TextView tvValueV38;
    public final TextView tvRenlaliaRankCheckBox;
    public final TextView userName;
    public final TextView valueNum;
    public final ImageView wealthImage;

    /**
     * Private, so instances come only from bind, which passes non-null references for all eighteen
     * arguments.
     */
    private ItemRenlaliaRankBinding(LinearLayout rootView, CircleWebImageProxyView avatar, View avatarBg, RecyclingImageView avatarDecoration, ImageView charmImage, TextView genderAndAge, ImageView gradeImage, ImageView ivGenderV38, LinearLayout llGenderAndAgeV38, TextView location, WebImageProxyView nobleIcon, TextView rank, TextView tvAgeV38, TextView tvValueV38, TextView tvRenlaliaRankCheckBox, TextView userName, TextView valueNum, ImageView wealthImage) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.avatarDecoration = avatarDecoration;
        this.charmImage = charmImage;
        this.genderAndAge = genderAndAge;
        this.gradeImage = gradeImage;
        this.ivGenderV38 = ivGenderV38;
        this.llGenderAndAgeV38 = llGenderAndAgeV38;
        this.location = location;
        this.nobleIcon = nobleIcon;
        this.rank = rank;
        this.tvAgeV38 = tvAgeV38;
        this.tvValueV38 = tvValueV38;
        this.tvRenlaliaRankCheckBox = tvRenlaliaRankCheckBox;
        this.userName = userName;
        this.valueNum = valueNum;
        this.wealthImage = wealthImage;
    }

    public static ItemRenlaliaRankBinding bind(View view) {
        // Set in whichever else branch runs, holding the first id whose lookup returned null.
        int id;
        // Each lookup runs only if the previous one succeeded; for example, if avatar is found but
        // avatar_bg is not, id becomes R.id.avatar_bg and no later view is searched.
        CircleWebImageProxyView avatar = view.findViewById(R.id.avatar);
        if (avatar != null) {
            // avatar_bg is looked up as a plain View, so any view type with that id passes the
            // check.
            View avatarBg = view.findViewById(R.id.avatar_bg);
            if (avatarBg != null) {
                RecyclingImageView avatarDecoration = view.findViewById(R.id.avatar_decoration);
                if (avatarDecoration != null) {
                    ImageView charmImage = view.findViewById(R.id.charm_image);
                    if (charmImage != null) {
                        TextView genderAndAge = view.findViewById(R.id.gender_and_age);
                        if (genderAndAge != null) {
                            ImageView gradeImage = view.findViewById(R.id.grade_image);
                            if (gradeImage != null) {
                                ImageView ivGenderV38 = view.findViewById(R.id.iv_gender_v38);
                                if (ivGenderV38 != null) {
                                    LinearLayout llGenderAndAgeV38 = view.findViewById(R.id.ll_gender_and_age_v38);
                                    if (llGenderAndAgeV38 != null) {
                                        TextView location = view.findViewById(R.id.location);
                                        if (location != null) {
                                            WebImageProxyView nobleIcon = view.findViewById(R.id.nobleIcon);
                                            if (nobleIcon != null) {
                                                TextView rank = view.findViewById(R.id.rank);
                                                if (rank != null) {
                                                    TextView tvAgeV38 = view.findViewById(R.id.tv_age_v38);
                                                    if (tvAgeV38 != null) {
                                                        TextView tvValueV38 = view.findViewById(R.id.tv_value_v38);
                                                        if (tvValueV38 != null) {
                                                            TextView tvRenlaliaRankCheckBox = view.findViewById(R.id.tv_renlalia_rank_check_box);
                                                            if (tvRenlaliaRankCheckBox != null) {
                                                                TextView userName = view.findViewById(R.id.user_name);
                                                                if (userName != null) {
                                                                    TextView valueNum = view.findViewById(R.id.value_num);
                                                                    if (valueNum != null) {
                                                                        ImageView wealthImage = view.findViewById(R.id.wealth_image);
                                                                        if (wealthImage != null) {
                                                                            // Reached only when all seventeen lookups succeed;
                                                                            // the root cast comes last, so a non-LinearLayout
                                                                            // root surfaces as a ClassCastException, not the
                                                                            // missing-view message.
                                                                            return new ItemRenlaliaRankBinding((LinearLayout) view, avatar, avatarBg, avatarDecoration, charmImage, genderAndAge, gradeImage, ivGenderV38, llGenderAndAgeV38, location, nobleIcon, rank, tvAgeV38, tvValueV38, tvRenlaliaRankCheckBox, userName, valueNum, wealthImage);
                                                                        }
                                                                        // Only wealth_image is missing here, since every
                                                                        // other lookup already succeeded.
                                                                        id = R.id.wealth_image;
                                                                    } else {
                                                                        id = R.id.value_num;
                                                                    }
                                                                } else {
                                                                    id = R.id.user_name;
                                                                }
                                                            } else {
                                                                id = R.id.tv_renlalia_rank_check_box;
                                                            }
                                                        } else {
                                                            id = R.id.tv_value_v38;
                                                        }
                                                    } else {
                                                        id = R.id.tv_age_v38;
                                                    }
                                                } else {
                                                    id = R.id.rank;
                                                }
                                            } else {
                                                id = R.id.nobleIcon;
                                            }
                                        } else {
                                            id = R.id.location;
                                        }
                                    } else {
                                        id = R.id.ll_gender_and_age_v38;
                                    }
                                } else {
                                    id = R.id.iv_gender_v38;
                                }
                            } else {
                                id = R.id.grade_image;
                            }
                        } else {
                            id = R.id.gender_and_age;
                        }
                    } else {
                        id = R.id.charm_image;
                    }
                } else {
                    id = R.id.avatar_decoration;
                }
            } else {
                id = R.id.avatar_bg;
            }
        } else {
            id = R.id.avatar;
        }
        // Builds the message from the view's own Resources, turning the numeric id into its
        // package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    public static ItemRenlaliaRankBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A true attachToParent with a null viewGroup throws on addView after inflation has already happened.
     */
    public static ItemRenlaliaRankBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given only so matching layout params are built; attachToRoot stays false
        // so the returned view is the item root that bind casts.
        View inflate = layoutInflater.inflate(R.layout.item_renlalia_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the very view that was passed to bind.
        return this.rootView;
    }
}
