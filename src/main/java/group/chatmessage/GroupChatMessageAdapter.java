/*
 * Binds group-chat messages into a ListView using nine row layouts, picking each row's layout in
 * getItemViewType from the message's media type, message type and ioType. getView inflates a
 * holder for a new row and rebinds recycled rows through the holder kept in the view tag. Left and
 * right rows share date headers, avatars and honor badges. Right-side rows also show a progress or
 * resend control that depends on GroupChatManager's set of sending messages. A long press on any
 * message opens one context menu whose items depend on the message data, its sender and its send
 * state, and user ids and dialog results leave through two listener interfaces.
 */
package group.chatmessage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;
import common.util.UserCardManager;
import common.config.UserSettings;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.server.config.keys.ConfigKey;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.custom.CustomEmojiUploadHelper;
import common.widget.emoji.download.EmojiRepository;

import app.AppState;
import app.CollectionUtils;
import app.image.WebImageFacade;
import app.request.GiftApi;
import app.webapi.GroupApi;
import login.auth.LoginManager;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.spreadgift.SpreadGiftResultUI;

import group.GroupChatUI;
import group.manager.GroupChatManager;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import message.MessageForwardUI;
import message.data.ExpectFileData;
import message.data.GiftGrabData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.ParcelableMessageData;
import message.data.PictureAttachmentData;
import message.data.TagData;
import message.data.TextData;
import message.data.TextData2;
import message.data.VoiceAttachmentData;
import message.manager.MessageHelper;
import message.manager.MessageUtils;
import message.manager.ProximityAudioController;
import message.widget.ImageBubbleView;
import message.widget.MessageLayout;
import message.widget.MessageLeftInviteView;
import message.widget.MessageRightInviteView;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

public class GroupChatMessageAdapter extends BaseListAdapter<ParcelableMessageData> {
    /**
     * Receives user ids from avatar long presses and from the sender item of the context menu. It
     * may stay null, because notifyUserClick checks for null.
     */
    private OnUserClickListener userClickListener;
    /**
     * Receives the context menu dialog's checked state through notifyAlertResult.
     */
    private OnAlertResultListener alertResultListener;
    /**
     * Sender ids that get the manager tag on left rows. It stays null until setManagerIds is
     * called, and the binders then show no manager tag. An id equal to ownerId gets the owner tag
     * instead, because the owner check runs first.
     */
    private List<Integer> managerIds;
    private int ownerId;
    /**
     * Only the value 1 is checked, and only when a row is inflated, to turn name and date text
     * white. Recycled rows keep the right colors because the value is only set in the constructor.
     */
    private int theme;
    /**
     * Filled once by setupAvatarOptions in the constructor.
     */
    private final DisplayOptions avatarOptions = new DisplayOptions();
    private final DisplayOptions stickerOptions = new DisplayOptions();

    public GroupChatMessageAdapter(Context context, int ownerId, int theme) {
        // The adapter starts with an empty list of ParcelableMessageData. The owner id and theme
        // are fixed for the adapter's lifetime because no setter changes them.
        super(context, new ArrayList<>());
        this.theme=theme;
        this.ownerId=ownerId;
        setupAvatarOptions();
        setupStickerOptions();
    }

