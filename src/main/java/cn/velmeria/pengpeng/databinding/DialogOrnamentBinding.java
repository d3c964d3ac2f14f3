/*
 * Connects the view tree of the dialog_ornament layout to typed, final fields, so callers reach
 * each child view without looking it up themselves. There are two ways to get a binding: inflate
 * builds the tree from the layout and passes its root to bind, or a caller passes an already
 * inflated root to bind directly. bind searches for every required child by id in a fixed order,
 * and it throws at the first one it cannot find, so it never returns a partial binding. After
 * construction no field changes, so a binding refers to the same view objects for its whole life.
 * The root is a RelativeLayout and is also stored in a second public field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.OrnamentAvatarView;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import ornament.widget.OrnamentFlyView;

/**
 * Holds one final reference for each required child of the dialog_ornament layout, plus the root.
 * Only bind can create it, because the constructor is private, so every field is known to be
 * non-null once an instance exists. The root is kept in a private field returned by getRoot, and
 * the same object is also stored in the public layoutOrnament field.
 */
public final class DialogOrnamentBinding implements ViewBinding {

    /**
     * Button found under btn_close. bind looks it up first, so a tree without btn_close fails with
     * that id before any other view is searched for.
     */
    @NonNull
    public final Button btnClose;

    /**
     * Button found under btn_exchange. DialogOtherDressUpBinding has a field with the same name
     * but looks it up under btnExchange, so the two bindings expect differently named ids for it.
     */
    @NonNull
    public final Button btnExchange;

    /**
     * Project widget OrnamentAvatarView, found under icon_avatar. The result of findViewById is
     * assigned straight to this type, so the view with that id must be an OrnamentAvatarView or a
     * subclass; any other type fails with ClassCastException inside bind.
     */
    @NonNull
    public final OrnamentAvatarView iconAvatar;

    /**
     * ImageView under iv_money_icon. It is the last lookup before bind casts the root, so a root
     * of the wrong type is only detected after this view and the three before it have been found.
     */
    @NonNull
    public final ImageView ivMoneyIcon;

    /**
     * Not searched for on its own. bind passes the root view for this parameter, so layoutOrnament
     * and getRoot() are the same object, and changing the visibility or layout params of one
     * changes the other.
     */
    @NonNull
    public final RelativeLayout layoutOrnament;

    /**
     * First of four LinearLayout fields. bind looks them up in the order ll_bottom_container,
     * ll_buy_container, ll_money, ll_send_gift, which is the same order as the field names.
     */
    @NonNull
    public final LinearLayout llBottomContainer;

    @NonNull
    public final LinearLayout llBuyContainer;

    @NonNull
    public final LinearLayout llMoney;

    @NonNull
    public final LinearLayout llSendGift;

    /**
     * OrnamentFlyView under ornament_fly_view. As with iconAvatar, the view in the tree must have
     * this project type, or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final OrnamentFlyView ornamentFlyView;

    /**
     * The profileUserCardFriend fields come in four groups named One to Four. Each group has a
     * RelativeLayout, a CircleWebImageProxyView avatar, a WebImageProxyView pendent, a TextView
     * name and an ImageView select. bind fetches them by kind in id name order, not group by
     * group, so the avatars are checked as Four, One, Three, Two.
     */
    @NonNull
    public final CircleWebImageProxyView profileUserCardFriendAvatarFour;

    /**
     * Avatar for group One. It is the second avatar checked, because the ids sort four, one,
     * three, two.
     */
    @NonNull
    public final CircleWebImageProxyView profileUserCardFriendAvatarOne;

    @NonNull
    public final CircleWebImageProxyView profileUserCardFriendAvatarThree;

    @NonNull
    public final CircleWebImageProxyView profileUserCardFriendAvatarTwo;

    /**
     * RelativeLayout for group Four. The four group containers are looked up at scattered points
     * in bind, mixed in with names, pendents and selects, because the order follows the id names.
     */
    @NonNull
    public final RelativeLayout profileUserCardFriendFour;

    /**
     * LinearLayout under profile_user_card_friend_layout. findViewById searches the whole tree
     * below the root, so the binding works however the layout nests the four group containers
     * under or beside it.
     */
    @NonNull
    public final LinearLayout profileUserCardFriendLayout;

