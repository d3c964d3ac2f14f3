/*
 * Shows the settings for a one-to-one chat with the user whose id arrives in the intent: avatar,
 * name and id, plus rows for changing the background, reporting, opening the profile, clearing
 * history and toggling the blacklist. onInitView binds the views and the click listener, and
 * onInitData reads the id and fills those views. When no friend name is known, onInitData also
 * starts a user-card query, whose answer comes back through onGetUserCard. Blacklisting and
 * clearing go through confirm dialogs. Their results arrive as messages registered in onCreate,
 * and handleMessage uses them to update the blacklist label, refresh the name or close the screen.
 */
package message;

import accuse.AccuseUserActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.FriendApi;

import call.control.CallManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.util.AnalyticsLogger;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import login.LoginDialogUI;

import message.chat.PendingManager;

/**
 * 聊天设置
 */
public class ChatUserSettingUI extends BaseActivity2 implements View.OnClickListener, UserCardCallback {

    /**
     * Message codes registered in onCreate. Each one has a case in handleMessage, so a code added
     * here also needs a case there before it does anything.
     */
    private int[] messageCodes = {
            40060005,
            40060006,
            40500003,
            40060004,
            40060011
    };

    /**
     * Id of the other user, read from the intent extra in onInitData. It is 0 when the extra is
     * absent, and every action on this screen and getUserID use it.
     */
    private int chatUserId;

    //ui control
    private WebImageProxyView avatarView;
    private TextView usernameView;
    private TextView useridView;
    /**
     * Label of the blacklist row. onInitData and the blacklist result messages switch its text
     * between the add and the remove wording.
     */
    private TextView addBlackView;

    /**
     * Change-background row, which onInitData hides when the chat user is not a friend.
     */
    private RelativeLayout bgLayout;

