/*
 * Binds the ui_match_game layout to a set of typed, final view references, so callers reach each
 * child without doing their own lookups. Both inflate overloads inflate the layout detached, may
 * add it to a parent, and then pass the root to bind. bind can also be called directly on a view
 * inflated elsewhere. bind requires the root to be a RelativeLayout and looks up thirty-seven
 * child IDs one at a time. It throws, naming the first ID it cannot find, so a binding exists only
 * when every reference was found. getRoot returns the root, and aRoot holds that same object.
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

import call.matchgame.widget.ChangeRoomCountdownView;
import call.matchgame.widget.MatchGameSeatView;
import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.widget.NoInterceptClickEventEditText;
import common.widget.UnspecifiedRelativeLayout;
import common.widget.danmaku.DanmakuView;

/**
 * Holds one public final reference per bound child plus the private root. Instances are built only
 * by bind, after every lookup has succeeded, so no field is null on a constructed binding.
 */
public final class UiMatchGameBinding implements ViewBinding {

    /**
     * aRoot and rootView are the same RelativeLayout, because bind passes that one object for both
     * parameters. aRoot is public, while rootView is reached through getRoot.
     */
    public final RelativeLayout aRoot;

    /**
     * Backs getRoot and is never reassigned after construction.
     */
    private final RelativeLayout rootView;

    /**
     * Each public view field is final and set once in the constructor. The binding never looks a
     * view up again, so a view removed or replaced in the tree after bind still appears here as
     * the old object.
     */
    public final ImageView background;

    public final LinearLayout bottom;

    public final ImageView bus;

    public final ChangeRoomCountdownView changeRoom;

    public final DanmakuView danmakuView;

    public final ImageView exit;

    public final RoomGiftAnimLayer giftAnimLayer;

    public final TextView giftAwardText;

    public final ImageView handsFree;

    public final NoInterceptClickEventEditText input;

    public final NotifySizeChangeRelativeLayout inputRootView;

    public final ImageView inputSend;

    public final ImageView left;

    public final LinearLayout llInputContainer;

    public final ImageView matchAvatar;

    public final LinearLayout matchGameNoticeBar;

    public final RecyclingImageView matchGameNoticeIcon;

    public final TextView matchGameNoticeText;

    /**
     * The six seats are separate fields with no array or list. Code that walks all seats must name
     * matchGameUser1 through matchGameUser6 one by one. A seventh seat would need a field, a
     * constructor parameter, an assignment and a lookup in bind.
     */
    public final MatchGameSeatView matchGameUser1;

    public final MatchGameSeatView matchGameUser2;

    public final MatchGameSeatView matchGameUser3;

    public final MatchGameSeatView matchGameUser4;

    public final MatchGameSeatView matchGameUser5;

    public final MatchGameSeatView matchGameUser6;

    public final ImageView matchNo;

    public final LinearLayout matchRootView;

    public final RelativeLayout matchSuccess;

    public final TextView matchTip;

    public final ImageView matchYes;

    public final ImageView mute;

    public final TextView muteTips;

    public final ImageView right;

    public final UnspecifiedRelativeLayout seatContainer;

    public final ImageView selfAvatar;

    public final ImageView successHeart;

    public final TextView textNum;

    public final TextView tips;

