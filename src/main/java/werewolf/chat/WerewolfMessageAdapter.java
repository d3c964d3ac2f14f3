/*
 * Turns a sorted list of werewolf chat messages into RecyclerView rows. getCustomViewType maps
 * each message's media type, message type and ioType to a view-type number, and
 * createItemViewHolder builds the matching holder. Each holder's bindItem fills its layout, and
 * every holder first runs the base bind, which fires the bottom listener when the last row is
 * bound. Player messages get a seat label and a long-press menu whose accuse entry builds a report
 * through reportMessage. Gift rows can join a room, or query missing names and rebind themselves
 * once the names arrive.
 */
package werewolf.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.FileUtil;
import app.CollectionUtils;
import app.image.WebImageFacade;

import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.recyclerview.BindingViewHolder;
import common.widget.recyclerview.SortedAdapter;

import friend.focus.FriendManager;

import gift.image.GiftImages;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.Set;

import message.data.AttachmentData;
import message.data.BubbleData;
import message.data.EmojiData;
import message.data.GiftGrabData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.IntegerData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.PlayerSetData;
import message.data.TextData;
import message.data.VoiceAttachmentData;
import message.manager.MessageUtils;
import message.widget.MessageLayout;
import message.widget.MessageLeftInviteView;
import message.widget.MessageTipsView;

import werewolf.judge.WerewolfManager;
import werewolf.widget.WerewolfVoteResultItem;

/**
 * 群聊消息适配器
 */
public class WerewolfMessageAdapter extends SortedAdapter<Message2> {

    public interface WerewolfMessageMarker {

    }

    /**
     * Called from the base bind each time the holder at the last adapter position is bound, so it
     * can fire again whenever that row is rebound or scrolled back into view.
     */
    public interface BottomReachedListener {
        void onBottomReached();
    }

    private BottomReachedListener bottomListener;

    /**
     * Starts with an empty list; the items list indexed by position below is the one SortedAdapter
     * holds.
     */
    public WerewolfMessageAdapter() {
        super(new ArrayList<>(), Message2.class);
    }


    /**
     * The view fields are filled by each subclass's constructor, and any a subclass does not look
     * up stay null. That is why clearMessage checks messageLayout and only holders that assign
     * dateText call hideDate.
     */
    abstract class BaseMessageViewHolder extends BindingViewHolder<Message2> {
        TextView dateText;
        StateButton seatButton;
        TextView nameText;
        MessageLayout messageLayout;

        BaseMessageViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        protected void bindItem(Message2 item) {
            // Example: with 20 messages, binding position 19 calls onBottomReached, while binding
            // positions 0 to 18 does not.
            if (getAdapterPosition() == getItemCount() - 1) {
                if (bottomListener != null) {
                    bottomListener.onBottomReached();
                }
            }
        }

        /**
         * Holders are recycled, so the previous message's body is reset and hidden here; the
         * subclass shows it again only when binding the new message succeeds.
         */
        public void clearMessage() {
            if (messageLayout != null) {
                messageLayout.reset();
                messageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for messages whose ioType is not 0: seat badge, sender name and message body, with a
     * long-press menu.
     */
    private class LeftMessageViewHolder extends BaseMessageViewHolder {
        LeftMessageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_werewolf_message_left);
            dateText = itemView.findViewById(R.id.item_chat_room_group_chat_left_date);
            seatButton = itemView.findViewById(R.id.item_left_seat);
            nameText = itemView.findViewById(R.id.item_chat_room_group_chat_left_name);
            messageLayout = itemView.findViewById(R.id.left_message_layout);
        }

        @Override
        protected void bindItem(final Message2 msg) {
            super.bindItem(msg);
            // removeDataOfType strips BubbleData from the message object itself, not just from
            // this row, so the body is drawn without bubble data here and anywhere else that later
            // reads the same message.
            clearMessage();
            msg.removeDataOfType(BubbleData.class);
            // Seat and name are disabled so they take no taps. Because the seat is always shown
            // disabled, its disabled background colour is the one that is actually visible.
            seatButton.setEnabled(false);
            nameText.setEnabled(false);
            seatButton.setUnableBackgroundColor(0xFFE5A402);
            IntegerData data = msg.findData(IntegerData.class);
            // A non-zero IntegerData value is the seat number: a value of 5 shows "5号". A missing
            // IntegerData or a value of 0 shows the auditor label instead.
            if (data != null && data.getValue() != 0) {
                seatButton.setText(data.getValue() + "号");
            } else {
                seatButton.setText(R.string.werewolf_auditor);
            }
            nameText.setText(msg.getUserName());

            hideDate(this);
            // If bind returns false, the layout stays hidden from clearMessage and no long-press
            // menu is attached for this message.
            if (messageLayout.bind(msg)) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(LeftMessageViewHolder.this, msg);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }


        }

    }

