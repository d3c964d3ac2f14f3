/*
 * Binds chat-hall messages to list rows, choosing one of several row layouts per message and
 * caching a matching view holder in each row's tag for reuse. getView asks getItemViewType for the
 * row kind, then on a fresh row inflates the layout, fills the holder's views and calls the bind
 * method for that kind; a recycled row skips inflation and goes straight to binding. The bind
 * methods share helpers for the date header, avatar, honor icons and gender/age badge. They also
 * attach click and long-click handlers that open profiles, grab or inspect distributed gifts,
 * enter a chat room or show a context menu. Two optional listeners receive outward events: user
 * actions from avatar long presses or the mention item, and context-menu show/dismiss changes.
 */
package zalvira.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.special.SpecialAccountHelper;

import app.config.server.table.ServerConfigTable;
import app.log.AppLog;
import common.config.AppSettings;
import app.user.UserNameHelper;

import zalvira.ZalviRaUI;
import zalvira.manager.ZalviRaManager;

import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.EnterRoomParams;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.model.UserHonorCallbackWrapper;
import common.model.UserHonorReceiver;
import common.ui.BaseActivity;
import common.ui.BaseListAdapter;
import common.ui.UserViewHelper;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.cache.GiftManager;
import gift.image.GiftImages;
import gift.spreadgift.SpreadGiftResultUI;

import helper.gift.spread.SpreadGiftHelper;

import image.view.WebImageProxyView;

import imageloader.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

import message.manager.AudioModeManager;
import message.manager.MessageCopyHelper;
import message.manager.MessageTimeHelper;
import message.model.ChatMessage;
import message.model.DistributeGiftContent;
import message.model.GiftRankingContent;
import message.model.GrabGiftContent;
import message.model.LinkContent;
import message.model.NoticeContent;
import message.model.SimpleTextContent;
import message.model.TextContent;
import message.widget.MessageLayout;
import message.widget.MessageLeftInviteView;
import message.widget.MessageRightInviteView;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

import textutil.EmojiTextHelper;
import textutil.NameHelper;

/**
 * Row kinds 0 to 5 and 7 come from getItemViewType, and each kind has its own holder class
 * declared below.
 */
public class ZalviRaAdapter extends BaseListAdapter<ChatMessage> {

    /**
     * Receives (userId, name) when another user's avatar is long-pressed or the mention item is
     * chosen; while null, notifyUserAction drops those events.
     */
    private UserActionListener actionListener;
    /**
     * Told true when a context menu dialog is shown and false when it is dismissed; null is
     * allowed and silences both.
     */
    private VisibilityListener visibilityListener;