    /**
     * Private, so bind is the only caller. Arguments are positional: rootView comes first, then
     * the children in field order. Many parameters share a type: thirteen ImageViews, six
     * TextViews and six MatchGameSeatViews. Two swapped arguments of one type still compile and
     * silently point fields at the wrong views.
     */
    private UiMatchGameBinding(RelativeLayout rootView, RelativeLayout aRoot, ImageView background, LinearLayout bottom, ImageView bus, ChangeRoomCountdownView changeRoom, DanmakuView danmakuView, ImageView exit, RoomGiftAnimLayer giftAnimLayer, TextView giftAwardText, ImageView handsFree, NoInterceptClickEventEditText input, NotifySizeChangeRelativeLayout inputRootView, ImageView inputSend, ImageView left, LinearLayout llInputContainer, ImageView matchAvatar, LinearLayout matchGameNoticeBar, RecyclingImageView matchGameNoticeIcon, TextView matchGameNoticeText, MatchGameSeatView matchGameUser1, MatchGameSeatView matchGameUser2, MatchGameSeatView matchGameUser3, MatchGameSeatView matchGameUser4, MatchGameSeatView matchGameUser5, MatchGameSeatView matchGameUser6, ImageView matchNo, LinearLayout matchRootView, RelativeLayout matchSuccess, TextView matchTip, ImageView matchYes, ImageView mute, TextView muteTips, ImageView right, UnspecifiedRelativeLayout seatContainer, ImageView selfAvatar, ImageView successHeart, TextView textNum, TextView tips) {
        this.rootView = rootView;
        this.aRoot = aRoot;
        this.background = background;
        this.bottom = bottom;
        this.bus = bus;
        this.changeRoom = changeRoom;
        this.danmakuView = danmakuView;
        this.exit = exit;
        this.giftAnimLayer = giftAnimLayer;
        this.giftAwardText = giftAwardText;
        this.handsFree = handsFree;
        this.input = input;
        this.inputRootView = inputRootView;
        this.inputSend = inputSend;
        this.left = left;
        this.llInputContainer = llInputContainer;
        this.matchAvatar = matchAvatar;
        this.matchGameNoticeBar = matchGameNoticeBar;
        this.matchGameNoticeIcon = matchGameNoticeIcon;
        this.matchGameNoticeText = matchGameNoticeText;
        this.matchGameUser1 = matchGameUser1;
        this.matchGameUser2 = matchGameUser2;
        this.matchGameUser3 = matchGameUser3;
        this.matchGameUser4 = matchGameUser4;
        this.matchGameUser5 = matchGameUser5;
        this.matchGameUser6 = matchGameUser6;
        this.matchNo = matchNo;
        this.matchRootView = matchRootView;
        this.matchSuccess = matchSuccess;
        this.matchTip = matchTip;
        this.matchYes = matchYes;
        this.mute = mute;
        this.muteTips = muteTips;
        this.right = right;
        this.seatContainer = seatContainer;
        this.selfAvatar = selfAvatar;
        this.successHeart = successHeart;
        this.textNum = textNum;
        this.tips = tips;
    }