    /**
     * Name TextView for group Four. All four names must be present; the binding has no optional
     * fields, so a layout showing fewer groups must still declare each of these ids.
     */
    @NonNull
    public final TextView profileUserCardFriendNameFour;

    @NonNull
    public final TextView profileUserCardFriendNameOne;

    @NonNull
    public final TextView profileUserCardFriendNameThree;

    @NonNull
    public final TextView profileUserCardFriendNameTwo;

    @NonNull
    public final RelativeLayout profileUserCardFriendOne;

    /**
     * The pendent views are plain WebImageProxyView, while the avatars are
     * CircleWebImageProxyView. Each id in the tree must have the type declared here, or the
     * assignment in bind fails.
     */
    @NonNull
    public final WebImageProxyView profileUserCardFriendPendentFour;

    @NonNull
    public final WebImageProxyView profileUserCardFriendPendentOne;

    @NonNull
    public final WebImageProxyView profileUserCardFriendPendentThree;

    @NonNull
    public final WebImageProxyView profileUserCardFriendPendentTwo;

    /**
     * Select ImageView for group Four. bind looks up the selects after all four pendents, again in
     * the order four, one, three, two.
     */
    @NonNull
    public final ImageView profileUserCardFriendSelectFour;

    @NonNull
    public final ImageView profileUserCardFriendSelectOne;

    @NonNull
    public final ImageView profileUserCardFriendSelectThree;

    @NonNull
    public final ImageView profileUserCardFriendSelectTwo;

    @NonNull
    public final RelativeLayout profileUserCardFriendThree;

    @NonNull
    public final RelativeLayout profileUserCardFriendTwo;

    /**
     * radioButtonDay and radioButtonPermanet are found by id like any other view. The binding does
     * not check that they are children of rg; RadioGroup only keeps a single button checked among
     * its own RadioButton children.
     */
    @NonNull
    public final RadioButton radioButtonDay;

    @NonNull
    public final RadioButton radioButtonPermanet;

    /**
     * RadioGroup under the id rg. bind looks it up right after the two radio buttons.
     */
    @NonNull
    public final RadioGroup rg;

    /**
     * First of the four RelativeLayouts rlLeftOne, rlLeftTwo, rlRightOne and rlRightTwo. bind
     * looks them up one after another near the end.
     */
    @NonNull
    public final RelativeLayout rlLeftOne;

    @NonNull
    public final RelativeLayout rlLeftTwo;

    @NonNull
    public final RelativeLayout rlRightOne;

    @NonNull
    public final RelativeLayout rlRightTwo;