    /**
     * 加入黑名单dialog
     *
     * @param context
     *            context
     * @param userId
     *            用户Id
     */
    private void showAddBlacklistDialog(Context context, final int userId) {
        // A master id of 0 is treated as not logged in, so the login dialog opens instead. The
        // next branch refuses when an active call's callee is this user.
        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(context);
        } else if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            ((BaseActivity2) context).showToast(R.string.common_toast_calling_not_operate);
        } else {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.friends_tip_confirm_add_blacklist);
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            // The request is sent only on confirm and only with a network available. Its outcome
            // is not handled here; the label changes only when handleMessage receives a result
            // message.
            builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
                if (NetworkHelper.isAvailable(context)) {
                    FriendApi.addToBlacklist(userId);
                } else {
                    ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
                }
            });
            // Each dialog on this screen is shown under its own tag.
            builder.build(false).showSafely(this, "alert_for_chat_user_setting");
        }
    }

    /**
     * The OK handler is clearAllMessages, whose (view, checked) signature matches the button
     * callback.
     */
    private void showClearMsgDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_user_setting_cleat_all_msg);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, this::clearAllMessages);
        builder.build(false).showSafely(this, "alert_chat_user_setting_3");
    }

    /**
     * 从黑名单中移除dialog
     *
     * @param context
     *            context
     * @param userId
     *            用户id
     */
    private void showDelBlacklistDialog(Context context, final int userId) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.friends_tip_confirm_del_blacklist);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // Unlike the add path, only the network is checked before the removal is sent.
        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
            if (NetworkHelper.isAvailable(context)) {
                FriendApi.removeFromBlacklist(userId);
            } else {
                ((BaseActivity2) context).showToast(R.string.common_network_unavailable);
            }
        });
        builder.build(false).showSafely(this, "alert_for_chat_user_setting_2");
    }

    /**
     * Drops the pending entry for this user, then sends message 40070001 with the user id. This
     * screen does not register that code, so its own views stay unchanged.
     */
    private void clearAllMessages(View view, boolean checked){
        PendingManager.removeMessageItem(chatUserId);
        MessageProxy.sendMessage(40070001,chatUserId);
    }

    /**
     * Picks the name the same way onInitData does: the friend's non-empty name, otherwise
     * UserCardManager.getUserName2. Unlike onInitData, it never queries a user card.
     */
    private void refreshUserName() {
        Friend friend = FriendManager.getFriend(chatUserId);
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            usernameView.setText(
                    ParseIOSEmoji.getContainFaceString(getContext(), friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        } else {
            usernameView.setText(ParseIOSEmoji.getContainFaceString(getContext(),
                    UserCardManager.getUserName2(chatUserId), ParseIOSEmoji.EmojiType.SMALL));
        }
    }

    /**
     * The id travels under the extra key that onInitData reads, so the two strings must stay
     * equal.
     */
    public static void startActivity(Context context, int chatUserId) {
        Intent intent = new Intent(context, ChatUserSettingUI.class);
        intent.putExtra("chat_user_setting_user_id", chatUserId);
        context.startActivity(intent);
    }

    @Override
    public int getUserID() {
        // Returns 0 until onInitData has read the intent.
        return chatUserId;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // An arg1 of 0 is treated as success in every case, and the method returns false for every
        // code.
        switch (msg.what) {
            // Result of adding to the blacklist; on success the row switches to the remove
            // wording.
            case 40060005:
                if (msg.arg1 == 0) {
                    addBlackView.setText(getString(R.string.profile_friend_menu_remove_blacklist));
                    showToast(R.string.friends_toast_add_blacklist_success);
                } else {
                    showToast(R.string.common_network_poor);
                }
                break;
            // Result of removing from the blacklist; on success the row goes back to the add
            // wording.
            case 40060006:
                if(msg.arg1 == 0){
                    addBlackView.setText(getString(R.string.chat_user_setting_add_black));
                    showToast(R.string.friends_toast_del_blacklist_success);
                } else {
                    showToast(R.string.blacklist_del_failed);
                }
                break;
            // Closes the screen on this code without looking at its arguments.
            case 40500003:
                finish();
                break;
            // Refreshes only when arg2 names this chat user. For example, arg1 0 with arg2 equal
            // to chatUserId refreshes the name, while any other arg2 is ignored.
            case 40060004:
                if (msg.arg1 == 0) {
                    if (msg.arg2 == chatUserId)
                        refreshUserName();
                }
                break;
            // Refreshes the name on success, whichever user the arguments name.
            case 40060011:
                if (msg.arg1 == 0) {
                    refreshUserName();
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ids are those of the rows wired in onInitView. The blacklist click comes from the row
        // container, not from the label.
        switch (v.getId()) {
            case R.id.chat_setting_change_bg:
                ChatBackgroundUI.launch(this, chatUserId);
                break;
            case R.id.chat_setting_report:
                // Logs the click before opening the report screen for this user.
                AnalyticsLogger.logTraceClick(42);
                AccuseUserActivity.startActivity(getContext(),chatUserId);
                break;
            case R.id.chat_setting_profile:
                // Passes this class's simple name as the last argument, along with the new-task
                // flag.
                FriendHomeUI.openFriendHomeFrom(this, chatUserId, 0,
                        Intent.FLAG_ACTIVITY_NEW_TASK, ChatUserSettingUI.class.getSimpleName());
                break;
            case R.id.chat_setting_clear_msg:
                showClearMsgDialog();
                break;
            case R.id.chat_setting_add_black:
                // isSpecialFriend decides the direction. When it is true the user is treated as
                // already blacklisted and the removal dialog is offered, matching the label set in
                // onInitData.
                if (FriendManager.isSpecialFriend(chatUserId)) {
                    showDelBlacklistDialog(this, chatUserId);
                } else {
                    showAddBlacklistDialog(this, chatUserId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_new_chat_setting);
        registerMessages(messageCodes);
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Answer to the query started in onInitData; it replaces the fallback name shown there.
        usernameView.setText(ParseIOSEmoji.getContainFaceString(getContext(), userCard.getUserName(),
                ParseIOSEmoji.EmojiType.SMALL));
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // If the extra is missing, the rest of this method runs with id 0.
        chatUserId = getIntent().getIntExtra("chat_user_setting_user_id", 0);

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(chatUserId, avatarView);

        // Uses views found in onInitView, so onInitView must run before this method.
        Friend friend = FriendManager.getFriend(chatUserId);
        // 用户信息
        if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
            usernameView.setText(
                    ParseIOSEmoji.getContainFaceString(getContext(), friend.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
        } else {
            usernameView.setText(ParseIOSEmoji.getContainFaceString(getContext(),
                    UserCardManager.getUserName2(chatUserId), ParseIOSEmoji.EmojiType.SMALL));
            // A user card is fetched only when no friend name was found; its answer returns
            // through onGetUserCard via the dispatcher wrapping this activity.
            FriendUiHelper.queryUserCard(chatUserId, new UserInfoDispatcher(this), 2);
        }

        // The id is appended to the label text; for example, id 1234 gives the label followed by
        // 1234.
        useridView.setText(getString(R.string.profile_torvedor_id) + chatUserId);

        // Hiding the row keeps non-friends from changing the chat background.
        if(!FriendManager.isFriend(chatUserId))
            bgLayout.setVisibility(View.GONE);

        // Switches to the remove wording only when the user is already blacklisted; otherwise the
        // label is left unchanged.
        if (FriendManager.isSpecialFriend(chatUserId)) {
            addBlackView.setText(getString(R.string.profile_friend_menu_remove_blacklist));
        }
    }


    @Override
    protected void onInitView() {
        super.onInitView();

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.chat_user_setting);

        // Views later used by onInitData, handleMessage and onGetUserCard.
        avatarView = findViewById(R.id.chat_setting_avatar);
        usernameView = findViewById(R.id.chat_setting_username);
        useridView = findViewById(R.id.chat_setting_userid);
        addBlackView = findViewById(R.id.chat_setting_add_black_view);

        // Kept as a field so that onInitData can hide it, and also given the click listener.
        bgLayout = findViewById(R.id.chat_setting_change_bg);
        bgLayout.setOnClickListener(this);

        findViewById(R.id.chat_setting_profile).setOnClickListener(this);
        findViewById(R.id.chat_setting_clear_msg).setOnClickListener(this);
        findViewById(R.id.chat_setting_add_black).setOnClickListener(this);
        findViewById(R.id.chat_setting_report).setOnClickListener(this);
    }
}