    /**
     * Card callback for the receiver, queried by bindGrabGift. It rebinds only when the card has a
     * non-empty user name. It passes true so that this rebind cannot start another card query.
     */
    private void onGrabGiftCardLoaded(ParcelableMessageData msg, GrabGiftHolder holder, UserCard userCard, UserHonor userHonor) {
        if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
            bindGrabGift(msg,true, holder);
        }
    }

    /**
     * Reached from the resend dialog's OK button. It stops with a toast when the network is down
     * and then when the user is offline, checked in that order. Only RightMessageHolder rows are
     * resent, and CustomEmojiRightHolder counts because it extends that class.
     */
    private void resendMessage(BaseHolder holder, ParcelableMessageData msg, View v, boolean isChecked) {
        if (!NetworkHelper.isConnected(getContext())) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_unavailable);
            return;
        }
        if (!MasterManager.isUserOnline()) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_error);
            return;
        }
        if (holder instanceof RightMessageHolder) {
            // The message is set to state 1 and put in the sending set before the async send. A
            // later bindResendState therefore sees it as sending and shows progress rather than
            // the resend icon.
            msg.setState(1);
            GroupChatManager.addSendingMessage(msg);
            GroupChatManager.sendGroupMessageAsync(msg);
        }

    }

    /**
     * Crops the message's picture and uploads it as a custom emoji. The callback only reacts to
     * result -2, with a too-large toast, and any other result passes silently.
     */
    private void saveEmojiFromLeftMessage(ParcelableMessageData msg, MenuItem menuItem) {
        CustomEmojiUploadHelper.cropUploadCustomEmojiByMessage(getContext().getContentResolver(), msg,result -> {
            if (result == -2) {
                ToastUtil.showToast(R.string.emoji_gif_too_large);
            }
        });
    }

    /**
     * Same upload flow as saveEmojiFromLeftMessage, but the source is the message's TextData2
     * expression instead of the message itself.
     */
    private void saveEmojiFromRightMessage(ParcelableMessageData msg, MenuItem menuItem) {
        TextData2 textData = msg.getData(TextData2.class);
        CustomEmojiUploadHelper.cropUploadCustomEmojiByExpression(getContext().getContentResolver(), textData,result -> {
            if (result == -2) {
                ToastUtil.showToast(R.string.emoji_gif_too_large);
            }
        });
    }

    /**
     * Passed to showWithCallback in showContextMenu, so it forwards the menu dialog's checked
     * state to alertResultListener.
     */
    private void notifyAlertResult(boolean isChecked) {
        alertResultListener.onAlertResult(isChecked);
    }

    private void reportMessage(ParcelableMessageData msg) {
        // The report request runs on the common background thread, together with the login RSA
        // key, so the network call stays off the UI thread.
        Dispatcher.runOnCommonThread(() -> GroupApi.reportGroup(msg, LoginManager.getRsaKey()));
    }

    /**
     * A message containing an illegal emoji gets a short toast and no dialog. Otherwise the dialog
     * is shown on the top activity under a fixed tag. OK hands off to resendMessage, and Cancel
     * only closes the dialog.
     */
    private void confirmResend(BaseHolder holder, ParcelableMessageData msg) {
        if (msg.containsIllegalEmoji()) {
            ToastUtil.showToastShort(R.string.emoji_illegal_send_fail);
            return;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.message_resend_sure);
        builder.setPositiveButtonRes(R.string.common_ok, (v, isChecked) -> resendMessage(holder, msg, v, isChecked));
        builder.setNegativeButtonRes(R.string.common_cancel,null);
        builder.build(false).showSafely(AppState.getTopActivity(), "alert_group_resend_msgs");
    }

    /**
     * Shows the sender's avatar and stores the sender id as holder.userId, which
     * BaseHolder.getUserID returns. It then queries the sender's honor with the holder as the
     * callback target.
     */
    private void bindAvatar(final BaseHolder holder, final Message2 chatMsg) {
        final int icon_userId = chatMsg.getUserId();
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(icon_userId, holder.avatarView);
        holder.userId = icon_userId;
        // Both badges are hidden before the honor query so that a recycled row does not show the
        // previous sender's badges while the query is pending.
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        holder.nobleIcon.setVisibility(View.INVISIBLE);
        //get user honor
        FriendUiHelper.queryUserHonor(icon_userId, new UserInfoDispatcher(holder), false);
        //add click event
        holder.avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity. The 428 here is the
                // same value bindTips passes to the tips view.
                FriendHomeUI.openFriendHomeWith((Activity) getContext(), chatMsg.getUserId(),0, 17,getContext().getClass().getSimpleName(), 428);
            }
        });
        // A long press on the user's own avatar is not wired up. Other avatars pass the sender id
        // to notifyUserClick.
        if (icon_userId != MasterManager.getMasterId()) {
            //add long click
            holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    notifyUserClick(chatMsg.getUserId());
                    return true;
                }
            });
        }


    }

    /**
     * Builds the long-press menu in a fixed order: add-emoji, the sender action, voice play mode,
     * copy with forward or copy with resend, delete, report, and then any extra items from the
     * message layout. Each item is added only when its condition holds, and delete is the only
     * item added for every message. The dialog is titled with the sender's display name or the
     * message's user name.
     */
    private void showContextMenu(final BaseHolder holder, final ParcelableMessageData msg) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        // ExpectFileData on an ioType 1 message downloads the file. A picture attachment uploads
        // through saveEmojiFromLeftMessage, and otherwise TextData2 uploads through
        // saveEmojiFromRightMessage. The branches exclude each other, so at most one add-emoji
        // item appears.
        if (msg.hasData(ExpectFileData.class) && msg.getIoType() == 1) {
            ExpectFileData expectFile = msg.getData(ExpectFileData.class);
            builder.addItem(new MenuItem(getString(R.string.emoji_add_emoji), item -> EmojiRepository.INSTANCE.downloadFile(expectFile.getFileName(),expectFile.getAttrValue())));
        } else if (msg.hasData(PictureAttachmentData.class)) {
            builder.addItem(new MenuItem(getString(R.string.emoji_add_emoji), item -> saveEmojiFromLeftMessage(msg,item)));
        } else {
            if (msg.hasData(TextData2.class)) {
                builder.addItem(new MenuItem(getString(R.string.emoji_add_emoji), item -> saveEmojiFromRightMessage(msg, item)));
            }
        }
        // The sender item is skipped on the user's own messages.
        if (msg.getUserId() != MasterManager.getMasterId()) {
            builder.addItem(new MenuItem(getString(R.string.chat_room_daodao_alt_ta), new MenuItemClickListener() {

                @Override
                public void onMenuItemClick(MenuItem item) {
                    notifyUserClick(msg.getUserId());
                }
            }));
        }
        if (msg.hasData(VoiceAttachmentData.class)) {
            // Toggles the stored voice play mode. From mode 0 the item sets mode 3 and turns the
            // speaker off, and from any other mode it sets mode 0 and turns the speaker on. The
            // label shown is therefore the mode the item switches to.
            if (UserSettings.getVoicePlayMode() == 0) {
                builder.addItem(new MenuItem(getString(R.string.message_voice_mode_in_call), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        UserSettings.setVoicePlayMode(3);
                        ProximityAudioController.getInstance().setSpeakerOn(false);
                    }
                }));
            } else {
                builder.addItem(new MenuItem(getString(R.string.message_voice_mode_normal), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        UserSettings.setVoicePlayMode(0);
                        ProximityAudioController.getInstance().setSpeakerOn(true);
                    }
                }));
            }
        }
        // Uses the same test as bindResendState. A right-side message (ioType 0) that is in
        // progress but not in GroupChatManager's sending set goes to the else branch, which offers
        // copy and resend. For example, ioType 0, in progress, with its seq id in the set stays in
        // this first branch. All other messages get copy when they have text and forward for the
        // listed media types.
        if (msg.getIoType() != 0 || !msg.isInProgress() || GroupChatManager.containsSendingMessage(msg.getSeqId())) {
            if (msg.getData(TextData.class) != null || msg.getData(LongTextAttachmentData.class) != null) {
                builder.addItem(new MenuItem(getString(R.string.common_copy), new MenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        MessageUtils.copyMessageText(msg);
                    }
                }));
            }
            // Forward is offered only for these media type values, compared as they stand.
            if (msg.getMediaType() == 0
                    || msg.getMediaType() == 3
                    || msg.getMediaType() == 2
                    || msg.getMediaType() == 16
                    || msg.getMediaType() == 27
                    || msg.getMediaType() == 6
                    || msg.getMediaType() == 34) {
                builder.addItem(new MenuItem(getString(R.string.common_forward), new MenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        forwardMessage(msg);
                    }
                }));
            }
        } else {
            if (msg.getData(TextData.class) != null || msg.getData(LongTextAttachmentData.class) != null) {
                builder.addItem(new MenuItem(getString(R.string.common_copy), new MenuItemClickListener() {

                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        MessageUtils.copyMessageText(msg);
                    }
                }));
            }
            builder.addItem(new MenuItem(getString(R.string.common_resend), new MenuItemClickListener() {

                @Override
                public void onMenuItemClick(MenuItem item) {
                    confirmResend(holder, msg);
                }
            }));
        }
        // Deletes by the message's first value and sms id.
        builder.addItem(new MenuItem(getString(R.string.common_delete), new MenuItemClickListener() {

            @Override
            public void onMenuItemClick(MenuItem item) {
                GroupChatManager.deleteGroupMessages(msg.getFirstValue(), msg.getSmsId());
            }
        }));
        // Report is offered only on other users' messages of the listed media types. Compared with
        // the forward list, this list adds 1, 31 and 13 and leaves out 16.
        if (msg.getUserId() != MasterManager.getMasterId() && (msg.getMediaType() == 0
                || msg.getMediaType() == 2
                || msg.getMediaType() == 6
                || msg.getMediaType() == 27
                || msg.getMediaType() == 1
                || msg.getMediaType() == 31
                || msg.getMediaType() == 13
                || msg.getMediaType() == 3
                || msg.getMediaType() == 34)) {
            builder.addItem(new MenuItem(getString(R.string.accuse), new MenuItemClickListener() {

                @Override
                public void onMenuItemClick(MenuItem item) {
                    reportMessage(msg);
                }
            }));
        }

        // Extra items come from the holder's message layout. Holders that never assign one, such
        // as the custom emoji holders, add nothing here.
        if (holder.messageLayout != null) {
            for (MenuItem item : holder.messageLayout.getContextMenuItem1()) {
                builder.addItem(item);
            }
        }

        builder.setTitle(FriendManager.getDisplayNameOrDefault(msg.getUserId(), msg.getUserName()));
        // The cast requires the context to be a FragmentActivity.
        builder.showWithCallback((FragmentActivity) getContext(), this::notifyAlertResult);
    }


    /**
     * Shows the date above the first row and above any later row whose leave time exceeds the
     * previous row's by more than 300. Otherwise the date is hidden. For example, leave times 1000
     * then 1250 hide the second header, while 1000 then 1301 show it.
     */
    private void bindDateHeader(BaseHolder holder, Message2 chatMsg, int position) {
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(MessageHelper.formatTime(getContext(), chatMsg.getLeaveTime()));
        } else {
            // The previous row is read whatever its view type, so tips and gift rows also break up
            // date runs.
            Message2 lastMsg = getItem(position - 1);
            if (chatMsg.getLeaveTime() - lastMsg.getLeaveTime() > 300) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageHelper.formatTime(getContext(), chatMsg.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the message carries GiftSpreadData, binds the distribute-gift bubble and returns true.
     * Otherwise it returns false and touches nothing, so the caller tries the next kind of
     * content. Making the bubble visible is left to the caller.
     */
    private boolean bindGiftMessage(final BaseHolder holder, final ParcelableMessageData msg) {
        final GiftSpreadData spread = msg.getData(GiftSpreadData.class);
        if (spread != null) {
            // A gift found in the backpack cache shows its own image. Any other gift id shows a
            // fixed point icon.
            if (GiftCache.getBackpackGift(spread.getGiftId()) != null){
                GiftImages.showGiftImage(spread.getGiftId(), holder.giftImage);
            } else {
                holder.giftImage.setImageResource(R.drawable.send_gift_point_icon);
            }
            String postscript = spread.getPayload();
            // An empty payload is replaced by the configured postscript, with the default tip
            // string passed as the fallback.
            if (postscript.equals("")){
                postscript = ConfigKey.getString(ConfigKey.DISTRIBUTE_GIFT_POSTSCRIPT,getString(R.string.chat_room_distribute_gift_default_tip));
            }
            holder.postscriptText.setText(postscript);
            // Copied to a final local so that the click listener can capture it.
            final String finalPostscript=postscript;
            holder.bubbleView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A finished spread opens the result screen. An unfinished one first marks the
                    // spread id active in GroupChatManager and then requests the grab info.
                    if (spread.isFinished()) {
                        SpreadGiftResultUI.start(getContext(), spread.getGiftGrabId(), spread.getSpreadId(), finalPostscript);
                    } else {
                        GroupChatManager.setActiveGroupId(spread.getSpreadId());
                        GiftApi.getGrabGiftInfo(spread.getSpreadId(),0);
                    }
                }
            });
            holder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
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
     * Works like bindAvatar for invite rows, but it neither stores the user id nor queries honor.
     * Its click opens the friend home through openFriendHomeFrom with the group chat screen's
     * name.
     */
    private void bindInviteAvatar(BaseHolder holder, ParcelableMessageData msg) {
        final int userId = msg.getUserId();
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(msg.getUserId(), holder.avatarView);
        //add click event
        holder.avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FriendHomeUI.openFriendHomeFrom(getContext(), msg.getUserId(), 0, 2, GroupChatUI.class.getSimpleName());
            }
        });
        if (userId != MasterManager.getMasterId()) {
            //add long click
            holder.avatarView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    notifyUserClick(msg.getUserId());
                    return true;
                }
            });
        }
    }

    /**
     * Both state views are hidden first, so media types outside the list never show progress or a
     * resend control. For listed types, in progress but not in the sending set shows the clickable
     * resend icon. In the sending set shows the progress bar, except for media types 2 and 27. Any
     * other state keeps both hidden.
     */
    private void bindResendState(final RightMessageHolder holder, final ParcelableMessageData msg) {
        holder.progressBar.setVisibility(View.GONE);
        holder.stateIcon.setVisibility(View.GONE);
        if (msg.getMediaType() == 1
                || msg.getMediaType() == 31
                || msg.getMediaType() == 2
                || msg.getMediaType() == 27
                || msg.getMediaType() == 0
                || msg.getMediaType() == 3
                || msg.getMediaType() == 4
                || msg.getMediaType() == 29
                || msg.getMediaType() == 34) {
            if (msg.isInProgress() && !GroupChatManager.containsSendingMessage(msg.getSeqId())) {
                holder.progressBar.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirmResend(holder, msg);
                    }
                });
            } else if (GroupChatManager.containsSendingMessage(msg.getSeqId())) {
                if (msg.getMediaType() != 2 && msg.getMediaType() != 27) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.stateIcon.setVisibility(View.GONE);
                // The icon is hidden while sending, so its click listener is removed as well.
                holder.stateIcon.setOnClickListener(null);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs after bindAvatar in the left binders, so the honor query made here uses the sender id
     * just stored.
     */
    private void bindUserHonor(LeftMessageHolder holder, Message2 chatMsg) {
        // The left holder reports senderId from getUserID(), so this has to be set before the
        // query.
        holder.senderId = chatMsg.getUserId();
        FriendUiHelper.queryUserHonor(chatMsg.getUserId(), new UserInfoDispatcher(holder), false);
    }

    /**
     * The new icon shows only for media types 1 or 31 whose state is not 4. A null message hides
     * it.
     */
    private void bindNewIcon(LeftMessageHolder holder, Message2 chatMsg) {
        if (chatMsg != null && (chatMsg.getMediaType() == 1 || chatMsg.getMediaType() == 31)
                && chatMsg.getState() != 4) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
    }

    /**
     * With no listener set, the user id is dropped.
     */
    private void notifyUserClick(int userId) {
        if (userClickListener != null) {
            userClickListener.onUserClick(userId);
        }
    }


    /**
     * Binds the left custom emoji row: role tag, sender name, date header, avatar and honor, then
     * the emoji image. Unlike bindLeftMessage, it does not call reset() first.
     */
    private void bindCustomEmojiLeft(final ParcelableMessageData msg, int position, final CustomEmojiLeftHolder holder) {
        // The owner tag takes precedence over the manager tag. While managerIds is null, only the
        // owner tag can appear.
        if (msg.getUserId() == ownerId) {
            holder.ownerTag.setVisibility(View.VISIBLE);
            holder.ownerTag.setText(getString(R.string.group_member_list_owner));
            holder.ownerTag.setBackgroundResource(R.drawable.chat_room_user_list_owner_bg);
        } else {
            if (managerIds != null && managerIds.contains(msg.getUserId())) {
                holder.ownerTag.setVisibility(View.VISIBLE);
                holder.ownerTag.setText(getString(R.string.chat_room_daodao_room_manager));
                holder.ownerTag.setBackgroundResource(R.drawable.chat_room_user_list_manager_bg);
            } else {
                holder.ownerTag.setVisibility(View.GONE);
            }
        }
        // An empty user name on the message falls back to FriendManager's display name, which is
        // passed the empty name as its default.
        if (TextUtils.isEmpty(msg.getUserName())){
            String displayName = FriendManager.getDisplayNameOrDefault(msg.getUserId(),msg.getUserName());
            holder.nameText.setText(displayName);
        }else {
            holder.nameText.setText(msg.getUserName());
        }
        bindDateHeader(holder, msg, position);
        bindAvatar(holder, msg);
        bindUserHonor(holder, msg);
        ExpectFileData fileTmp = msg.getData(ExpectFileData.class);
        // The emoji image is loaded only when the message carries ExpectFileData.
        if (fileTmp != null) {
            EmojiImageLoader.showDefault(fileTmp.getFileName(), fileTmp.getAttrValue(), holder.emojiBubbleView, holder.emojiImage);
        }
        holder.emojiImage.setOnLongClickListener(v -> onCustomEmojiLeftLongClick(holder, msg, v));
        holder.emojiImage.setTag(msg);
        holder.emojiImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The soft keyboard is hidden before the delayed message is posted with the emoji
                // view. bindCustomEmojiRight uses the same tap handling.
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016,0,holder.emojiImage,100L);
            }
        });
    }

    /**
     * Binds the right custom emoji row: reset, date header, avatar, then the send state.
     * bindResendState accepts this holder because CustomEmojiRightHolder is a RightMessageHolder.
     * This row has no name or role tag.
     */
    private void bindCustomEmojiRight(ParcelableMessageData msg, int position, CustomEmojiRightHolder holder) {
        holder.reset();
        bindDateHeader(holder, msg, position);
        bindAvatar(holder, msg);
        bindResendState(holder, msg);
        ExpectFileData fileTmp = msg.getData(ExpectFileData.class);
        if (fileTmp != null) {
            EmojiImageLoader.showDefault(fileTmp.getFileName(), fileTmp.getAttrValue(), holder.emojiBubbleView, holder.emojiImage);
        }
        holder.emojiImage.setOnLongClickListener(v -> onCustomEmojiRightLongClick(holder, msg, v));
        holder.emojiImage.setTag(msg);
        holder.emojiImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016, 0, holder.emojiImage, 100L);
            }
        });
    }

    /**
     * The prefix is formatted with the giver name and then the receiver name. The suffix gets a
     * point part and then a charm part, each only when its value is above zero. A receiver part is
     * put in front when either one was added. For point 5 and charm 0, the suffix is the receiver
     * part followed by the point part, and with both zero it is empty.
     */
    private void bindGiftNotify(final Message2 chatMsg, final GiftNotifyHolder holder) {
        GiftNotifyData giftData = chatMsg.getData(GiftNotifyData.class);
        String prefix = getString(R.string.chat_room_daodao_gift_notify_prefix_format);
        String suffix = "";
        if (giftData.getProductPoint() > 0) {
            suffix += getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, (giftData.getProductPoint()));
        }
        if (giftData.getProductCharm() > 0) {
            suffix += getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, (giftData.getProductCharm()));
        }
        if ((giftData.getProductPoint() > 0) || (giftData.getProductCharm() > 0)) {
            suffix = String.format(getContext().getString(R.string.chat_room_daodao_gift_notify_suffix_format), giftData.getReceiverName()) + suffix;
        }
        holder.prefixText.setText(String.format(prefix, giftData.getGiverName(), giftData.getReceiverName()));
        holder.suffixText.setText(suffix);
        GiftImages.showFlowerImage(giftData.getProductId(), holder.flowerImage);
    }

    /**
     * Binds a grab-gift notice in three cases: the user as both giver and receiver, the user as
     * giver, or another giver. Each name comes from the gift data or, when that is empty, from
     * UserCardManager. If a name is still empty and isGetUserCard is false, that user's card is
     * queried.
     */
    private void bindGrabGift(final ParcelableMessageData msg, boolean isGetUserCard, final GrabGiftHolder holder) {
        GiftGrabData giftData = msg.getData(GiftGrabData.class);
        if (giftData == null) {
            return;
        }

        String giverName = CollectionUtils.defaultIfEmpty(giftData.getGiverName(), UserCardManager.getUserName2(giftData.getGiverId()));
        String receiverName = CollectionUtils.defaultIfEmpty(giftData.getReceiverName(), UserCardManager.getUserName2(giftData.getReceiverId()));

        // When the user is both giver and receiver, a fixed prefix with no names is used.
        if (giftData.getGiverId() == MasterManager.getMasterId() && giftData.getReceiverId() == MasterManager.getMasterId()) {
            holder.prefixText.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3);
            // Status 3 shows the over text in the first two cases, and the third case always hides
            // it.
            if (giftData.getStatus() == 3) {
                LogUtil.d4("msg.getState()================" + giftData.getStatus());
                String prefix = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overText.setText(prefix);
                holder.overText.setVisibility(View.VISIBLE);
            } else {
                holder.overText.setVisibility(View.GONE);
            }
        } else if (giftData.getGiverId() == MasterManager.getMasterId()) {
            String prefix = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2);
            holder.prefixText.setText(String.format(prefix, UserCardManager.abbreviateName(receiverName)));
            if (giftData.getStatus() == 3) {
                String overPrefix = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                holder.overText.setText(overPrefix);
                holder.overText.setVisibility(View.VISIBLE);
            } else {
                holder.overText.setVisibility(View.GONE);
            }
        } else {
            String prefix = getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1);
            holder.prefixText.setText(String.format(prefix, UserCardManager.abbreviateName(giverName)));
            holder.overText.setVisibility(View.GONE);

        }

        String prefix = getString(R.string.gift_flower);
        holder.flowerText.setText(prefix);
        // true means the call came from a card callback, so no further queries start.
        if (isGetUserCard) {
            return;
        }
        if (TextUtils.isEmpty(giverName)) {
            // The giver and receiver queries run separately. Each callback rebinds the whole row
            // once its card has a name.
            FriendUiHelper.queryUserCard(giftData.getGiverId(), (userCard, userHonor) -> {onGrabGiftOwnerLoaded(msg, holder, userCard, userHonor);}, 2);
        }
        if (TextUtils.isEmpty(receiverName)) {
            FriendUiHelper.queryUserCard(giftData.getReceiverId(), (userCard, userHonor) -> {onGrabGiftCardLoaded(msg, holder, userCard, userHonor);}, 2);
        }


    }


    /**
     * Invite rows reuse bindInviteAvatar and the date header, then pass the message to the invite
     * view. bindRightInvite does the same with the right-side view.
     */
    private void bindLeftInvite(ParcelableMessageData msg, int position, LeftInviteHolder holder) {
        bindInviteAvatar(holder, msg);
        bindDateHeader(holder, msg, position);
        holder.inviteView.bind(msg);
    }

    private void bindRightInvite(ParcelableMessageData msg, int position, RightInviteHolder holder) {
        bindInviteAvatar(holder, msg);
        bindDateHeader(holder, msg, position);
        holder.inviteView.bind(msg);
    }

    /**
     * reset() clears visibility and listeners left by a recycled row. The row then shows at most
     * one of share link, gift bubble or message layout, tried in that order. The first bind that
     * returns true wins, and if none accepts the message all three stay hidden.
     */
    private void bindLeftMessage(final ParcelableMessageData msg, int position, final LeftMessageHolder holder) {
        holder.reset();
        if (msg.getUserId() == ownerId) {
            holder.ownerTag.setVisibility(View.VISIBLE);
            holder.ownerTag.setText(getString(R.string.group_member_list_owner));
            holder.ownerTag.setBackgroundResource(R.drawable.chat_room_user_list_owner_bg);
        } else {
            if (managerIds != null && managerIds.contains(msg.getUserId())) {
                holder.ownerTag.setVisibility(View.VISIBLE);
                holder.ownerTag.setText(getString(R.string.chat_room_daodao_room_manager));
                holder.ownerTag.setBackgroundResource(R.drawable.chat_room_user_list_manager_bg);
            } else {
                holder.ownerTag.setVisibility(View.GONE);
            }

        }
        if (TextUtils.isEmpty(msg.getUserName())) {
            String displayName = FriendManager.getDisplayNameOrDefault(msg.getUserId(), msg.getUserName());
            holder.nameText.setText(displayName);
        } else {
            holder.nameText.setText(msg.getUserName());
        }
        bindDateHeader(holder, msg, position);
        bindAvatar(holder, msg);
        bindUserHonor(holder, msg);
        bindNewIcon(holder, msg);
        if (holder.shareLinkView.bind(msg)) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showContextMenu(holder, msg);
                    // Returning false leaves the long press unconsumed by this listener.
                    return false;
                }
            });
        } else if (bindGiftMessage(holder, msg)){
            holder.bubbleView.setVisibility(View.VISIBLE);
        }else if (holder.messageLayout.bind(msg, 0)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showContextMenu(holder, msg);
                    return false;
                }
            });
        }
    }

    /**
     * Same flow as bindLeftMessage without the role tag, name, honor or new icon, plus the send
     * state. The message layout is bound with bind(msg) rather than bind(msg, 0).
     */
    private void bindRightMessage(ParcelableMessageData msg, int position, RightMessageHolder holder) {
        holder.reset();
        bindDateHeader(holder, msg, position);
        bindAvatar(holder, msg);
        bindResendState(holder, msg);
        if (holder.shareLinkView.bind(msg)) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showContextMenu(holder, msg);
                    return false;
                }
            });
        } else if(bindGiftMessage(holder, msg)){
            holder.bubbleView.setVisibility(View.VISIBLE);
        }else if (holder.messageLayout.bind(msg)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showContextMenu(holder, msg);
                    return false;
                }
            });
        }
    }

    /**
     * reset() hides the date before bindDateHeader decides whether to show it.
     */
    private void bindTips(ParcelableMessageData msg, int position, TipsHolder holder) {
        holder.reset();
        bindDateHeader(holder, msg, position);
        holder.tipsView.bind(msg, 428);
    }

    private void forwardMessage(ParcelableMessageData msg) {
        // TagData is removed from the message object itself before the forward screen opens. The
        // context must be a BaseActivity2.
        msg.removeData(TagData.class);
        MessageForwardUI.startForwardActivity((BaseActivity2) getContext(), msg);
    }


    public void setOnUserClickListener(OnUserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    /**
     * Stored as given, not copied, so later changes to the list apply on the next bind.
     */
    public void setManagerIds(List<Integer> managerIds) {
        this.managerIds = managerIds;
    }

    public void setAlertResultListener(OnAlertResultListener listener) {
        this.alertResultListener = listener;
    }
    @Override
    public int getItemViewType(int position) {
        // Order of checks: media 8 gives 2 (tips), msgType 1001 gives 3 (gift notice), media 14
        // gives 4 (grab gift). Media 34 gives 8 for ioType 0 or 7 for ioType 1, and media 32 gives
        // 5 or 6 the same way. Everything else gives 1 for ioType 0 and 0 otherwise. Media 8 wins
        // over msgType 1001 because it is checked first. A media 34 or 32 message with another
        // ioType falls through to the last rule.
        Message2 message = getItem(position);
        if (message.getMediaType() == 8) {
            return 2;
        } else if (message.getMsgType() == 1001) {
            return 3;
        } else if (message.getMediaType() == 14) {
            return 4;
        } else if (message.getMediaType() == 34) {
            if (message.getIoType() == 0) {
                return 8;
            } else if (message.getIoType() == 1) {
                return 7;
            }
        }
        if (message.getMediaType() == 32) {
            if (message.getIoType() == 0) {
                return 5;
            } else if (message.getIoType() == 1) {
                return 6;
            }
        }
        return getItem(position).getIoType() != 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest type returned, 8, because ListView expects view types from 0
        // to count minus 1.
        return 9;
    }

    @Override
    public View getView(ParcelableMessageData msg, int position, View convertView, ViewGroup parent) {
        // Clipping is turned off on the list on every call, so row content may draw outside its
        // bounds.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);
        int type = getItemViewType(position);
        // A new row inflates its layout, fills a fresh holder, stores it as the tag and binds it.
        // A recycled row goes straight to binding with the stored holder. ListView only hands back
        // rows of the same view type, which keeps the tag casts valid.
        if (convertView == null) {
            if (type == 0) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_chat_message_left, parent, false);
                LeftMessageHolder holder = new LeftMessageHolder();
                holder.dateText = convertView.findViewById(R.id.item_chat_room_group_chat_left_date);
                holder.avatarView = convertView.findViewById(R.id.item_chat_room_group_chat_left_avatar);
                holder.superAccountIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
                holder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                holder.wealthIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_wealth);
                holder.onlineIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_online);
                holder.charmIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_charm);
                holder.newIcon = convertView.findViewById(R.id.left_new_icon);
                holder.nameText = convertView.findViewById(R.id.item_chat_room_group_chat_left_name);
                holder.ownerTag = convertView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag);
                holder.messageLayout = convertView.findViewById(R.id.left_message_layout);
                holder.shareLinkView=convertView.findViewById(R.id.left_message_share);

                holder.bubbleView=convertView.findViewById(R.id.distribute_gift_bubble_left);
                holder.giftImage=convertView.findViewById(R.id.gift_image_left);
                holder.postscriptText=convertView.findViewById(R.id.postscript_left);
                // Name and date are whitened only here, when the row is created.
                if(theme==1){
                    holder.nameText.setTextColor(Color.WHITE);
                    holder.dateText.setTextColor(Color.WHITE);
                }
                convertView.setTag(holder);
                bindLeftMessage(msg, position, holder);
            } else if (type == 1) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_chat_message_right, parent, false);
                RightMessageHolder holder = new RightMessageHolder();
                holder.dateText = convertView.findViewById(R.id.item_chat_room_group_chat_right_date);
                holder.avatarView = convertView.findViewById(R.id.item_chat_room_group_chat_right_avatar);
                holder.superAccountIcon = convertView.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
                holder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                holder.messageLayout = convertView.findViewById(R.id.right_message_layout);
                holder.shareLinkView=convertView.findViewById(R.id.right_message_share);
                holder.stateIcon = convertView.findViewById(R.id.right_text_state);
                holder.progressBar = convertView.findViewById(R.id.right_text_progress);

                holder.bubbleView=convertView.findViewById(R.id.distribute_gift_bubble_right);
                holder.giftImage=convertView.findViewById(R.id.gift_image_right);
                holder.postscriptText=convertView.findViewById(R.id.postscript_right);
                if(theme==1){
                    holder.dateText.setTextColor(Color.WHITE);
                }
                convertView.setTag(holder);
                bindRightMessage(msg, position, holder);
            } else if (type == 2) {
                convertView = getLayoutInflater().inflate(R.layout.item_message_tips, parent, false);
                TipsHolder holder = new TipsHolder();
                holder.dateText = convertView.findViewById(R.id.text_date);
                holder.tipsView = convertView.findViewById(R.id.item_tips_view);
                if(theme==1){
                    holder.dateText.setTextColor(Color.WHITE);
                }
                convertView.setTag(holder);
                bindTips(msg, position, holder);
            } else if (type == 3) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_room_daodao_gift_notify, parent, false);
                GiftNotifyHolder holder = new GiftNotifyHolder();
                holder.prefixText = convertView.findViewById(R.id.item_chat_room_daodao_gift_notify_prefix);
                holder.suffixText = convertView.findViewById(R.id.item_chat_room_daodao_gift_notify_suffix);
                holder.flowerImage = convertView.findViewById(R.id.item_chat_room_daodao_gift_notify_flower);
                convertView.setTag(holder);
                bindGiftNotify(msg, holder);
            } else if (type == 4) {
                convertView = getLayoutInflater().inflate(R.layout.item_chat_room_daodao_grab_gift, null, false);
                GrabGiftHolder holder = new GrabGiftHolder();
                holder.prefixText = convertView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix);
                holder.flowerText = convertView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower);
                holder.overText = convertView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over);
                convertView.setTag(holder);
                bindGrabGift(msg, false, holder);
            } else if (type == 5) {
                convertView = getLayoutInflater().inflate(R.layout.item_message_invite_right, null, false);
                RightInviteHolder holder = new RightInviteHolder();
                holder.dateText = convertView.findViewById(R.id.text_date);
                holder.inviteView = (MessageRightInviteView) convertView.findViewById(R.id.item_invite_view);
                holder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                convertView.setTag(holder);
                bindRightInvite(msg, position, holder);
            } else if (type == 6) {
                convertView = getLayoutInflater().inflate(R.layout.item_message_invite_left, null, false);
                LeftInviteHolder holder = new LeftInviteHolder();
                holder.dateText = convertView.findViewById(R.id.text_date);
                holder.inviteView = (MessageLeftInviteView) convertView.findViewById(R.id.item_invite_view);
                holder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                convertView.setTag(holder);
                bindLeftInvite(msg, position, holder);
            } else if (type == 7) {
                convertView = getLayoutInflater().inflate(R.layout.item_group_chat_message_custom_emoji_left, null, false);
                CustomEmojiLeftHolder holder = new CustomEmojiLeftHolder();
                holder.dateText = convertView.findViewById(R.id.item_chat_room_group_chat_left_date);
                holder.avatarView = convertView.findViewById(R.id.item_chat_room_group_chat_left_avatar);
                holder.superAccountIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_super_account_icon);
                holder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                holder.wealthIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_wealth);
                holder.onlineIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_online);
                holder.charmIcon = convertView.findViewById(R.id.item_chat_room_group_chat_left_charm);
                holder.nameText = convertView.findViewById(R.id.item_chat_room_group_chat_left_name);
                holder.ownerTag = convertView.findViewById(R.id.item_chat_room_group_chat_left_owner_tag);
                holder.emojiImage = convertView.findViewById(R.id.ivCustomEmoji);
                holder.emojiBubbleView = convertView.findViewById(R.id.bubbleView);
                convertView.setTag(holder);
                bindCustomEmojiLeft(msg, position, holder);
            }else if(type == 8){
                convertView = getLayoutInflater().inflate(R.layout.item_group_chat_message_custom_emoji_right, null, false);
                CustomEmojiRightHolder holder = new CustomEmojiRightHolder();
                holder.dateText = convertView.findViewById(R.id.item_chat_room_group_chat_right_date);
                holder.avatarView = convertView.findViewById(R.id.item_chat_room_group_chat_right_avatar);
                holder.superAccountIcon = convertView.findViewById(R.id.item_chat_room_group_chat_right_super_account_icon);
                holder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                holder.stateIcon = convertView.findViewById(R.id.right_text_state);
                holder.progressBar = convertView.findViewById(R.id.right_text_progress);
                holder.emojiImage = convertView.findViewById(R.id.ivCustomEmoji);
                holder.emojiBubbleView = convertView.findViewById(R.id.bubbleView);
                convertView.setTag(holder);
                bindCustomEmojiRight(msg, position, holder);
            }
        } else {
            // A recycled row is rebound with the holder stored in its tag for every type.
            if (type == 0) {
                bindLeftMessage(msg, position, (LeftMessageHolder) convertView.getTag());
            } else if (type == 1) {
                bindRightMessage(msg, position, (RightMessageHolder) convertView.getTag());
            } else if (type == 2) {
                bindTips(msg, position, (TipsHolder) convertView.getTag());
            } else if (type == 3) {
                bindGiftNotify(msg, (GiftNotifyHolder) convertView.getTag());
            } else if (type == 4) {
                bindGrabGift(msg, false, (GrabGiftHolder) convertView.getTag());
            } else if (type == 5) {
                bindRightInvite(msg, position, (RightInviteHolder) convertView.getTag());
            } else if (type == 6) {
                bindLeftInvite(msg, position, (LeftInviteHolder) convertView.getTag());
            } else if(type == 7){
                bindCustomEmojiLeft(msg,position,(CustomEmojiLeftHolder) convertView.getTag());
            }else if(type == 8){
                bindCustomEmojiRight(msg,position,(CustomEmojiRightHolder)convertView.getTag());
            }
        }
        return convertView;

    }


    /**
     * Shared holder for message rows and also the honor callback. getUserID reports userId, which
     * bindAvatar sets, and onGetUserHonor fills the noble and super-account badges.
     */
    private static class BaseHolder implements UserHonorCallback {
        TextView dateText;
        WebImageProxyView avatarView;
        WebImageProxyView superAccountIcon;
        WebImageProxyView nobleIcon;
        MessageLayout messageLayout;
        MessageShareLinkView shareLinkView;

        View bubbleView;
        RecyclingImageView giftImage;
        TextView postscriptText;

        public int userId;

        /**
         * Hides the date, badges, message layout, share link and gift bubble, and removes their
         * long-click listeners, so a recycled row starts blank. Each view is null-checked because
         * subclasses assign different subsets of them.
         */
        public void reset() {
            if (dateText != null) dateText.setVisibility(View.GONE);
            if (superAccountIcon != null) superAccountIcon.setVisibility(View.GONE);
            if (nobleIcon != null)nobleIcon.setVisibility(View.GONE);
            if (messageLayout != null) {
                messageLayout.reset();
                messageLayout.setVisibility(View.GONE);
                messageLayout.setOnLongClickListener(null);
            }
            if (shareLinkView != null) {
                shareLinkView.setVisibility(View.GONE);
                shareLinkView.setOnLongClickListener(null);
            }
            if(bubbleView!=null){
                bubbleView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            // The super-account icon is updated only when loading the noble badge left the noble
            // icon GONE. A super account value of 0 then makes the icon INVISIBLE.
            FriendUiHelper.loadBadge(nobleIcon,userHonor.getNoble());
            if (nobleIcon.getVisibility() == View.GONE) {
                WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.icon_user_super_account_avatar, superAccountIcon);
                superAccountIcon.setVisibility(userHonor.getSuperAccount() != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    private static class TipsHolder extends BaseHolder {
        MessageTipsView tipsView;
    }

    /**
     * stateIcon and progressBar are driven only by bindResendState.
     */
    private static class RightMessageHolder extends BaseHolder {
        ImageView stateIcon;
        ProgressBar progressBar;
    }

    /**
     * Reports senderId instead of userId and adds the online, wealth and charm icons to the base
     * honor binding.
     */
    private static class LeftMessageHolder extends BaseHolder implements UserHonorCallback {
        ImageView wealthIcon;
        ImageView onlineIcon;
        ImageView charmIcon;
        ImageView newIcon;
        TextView nameText;
        TextView ownerTag;
        /**
         * Set by bindUserHonor just before the honor query.
         */
        int senderId;

        @Override
        public void reset() {
            super.reset();
            // ownerTag is assigned for both row types that use this holder, types 0 and 7.
            ownerTag.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            return senderId;
        }

        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            // After the base badges, the same honor data fills the online, wealth and charm icons.
            super.onGetUserHonor(userHonor);
            FriendUiHelper.setBadgeIcon(onlineIcon, userHonor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(wealthIcon, userHonor.getWealth());
            FriendUiHelper.loadAvatar(charmIcon, userHonor.getCharm(), userHonor.getGender());
        }
    }

    /**
     * Not a BaseHolder, so gift notice rows get no date header and no honor callback.
     */
    private static class GiftNotifyHolder {
        TextView prefixText;
        TextView suffixText;
        RecyclingImageView flowerImage;
    }

    /**
     * Also outside BaseHolder. Only bindGrabGift and its card callbacks write these views.
     */
    private static class GrabGiftHolder {
        TextView prefixText;
        TextView flowerText;
        public TextView overText;
    }

    static class RightInviteHolder extends BaseHolder {
        MessageRightInviteView inviteView;
    }

    static class LeftInviteHolder extends BaseHolder {
        MessageLeftInviteView inviteView;
    }

    /**
     * Reuses the left holder's name, role tag and honor views. Its messageLayout, shareLinkView
     * and bubbleView are never assigned, so the context menu adds no layout items for it.
     */
    private static class CustomEmojiLeftHolder extends LeftMessageHolder{
        WebImageProxyView emojiImage;
        ImageBubbleView emojiBubbleView;
    }
    /**
     * Right-side counterpart, whose inherited stateIcon and progressBar serve bindResendState.
     */
    private static class CustomEmojiRightHolder extends RightMessageHolder{
        WebImageProxyView emojiImage;
        ImageBubbleView emojiBubbleView;
    }
    /**
     * Receives the context menu dialog's checked state through notifyAlertResult.
     */
    public interface OnAlertResultListener {
        void onAlertResult(boolean isChecked);
    }

     /**
      * Placeholder and failure both use the failed-avatar image, animations play automatically and
      * images scale fit-center.
      */
     private void setupAvatarOptions() {
         avatarOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
         avatarOptions.setFailureImageResID(R.drawable.default_avatar_failed);
         avatarOptions.setAutoPlayAnimation(true);
         avatarOptions.setScaleType(DisplayScaleType.FIT_CENTER);
     }

     /**
      * Uses the same four settings as avatarOptions.
      */
     private void setupStickerOptions() {
         stickerOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
         stickerOptions.setFailureImageResID(R.drawable.default_avatar_failed);
         stickerOptions.setAutoPlayAnimation(true);
         stickerOptions.setScaleType(DisplayScaleType.FIT_CENTER);
     }

    /**
     * Opens the shared context menu. Returning false leaves the long press unconsumed. The
     * right-side handler below behaves the same.
     */
    private boolean onCustomEmojiLeftLongClick(CustomEmojiLeftHolder holder, ParcelableMessageData message, View v) {
        showContextMenu(holder, message);
        return false;
    }

    private boolean onCustomEmojiRightLongClick(CustomEmojiRightHolder holder, ParcelableMessageData message, View v) {
        showContextMenu(holder, message);
        return false;
    }

    /**
     * Giver-side counterpart of onGrabGiftCardLoaded, with the same rule: rebind only for a named
     * card, and pass true so no new query starts.
     */
    private void onGrabGiftOwnerLoaded(ParcelableMessageData message, GrabGiftHolder holder, UserCard card, UserHonor honor) {
        if (card != null && !TextUtils.isEmpty(card.getUserName())) {
            bindGrabGift(message, true, holder);
        }
    }

    /**
     * Receives the user id from avatar long presses and from the context menu's sender item.
     */
    public interface OnUserClickListener {
        void onUserClick(int userId);
    }
}