    /**
     * Root of the bound tree, kept private and reached through getRoot. bind fills it by casting
     * the view it was given, so only a RelativeLayout root can be bound.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * tvBuy, tvPrice and tvTitle are the last three lookups. tv_title is the final check before
     * construction, so it is only reported missing when every other view is present.
     */
    @NonNull
    public final TextView tvBuy;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked every argument against
     * null. The parameters follow the field order with rootView first, and bind passes the same
     * root object for both rootView and layoutOrnament.
     */
    private DialogOrnamentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose, @NonNull Button btnExchange, @NonNull OrnamentAvatarView iconAvatar, @NonNull ImageView ivMoneyIcon, @NonNull RelativeLayout layoutOrnament, @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llBuyContainer, @NonNull LinearLayout llMoney, @NonNull LinearLayout llSendGift, @NonNull OrnamentFlyView ornamentFlyView, @NonNull CircleWebImageProxyView profileUserCardFriendAvatarFour, @NonNull CircleWebImageProxyView profileUserCardFriendAvatarOne, @NonNull CircleWebImageProxyView profileUserCardFriendAvatarThree, @NonNull CircleWebImageProxyView profileUserCardFriendAvatarTwo, @NonNull RelativeLayout profileUserCardFriendFour, @NonNull LinearLayout profileUserCardFriendLayout, @NonNull TextView profileUserCardFriendNameFour, @NonNull TextView profileUserCardFriendNameOne, @NonNull TextView profileUserCardFriendNameThree, @NonNull TextView profileUserCardFriendNameTwo, @NonNull RelativeLayout profileUserCardFriendOne, @NonNull WebImageProxyView profileUserCardFriendPendentFour, @NonNull WebImageProxyView profileUserCardFriendPendentOne, @NonNull WebImageProxyView profileUserCardFriendPendentThree, @NonNull WebImageProxyView profileUserCardFriendPendentTwo, @NonNull ImageView profileUserCardFriendSelectFour, @NonNull ImageView profileUserCardFriendSelectOne, @NonNull ImageView profileUserCardFriendSelectThree, @NonNull ImageView profileUserCardFriendSelectTwo, @NonNull RelativeLayout profileUserCardFriendThree, @NonNull RelativeLayout profileUserCardFriendTwo, @NonNull RadioButton radioButtonDay, @NonNull RadioButton radioButtonPermanet, @NonNull RadioGroup rg, @NonNull RelativeLayout rlLeftOne, @NonNull RelativeLayout rlLeftTwo, @NonNull RelativeLayout rlRightOne, @NonNull RelativeLayout rlRightTwo, @NonNull TextView tvBuy, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
        // Each step is a plain store with no checks or copies; all validation happened in bind
        // before this constructor was called.
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnExchange = btnExchange;
        this.iconAvatar = iconAvatar;
        this.ivMoneyIcon = ivMoneyIcon;
        this.layoutOrnament = layoutOrnament;
        this.llBottomContainer = llBottomContainer;
        this.llBuyContainer = llBuyContainer;
        this.llMoney = llMoney;
        this.llSendGift = llSendGift;
        this.ornamentFlyView = ornamentFlyView;
        this.profileUserCardFriendAvatarFour = profileUserCardFriendAvatarFour;
        this.profileUserCardFriendAvatarOne = profileUserCardFriendAvatarOne;
        this.profileUserCardFriendAvatarThree = profileUserCardFriendAvatarThree;
        this.profileUserCardFriendAvatarTwo = profileUserCardFriendAvatarTwo;
        this.profileUserCardFriendFour = profileUserCardFriendFour;
        this.profileUserCardFriendLayout = profileUserCardFriendLayout;
        this.profileUserCardFriendNameFour = profileUserCardFriendNameFour;
        this.profileUserCardFriendNameOne = profileUserCardFriendNameOne;
        this.profileUserCardFriendNameThree = profileUserCardFriendNameThree;
        this.profileUserCardFriendNameTwo = profileUserCardFriendNameTwo;
        this.profileUserCardFriendOne = profileUserCardFriendOne;
        this.profileUserCardFriendPendentFour = profileUserCardFriendPendentFour;
        this.profileUserCardFriendPendentOne = profileUserCardFriendPendentOne;
        this.profileUserCardFriendPendentThree = profileUserCardFriendPendentThree;
        this.profileUserCardFriendPendentTwo = profileUserCardFriendPendentTwo;
        this.profileUserCardFriendSelectFour = profileUserCardFriendSelectFour;
        this.profileUserCardFriendSelectOne = profileUserCardFriendSelectOne;
        this.profileUserCardFriendSelectThree = profileUserCardFriendSelectThree;
        this.profileUserCardFriendSelectTwo = profileUserCardFriendSelectTwo;
        this.profileUserCardFriendThree = profileUserCardFriendThree;
        this.profileUserCardFriendTwo = profileUserCardFriendTwo;
        this.radioButtonDay = radioButtonDay;
        this.radioButtonPermanet = radioButtonPermanet;
        this.rg = rg;
        this.rlLeftOne = rlLeftOne;
        this.rlLeftTwo = rlLeftTwo;
        this.rlRightOne = rlRightOne;
        this.rlRightTwo = rlRightTwo;
        this.tvBuy = tvBuy;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    /**
     * Finds every required child below view and returns a binding, or throws NullPointerException
     * naming the first id whose lookup returned null. For example, if btn_close and btn_exchange
     * exist but icon_avatar does not, id holds R.id.icon_avatar when control leaves the nested
     * blocks, and the message names icon_avatar. Lookups after the failing one never run, so only
     * one missing id is reported per call.
     */
    @NonNull
    public static DialogOrnamentBinding bind(@NonNull View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.btn_close;
        // findViewById checks the view itself and then its descendants, so a child can sit at any
        // depth. If an id appears more than once in the tree, only the one match returned is
        // bound.
        Button btnClose = view.findViewById(R.id.btn_close);
        // Each success nests one level deeper. A null at any level skips every remaining lookup
        // and falls through to the throw after the nested blocks.
        if (btnClose != null) {
            id = R.id.btn_exchange;
            Button btnExchange = view.findViewById(R.id.btn_exchange);
            if (btnExchange != null) {
                id = R.id.icon_avatar;
                OrnamentAvatarView iconAvatar = view.findViewById(R.id.icon_avatar);
                if (iconAvatar != null) {
                    id = R.id.iv_money_icon;
                    ImageView ivMoneyIcon = view.findViewById(R.id.iv_money_icon);
                    if (ivMoneyIcon != null) {
                        // The cast happens here, not at the start. A root that is not a
                        // RelativeLayout still fails with ClassCastException, but only after the
                        // four lookups above succeed; if one of those views is missing, the
                        // NullPointerException for it comes first.
                        RelativeLayout rootView = (RelativeLayout) view;
                        id = R.id.ll_bottom_container;
                        LinearLayout llBottomContainer = view.findViewById(R.id.ll_bottom_container);
                        if (llBottomContainer != null) {
                            id = R.id.ll_buy_container;
                            LinearLayout llBuyContainer = view.findViewById(R.id.ll_buy_container);
                            if (llBuyContainer != null) {
                                id = R.id.ll_money;
                                LinearLayout llMoney = view.findViewById(R.id.ll_money);
                                if (llMoney != null) {
                                    id = R.id.ll_send_gift;
                                    LinearLayout llSendGift = view.findViewById(R.id.ll_send_gift);
                                    if (llSendGift != null) {
                                        id = R.id.ornament_fly_view;
                                        OrnamentFlyView ornamentFlyView = view.findViewById(R.id.ornament_fly_view);
                                        if (ornamentFlyView != null) {
                                            id = R.id.profile_user_card_friend_avatar_four;
                                            // The avatar lookups start here. The same pattern of
                                            // setting id, looking up and testing for null
                                            // continues for every remaining field down to
                                            // tv_title.
                                            CircleWebImageProxyView profileUserCardFriendAvatarFour = view.findViewById(R.id.profile_user_card_friend_avatar_four);
                                            if (profileUserCardFriendAvatarFour != null) {
                                                id = R.id.profile_user_card_friend_avatar_one;
                                                CircleWebImageProxyView profileUserCardFriendAvatarOne = view.findViewById(R.id.profile_user_card_friend_avatar_one);
                                                if (profileUserCardFriendAvatarOne != null) {
                                                    id = R.id.profile_user_card_friend_avatar_three;
                                                    CircleWebImageProxyView profileUserCardFriendAvatarThree = view.findViewById(R.id.profile_user_card_friend_avatar_three);
                                                    if (profileUserCardFriendAvatarThree != null) {
                                                        id = R.id.profile_user_card_friend_avatar_two;
                                                        CircleWebImageProxyView profileUserCardFriendAvatarTwo = view.findViewById(R.id.profile_user_card_friend_avatar_two);
                                                        if (profileUserCardFriendAvatarTwo != null) {
                                                            id = R.id.profile_user_card_friend_four;
                                                            RelativeLayout profileUserCardFriendFour = view.findViewById(R.id.profile_user_card_friend_four);
                                                            if (profileUserCardFriendFour != null) {
                                                                id = R.id.profile_user_card_friend_layout;
                                                                LinearLayout profileUserCardFriendLayout = view.findViewById(R.id.profile_user_card_friend_layout);
                                                                if (profileUserCardFriendLayout != null) {
                                                                    id = R.id.profile_user_card_friend_name_four;
                                                                    TextView profileUserCardFriendNameFour = view.findViewById(R.id.profile_user_card_friend_name_four);
                                                                    if (profileUserCardFriendNameFour != null) {
                                                                        id = R.id.profile_user_card_friend_name_one;
                                                                        TextView profileUserCardFriendNameOne = view.findViewById(R.id.profile_user_card_friend_name_one);
                                                                        if (profileUserCardFriendNameOne != null) {
                                                                            id = R.id.profile_user_card_friend_name_three;
                                                                            TextView profileUserCardFriendNameThree = view.findViewById(R.id.profile_user_card_friend_name_three);
                                                                            if (profileUserCardFriendNameThree != null) {
                                                                                id = R.id.profile_user_card_friend_name_two;
                                                                                TextView profileUserCardFriendNameTwo = view.findViewById(R.id.profile_user_card_friend_name_two);
                                                                                if (profileUserCardFriendNameTwo != null) {
                                                                                    id = R.id.profile_user_card_friend_one;
                                                                                    RelativeLayout profileUserCardFriendOne = view.findViewById(R.id.profile_user_card_friend_one);
                                                                                    if (profileUserCardFriendOne != null) {
                                                                                        id = R.id.profile_user_card_friend_pendent_four;
                                                                                        WebImageProxyView profileUserCardFriendPendentFour = view.findViewById(R.id.profile_user_card_friend_pendent_four);
                                                                                        if (profileUserCardFriendPendentFour != null) {
                                                                                            id = R.id.profile_user_card_friend_pendent_one;
                                                                                            WebImageProxyView profileUserCardFriendPendentOne = view.findViewById(R.id.profile_user_card_friend_pendent_one);
                                                                                            if (profileUserCardFriendPendentOne != null) {
                                                                                                id = R.id.profile_user_card_friend_pendent_three;
                                                                                                WebImageProxyView profileUserCardFriendPendentThree = view.findViewById(R.id.profile_user_card_friend_pendent_three);
                                                                                                if (profileUserCardFriendPendentThree != null) {
                                                                                                    id = R.id.profile_user_card_friend_pendent_two;
                                                                                                    WebImageProxyView profileUserCardFriendPendentTwo = view.findViewById(R.id.profile_user_card_friend_pendent_two);
                                                                                                    if (profileUserCardFriendPendentTwo != null) {
                                                                                                        id = R.id.profile_user_card_friend_select_four;
                                                                                                        ImageView profileUserCardFriendSelectFour = view.findViewById(R.id.profile_user_card_friend_select_four);
                                                                                                        if (profileUserCardFriendSelectFour != null) {
                                                                                                            id = R.id.profile_user_card_friend_select_one;
                                                                                                            ImageView profileUserCardFriendSelectOne = view.findViewById(R.id.profile_user_card_friend_select_one);
                                                                                                            if (profileUserCardFriendSelectOne != null) {
                                                                                                                id = R.id.profile_user_card_friend_select_three;
                                                                                                                ImageView profileUserCardFriendSelectThree = view.findViewById(R.id.profile_user_card_friend_select_three);
                                                                                                                if (profileUserCardFriendSelectThree != null) {
                                                                                                                    id = R.id.profile_user_card_friend_select_two;
                                                                                                                    ImageView profileUserCardFriendSelectTwo = view.findViewById(R.id.profile_user_card_friend_select_two);
                                                                                                                    if (profileUserCardFriendSelectTwo != null) {
                                                                                                                        id = R.id.profile_user_card_friend_three;
                                                                                                                        RelativeLayout profileUserCardFriendThree = view.findViewById(R.id.profile_user_card_friend_three);
                                                                                                                        if (profileUserCardFriendThree != null) {
                                                                                                                            id = R.id.profile_user_card_friend_two;
                                                                                                                            RelativeLayout profileUserCardFriendTwo = view.findViewById(R.id.profile_user_card_friend_two);
                                                                                                                            if (profileUserCardFriendTwo != null) {
                                                                                                                                id = R.id.radio_button_day;
                                                                                                                                // The two radio buttons are looked up in the same
                                                                                                                                // strict order, so a missing radio_button_day hides
                                                                                                                                // whether radio_button_permanet is present.
                                                                                                                                RadioButton radioButtonDay = view.findViewById(R.id.radio_button_day);
                                                                                                                                if (radioButtonDay != null) {
                                                                                                                                    id = R.id.radio_button_permanet;
                                                                                                                                    RadioButton radioButtonPermanet = view.findViewById(R.id.radio_button_permanet);
                                                                                                                                    if (radioButtonPermanet != null) {
                                                                                                                                        id = R.id.rg;
                                                                                                                                        RadioGroup rg = view.findViewById(R.id.rg);
                                                                                                                                        if (rg != null) {
                                                                                                                                            id = R.id.rl_left_one;
                                                                                                                                            RelativeLayout rlLeftOne = view.findViewById(R.id.rl_left_one);
                                                                                                                                            if (rlLeftOne != null) {
                                                                                                                                                id = R.id.rl_left_two;
                                                                                                                                                RelativeLayout rlLeftTwo = view.findViewById(R.id.rl_left_two);
                                                                                                                                                if (rlLeftTwo != null) {
                                                                                                                                                    id = R.id.rl_right_one;
                                                                                                                                                    RelativeLayout rlRightOne = view.findViewById(R.id.rl_right_one);
                                                                                                                                                    if (rlRightOne != null) {
                                                                                                                                                        id = R.id.rl_right_two;
                                                                                                                                                        RelativeLayout rlRightTwo = view.findViewById(R.id.rl_right_two);
                                                                                                                                                        if (rlRightTwo != null) {
                                                                                                                                                            id = R.id.tv_buy;
                                                                                                                                                            TextView tvBuy = view.findViewById(R.id.tv_buy);
                                                                                                                                                            if (tvBuy != null) {
                                                                                                                                                                id = R.id.tv_price;
                                                                                                                                                                TextView tvPrice = view.findViewById(R.id.tv_price);
                                                                                                                                                                if (tvPrice != null) {
                                                                                                                                                                    id = R.id.tv_title;
                                                                                                                                                                    TextView tvTitle = view.findViewById(R.id.tv_title);
                                                                                                                                                                    if (tvTitle != null) {
                                                                                                                                                                        // Reached only when every lookup succeeded. rootView
                                                                                                                                                                        // is passed twice: as the root and as
                                                                                                                                                                        // layoutOrnament.
                                                                                                                                                                        return new DialogOrnamentBinding(rootView, btnClose, btnExchange, iconAvatar, ivMoneyIcon, rootView, llBottomContainer, llBuyContainer, llMoney, llSendGift, ornamentFlyView, profileUserCardFriendAvatarFour, profileUserCardFriendAvatarOne, profileUserCardFriendAvatarThree, profileUserCardFriendAvatarTwo, profileUserCardFriendFour, profileUserCardFriendLayout, profileUserCardFriendNameFour, profileUserCardFriendNameOne, profileUserCardFriendNameThree, profileUserCardFriendNameTwo, profileUserCardFriendOne, profileUserCardFriendPendentFour, profileUserCardFriendPendentOne, profileUserCardFriendPendentThree, profileUserCardFriendPendentTwo, profileUserCardFriendSelectFour, profileUserCardFriendSelectOne, profileUserCardFriendSelectThree, profileUserCardFriendSelectTwo, profileUserCardFriendThree, profileUserCardFriendTwo, radioButtonDay, radioButtonPermanet, rg, rlLeftOne, rlLeftTwo, rlRightOne, rlRightTwo, tvBuy, tvPrice, tvTitle);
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
        // Reached only after a null lookup, because every fully successful path returns above.
        // getResourceName turns the int id into package:type/entry form, so the message reads like
        // "Missing required view with ID: <package>:id/icon_avatar" instead of a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Convenience form with no parent. The root's layout_ attributes produce no LayoutParams, and
     * the caller must attach the returned root to a window or container itself.
     */
    @NonNull
    public static DialogOrnamentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Equivalent to the three-argument form with a null parent and attachToParent false, so
        // addView is never reached through this path.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Builds the dialog_ornament tree, attaches it to viewGroup if asked, then binds it. When
     * attachToParent is true, viewGroup must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static DialogOrnamentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the inflated root rather than the
        // parent. Passing viewGroup still lets the root's layout_ attributes produce LayoutParams
        // suited to that parent.
        View view = layoutInflater.inflate(R.layout.dialog_ornament, viewGroup, false);
        // Attaching is done by hand after inflation. This keeps the returned view as the root that
        // bind expects, whatever the flag.
        if (attachToParent) {
            // The view is added before bind runs. If bind then throws, the view is already in
            // viewGroup.
            viewGroup.addView(view);
        }
        // bind receives the inflated root and casts it to RelativeLayout, so the layout's
        // top-level element must be that type.
        return bind(view);
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
     */
    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // The object stored by the constructor, identical to layoutOrnament.
        return this.rootView;
    }
}