    /**
     * Starts with an empty message list; getView later reads neighbouring items through the base
     * adapter's getItem.
     */
    public ZalviRaAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    /**
     * Loads the sender's avatar and records the sender id in holder.userId, which
     * BaseHolder.getUserID reports to the honor callback wrapper. The super-account icon is reset
     * to INVISIBLE before the honor query so a recycled row does not keep the previous sender's
     * icon. A tap opens the sender's friend page, passing ZalviRaUI's simple class name.
     */
    private void bindChatAvatar(final BaseHolder holder, final ChatMessage msg) {
        final int senderId = msg.getSenderId();
        ImageLoaders.getAvatarLoader().loadAvatar(msg.getSenderId(), holder.avatar, "xxs");
        holder.userId = msg.getSenderId();
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        UserViewHelper.queryUserHonor(msg.getSenderId(), new UserHonorCallbackWrapper(holder), false);
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FriendHomeUI.open(getContext(), msg.getSenderId(), 0, 2, ZalviRaUI.class.getSimpleName());
            }
        });
        // Long press is wired only for other users, so the current user cannot raise a user action
        // against their own avatar.
        if (senderId != MasterManager.getMasterId()) {
            holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    notifyUserAction(msg.getSenderId(), msg.getSenderName());
                    return true;
                }
            });
        }
    }

    /**
     * Builds menu labels in a fixed order: mention (others only), copy (plain or rich text only),
     * report (others, non-notice only), then any items the message layout contributes. For
     * example, another user's text message yields mention, copy, report plus layout items, while
     * the user's own text yields copy plus layout items. If the list ends up empty, no dialog is
     * shown.
     */
    private void showContextMenu(final BaseHolder holder, final ChatMessage msg) {
        List<String> items = new ArrayList<>();
        if (msg.getSenderId() != MasterManager.getMasterId()) {
            items.add(getContext().getString(R.string.chat_room_daodao_alt_ta));
        }
        if (msg.getContent(SimpleTextContent.class) != null || msg.getContent(TextContent.class) != null) {
            items.add(getContext().getString(R.string.common_copy));
        }
        if (msg.getContent(NoticeContent.class) == null && msg.getSenderId() != MasterManager.getMasterId()) {
            items.add(getContext().getString(R.string.common_accuse));
        }
        items.addAll(holder.messageLayout.getContextMenuItem());
        if (items.size() > 0) {
            String[] itemArray = new String[items.size()];
            items.toArray(itemArray);
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
            builder.setTitle(FriendManager.getDisplayNameOrDefault(msg.getSenderId(), msg.getSenderName()));
            // The click lambda keeps the same label array, so onContextItemClicked can turn the
            // chosen index back into its label text.
            builder.setItems(itemArray, (dialog, which) -> onContextItemClicked(itemArray, msg, holder, dialog, which));
            AlertDialog dialog = builder.create();
            // Show and dismiss events are forwarded to the visibility listener as true and false.
            dialog.setOnShowListener(dialog1 -> onMenuShown(dialog1));
            dialog.setOnDismissListener(dialog12 -> onMenuDismissed(dialog12));
            // The menu can be dismissed with back or by touching outside, and both paths end in
            // the dismiss listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * The header shows at position 0 and wherever the gap to the previous item exceeds 300 getTime
     * units. For example, previous 1000 and current 1400 give 400, so the header shows; a current
     * value of 1200 gives 200, so it is hidden. The explicit GONE matters because a recycled row
     * may still show an earlier header.
     */
    private void bindDateHeader(BaseHolder holder, ChatMessage msg, int position) {
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(MessageTimeHelper.formatTime(getContext(), msg
                    .getTime()));
        }
        else {
            ChatMessage prePosMsg = getItem(position - 1);
            if (msg.getTime() - prePosMsg.getTime() > 300) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageTimeHelper.formatTime(getContext(), msg
                        .getTime()));
            }
            else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the gender/age badge from the sender's user card. When the card is null, the badge is
     * left exactly as the recycled row had it.
     */
    private void bindGenderAndAge(final BaseHolder holder, ChatMessage msg) {
        UserViewHelper.queryUserCard(msg.getSenderId(), new UserInfoCallback() {

            @Override
            public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                if (userCard != null) {
                    holder.genderAndAgeLayout.setVisibility(View.VISIBLE);
                    // Gender 1 selects the male background and icon, and 2 the female pair. Any
                    // other value changes neither, so the badge keeps whatever drawables it
                    // already had.
                    switch (userCard.getGenderType()) {
                        case 1:
                            holder.genderAndAgeLayout.setBackgroundResource(R.drawable.shape_item_discover_searching_male_bg);
                            holder.genderIcon.setImageResource(R.drawable.item_discover_chat_male);
                            break;
                        case 2:
                            holder.genderAndAgeLayout.setBackgroundResource(R.drawable.shape_item_discover_searching_female_bg);
                            holder.genderIcon.setImageResource(R.drawable.item_discover_chat_female);
                            break;
                        default:
                            break;
                    }
                    // Concatenating with "" turns the int age into text; passing the int itself to
                    // setText would be read as a string resource id.
                    String age = "" + DateUtil.birthdayToAge(userCard.getBirthday());
                    holder.ageText.setText(age);
                }
            }
        }, false);
    }

    /**
     * Returns true and wires the gift bubble only when the message carries DistributeGiftContent.
     * Returning false lets the caller fall through to the text layout. The gift image comes from
     * the gift catalog when the id is known there, otherwise a fixed fallback icon is shown.
     */
    private boolean bindGiftMessage(final BaseHolder holder, final ChatMessage msg) {
        final DistributeGiftContent giftMessage = msg.getContent(DistributeGiftContent.class);
        if (giftMessage != null) {
            if (GiftManager.getGiftInfo(giftMessage.getGiftId()) != null) {
                GiftImages
                        .showGiftImageByType(giftMessage.getGiftId(), "s", holder.giftImage);
            }
            else {
                holder.giftImage.setImageResource(R.drawable.send_gift_point_icon);
            }
            String postscript = giftMessage.getPostscript();
            // An empty postscript is replaced by the server-configured text, with a local string
            // as that lookup's default. The same value is shown in the bubble and passed to the
            // result screen.
            if (postscript.equals("")) {
                postscript = ServerConfigTable
                        .getString(ServerConfigTable.DISTRIBUTE_GIFT_POSTSCRIPT, getString(R.string.chat_room_distribute_gift_default_tip));
            }
            holder.postscriptText.setText(postscript);
            // A final copy is needed so the anonymous click listener can capture the possibly
            // replaced postscript.
            final String finalPostscript = postscript;
            holder.giftBubble.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    // A finished distribution opens the result screen for its owner and distribute
                    // id. Otherwise a tap sends a grab request and records the distribute id with
                    // 0.
                    if (giftMessage.isFinished()) {
                        SpreadGiftResultUI.start(getContext(), giftMessage
                                .getOwnerId(), giftMessage.getDistributeId(), finalPostscript);
                    }
                    else {
                        ZalviRaManager
                                .grabDistributeGift(giftMessage.getDistributeId());
                        SpreadGiftHelper.record(giftMessage.getDistributeId(), 0);
                    }
                }
            });
            // Long press on the bubble shows the same context menu used for text messages and
            // returns true, consuming the event.
            holder.giftBubble.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showContextMenu(holder, msg);
                    return true;
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Like bindChatAvatar, but it leaves userId unset and makes no honor query, because invite
     * holders show no super-account or honor icons.
     */
    private void bindInviteAvatar(BaseHolder holder, ChatMessage msg) {
        final int senderId = msg.getSenderId();
        ImageLoaders.getAvatarLoader().loadAvatar(msg.getSenderId(), holder.avatar, "xxs");
        holder.avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FriendHomeUI.open(getContext(), msg.getSenderId(), 0, 2, ZalviRaUI.class.getSimpleName());
            }
        });

        if (senderId != MasterManager.getMasterId()) {
            holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    notifyUserAction(msg.getSenderId(), msg.getSenderName());
                    return true;
                }
            });
        }
    }

    /**
     * Only send state 3 shows the state text; every other state hides it, which also clears the
     * view on recycled rows.
     */
    private void bindStateText(RightMessageHolder holder, ChatMessage msg) {
        if (msg.getSendState() == 3) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
        }
        else {
            holder.stateText.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the sender in userId2, which LeftMessageHolder.getUserID reports. The honor answer
     * then fills the online, wealth and charm icons through LeftMessageHolder.onGetUserHonor.
     */
    private void bindLeftSender(LeftMessageHolder holder, ChatMessage msg) {
        holder.userId2 = msg.getSenderId();
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        UserViewHelper.queryUserHonor(msg.getSenderId(), new UserHonorCallbackWrapper(holder), false);
    }

    /**
     * Sends a report whose type is 3 for message types 1 and 31 and 1 for all others. The report
     * text comes from the first content present in this order: link, rich text, plain text, gift
     * postscript. A message with none of these is reported with an empty text.
     */
    private void reportMessage(ChatMessage msg) {
        int msgType = 1;
        if (msg.getMsgType() == 1 || msg.getMsgType() == 31) {
            msgType = 3;
        }
        int targetId = msg.getSenderId();
        String targetName = msg.getSenderName();
        String targetMsg;

        if (msg.getContent(LinkContent.class) != null) {
            LinkContent LinkMsgValues = msg.getContent(LinkContent.class);
            // The link is reported as title and URL joined by '#', e.g. title "Hello" and URL "u"
            // give "Hello#u".
            targetMsg = LinkMsgValues.getTitle() + "#" + LinkMsgValues.getUrl();
        }
        else if (msg.getContent(TextContent.class) != null) {
            TextContent textMsg = msg.getContent(TextContent.class);
            // Rich text without display text falls back to its raw text converted to plain text by
            // the emoji helper.
            if (TextUtils.isEmpty(textMsg.getDisplayText())) {
                targetMsg = EmojiTextHelper
                        .toPlainText(textMsg.getRawText());
            }
            else {
                targetMsg = textMsg.getDisplayText();
            }
        }
        else if (msg.getContent(SimpleTextContent.class) != null) {
            targetMsg = msg.getContent(SimpleTextContent.class).getText();
        }
        else if (msg.getContent(DistributeGiftContent.class) != null) {
            targetMsg = msg.getContent(DistributeGiftContent.class).getPostscript();
            // An empty gift postscript is reported as the local default tip, not the
            // server-configured one used in the bubble.
            if (TextUtils.isEmpty(targetMsg)) {
                targetMsg = getString(R.string.chat_room_distribute_gift_default_tip);
            }
        }
        else {
            targetMsg = "";
        }
        ZalviRaManager.accuseMessage(msgType, targetId, targetName, targetMsg);
    }

    /**
     * Central null check for the action listener, shared by avatar long presses and the mention
     * menu item.
     */
    private void notifyUserAction(int userId, String userName) {
        if (actionListener != null) {
            actionListener.onUserAction(userId, userName);
        }
    }

    /**
     * Holder fields form a superset of every row layout; each kind fills only the views its layout
     * has, and the rest stay null. The holder is also the honor receiver, so an honor answer lands
     * on the views of the row that asked.
     */
    static class BaseHolder implements UserHonorReceiver {

        /**
         * Sender id set by bindChatAvatar and returned from getUserID; it stays 0 for holders that
         * never call that method.
         */
        public int userId;
        TextView dateText;
        WebImageProxyView avatar;

        ImageView superAccountIcon;
        LinearLayout genderAndAgeLayout;
        ImageView genderIcon;
        TextView ageText;
        MessageLayout messageLayout;
        MessageShareLinkView shareLinkView;
        View giftBubble;
        RecyclingImageView giftImage;
        TextView postscriptText;

        @Override
        public int getUserID() {
            return userId;
        }

        /**
         * Any nonzero super-account value shows the icon; zero hides it again with INVISIBLE,
         * which keeps its layout space.
         */
        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            superAccountIcon.setVisibility(userHonor.getSuperAccount() != 0 ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Hides every optional content view before a bind picks one to show. The null checks let
         * holders that never set these views call it without failing.
         */
        public void reset() {
            if (messageLayout != null) {
                messageLayout.clear();
                messageLayout.setVisibility(View.GONE);
            }
            if (shareLinkView != null) {
                shareLinkView.setVisibility(View.GONE);
            }
            if (giftBubble != null) {
                giftBubble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports userId2 instead of userId. Its honor callback fills the online, wealth and charm
     * icons and does not call the base version, so it never changes the super-account icon.
     */
    static class LeftMessageHolder extends BaseHolder implements UserHonorReceiver {

        int userId2;
        ImageView wealthIcon;
        ImageView onlineIcon;
        ImageView charmIcon;
        TextView nameText;

        @Override
        public int getUserID() {
            return userId2;
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            UserViewHelper.showOnlineIcon(onlineIcon, userHonor.getOnlineMinutes());
            UserViewHelper.showWealthIcon(wealthIcon, userHonor.getWealth());
            UserViewHelper.showCharmIcon(charmIcon, userHonor.getCharm(), userHonor.getGender());
        }
    }

    /**
     * Adds the send-state label shown only on the user's own messages.
     */
    static class RightMessageHolder extends BaseHolder {

        TextView stateText;
    }

    /**
     * Invite row for messages from others, drawn by its own invite view.
     */
    static class LeftInviteHolder extends BaseHolder {

        MessageLeftInviteView inviteView;
    }

    /**
     * Invite row for the user's own invites, drawn by its own invite view.
     */
    static class RightInviteHolder extends BaseHolder {

        MessageRightInviteView inviteView;
    }

    /**
     * Tips row holding only the date header and a tips view.
     */
    static class TipsHolder extends BaseHolder {

        MessageTipsView tipsView;
    }

    /**
     * Resets first so content from a recycled row is hidden. It then binds the name, date header,
     * avatar, honor icons and gender/age badge, and finally shows one content view.
     */
    private void bindLeftMessage(ChatMessage msg, int position, final LeftMessageHolder holder) {
        holder.reset();
        holder.nameText.setText(FriendManager.getDisplayNameOrDefault(msg.getSenderId(), msg.getSenderName()));
        bindDateHeader(holder, msg, position);
        bindChatAvatar(holder, msg);
        bindLeftSender(holder, msg);
        bindGenderAndAge(holder, msg);
        // Exactly one content view becomes visible, tried in priority order: share link, gift
        // bubble, then the general message layout. A message none of them accepts shows no content
        // at all.
        if (holder.shareLinkView.bindMessage(msg)) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, msg);
                    // Returning false leaves the long click unconsumed after the menu is opened.
                    return false;
                }
            });
        }
        else if (bindGiftMessage(holder, msg)) {
            holder.giftBubble.setVisibility(View.VISIBLE);
        }
        else if (holder.messageLayout.bindMessage(msg)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, msg);
                    return false;
                }
            });
        }
    }

    /**
     * Same flow as bindLeftMessage for the user's own messages, without name, honor icons or
     * gender/age, and with the send-state text added.
     */
    private void bindRightMessage(ChatMessage msg, int position, final RightMessageHolder holder) {
        holder.reset();
        bindDateHeader(holder, msg, position);
        bindChatAvatar(holder, msg);
        bindStateText(holder, msg);
        if (holder.shareLinkView.bindMessage(msg)) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, msg);
                    return false;
                }
            });
        }
        else if (bindGiftMessage(holder, msg)) {
            holder.giftBubble.setVisibility(View.VISIBLE);
        }
        else if (holder.messageLayout.bindMessage(msg)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    showContextMenu(holder, msg);
                    return false;
                }
            });
        }
    }

    /**
     * Invite rows are not reset and carry no name. The avatar uses bindInviteAvatar, and the
     * invite view binds the message itself.
     */
    private void bindLeftInvite(ChatMessage msg, int position, LeftInviteHolder holder) {
        bindInviteAvatar(holder, msg);
        bindDateHeader(holder, msg, position);
        bindGenderAndAge(holder, msg);
        holder.inviteView.bindMessage(msg);
    }

    /**
     * Same as bindLeftInvite but without the gender/age badge, which the right invite layout does
     * not provide.
     */
    private void bindRightInvite(ChatMessage msg, int position, RightInviteHolder holder) {
        bindInviteAvatar(holder, msg);
        bindDateHeader(holder, msg, position);
        holder.inviteView.bindMessage(msg);
    }

    /**
     * Sets the date header, then passes the message and the fixed value 14 to the tips view.
     */
    private void bindTips(ChatMessage msg, int position, TipsHolder holder) {
        bindDateHeader(holder, msg, position);
        holder.tipsView.bindMessage(msg, 14);
    }

    /**
     * Requires the adapter's context to be a BaseActivity, because the cast fails otherwise. Three
     * guards each stop with feedback before the room is entered: the network check, online state,
     * and an ongoing system call.
     */
    private void startChat(int userId) {
        BaseActivity activity = (BaseActivity) getContext();
        // 检查网络环境是否正常
        if (activity.showNetworkUnavailableIfNeed()) {
            return;
        }
        // The network may be reachable while the user is not online, so this second check shows
        // its own poor-network message.
        if (!MasterManager.isUserOnline()) {
            activity.showToast(R.string.common_network_poor);
            return;
        }
        // 判断系统通话中下，不能打开
        if (PhoneHelper.isSystemCalling(activity)) {
            activity.showToast(R.string.message_sys_tel_be_used);
            return;
        }
        // Enters the chat room for the given user with fixed parameters 32, 1 and an empty string.
        ChatRoomHelper.enterRoom(activity, new EnterRoomParams(userId, 32, 1, ""));
    }

    /**
     * Gift-ranking row showing both parties' avatars, the gift image and a button that starts a
     * chat.
     */
    static class GiftRankingHolder extends BaseHolder {

        WebImageProxyView sendIcon;
        WebImageProxyView receiveIcon;
        RecyclingImageView giftImage2;
        TextView giftButton;
    }

    /**
     * Display types 2 and 5 must carry GiftRankingContent, because its getters are called without
     * a null check. Sender and receiver avatars each use the special loader for special accounts
     * and the regular small avatar otherwise.
     */
    private void bindGiftRanking(ChatMessage msg, int position, GiftRankingHolder holder) {
        final GiftRankingContent rankingMsg = msg.getContent(GiftRankingContent.class);
        bindDateHeader(holder, msg, position);
        GiftImages.showGiftImage(rankingMsg
                .getGiftId(), holder.giftImage2);
        if (SpecialAccountHelper.isSpecialUser(rankingMsg.getSenderId())) {
            ImageLoaders.getSpecialAvatarLoader().loadSpecialAvatar(rankingMsg.getSenderId(), holder.sendIcon);
        }
        else {
            ImageLoaders.getAvatarLoader().loadAvatar(rankingMsg.getSenderId(), holder.sendIcon, "xxs");
        }
        if (SpecialAccountHelper.isSpecialUser(rankingMsg.getReceiverId())) {
            ImageLoaders.getSpecialAvatarLoader().loadSpecialAvatar(rankingMsg.getReceiverId(), holder.receiveIcon);
        }
        else {
            ImageLoaders.getAvatarLoader().loadAvatar(rankingMsg.getReceiverId(), holder.receiveIcon, "xxs");
        }
        // The button enters a chat with the ranking's target user, which is read separately from
        // the sender and receiver ids.
        holder.giftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startChat(rankingMsg.getTargetUserId());
            }
        });
    }

    /**
     * Standalone holder, not a BaseHolder: grab-gift rows have no date header, avatar or reset
     * step.
     */
    private static class GrabGiftHolder {

        TextView prefixText;
        TextView flowerText;
        TextView overText;
    }

    /**
     * Builds the grab-gift notice text in one of three ways: the user is both sender and receiver,
     * the user is sender only, or someone else sent. If this is not a GrabGiftContent message, the
     * row keeps its earlier text.
     */
    private void bindGrabGift(final ChatMessage msg, final int position, final GrabGiftHolder holder) {
        GrabGiftContent grabGiftMsg = msg.getContent(GrabGiftContent.class);
        if (grabGiftMsg == null) {
            return;
        }
        // Each name prefers the one carried in the message and otherwise uses UserNameHelper's
        // lookup for that id; either can be empty, which triggers the card requests below.
        String senderName = NameHelper.pickName(grabGiftMsg.getSenderName(), UserNameHelper.getUserName(grabGiftMsg.getSenderId()));
        String receiverName = NameHelper.pickName(grabGiftMsg.getReceiverName(), UserNameHelper.getUserName(grabGiftMsg.getReceiverId()));
        // 发送者和接收者都是自己
        if (grabGiftMsg.getSenderId() == MasterManager.getMasterId() && grabGiftMsg.getReceiverId() == MasterManager.getMasterId()) {
            // The self-to-self case uses a fixed prefix with no name inserted.
            holder.prefixText.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3);
            // State 3 shows the extra "over" text, and only in the two branches where the user is
            // the sender; other states hide it.
            if (grabGiftMsg.getState() == 3) {
                AppLog.debug("msg.getState()================" + grabGiftMsg.getState());
                String overStr = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overText.setText(String.format((overStr)));
                holder.overText.setVisibility(View.VISIBLE);
            }
            else {
                holder.overText.setVisibility(View.GONE);
            }
        }
        else if (grabGiftMsg.getSenderId() == MasterManager.getMasterId()) {
            // 发送者是自己
            String senderFormat = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2);
            // When the user is sender only, the escaped receiver name is formatted into the
            // prefix.
            holder.prefixText.setText(String.format(senderFormat, UserNameHelper
                    .escapeName(receiverName)));
            if (grabGiftMsg.getState() == 3) {
                String overStr = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overText.setText(String.format((overStr)));
                holder.overText.setVisibility(View.VISIBLE);
            }
            else {
                holder.overText.setVisibility(View.GONE);
            }
        }
        else {
            // 发送者是别人
            String senderFormat = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1);
            // When someone else sent, the escaped sender name is formatted into the prefix and the
            // "over" text is always hidden.
            holder.prefixText.setText(String.format(senderFormat, UserNameHelper
                    .escapeName(senderName)));
            holder.overText.setVisibility(View.GONE);
        }
        String flowerFormat = getString(R.string.gift_flower);
        holder.flowerText.setText(flowerFormat);
        // Each missing name triggers a user-card request. Its callback reruns bindGrabGift on the
        // same message and holder, which looks both names up again, but only if the card came back
        // with a non-empty name.
        if (TextUtils.isEmpty(senderName)) {
            UserViewHelper
                    .requestUserCard(grabGiftMsg.getSenderId(), (userCard, userHonor) -> onSenderLoaded(msg, position, holder, userCard, userHonor), 2);
        }
        if (TextUtils.isEmpty(receiverName)) {
            UserViewHelper
                    .requestUserCard(grabGiftMsg.getReceiverId(), (userCard, userHonor) -> onReceiverLoaded(msg, position, holder, userCard, userHonor), 2);
        }
    }

    /**
     * Order of checks matters: tips come first (display type 3 or 9, or message type 8), then
     * invites (display type 1 or 8, or message type 23), then gift ranking (display type 2 or 5),
     * grab gift (display type 7), and finally plain messages. Direction 0 selects the own-side
     * kind (4 for invites, 1 for messages) and any other direction the other-side kind (3 or 0).
     * For example, message type 8 with display type 1 becomes a tips row, because the tips check
     * runs first.
     */
    @Override
    public int getItemViewType(int position) {
        // 0：别人的消息
        // 1：自己的消息
        // 2：提示信息
        // 3：别人的邀请信息
        // 4：自己的游戏邀请
        // 5：礼物榜排行
        // 7：代表的是抢礼物
        if (getItem(position).getDisplayType() == 3
                || getItem(position).getDisplayType() == 9 || getItem(position).getMsgType() == 8) {
            return 2;
        }
        else if (getItem(position).getDisplayType() == 1) {
            if (getItem(position).getDirection() == 0) {
                return 4;
            }
            return 3;
        }
        else if (getItem(position).getDisplayType() == 8 || getItem(position).getMsgType() == 23) {
            if (getItem(position).getDirection() == 0) {
                return 4;
            }
            return 3;
        }
        else if (getItem(position).getDisplayType() == 2) {
            return 5;
        }
        else if (getItem(position).getDisplayType() == 5) {
            return 5;
        }
        else if (getItem(position).getDisplayType() == 7) {
            return 7;
        }

        if (getItem(position).getDirection() != 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Android requires every value returned by getItemViewType to be below this count, so 8 covers
     * indexes 0 through 7.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Replaces any earlier listener; pass null to stop user-action callbacks.
     */
    public void setActionListener(UserActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * For a fresh row, it inflates the layout for the computed kind, finds each view into a new
     * holder, stores the holder as the tag and binds. For a recycled row, it casts the tag back to
     * that kind's holder and binds again.
     */
    @Override
    public View getView(ChatMessage msg, int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        View view;
        if (convertView == null) {
            if (type == 0) {
                view = getLayoutInflater().inflate(R.layout.item_chat_hall_message_left, null, false);

                LeftMessageHolder holder = new LeftMessageHolder();
                holder.dateText = (TextView) view.findViewById(R.id.item_chat_room_group_chat_left_date);
                holder.avatar = (WebImageProxyView) view.findViewById(R.id.item_chat_room_group_chat_left_avatar);
                holder.genderAndAgeLayout = (LinearLayout) view.findViewById(R.id.item_chat_room_group_chat_left_gender_and_age);
                holder.genderIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_left_gender);
                holder.ageText = (TextView) view.findViewById(R.id.item_chat_room_group_chat_left_age);
                holder.superAccountIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
                holder.wealthIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_left_wealth);
                holder.onlineIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_left_online);
                holder.charmIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_left_charm);
                holder.nameText = (TextView) view.findViewById(R.id.item_chat_room_group_chat_left_name);
                holder.messageLayout = (MessageLayout) view.findViewById(R.id.left_message_layout);
                holder.shareLinkView = (MessageShareLinkView) view.findViewById(R.id.left_message_share);
                holder.giftBubble = view.findViewById(R.id.distribute_gift_bubble_left);
                holder.giftImage = (RecyclingImageView) view.findViewById(R.id.gift_image_left);
                holder.postscriptText = (TextView) view.findViewById(R.id.postscript_left);
                // The tag is what the recycled path reads back, so each new holder must be stored
                // before the row is reused.
                view.setTag(holder);

                bindLeftMessage(msg, position, holder);
            }
            else if (type == 1) {
                view = getLayoutInflater().inflate(R.layout.item_chat_hall_message_right, parent, false);

                RightMessageHolder holder = new RightMessageHolder();
                holder.dateText = (TextView) view.findViewById(R.id.item_chat_room_group_chat_right_date);
                holder.avatar = (WebImageProxyView) view.findViewById(R.id.item_chat_room_group_chat_right_avatar);
                holder.superAccountIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
                holder.stateText = (TextView) view.findViewById(R.id.item_chat_room_group_chat_right_state);
                holder.messageLayout = (MessageLayout) view.findViewById(R.id.right_message_layout);
                holder.shareLinkView = (MessageShareLinkView) view.findViewById(R.id.right_message_share);
                holder.giftBubble = view.findViewById(R.id.distribute_gift_bubble_right);
                holder.giftImage = (RecyclingImageView) view.findViewById(R.id.gift_image_right);
                holder.postscriptText = (TextView) view.findViewById(R.id.postscript_right);
                view.setTag(holder);

                bindRightMessage(msg, position, holder);
            }
            else if (type == 2) {
                view = getLayoutInflater().inflate(R.layout.item_message_tips, parent, false);

                TipsHolder holder = new TipsHolder();
                holder.dateText = (TextView) view.findViewById(R.id.text_date);
                holder.tipsView = (MessageTipsView) view.findViewById(R.id.item_tips_view);
                view.setTag(holder);

                bindTips(msg, position, holder);
            }
            else if (type == 3) {
                view = getLayoutInflater().inflate(R.layout.item_message_invite_left, parent, false);
                LeftInviteHolder holder = new LeftInviteHolder();
                holder.dateText = (TextView) view.findViewById(R.id.text_date);
                holder.inviteView = (MessageLeftInviteView) view.findViewById(R.id.item_invite_view);
                holder.avatar = (WebImageProxyView) view.findViewById(R.id.left_icon_avatar);
                holder.genderAndAgeLayout = (LinearLayout) view.findViewById(R.id.item_chat_room_group_chat_left_gender_and_age);
                holder.genderIcon = (ImageView) view.findViewById(R.id.item_chat_room_group_chat_left_gender);
                holder.ageText = (TextView) view.findViewById(R.id.item_chat_room_group_chat_left_age);
                view.setTag(holder);
                bindLeftInvite(msg, position, holder);
            }
            else if (type == 4) {
                view = getLayoutInflater().inflate(R.layout.item_message_invite_right, parent, false);
                RightInviteHolder holder = new RightInviteHolder();
                holder.dateText = (TextView) view.findViewById(R.id.text_date);
                holder.inviteView = (MessageRightInviteView) view.findViewById(R.id.item_invite_view);
                holder.avatar = (WebImageProxyView) view.findViewById(R.id.left_icon_avatar);
                view.setTag(holder);
                bindRightInvite(msg, position, holder);
            }
            else if (type == 5) {
                view = getLayoutInflater().inflate(R.layout.item_chat_hall_gift_ranking, parent, false);
                GiftRankingHolder holder = new GiftRankingHolder();
                holder.dateText = (TextView) view.findViewById(R.id.text_date);
                holder.sendIcon = (WebImageProxyView) view.findViewById(R.id.chat_room_all_send_icon);
                holder.receiveIcon = (WebImageProxyView) view.findViewById(R.id.chat_room_all_revice_icon);
                holder.giftImage2 = (RecyclingImageView) view.findViewById(R.id.chat_room_all_gift_img);
                holder.giftButton = (TextView) view.findViewById(R.id.chat_room_all_gift_btn);
                view.setTag(holder);
                // Reads the holder back from the tag just set, so it is the same object created
                // above.
                bindGiftRanking(msg, position, (GiftRankingHolder) view.getTag());
            }
            else if (type == 7) {
                view = getLayoutInflater().inflate(R.layout.item_chat_room_daodao_grab_gift, null, false);
                GrabGiftHolder holder = new GrabGiftHolder();
                holder.prefixText = (TextView) view.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix);
                holder.flowerText = (TextView) view.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower);
                holder.overText = (TextView) view.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over);
                view.setTag(holder);
                bindGrabGift(msg, position, holder);
            }
            else {
                view = convertView;
            }
        }
        else {
            // The list only passes back a convertView made for the same view type, so the tag cast
            // here matches the holder class created for that type.
            if (type == 0) {
                bindLeftMessage(msg, position, (LeftMessageHolder) convertView.getTag());
            }
            else if (type == 1) {
                bindRightMessage(msg, position, (RightMessageHolder) convertView.getTag());
            }
            else if (type == 2) {
                bindTips(msg, position, (TipsHolder) convertView.getTag());
            }
            else if (type == 3) {
                bindLeftInvite(msg, position, (LeftInviteHolder) convertView.getTag());
            }
            else if (type == 4) {
                bindRightInvite(msg, position, (RightInviteHolder) convertView.getTag());
            }
            else if (type == 5) {
                bindGiftRanking(msg, position, (GiftRankingHolder) convertView.getTag());
            }
            else if (type == 7) {
                bindGrabGift(msg, position, (GrabGiftHolder) convertView.getTag());
            }
            view = convertView;
        }
        return view;
    }

    /**
     * Runs when a sender card request answers; it rebinds only when the card has a usable name.
     */
    private void onSenderLoaded(final ChatMessage msg, final int position,
                                final GrabGiftHolder holder, UserCard userCard, UserHonor userHonor) {
        if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
            bindGrabGift(msg, position, holder);
        }
    }

    /**
     * Runs when a receiver card request answers; it mirrors onSenderLoaded.
     */
    private void onReceiverLoaded(final ChatMessage msg, final int position,
                                  final GrabGiftHolder holder, UserCard userCard, UserHonor userHonor) {
        if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
            bindGrabGift(msg, position, holder);
        }
    }

    /**
     * Chooses the action by comparing the picked label with localized strings, so every label in
     * the menu must be distinct. The two voice-mode labels are handled here: in-call sets voice
     * mode 3 with the speaker off, and normal sets 0 with the speaker on. Any other label goes to
     * the message layout, which supplied it.
     */
    private void onContextItemClicked(String[] menuItems, ChatMessage msg, BaseHolder holder, DialogInterface dialog, int which) {
        if (menuItems[which].equals(getContext().getString(R.string.common_copy))) {
            MessageCopyHelper.copy(msg);
        }
        else if (menuItems[which].equals(getContext().getString(R.string.chat_room_daodao_alt_ta))) {
            notifyUserAction(msg.getSenderId(), msg.getSenderName());
        }
        else if (menuItems[which].equals(getContext().getString(R.string.common_accuse))) {
            reportMessage(msg);
        }
        else if (menuItems[which].equals(getContext().getString(R.string.message_voice_mode_in_call))) {
            AppSettings.setVoiceMode(3);
            AudioModeManager.getInstance().setSpeakerphoneOn(false);
        }
        else if (menuItems[which].equals(getContext().getString(R.string.message_voice_mode_normal))) {
            AppSettings.setVoiceMode(0);
            AudioModeManager.getInstance().setSpeakerphoneOn(true);
        }
        else {
            holder.messageLayout.onContextMenuItemClick(menuItems[which]);
        }
    }

    /**
     * Reports the menu as visible to the optional listener.
     */
    private void onMenuShown(DialogInterface dialog) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Reports the menu as hidden, whether it was closed by a choice, back or an outside touch.
     */
    private void onMenuDismissed(DialogInterface dialog) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    /**
     * Replaces any earlier listener; null stops menu visibility callbacks.
     */
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * Receives context-menu visibility changes: true on show, false on dismiss.
     */
    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);
    }

    /**
     * Receives the target user's id and name, from another user's avatar long press or the mention
     * menu item.
     */
    public interface UserActionListener {
        void onUserAction(int userId, String nickname);
    }
}