    /**
     * Accepts the root of an already inflated ui_match_game tree. Each call builds a new binding
     * and caches nothing, so two calls on one view give two bindings that hold the same view
     * objects.
     */
    public static UiMatchGameBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException rather than the missing-view message. The root itself is never looked
        // up by ID.
        RelativeLayout aRoot = (RelativeLayout) view;
        // id always holds the ID of the lookup in progress. When a lookup returns null the nesting
        // falls through to the throw, and the message names exactly that ID. Lookups run in field
        // order, so only the first missing view is reported, even if several are absent.
        int id = R.id.background;
        // findViewById checks the view itself, then searches its descendants and returns the first
        // match. If two views in the tree share an ID, the one found first is bound.
        ImageView background = view.findViewById(R.id.background);
        if (background != null) {
            // Each id assignment sits directly before its lookup. Moving a lookup without its
            // assignment would make a failure report the previous ID instead.
            id = R.id.bottom;
            LinearLayout bottom = view.findViewById(R.id.bottom);
            if (bottom != null) {
                id = R.id.bus;
                ImageView bus = view.findViewById(R.id.bus);
                if (bus != null) {
                    id = R.id.change_room;
                    // findViewById is generic, so its result is cast to the declared type on
                    // assignment. A view of another class under change_room throws
                    // ClassCastException here instead of reaching the missing-view message. The
                    // same holds for every typed lookup below.
                    ChangeRoomCountdownView changeRoom = view.findViewById(R.id.change_room);
                    if (changeRoom != null) {
                        id = R.id.danmaku_view;
                        DanmakuView danmakuView = view.findViewById(R.id.danmaku_view);
                        if (danmakuView != null) {
                            id = R.id.exit;
                            ImageView exit = view.findViewById(R.id.exit);
                            if (exit != null) {
                                id = R.id.gift_anim_layer;
                                RoomGiftAnimLayer giftAnimLayer = view.findViewById(R.id.gift_anim_layer);
                                if (giftAnimLayer != null) {
                                    id = R.id.gift_award_text;
                                    TextView giftAwardText = view.findViewById(R.id.gift_award_text);
                                    if (giftAwardText != null) {
                                        id = R.id.hands_free;
                                        ImageView handsFree = view.findViewById(R.id.hands_free);
                                        if (handsFree != null) {
                                            id = R.id.input;
                                            NoInterceptClickEventEditText input = view.findViewById(R.id.input);
                                            if (input != null) {
                                                id = R.id.input_root_view;
                                                NotifySizeChangeRelativeLayout inputRootView = view.findViewById(R.id.input_root_view);
                                                if (inputRootView != null) {
                                                    id = R.id.input_send;
                                                    ImageView inputSend = view.findViewById(R.id.input_send);
                                                    if (inputSend != null) {
                                                        id = R.id.left;
                                                        ImageView left = view.findViewById(R.id.left);
                                                        if (left != null) {
                                                            id = R.id.llInputContainer;
                                                            LinearLayout llInputContainer = view.findViewById(R.id.llInputContainer);
                                                            if (llInputContainer != null) {
                                                                id = R.id.match_avatar;
                                                                ImageView matchAvatar = view.findViewById(R.id.match_avatar);
                                                                if (matchAvatar != null) {
                                                                    id = R.id.match_game_notice_bar;
                                                                    LinearLayout matchGameNoticeBar = view.findViewById(R.id.match_game_notice_bar);
                                                                    if (matchGameNoticeBar != null) {
                                                                        id = R.id.match_game_notice_icon;
                                                                        RecyclingImageView matchGameNoticeIcon = view.findViewById(R.id.match_game_notice_icon);
                                                                        if (matchGameNoticeIcon != null) {
                                                                            id = R.id.match_game_notice_text;
                                                                            TextView matchGameNoticeText = view.findViewById(R.id.match_game_notice_text);
                                                                            if (matchGameNoticeText != null) {
                                                                                id = R.id.match_game_user_1;
                                                                                // Example: if match_game_user_2 and
                                                                                // match_game_user_5 are both absent, the chain stops
                                                                                // at user 2. id still holds R.id.match_game_user_2,
                                                                                // so the exception names only that ID, and user 5 is
                                                                                // never looked up.
                                                                                MatchGameSeatView matchGameUser1 = view.findViewById(R.id.match_game_user_1);
                                                                                if (matchGameUser1 != null) {
                                                                                    id = R.id.match_game_user_2;
                                                                                    MatchGameSeatView matchGameUser2 = view.findViewById(R.id.match_game_user_2);
                                                                                    if (matchGameUser2 != null) {
                                                                                        id = R.id.match_game_user_3;
                                                                                        MatchGameSeatView matchGameUser3 = view.findViewById(R.id.match_game_user_3);
                                                                                        if (matchGameUser3 != null) {
                                                                                            id = R.id.match_game_user_4;
                                                                                            MatchGameSeatView matchGameUser4 = view.findViewById(R.id.match_game_user_4);
                                                                                            if (matchGameUser4 != null) {
                                                                                                id = R.id.match_game_user_5;
                                                                                                MatchGameSeatView matchGameUser5 = view.findViewById(R.id.match_game_user_5);
                                                                                                if (matchGameUser5 != null) {
                                                                                                    id = R.id.match_game_user_6;
                                                                                                    MatchGameSeatView matchGameUser6 = view.findViewById(R.id.match_game_user_6);
                                                                                                    if (matchGameUser6 != null) {
                                                                                                        id = R.id.match_no;
                                                                                                        ImageView matchNo = view.findViewById(R.id.match_no);
                                                                                                        if (matchNo != null) {
                                                                                                            id = R.id.match_root_view;
                                                                                                            LinearLayout matchRootView = view.findViewById(R.id.match_root_view);
                                                                                                            if (matchRootView != null) {
                                                                                                                id = R.id.match_success;
                                                                                                                RelativeLayout matchSuccess = view.findViewById(R.id.match_success);
                                                                                                                if (matchSuccess != null) {
                                                                                                                    id = R.id.match_tip;
                                                                                                                    TextView matchTip = view.findViewById(R.id.match_tip);
                                                                                                                    if (matchTip != null) {
                                                                                                                        id = R.id.match_yes;
                                                                                                                        ImageView matchYes = view.findViewById(R.id.match_yes);
                                                                                                                        if (matchYes != null) {
                                                                                                                            id = R.id.mute;
                                                                                                                            ImageView mute = view.findViewById(R.id.mute);
                                                                                                                            if (mute != null) {
                                                                                                                                id = R.id.mute_tips;
                                                                                                                                TextView muteTips = view.findViewById(R.id.mute_tips);
                                                                                                                                if (muteTips != null) {
                                                                                                                                    id = R.id.right;
                                                                                                                                    ImageView right = view.findViewById(R.id.right);
                                                                                                                                    if (right != null) {
                                                                                                                                        id = R.id.seat_container;
                                                                                                                                        // The seats are looked up from the root, not from
                                                                                                                                        // seatContainer, so they are found wherever they sit
                                                                                                                                        // in the tree. Nothing here checks that they are
                                                                                                                                        // inside this container.
                                                                                                                                        UnspecifiedRelativeLayout seatContainer = view.findViewById(R.id.seat_container);
                                                                                                                                        if (seatContainer != null) {
                                                                                                                                            id = R.id.self_avatar;
                                                                                                                                            ImageView selfAvatar = view.findViewById(R.id.self_avatar);
                                                                                                                                            if (selfAvatar != null) {
                                                                                                                                                id = R.id.success_heart;
                                                                                                                                                ImageView successHeart = view.findViewById(R.id.success_heart);
                                                                                                                                                if (successHeart != null) {
                                                                                                                                                    id = R.id.text_num;
                                                                                                                                                    TextView textNum = view.findViewById(R.id.text_num);
                                                                                                                                                    if (textNum != null) {
                                                                                                                                                        id = R.id.tips;
                                                                                                                                                        // This is the last lookup. Control reaches the
                                                                                                                                                        // constructor only when tips is found, so any path
                                                                                                                                                        // past this point has all thirty-seven children
                                                                                                                                                        // present.
                                                                                                                                                        TextView tips = view.findViewById(R.id.tips);
                                                                                                                                                        if (tips != null) {
                                                                                                                                                            // aRoot is passed twice, filling both rootView and
                                                                                                                                                            // aRoot with the same root.
                                                                                                                                                            return new UiMatchGameBinding(aRoot, aRoot, background, bottom, bus, changeRoom, danmakuView, exit, giftAnimLayer, giftAwardText, handsFree, input, inputRootView, inputSend, left, llInputContainer, matchAvatar, matchGameNoticeBar, matchGameNoticeIcon, matchGameNoticeText, matchGameUser1, matchGameUser2, matchGameUser3, matchGameUser4, matchGameUser5, matchGameUser6, matchNo, matchRootView, matchSuccess, matchTip, matchYes, mute, muteTips, right, seatContainer, selfAvatar, successHeart, textNum, tips);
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
        // Every failed lookup ends up here, because each if has no else and falls out of the nest.
        // getResourceName turns the int ID into a package:type/entry string, so a missing
        // match_tip gives a message ending in id/match_tip. The thrown type is
        // NullPointerException although no null is dereferenced, so a catch block must name that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent, so the root's layout_ attributes have no parent to resolve against, and
     * nothing is attached. The caller must add getRoot() to a parent itself.
     */
    public static UiMatchGameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout, so callers get RelativeLayout
     * methods without a cast.
     */
    @Override // ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Always inflates with attachToRoot false, so LayoutInflater returns the inflated root rather
     * than the parent. When attachToParent is true the root is added by hand, which keeps bind working on the
     * root. viewGroup still supplies layout params. With attachToParent true, viewGroup must not be null, or
     * addView throws NullPointerException.
     */
    public static UiMatchGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // bind checks IDs, not which layout they came from. Any tree with a RelativeLayout root
        // and all thirty-seven IDs would bind.
        View inflate = layoutInflater.inflate(R.layout.ui_match_game, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView. If a lookup throws, the inflated root stays attached to
        // viewGroup and no binding is returned.
        return bind(inflate);
    }
}
