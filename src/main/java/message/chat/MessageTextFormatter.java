/*
 * Builds the text shown for a message in the chat list. getSummary uses the message description
 * when it has one; otherwise it picks text by media type from attached data or string resources,
 * then runs the result through emoji parsing. getPrefix builds the leading part: a tinted failed
 * tag for outgoing messages that are no longer being sent, plus the sender name for
 * ParcelableMessageData. getMessageSummary and getMessageText delegate to these two.
 */
package message.chat;

import android.text.TextUtils;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.lmkit.text.TextHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

import group.manager.GroupChatManager;

import message.data.CallRecordData;
import message.data.GiftChatData;
import message.data.GiftChatData2;
import message.data.MatchGameData2;
import message.data.Message2;
import message.data.MomentPushData;
import message.data.ParcelableMessageData;
import message.data.PetAdoptionData;
import message.data.ShareLinkData;
import message.data.ShareMomentData;
import message.data.LongTextAttachmentData;
import message.data.TextData;
import message.data.TipsData;
import message.data.TutorMessageData;

import message.manager.MessageManager;

public class MessageTextFormatter {

    /**
     * chatItem is used only for media type 15, where a late user-card lookup calls its
     * notifyListener. Every other branch reads only the message.
     */
    public static CharSequence getSummary(Message2 message, ChatListItem chatItem) {
        if (message == null)
            return "";

        CharSequence summary = message.getDescription();

        // TextUtils.isEmpty is true for both null and zero-length text, so a non-empty description
        // skips the whole switch.
        if (TextUtils.isEmpty(summary)) {
            try {
                    switch (message.getMediaType()) {
                        // A share-link title takes priority. If there is no ShareLinkData and the
                        // TextData lookup yields null, the NullPointerException is handled by the
                        // catch below.
                        case 0:
                            ShareLinkData shareLinkData = message.findData(ShareLinkData.class);
                            if (shareLinkData != null) {
                                summary = shareLinkData.getTitle();
                            } else {
                                summary = message.findData(TextData.class).getText();
                            }
                            break;
                        case 1:
                        case 31:
                            summary = "[\u8bed\u97f3]";
                            break;

                        case 2:
                        case 27:
                            summary = "[\u56fe\u7247]";
                            break;

                        case 3:
                            summary = message.findData(LongTextAttachmentData.class).getText();
                            break;

                        case 4:
                            summary = "[\u52a8\u6001\u8868\u60c5]";
                            break;

                        case 34:
                            summary = AppState.getString(R.string.emoji_dynamic_emoji);
                            break;

                        case 6:
                            summary = "[\u89c6\u9891]";
                            break;
                        case 8:
                        case 1203:
                            // Tip type 7 shows the group_chat_client_version_lower string instead
                            // of the tip content.
                            TipsData tipsData = message.findData(TipsData.class);
                            if (tipsData.getTipType() == 7) {
                                summary = AppState.getApplication().getString(R.string.group_chat_client_version_lower);
                            } else {
                                summary = tipsData.getContent();
                            }
                            break;
                        case 11:
                            // 先取 id 1 的文本，其次 id 2，都没有则按图片显示
                            TextData fromText = message.findDataWithId(TextData.class, 1);
                            if (fromText != null) {
                                summary = fromText.getText();
                            } else {
                                TextData toText = message.findDataWithId(TextData.class, 2);
                                if (toText != null) {
                                    summary = toText.getText();
                                } else {
                                    summary = "[\u56fe\u7247]";
                                }
                            }
                            break;
                        case 1002:
                        case 1007:
                        case 1008:
                        case 1009:
                            // Result is the task_apprentice string, a space, then the tutor data
                            // title.
                            TutorMessageData messageData = message.findData(TutorMessageData.class);
                            summary = AppState.getApplication().getString(R.string.task_apprentice) + " " + messageData.getTitle();
                            break;
                        case 1200:
                            summary = AppState.getApplication().getString(R.string.cp_want_you_to_be_my_cp);
                            break;
                        case 1201:
                            summary = message.findData(TipsData.class).getContent();
                            break;
                        case 1206:
                            summary = message.findData(TextData.class).getText();
                            break;
                        case 1012:
                            TutorMessageData tutorMessageData = message.findData(TutorMessageData.class);
                            summary = tutorMessageData.getTitle();
                            break;
                        case 1013:
                            summary = "\u9080\u8bf7\u4f60\u6210\u4e3aTa\u7684\u5f92\u5f1f";
                            break;
                        case 19:
                            summary = AppState.getApplication().getString(R.string.werewolf_chat_invite_tips, message.getUserName());
                            break;
                        case 23:
                            summary = AppState.getApplication().getString(R.string.draw_guess_chat_invite_tips, message.getUserName());
                            break;
                        case 17:
                            // The choice depends only on io type: 0 uses the self-revoke string,
                            // and any other value formats the friend-revoke string with the sender
                            // name.
                            if (message.getIoType() == 0) {
                                summary = AppState.getApplication().getString(R.string.message_self_revoke_tips);
                            } else {
                                summary = AppState.getApplication().getString(R.string.message_friend_revoke_tips, message.getUserName());
                            }
                            break;
                        case 24:
                            CallRecordData callRecordData = message.findData(CallRecordData.class);
                            summary = "[\u8bed\u73a9\u7535\u8bdd] " + callRecordData.getStatusText();
                            break;

                        case 25:
                            summary = message.findData(ShareLinkData.class).getTitle();
                            break;

                        case 26:
                            summary = "[\u4e2a\u6027\u88c5\u626e\u793c\u7269]";
                            break;

                        case 18:
                            // The gift name comes from the cached gift's getUserName, or the
                            // message_chat_gift_tips string if the gift is not cached. If the
                            // master id is neither the giver nor the receiver, no branch runs and
                            // the summary stays as the empty description.
                            GiftChatData2 chatGift = message.findData(GiftChatData2.class);
                            GiftRankMember giftRankMember = GiftCache.getGift(chatGift.getProductId());
                            String giftName = giftRankMember != null ? giftRankMember.getUserName() : AppState.getApplication().getString(R.string.message_chat_gift_tips);
                            if (chatGift.getGiverId() == MasterManager.getMasterId()) {
                                String displayName = FriendManager.getDisplayName(chatGift.getReceiverId());
                                summary = AppState.getApplication().getString(R.string.message_chat_gift_giver_tips, displayName, giftName);
                            } else if (chatGift.getReceiverId() == MasterManager.getMasterId()) {
                                String displayName = FriendManager.getDisplayName(chatGift.getGiverId());
                                summary = AppState.getApplication().getString(R.string.message_chat_gift_receiver_tips, displayName, giftName);
                            }
                            break;

                        case 13:
                            // TextUtils.concat joins the prefix string and the formatted tip and
                            // keeps any spans.
                            summary = TextUtils.concat(AppState.getApplication().getString(R.string.gift_spread_pending_tips_prefix),
                                    AppState.getApplication().getString(R.string.gift_spread_pending_tips, message.getUserName()));
                            break;

                        case 16:
                            // Type2 values 2, 3 and 4 share one label, and 6 and 10 share another.
                            // Every other type2 gets a third label, and a message without
                            // ShareMomentData gets a fourth.
                            ShareMomentData shareMoment = message.findData(ShareMomentData.class);
                            if (shareMoment != null) {
                                if (shareMoment.getType2() != 4
                                        && shareMoment.getType2() != 2
                                        && shareMoment.getType2() != 3) {
                                    if (shareMoment.getType2() != 6
                                            && shareMoment.getType2() != 10) {
                                        summary = "[\u5206\u4eab\u56fe\u6587\u52a8\u6001]";
                                    } else {
                                        summary = "[\u5206\u4eab\u89c6\u9891\u52a8\u6001]";
                                    }
                                } else
                                    summary = "[\u5206\u4eab\u5f55\u97f3\u52a8\u6001]";
                            } else {
                                summary = "[\u52a8\u6001]";
                            }
                            break;
                        case 15:
                        // Without match data the branch breaks and leaves the summary empty.
                        MatchGameData2 matchGameData = message.findData(MatchGameData2.class);
                        if (matchGameData == null)
                            break;

                        String matchName = UserCardManager.getUserName2(matchGameData.getMatchId());
                        // If the name is not yet known, the numeric match id is shown for now. For
                        // example, id 1001 is formatted as "1001" while a user-card query runs.
                        // The callback notifies chatItem only if the returned card has the same id
                        // and a non-empty name, so the list can rebuild this summary.
                        if (TextUtils.isEmpty(matchName)) {
                            FriendUiHelper.queryUserCard(matchGameData.getMatchId(), new UserInfoCallback() {
                                @Override
                                public void onQueryUserInfo(UserCard userCard, UserHonor honor) {
                                    if (userCard != null && userCard.getUserId() == matchGameData.getMatchId() && !TextUtils.isEmpty(userCard.getUserName())) {
                                        chatItem.notifyListener();
                                    }
                                }
                            }, 2);
                            summary = AppState.getApplication().getString(R.string.match_game_spread_pending_tips_prefix,
                                    String.valueOf(matchGameData.getMatchId()));
                        } else {
                            summary = AppState.getApplication().getString(R.string.match_game_spread_pending_tips_prefix, matchName);
                        }
                        break;

                    case 29:
                        summary = "[\u8868\u60c5]";
                        break;

                    case 32:
                        summary = AppState.getApplication().getString(R.string.join_room_invite_self_introduce);
                        break;

                    case 1006:
                    case 1010:
                        summary = AppState.getApplication().getString(R.string.gift_notify);
                        break;
                    case 1004:
                        // If PetAdoptionData is absent or null, the summary stays empty.
                        if (message.hasData(PetAdoptionData.class)) {
                            PetAdoptionData adoptionData = message.findData(PetAdoptionData.class);
                            if (adoptionData != null) {
                                summary = AppState.getApplication().getString(R.string.pet_adoption_message, adoptionData.getPetName());
                            }
                        }
                        break;
                    case 1005:
                        if (message.hasData(GiftChatData.class)) {
                            GiftChatData paidGivePetData = message.findData(GiftChatData.class);
                            if (paidGivePetData != null) {
                                // When MasterManager.isMaster accepts the gift id, the give string
                                // is used with the receiver and pack names. Otherwise the receive
                                // string is used with the gift and pack names.
                                if (MasterManager.isMaster(paidGivePetData.getGiftId())) {
                                    summary = AppState.getApplication().getString(R.string.pet_give_message_pending_give, paidGivePetData.getReceiverName(),
                                            paidGivePetData.getPackName());
                                } else {
                                    summary = AppState.getApplication().getString(R.string.pet_give_message_pending_receive,
                                            paidGivePetData.getGiftName(), paidGivePetData.getPackName());
                                }
                            }
                        }
                        break;
                    case 30:
                        summary = AppState.getApplication().getString(R.string.dialog_room_pet_divination_info_title);
                        break;
                    case 28:
                        MomentPushData pushData = message.findData(MomentPushData.class);
                        summary = AppState.getApplication().getString(R.string.moment_push_tips);
                        break;
                    // Media types not listed here get the same group_chat_client_version_lower
                    // text as a failed lookup.
                    default:
                        summary = AppState.getApplication().getString(R.string.group_chat_client_version_lower);
                        break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                summary = AppState.getApplication().getString(R.string.group_chat_client_version_lower);
            }
        }

        // Whatever the branch produced, including an unchanged description, is converted to small
        // emoji here.
        return ParseIOSEmoji.getContainFaceString(AppState.getApplication(), summary, ParseIOSEmoji.EmojiType.SMALL);
    }

    /**
     * Despite its name, this returns only the prefix (send state and sender), not the message
     * text.
     */
    public static CharSequence getMessageSummary(Message2 message) {
        return getPrefix(message);
    }

    public static CharSequence getMessageText(Message2 message, ChatListItem chatItem) {
        return getSummary(message, chatItem);
    }

    /**
     * For ParcelableMessageData other than media type 13, the sender name and a colon follow the
     * send state, giving for example the tinted failed tag, then the name, then ":".
     */
    public static CharSequence getPrefix(Message2 message) {
        CharSequence prefix = getSendState(message);
        if (message instanceof ParcelableMessageData
                && message.getMediaType() != 13) {
            prefix = TextUtils.concat(prefix, message.getUserName(), ":");
        }
        return prefix;
    }

    /**
     * The common_failed string is wrapped in square brackets and tinted.
     */
    private static CharSequence getFailedTag() {
        return tint("[" + AppState.getApplication().getString(R.string.common_failed) + "]");
    }

    /**
     * 消息列表消息发送状态处理
     *
     * @param message 消息基类
     * @return 返回消息状态CharSequence
     */
    private static CharSequence getSendState(Message2 message) {
        // Applies only when io type is 0 and the message is in progress. If the matching manager
        // still lists the seq id as sending (GroupChatManager for ParcelableMessageData,
        // MessageManager otherwise), no tag is shown. An in-progress message that neither manager
        // lists is shown as failed.
        if (message.getIoType() == 0 && message.isInProgress()) {
            if (message instanceof ParcelableMessageData) {
                if (GroupChatManager.containsSendingMessage(message.getSeqId())) {
                    return "";
                }
            } else {
                if (MessageManager.hasSending(message.getSeqId())) {
                    return "";
                }
            }
            return getFailedTag();
        }
        return "";
    }

    /**
     * Colours the text with the v5_theme_color resource from the lmkit library.
     */
    private static CharSequence tint(CharSequence text) {
        return TextHelper.tint(text, AppState.getApplication().getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
    }

}
