/*
 * Gives typed, checked access to the thirteen child views of an item_renlalia_list row. Either
 * inflate overload inflates the layout and may add it to a parent, then hands the root to bind.
 * bind looks up each child in a fixed order and builds the binding only when every lookup
 * succeeds; otherwise it throws naming the first missing id. The public fields and getRoot then
 * expose the same view objects for the life of the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

/**
 * Typed view references for item_renlalia_list; every listed view is required, and the root must be
 * a RelativeLayout.
 */
public final class ItemRenlaliaListBinding implements ViewBinding {
    /**
     * Each public field is the child found once in bind; being final, it keeps pointing at that
     * view even if the hierarchy is rearranged later.
     */
    public final RelativeLayout avatarLayout;
    public final ImageView charmImage;
    public final CircleWebImageProxyView iconAvatar;
    public final ImageView lastOnlineImage;
    public final LinearLayout layoutFirstZone;
    public final RelativeLayout layoutItem;
    public final TextView location;
    public final ImageView networkType;
    public final TextView nickname;
    /**
     * Kept private and exposed through getRoot, which narrows its type to RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final TextView sexAndAge;
    public final TextView renlaliaInRoomText;
    public final LinearLayout renlaliaListCenterlayout;
    public final ImageView wealthGrade;

    /**
     * Private, so instances come only from bind, which passes non-null references for every
     * argument.
     */
    private ItemRenlaliaListBinding(RelativeLayout rootView, RelativeLayout avatarLayout, ImageView charmImage, CircleWebImageProxyView iconAvatar, ImageView lastOnlineImage, LinearLayout layoutFirstZone, RelativeLayout layoutItem, TextView location, ImageView networkType, TextView nickname, TextView sexAndAge, TextView renlaliaInRoomText, LinearLayout renlaliaListCenterlayout, ImageView wealthGrade) {
        this.rootView = rootView;
        this.avatarLayout = avatarLayout;
        this.charmImage = charmImage;
        this.iconAvatar = iconAvatar;
        this.lastOnlineImage = lastOnlineImage;
        this.layoutFirstZone = layoutFirstZone;
        this.layoutItem = layoutItem;
        this.location = location;
        this.networkType = networkType;
        this.nickname = nickname;
        this.sexAndAge = sexAndAge;
        this.renlaliaInRoomText = renlaliaInRoomText;
        this.renlaliaListCenterlayout = renlaliaListCenterlayout;
        this.wealthGrade = wealthGrade;
    }

    public static ItemRenlaliaListBinding bind(View view) {
        // Records the id of the first view found missing, so the single throw at the end can name
        // it.
        int id;
        // Lookups run in this fixed order and stop at the first null, so only one id is reported
        // even when several views are absent; for example, if both nickname and wealth_grade are
        // missing, the message names nickname.
        RelativeLayout avatarLayout = view.findViewById(R.id.avatar_layout);
        if (avatarLayout != null) {
            ImageView charmImage = view.findViewById(R.id.charm_image);
            if (charmImage != null) {
                CircleWebImageProxyView iconAvatar = view.findViewById(R.id.icon_avatar);
                if (iconAvatar != null) {
                    ImageView lastOnlineImage = view.findViewById(R.id.last_online_image);
                    if (lastOnlineImage != null) {
                        LinearLayout layoutFirstZone = view.findViewById(R.id.layout_first_zone);
                        if (layoutFirstZone != null) {
                            RelativeLayout layoutItem = view.findViewById(R.id.layout_item);
                            if (layoutItem != null) {
                                TextView location = view.findViewById(R.id.location);
                                if (location != null) {
                                    ImageView networkType = view.findViewById(R.id.network_type);
                                    if (networkType != null) {
                                        TextView nickname = view.findViewById(R.id.nickname);
                                        if (nickname != null) {
                                            TextView sexAndAge = view.findViewById(R.id.sex_and_age);
                                            if (sexAndAge != null) {
                                                TextView renlaliaInRoomText = view.findViewById(R.id.renlalia_in_room_text);
                                                if (renlaliaInRoomText != null) {
                                                    LinearLayout renlaliaListCenterlayout = view.findViewById(R.id.renlalia_list_centerlayout);
                                                    if (renlaliaListCenterlayout != null) {
                                                        ImageView wealthGrade = view.findViewById(R.id.wealth_grade);
                                                        if (wealthGrade != null) {
                                                            // The cast is reached only after all thirteen
                                                            // children are found; a root that is not a
                                                            // RelativeLayout then fails with a
                                                            // ClassCastException rather than the missing-view
                                                            // message.
                                                            return new ItemRenlaliaListBinding((RelativeLayout) view, avatarLayout, charmImage, iconAvatar, lastOnlineImage, layoutFirstZone, layoutItem, location, networkType, nickname, sexAndAge, renlaliaInRoomText, renlaliaListCenterlayout, wealthGrade);
                                                        }
                                                        // Reached only when every earlier lookup succeeded
                                                        // and wealth_grade alone is missing.
                                                        id = R.id.wealth_grade;
                                                    } else {
                                                        id = R.id.renlalia_list_centerlayout;
                                                    }
                                                } else {
                                                    id = R.id.renlalia_in_room_text;
                                                }
                                            } else {
                                                id = R.id.sex_and_age;
                                            }
                                        } else {
                                            id = R.id.nickname;
                                        }
                                    } else {
                                        id = R.id.network_type;
                                    }
                                } else {
                                    id = R.id.location;
                                }
                            } else {
                                id = R.id.layout_item;
                            }
                        } else {
                            id = R.id.layout_first_zone;
                        }
                    } else {
                        id = R.id.last_online_image;
                    }
                } else {
                    id = R.id.icon_avatar;
                }
            } else {
                id = R.id.charm_image;
            }
        } else {
            id = R.id.avatar_layout;
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a readable id instead of an integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no parent-derived layout params and stays
     * detached.
     */
    public static ItemRenlaliaListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the viewGroup must be non-null, or addView throws a NullPointerException.
     */
    public static ItemRenlaliaListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the inflater build layout params for that
        // parent while still returning the item root, which bind casts.
        View inflate = layoutInflater.inflate(R.layout.item_renlalia_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the very view passed to bind, already typed as RelativeLayout.
        return this.rootView;
    }
}