    /**
     * Row for messages whose ioType is 0. It uses the same seat and name logic as the left row,
     * plus a state label for messages still in progress.
     */
    private class RightMessageViewHolder extends BaseMessageViewHolder {
        TextView stateText;

        RightMessageViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_werewolf_message_right);
            dateText = itemView.findViewById(R.id.item_chat_room_group_chat_right_date);
            seatButton = itemView.findViewById(R.id.item_right_seat);
            nameText = itemView.findViewById(R.id.item_chat_room_group_chat_right_name);
            messageLayout = itemView.findViewById(R.id.right_message_layout);
            stateText = itemView.findViewById(R.id.item_chat_room_group_chat_right_state);
        }

        @Override
        protected void bindItem(final Message2 msg) {
            super.bindItem(msg);
            clearMessage();
            msg.removeDataOfType(BubbleData.class);
            seatButton.setEnabled(false);
            seatButton.setUnableBackgroundColor(0xFFE5A402);
            nameText.setEnabled(false);

            IntegerData data = msg.findData(IntegerData.class);
            if (data != null && data.getValue() != 0) {
                seatButton.setText(data.getValue() + "号");
            } else {
                seatButton.setText(R.string.werewolf_auditor);
            }
            nameText.setText(msg.getUserName());


            hideDate(this);
            // The state label is set before the body is bound, so it reflects the message even
            // when bind fails.
            updateStateLabel(this, msg);
            if (messageLayout.bind(msg)) {
                messageLayout.setVisibility(View.VISIBLE);
                messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showMessageMenu(RightMessageViewHolder.this, msg);
                        return false;
                    }
                });
            }

        }


    }

    /**
     * Tips and system rows, drawn entirely by MessageTipsView with no seat, name or message
     * layout.
     */
    private class TipsViewHolder extends BaseMessageViewHolder {
        MessageTipsView tipsView;

        TipsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_tips);
            dateText = itemView.findViewById(R.id.text_date);
            tipsView = itemView.findViewById(R.id.item_tips_view);
        }

        @Override
        protected void bindItem(Message2 item) {
            super.bindItem(item);
            hideDate(this);
            tipsView.bind(item, 8);
        }
    }

    /**
     * Gift notice showing the giver's and receiver's avatars and the flower image, with a button
     * that joins the gift's room.
     */
    private class GiftRankingViewHolder extends BaseMessageViewHolder {
        WebImageProxyView sendIcon;
        WebImageProxyView receiveIcon;
        RecyclingImageView giftImage;
        TextView giftButton;

        GiftRankingViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_chat_hall_gift_ranking);
            dateText = itemView.findViewById(R.id.text_date);
            sendIcon = itemView.findViewById(R.id.chat_room_all_send_icon);
            receiveIcon = itemView.findViewById(R.id.chat_room_all_revice_icon);
            giftImage = itemView.findViewById(R.id.chat_room_all_gift_img);
            giftButton = itemView.findViewById(R.id.chat_room_all_gift_btn);
        }

        @Override
        protected void bindItem(Message2 item) {
            super.bindItem(item);
            // Messages routed here (msgType 5) must carry GiftNotifyData, because it is
            // dereferenced without a check.
            GiftNotifyData data = item.findData(GiftNotifyData.class);
            hideDate(this);
            GiftImages.showFlowerImage(data.getProductId(), giftImage);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getGiverId(), sendIcon, "xxs");
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getReceiverId(), receiveIcon, "xxs");
            // The listener captures this bind's data, so a recycled holder always joins the room
            // of the message it currently shows.
            giftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startChat(GiftRankingViewHolder.this.itemView.getContext(), data.getRoomId());
                }
            });
        }

    }

    /**
     * Checks are made in order: network availability (the activity shows its own notice), then the
     * user's online state, then whether a phone call holds the system. The room is joined only if
     * all three pass. The context must be a BaseActivity2, since it is cast directly.
     */
    private void startChat(Context context, int roomId) {
        BaseActivity2 activity = (BaseActivity2) context;
        if (activity.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            activity.showToast(R.string.common_network_poor);
        } else if (PhoneHelper.isSystemCalling(activity)) {
            activity.showToast(R.string.message_sys_tel_be_used);
        } else {
            RoomJoinHelper.joinRoomIfOnline(activity, new JoinRoom(roomId, 2, 1, ""));
        }
    }

    /**
     * Hands the whole message to MessageLeftInviteView for drawing.
     */
    private class InviteLeftViewHolder extends BaseMessageViewHolder {
        MessageLeftInviteView inviteView;

        InviteLeftViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_invite_left);
            dateText = itemView.findViewById(R.id.text_date);
            inviteView = itemView.findViewById(R.id.item_invite_view);
        }

        @Override
        protected void bindItem(Message2 item) {
            super.bindItem(item);
            hideDate(this);
            inviteView.bind(item);
        }


    }

    /**
     * Row for judge messages (mediaType 20), showing only their text.
     */
    private class JudgeViewHolder extends BaseMessageViewHolder {

        TextView messageText;

        JudgeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_message_werewolf_judge);
            messageText = itemView.findViewById(R.id.tv_message);
        }

        @Override
        protected void bindItem(final Message2 msg) {
            super.bindItem(msg);
            clearMessage();
            msg.removeDataOfType(BubbleData.class);
            // TextData must be present, since its text is read without a null check.
            messageText.setText(msg.findData(TextData.class).getText());
        }

    }

    /**
     * One-line grab-gift notice built from a prefix, the flower label and an optional ending line.
     */
    private class GrabGiftViewHolder extends BaseMessageViewHolder {
        TextView prefixText;
        TextView flowerText;
        TextView overText;

        GrabGiftViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_chat_room_daodao_grab_gift);
            prefixText = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_prefix);
            flowerText = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_flower);
            overText = itemView.findViewById(R.id.item_chat_room_daodao_grab_gift_notify_over);
            // The prefix and ending colours are set once at creation because they do not depend on
            // the message.
            prefixText.setTextColor(itemView.getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_3_color));
            overText.setTextColor(itemView.getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_3_color));
        }

        @Override
        protected void bindItem(Message2 item) {
            super.bindItem(item);
            // A message without GiftGrabData leaves the row unbound after the base bind.
            GiftGrabData data = item.findData(GiftGrabData.class);
            if (data == null) {
                return;
            }
            // Each name is resolved with defaultIfEmpty from the name in the message data and the
            // UserCardManager name for the same id. Either one may still be empty, which the
            // queries below handle.
            String sender = CollectionUtils.defaultIfEmpty(data.getGiverName(), UserCardManager.getUserName2(data.getGiverId()));
            String receiver = CollectionUtils.defaultIfEmpty(data.getReceiverName(), UserCardManager.getUserName2(data.getReceiverId()));
            // There are three cases, decided by the master id. If the giver and receiver are both
            // the master, the fixed format 3 prefix is used. If only the giver is the master,
            // format 2 shows the receiver's abbreviated name. Otherwise format 1 shows the
            // sender's abbreviated name and the ending line is hidden. Example: giver 7, receiver
            // 9 and master 7 gives format 2 with the receiver's name.
            if (data.getGiverId() == MasterManager.getMasterId() && data.getReceiverId() == MasterManager.getMasterId()) {
                prefixText.setText(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3);
                // Only status 3 shows the ending line. Any other status hides it, so a recycled
                // row does not keep an ending line from an earlier message.
                if (data.getStatus() == 3) {
                    LogUtil.d4("msg.getState()================" + data.getStatus());
                    String format = itemView.getContext().getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                    overText.setText(String.format(format));
                    overText.setVisibility(View.VISIBLE);
                } else {
                    overText.setVisibility(View.GONE);
                }
            } else if (data.getGiverId() == MasterManager.getMasterId()) {
                String format = itemView.getContext().getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2);
                prefixText.setText(String.format(format, UserCardManager.abbreviateName(receiver)));

                if (data.getStatus() == 3) {
                    String overFormat = itemView.getContext().getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_4);
                    overText.setText(String.format(overFormat));
                    overText.setVisibility(View.VISIBLE);
                } else {
                    overText.setVisibility(View.GONE);
                }

            } else {
                String format = itemView.getContext().getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1);
                prefixText.setText(String.format(format, UserCardManager.abbreviateName(sender)));
                overText.setVisibility(View.GONE);
            }
            String flower = itemView.getContext().getString(R.string.gift_flower);
            flowerText.setText(flower);
            // If either name is still empty, the card is queried and the row is rebound once a
            // non-empty name arrives. The callback rebinds the item captured here only while the
            // holder is still bound to it.
            if (TextUtils.isEmpty(sender)) {
                FriendUiHelper.queryUserCard(data.getGiverId(), (card, honor) -> onSenderLoaded(item, card, honor), 2);
            }
            if (TextUtils.isEmpty(receiver)) {
                FriendUiHelper.queryUserCard(data.getReceiverId(), (card, honor) -> onReceiverLoaded(item, card, honor), 2);
            }

        }

        /**
         * Compares by identity rather than seqId and requires a valid position. A holder recycled
         * to another message, or one detached with position -1, returns false, so a late query
         * result is dropped.
         */
        private boolean isBoundTo(Message2 item) {
            int pos = getAdapterPosition();
            return pos >= 0 && pos < items.size() && items.get(pos) == item;
        }

        /**
         * A missing card or an empty name is ignored. Otherwise the whole bind runs again, which
         * rereads both names and can repeat the bottom-listener check.
         */
        private void onSenderLoaded(Message2 item, UserCard card, UserHonor honor) {
            if (card == null || TextUtils.isEmpty(card.getUserName()) || !isBoundTo(item)) {
                return;
            }
            bindItem(item);
        }

        /**
         * Same rule as for the sender, applied to the receiver's query result.
         */
        private void onReceiverLoaded(Message2 item, UserCard card, UserHonor honor) {
            if (card == null || TextUtils.isEmpty(card.getUserName()) || !isBoundTo(item)) {
                return;
            }
            bindItem(item);
        }
    }

    /**
     * 投票结果
     */
    private class VoteResultViewHolder extends BaseMessageViewHolder {
        LinearLayout voteResultLayout;
        TextView voteTitle;

        VoteResultViewHolder(ViewGroup parent) {
            super(parent, R.layout.werewolf_vote_result);
            voteResultLayout = itemView.findViewById(R.id.layout_werewolf_voted);
            // The rows are stacked vertically whatever the layout file declares.
            voteResultLayout.setOrientation(LinearLayout.VERTICAL);
            voteTitle = itemView.findViewById(R.id.tv_vote_result_title);
        }

        @Override
        protected void bindItem(Message2 item) {
            super.bindItem(item);
            // Without player data, or with an empty memberSets, the bind stops after the base bind
            // and the rows are left as they were.
            PlayerSetData playerSetData = item.findData(PlayerSetData.class);
            if (playerSetData == null) {
                return;
            }
            SparseArray<Set<Integer>> memberSets = playerSetData.getMemberSets();
            if (memberSets.size() <= 0) {
                return;
            }
            // Round 0 uses the general title with the game id filled in, and round 1 uses the
            // police-vote title. Any other round value leaves the title untouched.
            int round = playerSetData.getRound();
            switch (round) {
                case 0:
                    voteTitle.setText(itemView.getContext().getString(R.string.vote_result, playerSetData.getGameId()));
                    break;
                case 1:
                    voteTitle.setText(R.string.werewolf_vote_police_result);
                    break;
            }
            // The old rows are removed first because the holder is reused for other vote messages.
            voteResultLayout.removeAllViewsInLayout();
            // SparseArray iterates keys in ascending order, and key 0 is skipped here so that it
            // is added last. Example: keys {0, 3, 5} give rows for 3 and 5, then the key-0 row if
            // its set is not empty.
            for (int i = 0; i < memberSets.size(); i++) {
                int votedPos = memberSets.keyAt(i);
                if (votedPos == 0) {
                    continue;
                }
                // Each row gets its own list copy of the set, passed with the key as votedPos.
                WerewolfVoteResultItem voteResult = new WerewolfVoteResultItem(itemView.getContext(), new ArrayList<>(memberSets.valueAt(i)), votedPos, playerSetData);
                voteResultLayout.addView(voteResult);
            }
            Set<Integer> indexes = memberSets.get(0);
            if (indexes != null && indexes.size() > 0) {
                WerewolfVoteResultItem voteResult = new WerewolfVoteResultItem(itemView.getContext(), new ArrayList<>(indexes), 0, playerSetData);
                voteResultLayout.addView(voteResult);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: mediaType 20 → 8 (judge); msgType 3 or
     * mediaType 8 → 2 (tips); msgType 5 → 4 (gift ranking); msgType 7 → 6 (grab gift); mediaType
     * 1001 → 7 (vote result); then ioType 0 → 1 (right) and anything else → 0 (left). Example: a
     * msgType 3 message with mediaType 20 becomes a judge row, not a tip.
     */
    @Override
    public int getCustomViewType(int position) {
        if (items.get(position).getMediaType() == 20) {
            return 8;
        }
        if (items.get(position).getMsgType() == 3 || items.get(position).getMediaType() == 8) {
            return 2;
        }
        if (items.get(position).getMsgType() == 5) {
            return 4;
        }

        if (items.get(position).getMsgType() == 7) {
            return 6;
        }
        if (items.get(position).getMediaType() == 1001) {
            return 7;
        }
        return items.get(position).getIoType() == 0 ? 1 : 0;
    }

    @Override
    public BindingViewHolder<Message2> createItemViewHolder(ViewGroup parent, int viewType) {
        // Each number returned by getCustomViewType needs a case here. The default case returns
        // null.
        switch (viewType) {
            case 0:
                return new LeftMessageViewHolder(parent);
            case 1:
                return new RightMessageViewHolder(parent);
            case 2:
                return new TipsViewHolder(parent);
            case 3:
                return new InviteLeftViewHolder(parent);
            case 4:
                return new GiftRankingViewHolder(parent);
            case 6:
                return new GrabGiftViewHolder(parent);
            case 8:
                return new JudgeViewHolder(parent);
            case 7:
                return new VoteResultViewHolder(parent);
            default:
                return null;
        }
    }


    public void setMessageMarker(WerewolfMessageMarker marker) {

    }

    @Override
    protected boolean areItemsTheSame(Message2 oldItem, Message2 newItem) {
        // Two messages with the same seqId are treated as the same item.
        return oldItem.getSeqId() == newItem.getSeqId();
    }

    public void setBottomListener(BottomReachedListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    @Override
    protected boolean areContentsTheSame(Message2 oldItem, Message2 newItem) {
        return false;
    }

    @Override
    protected int compareItems(Message2 oldItem, Message2 newItem) {
        return -1;
    }


    /**
     * dateText must already be looked up, because it is used without a null check. Every holder
     * that calls this assigns it in its constructor.
     */
    private void hideDate(BaseMessageViewHolder holder) {
        holder.dateText.setVisibility(View.GONE);
    }

    /**
     * An in-progress message shows the state label with empty text; any other message hides the
     * label.
     */
    private void updateStateLabel(RightMessageViewHolder holder, Message2 msg) {
        if (msg.isInProgress()) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("");
        } else {
            holder.stateText.setVisibility(View.GONE);
        }
    }

    // 举报消息
    private void reportMessage(Context context, Message2 msg) {
        // The report type is 1 by default and 3 for media types 1 and 31. The content comes from
        // the first data kind found, checked in the order voice, long text, text, gift spread. If
        // none of them is present, it stays empty.
        int type = 1;
        if (msg.getMediaType() == 1 || msg.getMediaType() == 31) {
            type = 3;
        }
        int userId = msg.getUserId();
        String userName = msg.getUserName();
        String msgContent = "";
        if (msg.findData(VoiceAttachmentData.class) != null) {
            AttachmentData attachmentData = (VoiceAttachmentData) msg.findData(VoiceAttachmentData.class);
            // The path and file name are joined by "#": a write path "/v" and a file name "a.amr"
            // give "/v#a.amr".
            msgContent = attachmentData.getWritePath() + "#" + attachmentData.getFileName();
        } else if (msg.findData(LongTextAttachmentData.class) != null) {
            LongTextAttachmentData attachmentData = msg.findData(LongTextAttachmentData.class);
            // Uses the note, or the file name of the local path when the note is empty.
            msgContent = TextUtils.isEmpty(attachmentData.getNote()) ? FileUtil.getFileName(attachmentData.getLocalPath()) : attachmentData.getNote();
        } else if (msg.findData(TextData.class) != null) {
            msgContent = msg.findData(TextData.class).getText();
        } else if (msg.findData(GiftSpreadData.class) != null) {
            GiftSpreadData data = msg.findData(GiftSpreadData.class);
            msgContent = data.getPayload();
            // An empty payload is replaced by the default gift tip string.
            if (TextUtils.isEmpty(msgContent)) {
                msgContent = context.getString(R.string.chat_room_distribute_gift_default_tip);
            }
        }
        WerewolfManager.accuseTarget(type, userId, userName, msgContent);
    }

    /**
     * The menu item is not used; the report is built from the message alone.
     */
    private void onAccuseClicked(Context context, Message2 msg, MenuItem menuItem) {
        reportMessage(context, msg);
    }

    /**
     * Copy is offered only for messages with text or long-text data. Accuse is offered only for
     * messages without emoji data that come from a user other than the master and other than user
     * id 10033. The context is cast to FragmentActivity to show the dialog.
     */
    private void showMessageMenu(BaseMessageViewHolder holder, Message2 msg) {
        final MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(FriendManager.getDisplayNameOrDefault(msg.getUserId(), msg.getUserName()));
        Context context = holder.itemView.getContext();
        if (msg.findData(TextData.class) != null || msg.findData(LongTextAttachmentData.class) != null) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_copy), item -> {
                MessageUtils.copyMessageText(msg);
            }));
        }
        if (msg.findData(EmojiData.class) == null && msg.getUserId() != MasterManager.getMasterId() && msg.getUserId() != 10033) {
            builder.addItem(new MenuItem(AppState.getString(R.string.common_accuse), item -> onAccuseClicked(context, msg, item)));
        }
        builder.show((FragmentActivity) context);
    }

}
