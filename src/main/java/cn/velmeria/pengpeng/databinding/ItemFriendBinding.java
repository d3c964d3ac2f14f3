/*
 * Wraps a view tree inflated from R.layout.item_friend, holding its root ConstraintLayout and
 * fifteen descendant views as typed final fields so callers reach them without repeated lookups.
 * Both inflate overloads build the tree and pass its root to bind, and bind is the only caller of
 * the private constructor, so every instance comes from bind. bind either returns an instance
 * whose fields are all non-null or throws, so no half-filled binding escapes. The fields are set
 * once and never reassigned, although the views they point to stay mutable.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import image.view.CircleWebImageProxyView;

public final class ItemFriendBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is the very view given to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    /**
     * The public fields below are filled only after bind has found each one, so callers may use
     * them without null checks.
     */
    public final SVGAImageView avatarInRoomSvga;
    public final CircleWebImageProxyView friendAvatar;
    public final TextView friendGenderAndAge;
    public final ImageView friendLastCharm;
    public final TextView friendLastLoginTime;
    public final ImageView friendLastOnline;
    public final ImageView friendLastWealth;
    public final TextView friendLocation;
    public final TextView friendName;
    public final LinearLayout friendUserNameLayout;
    public final ImageView ivGroup;
    public final ImageView ivOnline;
    public final LinearLayout llUserInfo;
    public final ImageView loginRemind;
    public final ImageView torvedorOfficialIcon;

    /**
     * Only stores its arguments; all non-null checks happen in bind before this runs.
     */
    private ItemFriendBinding(ConstraintLayout rootView, SVGAImageView avatarInRoomSvga,
                              CircleWebImageProxyView friendAvatar, TextView friendGenderAndAge, ImageView friendLastCharm,
                              TextView friendLastLoginTime, ImageView friendLastOnline, ImageView friendLastWealth,
                              TextView friendLocation, TextView friendName, LinearLayout friendUserNameLayout,
                              ImageView ivGroup, ImageView ivOnline, LinearLayout llUserInfo,
                              ImageView loginRemind, ImageView torvedorOfficialIcon) {
        this.rootView = rootView;
        this.avatarInRoomSvga = avatarInRoomSvga;
        this.friendAvatar = friendAvatar;
        this.friendGenderAndAge = friendGenderAndAge;
        this.friendLastCharm = friendLastCharm;
        this.friendLastLoginTime = friendLastLoginTime;
        this.friendLastOnline = friendLastOnline;
        this.friendLastWealth = friendLastWealth;
        this.friendLocation = friendLocation;
        this.friendName = friendName;
        this.friendUserNameLayout = friendUserNameLayout;
        this.ivGroup = ivGroup;
        this.ivOnline = ivOnline;
        this.llUserInfo = llUserInfo;
        this.loginRemind = loginRemind;
        this.torvedorOfficialIcon = torvedorOfficialIcon;
    }

    /**
     * Looks up each required ID on view in a fixed order; findViewById searches the view and its
     * descendants. Before every lookup the ID is written to id, so when a lookup returns null,
     * control falls out of all the nested ifs with id naming that view, and the later lookups are
     * skipped. The view may come from either inflate overload or from any other inflation of a
     * matching layout.
     */
    public static ItemFriendBinding bind(View view) {
        // Set before the first lookup so the message is correct even when that very first lookup
        // fails.
        int id = R.id.avatar_in_room_svga;
        SVGAImageView avatarInRoomSvga = view.findViewById(R.id.avatar_in_room_svga);
        if (avatarInRoomSvga != null) {
            id = R.id.friend_avatar;
            CircleWebImageProxyView friendAvatar = view.findViewById(R.id.friend_avatar);
            if (friendAvatar != null) {
                id = R.id.friend_gender_and_age;
                TextView friendGenderAndAge = view.findViewById(R.id.friend_gender_and_age);
                if (friendGenderAndAge != null) {
                    id = R.id.friend_last_charm;
                    ImageView friendLastCharm = view.findViewById(R.id.friend_last_charm);
                    if (friendLastCharm != null) {
                        id = R.id.friend_last_login_time;
                        TextView friendLastLoginTime = view.findViewById(R.id.friend_last_login_time);
                        if (friendLastLoginTime != null) {
                            id = R.id.friend_last_online;
                            ImageView friendLastOnline = view.findViewById(R.id.friend_last_online);
                            if (friendLastOnline != null) {
                                id = R.id.friend_last_wealth;
                                ImageView friendLastWealth = view.findViewById(R.id.friend_last_wealth);
                                if (friendLastWealth != null) {
                                    id = R.id.friend_location;
                                    TextView friendLocation = view.findViewById(R.id.friend_location);
                                    if (friendLocation != null) {
                                        id = R.id.friend_name;
                                        TextView friendName = view.findViewById(R.id.friend_name);
                                        if (friendName != null) {
                                            id = R.id.friend_user_name_layout;
                                            LinearLayout friendUserNameLayout = view.findViewById(R.id.friend_user_name_layout);
                                            if (friendUserNameLayout != null) {
                                                id = R.id.iv_group;
                                                ImageView ivGroup = view.findViewById(R.id.iv_group);
                                                if (ivGroup != null) {
                                                    id = R.id.iv_online;
                                                    ImageView ivOnline = view.findViewById(R.id.iv_online);
                                                    if (ivOnline != null) {
                                                        id = R.id.ll_user_info;
                                                        LinearLayout llUserInfo = view.findViewById(R.id.ll_user_info);
                                                        if (llUserInfo != null) {
                                                            id = R.id.login_remind;
                                                            ImageView loginRemind = view.findViewById(R.id.login_remind);
                                                            if (loginRemind != null) {
                                                                id = R.id.torvedor_official_icon;
                                                                ImageView torvedorOfficialIcon = view.findViewById(R.id.torvedor_official_icon);
                                                                if (torvedorOfficialIcon != null) {
                                                                    // The root cast happens only once all fifteen
                                                                    // lookups succeed; a root that is not a
                                                                    // ConstraintLayout fails here with
                                                                    // ClassCastException, not with the
                                                                    // NullPointerException below.
                                                                    return new ItemFriendBinding((ConstraintLayout) view, avatarInRoomSvga, friendAvatar, friendGenderAndAge, friendLastCharm, friendLastLoginTime,
                                                                            friendLastOnline, friendLastWealth, friendLocation, friendName, friendUserNameLayout, ivGroup, ivOnline, llUserInfo, loginRemind, torvedorOfficialIcon);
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
        // Reached only when a lookup returned null. Example: if the first eleven lookups succeed
        // and R.id.iv_online is absent, id still holds R.id.iv_online, and getResourceName turns
        // it into its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent and false, so the root is neither attached nor given layout params derived
     * from a parent, and the layout_ attributes on the XML root are not applied.
     */
    public static ItemFriendBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and attaches by hand afterwards, so the returned
     * root is the inflated item rather than the parent. A non-null viewGroup still supplies layout
     * params for the root. If attachToParent is true, viewGroup must be non-null, or the addView
     * call throws NullPointerException.
     */
    public static ItemFriendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_friend, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after addView, so if it throws, the root has already been added to viewGroup.
        return bind(root);
    }

    /**
     * Returns the root as ConstraintLayout, narrowing the View return type of the interface
     * method.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
