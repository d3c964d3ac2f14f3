/*
 * Binds the ui_send_gift layout, whose root must be a ConstraintLayout, and holds ten child
 * references, among them a Barrier and two Groups. inflate builds the tree and bind finds each id
 * in turn. The private constructor runs only when all ten lookups succeed, so no field is ever
 * null. A missing id raises a NullPointerException that names it, and getRoot returns the
 * ConstraintLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Only bind and the inflate overloads can create instances; the fields are final and are set once.
 */
public final class UiSendGiftBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Barrier and Group are View subclasses from ConstraintLayout, so findViewById finds them like
     * any other child and they must be present in the layout too.
     */
    public final Barrier barrier;

    public final CheckBox giftSendAllUser;

    public final RecyclerView giftSendAllUserRecyclerview;

    public final YwTabLayout giftSendTab;

    public final ViewPager giftSendViewPager;

    public final WebImageProxyView ivUserAvatar;

    public final Group sendMultiUserGroup;

    public final Group sendSingleUserGroup;

    public final TextView sendToText;

    public final TextView tvUserName;

    /**
     * Stores the arguments in order. sendMultiUserGroup and sendSingleUserGroup are both Groups,
     * and sendToText and tvUserName are both TextViews, so swapping them at the call site would
     * compile and mix them up.
     */
    private UiSendGiftBinding(ConstraintLayout rootView, Barrier barrier, CheckBox giftSendAllUser, RecyclerView giftSendAllUserRecyclerview, YwTabLayout giftSendTab, ViewPager giftSendViewPager, WebImageProxyView ivUserAvatar, Group sendMultiUserGroup, Group sendSingleUserGroup, TextView sendToText, TextView tvUserName) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.giftSendAllUser = giftSendAllUser;
        this.giftSendAllUserRecyclerview = giftSendAllUserRecyclerview;
        this.giftSendTab = giftSendTab;
        this.giftSendViewPager = giftSendViewPager;
        this.ivUserAvatar = ivUserAvatar;
        this.sendMultiUserGroup = sendMultiUserGroup;
        this.sendSingleUserGroup = sendSingleUserGroup;
        this.sendToText = sendToText;
        this.tvUserName = tvUserName;
    }

    /**
     * Checks each id in a nested chain and records the one being tried, so the exception names the
     * first id that is missing. The order sorts ids by character code, which is why the camelCase
     * sendMultiUserGroup and sendSingleUserGroup come before send_to_text: 'M' and 'S' sort before
     * '_'.
     */
    public static UiSendGiftBinding bind(View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.barrier;
        Barrier barrier = view.findViewById(R.id.barrier);
        if (barrier != null) {
            id = R.id.gift_send_all_user;
            CheckBox giftSendAllUser = view.findViewById(R.id.gift_send_all_user);
            if (giftSendAllUser != null) {
                id = R.id.gift_send_all_user_recyclerview;
                RecyclerView giftSendAllUserRecyclerview = view.findViewById(R.id.gift_send_all_user_recyclerview);
                if (giftSendAllUserRecyclerview != null) {
                    id = R.id.gift_send_tab;
                    YwTabLayout giftSendTab = view.findViewById(R.id.gift_send_tab);
                    if (giftSendTab != null) {
                        id = R.id.gift_send_view_pager;
                        ViewPager giftSendViewPager = view.findViewById(R.id.gift_send_view_pager);
                        if (giftSendViewPager != null) {
                            id = R.id.iv_user_avatar;
                            WebImageProxyView ivUserAvatar = view.findViewById(R.id.iv_user_avatar);
                            if (ivUserAvatar != null) {
                                // The local names multiUserGroup, singleUserGroup and userName
                                // differ from the fields; position in the constructor call maps
                                // them to sendMultiUserGroup, sendSingleUserGroup and tvUserName.
                                id = R.id.sendMultiUserGroup;
                                Group multiUserGroup = view.findViewById(R.id.sendMultiUserGroup);
                                if (multiUserGroup != null) {
                                    id = R.id.sendSingleUserGroup;
                                    Group singleUserGroup = view.findViewById(R.id.sendSingleUserGroup);
                                    if (singleUserGroup != null) {
                                        id = R.id.send_to_text;
                                        TextView sendToText = view.findViewById(R.id.send_to_text);
                                        if (sendToText != null) {
                                            id = R.id.tv_user_name;
                                            TextView userName = view.findViewById(R.id.tv_user_name);
                                            if (userName != null) {
                                                // Reached only when all ten views are found. The
                                                // root cast throws ClassCastException if view is not
                                                // a ConstraintLayout.
                                                return new UiSendGiftBinding((ConstraintLayout) view, barrier, giftSendAllUser, giftSendAllUserRecyclerview, giftSendTab, giftSendViewPager, ivUserAvatar, multiUserGroup, singleUserGroup, sendToText, userName);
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
        // Turns the id that failed into its full resource name for the message; a missing
        // tv_user_name gives a name ending in ":id/tv_user_name".
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static UiSendGiftBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiSendGiftBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so bind receives the layout's own ConstraintLayout root, then
        // calls addView itself, which needs a non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.ui_send_gift, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, typed as ConstraintLayout.
        return this.rootView;
    }
}
