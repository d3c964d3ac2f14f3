/*
 * Builds the bottom-sheet menus and confirmation dialogs for acting on another user: renaming,
 * toggling the IsXingFriend flag, deleting a friend, adding to or removing from the blacklist,
 * reporting, or editing one's own profile. showFriendOptions and showUserMenu choose menu items
 * from the user's relation to the logged-in account and map each tapped item's id to an action.
 * Destructive actions go through a confirmation dialog whose OK button checks the network at tap
 * time before calling FriendApi. Users for whom CoupleState.isCoupleUserId is true get a separate
 * confirmation before being deleted or blacklisted.
 */
package common.ui;

import accuse.AccuseUserActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.request.FriendApi;

import call.control.CallManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

import couple.memo.CoupleState;
import couple.widget.BottomMenuDialog;
import couple.widget.BottomMenuItem;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

import login.LoginDialogUI;

import profile.functionui.ModifyProfileUI;
import profile.functionui.SetupEditTextUI;

public class FriendActions {

    private static void showAddBlacklistDialog(Context context, int userId) {
        // A zero user id on the master account means no one is logged in, so the login prompt is
        // shown instead of the dialog.
        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(context);
            return;
        }

        // Blacklisting the user on the other end of an active call is refused with a toast; the
        // BaseActivity2 cast requires context to be that type.
        if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            ((BaseActivity2) context).showToast(R.string.common_toast_calling_not_operate);
            return;
        }

        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        alertDialogBuilder.setTitleRes(R.string.friends_tip_confirm_add_blacklist);
        alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
        // The network is checked when OK is tapped, not when the dialog opens, so a connection
        // lost in between yields a toast instead of a request.
        alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (v, tag) -> {
            if (NetworkHelper.isAvailable(context)) {
                FriendApi.addToBlacklist(userId);
            } else ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
        });
        // The dialog is shown on the top activity from AppState rather than on context; every
        // dialog in this class is built with false and shown the same way.
        alertDialogBuilder.build(false).showSafely(AppState.getTopActivity(), "alert_add_blacklist");
    }

    private static void showDelBlacklistDialog(Context context, int userId) {
        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        alertDialogBuilder.setTitleRes(R.string.friends_tip_confirm_del_blacklist);
        alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
        alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (v, tag) -> {
            if (NetworkHelper.isAvailable(context)) {
                FriendApi.removeFromBlacklist(userId);
            } else ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
        });
        alertDialogBuilder.build(false).showSafely(AppState.getTopActivity(), "alert_del_blacklist");
    }

    private static void showDelFriendDialog(Context context, int userId) {
        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        alertDialogBuilder.setTitleRes(R.string.friends_tip_confirm_del_friend);
        alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
        alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (v, tag) -> {
            // Uses isConnected, where the blacklist dialogs use isAvailable.
            if (NetworkHelper.isConnected(context)) {
                // Friendship is rechecked at tap time; if the user stopped being a friend while
                // the dialog was open, a failure toast is shown and no request is made.
                if (FriendManager.isFriend(userId)) {
                    FriendApi.deleteFriend(userId);
                } else
                    ((BaseActivity2) context).showToast(R.string.friends_del_friend_failed);
            } else
                ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
        });
        alertDialogBuilder.build(false).showSafely(AppState.getTopActivity(), "alert_del_friend");
    }

    private static void showNameEditor(Context context, int userId) {
        Friend friend = FriendManager.getFriend(userId);
        // The stored name is run through the emoji parser and flattened back to text with toString
        // to prefill the editor; a missing friend or empty name prefills an empty string.
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            SpannableStringBuilder spb = ParseIOSEmoji.getContainFaceString(context, friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
            // Requires context to be an Activity, since the editor is opened for a result on it.
            SetupEditTextUI.openEditorForResult((Activity) context, 2, 32764, spb.toString(), userId);
        } else {
            SetupEditTextUI.openEditorForResult((Activity) context, 2, 32764, "", userId);
        }
    }

    public static void showFriendOptions(Context context, int userId) {
        Friend friend;
        // Does nothing for a null context, a non-positive id, a user unknown to FriendManager, or
        // the logged-in user; the assignment inside the condition keeps the friend for the menu
        // below.
        if (context == null || userId <= 0 || ((friend = FriendManager.getFriend(userId)) == null) || (MasterManager.isMaster(userId))) {
            return;
        }
        List<BottomMenuItem> items = new ArrayList<>();
        BottomMenuDialog bottomNormalDialog = new BottomMenuDialog();

        // Item ids, not list positions, pick the action in the listener: 1 rename, 2 clear the
        // flag, 6 set it, 3 delete. A friend with flag 1 gets items 1, 2, 3; any other value gets
        // 1, 6, 3.
        items.add(new BottomMenuItem(1, R.string.profile_setup_friend_name));
        if (friend.getIsXingFriend() == 1) {
            items.add(new BottomMenuItem(2, R.string.profile_setup_xing_cancel));
        } else {
            items.add(new BottomMenuItem(6, R.string.profile_setup_xing_friend));
        }
        items.add(new BottomMenuItem(3, R.string.friends_delete_friend));

        bottomNormalDialog.setItemsWithCancel(items);
        bottomNormalDialog.setOnItemClickListener(new BottomMenuDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the items list built above, so the order in which items were
                // added decides which id a tap resolves to.
                BottomMenuItem bottomMenuItem = items.get(position);
                int itemId = bottomMenuItem.getId();
                switch (itemId) {
                    case 1:
                        showNameEditor(context, userId);
                        break;
                    case 2:
                        // Changes the Friend object captured when the menu was built, then sends
                        // the new value; the success toast is shown right after the request call,
                        // without reading any result from it.
                        friend.setIsXingFriend(0);
                        FriendApi.updateFriendGroup(friend.getUserId(), friend.getIsXingFriend());
                        ToastUtil.show(R.string.profile_sign_friend_cancel_success);
                        break;
                    case 3:
                        // Couples get the release confirmation with type 3, which deletes the
                        // friend on OK.
                        if (CoupleState.isCoupleUserId(userId)) {
                            showReleaseCpDialog(context, userId, 3);
                        } else
                            showDelFriendDialog(context, userId);
                        break;
                    case 6:
                        friend.setIsXingFriend(1);
                        FriendApi.updateFriendGroup(friend.getUserId(), friend.getIsXingFriend());
                        ToastUtil.show(R.string.profile_sign_friend_success);
                        break;
                    default:
                        break;
                }
            }
        });
        // A context that is not a FragmentActivity gets no menu shown.
        if (context instanceof FragmentActivity) {
            bottomNormalDialog.showSafely((FragmentActivity) context, "BottomNormalDialog");
        }
    }

    /**
     * Unlike showFriendOptions, this does not check the id and also covers non-friends and the
     * logged-in user, building one of four menus. The logged-in user gets only 8 (modify profile).
     * A friend gets 1, then 2 or 6, then 3, then 4 or 5, then 7. A non-friend gets 7 and then 4 or
     * 5.
     */
    public static void showUserMenu(Context context, int userId) {
        if (context == null) {
            return;
        }
        List<BottomMenuItem> items = new ArrayList<>();
        BottomMenuDialog bottomNormalDialog = new BottomMenuDialog();
        Friend friend;

        if (MasterManager.isMaster(userId)) {
            items.add(new BottomMenuItem(8, R.string.profile_modify));
        } else if ((friend = FriendManager.getFriend(userId)) != null) {
            items.add(new BottomMenuItem(1, R.string.profile_setup_friend_name));
            if (friend.getIsXingFriend() == 1) {
                items.add(new BottomMenuItem(2, R.string.profile_setup_xing_cancel));
            } else {
                items.add(new BottomMenuItem(6, R.string.profile_setup_xing_friend));
            }
            items.add(new BottomMenuItem(3, R.string.friends_delete_friend));
            // isSpecialFriend decides the blacklist item: true offers removal (4), false offers
            // adding (5).
            if (FriendManager.isSpecialFriend(userId)) {
                items.add(new BottomMenuItem(4, R.string.profile_friend_menu_remove_blacklist));
            } else {
                items.add(new BottomMenuItem(5, R.string.profile_friend_menu_add_blacklist));
            }
            items.add(new BottomMenuItem(7, R.string.profile_friend_menu_accuse));
        } else if (FriendManager.isSpecialFriend(userId)) {
            items.add(new BottomMenuItem(7, R.string.profile_friend_menu_accuse));
            items.add(new BottomMenuItem(4, R.string.profile_friend_menu_remove_blacklist));
        } else {
            items.add(new BottomMenuItem(7, R.string.profile_friend_menu_accuse));
            items.add(new BottomMenuItem(5, R.string.profile_friend_menu_add_blacklist));
        }
        bottomNormalDialog.setItemsWithCancel(items);
        bottomNormalDialog.setOnItemClickListener(position -> {
            // The friend is looked up again at tap time, so the flag changes are skipped if the
            // user is no longer a friend.
            Friend friend1 = FriendManager.getFriend(userId);
            BottomMenuItem bottomMenuItem = items.get(position);
            int itemId = bottomMenuItem.getId();
            switch (itemId) {
                case 1:
                    showNameEditor(context, userId);
                    break;
                case 2:
                    if (friend1 != null) {
                        friend1.setIsXingFriend(0);
                        FriendApi.updateFriendGroup(friend1.getUserId(), friend1.getIsXingFriend());
                        ToastUtil.show(R.string.profile_sign_friend_cancel_success);
                    }
                    break;
                case 3:
                    if (CoupleState.isCoupleUserId(userId)) {
                        showReleaseCpDialog(context, userId, 3);
                    } else
                        showDelFriendDialog(context, userId);
                    break;
                case 4:
                    showDelBlacklistDialog(context, userId);
                    break;
                case 5:
                    // Blacklisting a couple goes through the release confirmation with type 5.
                    if (CoupleState.isCoupleUserId(userId)) {
                        showReleaseCpDialog(context, userId, 5);
                    } else
                        showAddBlacklistDialog(context, userId);
                    break;
                case 6:
                    if (friend1 != null) {
                        friend1.setIsXingFriend(1);
                        FriendApi.updateFriendGroup(friend1.getUserId(), friend1.getIsXingFriend());
                        ToastUtil.show(R.string.profile_sign_friend_success);
                    }
                    break;
                case 7:
                    AccuseUserActivity.startActivity(context, userId);
                    break;
                case 8:
                    context.startActivity(new Intent(context, ModifyProfileUI.class));
                    break;
                default:
                    break;
            }
        });
        if (context instanceof FragmentActivity) {
            bottomNormalDialog.showSafely((FragmentActivity) context, "BottomNormalDialog");
        }
    }

    /**
     * Shared confirmation for deleting or blacklisting a couple user: on OK, type 3 deletes the
     * friend, type 5 adds the user to the blacklist, and any other type does nothing.
     */
    private static void showReleaseCpDialog(Context context, int userId, int type) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.update_delete_or_black_need_release_cp);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, (view, tag) -> {
            // Uses ToastUtil for the network message, so this path does not cast context.
            if (NetworkHelper.isConnected(context)) {
                if (type == 3) {//删除
                    FriendApi.deleteFriend(userId);
                } else if (type == 5) {//黑名单
                    FriendApi.addToBlacklist(userId);
                }
            } else {
                ToastUtil.show(R.string.common_network_unavailable);
            }
        });
        builder.build(false).showSafely(AppState.getTopActivity(), "alert_add_blacklist_cp");

    }
}
