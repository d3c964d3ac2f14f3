/*
 * Renders a chat conversation's Message2 list as rows of 21 layouts in a ListView-style adapter.
 * getItemViewType maps each message's media type, message type and direction (io type 0 outgoing,
 * 1 incoming) to a view type. getView inflates that layout once, stores a holder in the view's tag
 * and calls the matching bind method; recycled views reuse the tagged holder. Each bind method
 * resets the holder, applies stylers from the shared BinderRegistry for the current display mode,
 * fills the time header, avatar and content, and wires click handlers. Long presses open a menu
 * from showMessageMenu, whose entries lead to resend, revoke, delete, forward and report actions.
 */
package message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import booter.router.Router;

import chatroom.core.model.JoinRoom;
import chatroom.core.room.DollManager;
import chatroom.core.room.RoomJoinHelper;
import chatroom.daodao.data.PetDivinationMessage;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;
import app.invitation.MasterDataManager;
import app.pet2.PetDetailInfo;
import app.pet.PetResManager;
import app.request.CoupleApi;
import app.request.GiftApi;
import app.request.MessageRequests;
import app.request.PetRequests;
import app.webapi.CommonWebApi;
import app.webapi.ReportApi;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.config2.ApprenticeTipConfig;
import common.server.config.keys.ConfigKey;
import common.ui.BaseActivity2;
import common.ui.BaseListAdapter;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.OperationRestriction;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.custom.CustomEmojiUploadHelper;
import common.widget.emoji.download.EmojiRepository;

import couple.memo.MessageFactory;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.cache.GiftCache;
import gift.image.GiftImages;

import home.FrameworkUI;
import home.rank2.UrlHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import message.Callback2;
import message.MessageForwardUI;
import message.adapter.binder.CompactCardStyler;
import message.adapter.binder.DividedBubbleStyler;
import message.adapter.binder.ExpectMessageStyler;
import message.adapter.binder.ExtendedCardStyler;
import message.adapter.binder.GiftStyleBinder;
import message.adapter.binder.InviteBubbleBinder;
import message.adapter.binder.LeftBubbleBinder;
import message.adapter.binder.RightOrnamentBinder;
import message.adapter.binder.SingleTextStyler;
import message.adapter.binder.SubtitleStyler;
import message.adapter.binder.TaskBubbleStyler;
import message.adapter.binder.TaskCardStyler;
import message.adapter.binder.TextBubbleStyler;
import message.adapter.binder.TipsBinder;
import message.adapter.binder.DetailCardStyler;
import message.adapter.binder.base.BinderRegistry;
import message.data.ActionData;
import message.data.ExpectFileData;
import message.data.ExpectTextData;
import message.data.GiftChatData;
import message.data.GiftChatData2;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.OrnamentData;
import message.data.PetAdoptionData;
import message.data.PictureAttachmentData;
import message.data.TaskItem;
import message.data.TextData;
import message.data.TextData2;
import message.data.TipsData;
import message.data.TutorMessageData;
import message.data.VoiceAttachmentData;
import message.data.VoiceAttachmentExData;
import message.manager.MessageHelper;
import message.manager.MessageManager;
import message.manager.MessageUtils;
import message.manager.ProximityAudioController;
import message.widget.ImageBubbleView;
import message.widget.MessageLayout;
import message.widget.MessageLeftInviteView;
import message.widget.MessageShareLinkView;
import message.widget.MessageTipsView;

import org.json.JSONException;
import org.json.JSONObject;

import login.auth.LoginManager;

import call.control.CallLauncher;
import call.control.CallManager;

import moment.image2.MomentPlayRecordHelper;

import share.ShareTextUtils;

import task.MedalUI;

/**
 * The constructor passes an empty list to BaseListAdapter, so rows come only from data supplied
 * later. getItem, getContext, getString and getLayoutInflater come from that base class.
 */
public class ChatAdapter extends BaseListAdapter<Message2> {

    /**
     * Holder for outgoing bubbles (type 0), also the base of CustomEmojiRightHolder. statusIcon
     * opens the resend dialog and progressBar shows an active send; bindResendState sets both.
     * onResendConfirm checks for this class before it marks the message as sending again.
     */
    private static class RightMessageHolder extends BaseMessageHolder {
        ImageView statusIcon;
        ProgressBar progressBar;

        /**
         * reset hides both extra views before the base reset's work is done, so a recycled row
         * does not show the previous message's failure icon or spinner. The views are used without
         * null checks, so every layout bound to this holder must have both ids.
         */
        @Override
        public void reset() {
            super.reset();
            statusIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for ordinary incoming bubbles (type 1). statusIcon is the marker that bindNewIcon
     * shows for unread messages of media type 1 or 31.
     */
    private static class LeftMessageHolder extends BaseMessageHolder {
        ImageView statusIcon;

        @Override
        public void reset() {
            super.reset();
            statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Set only when the construction context is a FragmentActivity, otherwise null. CallLauncher
     * in onCallClick and confirmRecall receives this field, not getContext().
     */
    private FragmentActivity activity;
    /**
     * Optional callback from setListener; it runs when the rebate text of a gift row is tapped and
     * is checked for null first.
     */
    private Callback2 listener;

    /**
     * One registry serves every row. Its view type is the display mode set through updateMode;
     * stylers, MessageShareLinkView, MessageLayout and applyStepTextColor all read it during
     * binding.
     */
    private final BinderRegistry holderBinder = new BinderRegistry();

    /**
     * getContext() keeps the raw context. Several handlers cast it to Activity, BaseActivity2 or
     * FragmentActivity, so the adapter expects to be built with an activity.
     */
    public ChatAdapter(Context context) {
        super(context, new ArrayList<>());
        if (context instanceof FragmentActivity) {
            this.activity = (FragmentActivity) context;
        }
    }

    /**
     * Replaces any earlier listener; passing null disables the gift rebate callback.
     */
    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    /**
     * 更新显示模式
     *
     * @param viewMode 显示模式
     */
    public void updateMode(int viewMode) {
        holderBinder.setViewType(viewMode);
        // Rebinding all visible rows is what makes the new mode show up; without it, rows already
        // on screen keep the old styling until they are scrolled and rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // View types run from 0 to 20. A new type needs a higher count here, a branch in
        // getItemViewType and a case in both switches of getView. Otherwise the tag cast fails or
        // convertView stays null.
        return 21;
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item falls back to the incoming layout (1). bindLeftMessage then returns at
        // its null check, leaving only the row's click handler set.
        Message2 message = getItem(position);
        if (message == null) {
            return 1;
        }
        // Checks are first-match, so their order decides the row. Custom emoji (34) is tested
        // first: mediaType 34 with io type 0 gives 19, with 1 gives 20, and any other io type
        // falls through to later checks.
        if (message.getMediaType() == 34) {
            if (message.getIoType() == 0) {
                return 19;
            }

            if (message.getIoType() == 1) {
                return 20;
            }
        }
        // Invite rows are chosen by message type 7, 9 or 13 or media type 19 or 23 in either
        // direction. They are tested before the tips and gift media types.
        if (message.getMsgType() == 9 || message.getMsgType() == 7
                || message.getMediaType() == 19 || message.getMediaType() == 23
                || message.getMsgType() == 13) {
            return 3;
        }
        // Media types 8, 17, 1201 and 1203 share the centred tips row (2), which has no avatar.
        if (message.getMediaType() == 8 || message.getMediaType() == 17
                || message.getMediaType() == 1201
                || message.getMediaType() == 1203) {
            return 2;
        }
        // Media types 18 and 1005 share the gift row (4). bindGift tells them apart by media type
        // because they carry different data classes.
        if (message.getMediaType() == 18 || message.getMediaType() == 1005) {
            return 4;
        }
        // Media type 1010 uses a separate flower layout (15) but is bound by the same bindGift
        // method as type 4.
        if (message.getMediaType() == 1010) {
            return 15;
        }
        // Ornament messages (26) split by direction: outgoing gives 6, incoming gives 5. Other io
        // values continue to the checks below.
        if (message.getMediaType() == 26) {
            if (message.getIoType() == 0) {
                return 6;
            } else if (message.getIoType() == 1) {
                return 5;
            }
        }
        // Apprentice-flow media types each have a dedicated row: 1012 gives 13, 1002 gives 7, 1006
        // gives 9, 1007 gives 10, 1008 gives 11, 1009 gives 12, 1013 gives 14 and 1004 gives 8.
        if (message.getMediaType() == 1012) {
            return 13;
        }
        if (message.getMediaType() == 1002) {
            return 7;
        }
        if (message.getMediaType() == 1006) {
            return 9;
        }
        if (message.getMediaType() == 1007) {
            return 10;
        }
        if (message.getMediaType() == 1008) {
            return 11;
        }
        if (message.getMediaType() == 1009) {
            return 12;
        }
        if (message.getMediaType() == 1013) {
            return 14;
        }
        if (message.getMediaType() == 1004) {
            return 8;
        }
        // Pet divination (30) maps to 17 and expect messages (1204) to 18. Neither row shows a
        // sender avatar.
        if (message.getMediaType() == 30) {
            return 17;
        }
        if (message.getMediaType() == 1204) {
            return 18;
        }

        // 自己发出的消息使用右侧布局
        if (getItem(position).getIoType() == 0) {
            // This check comes after all the special media types, so a special message never falls
            // to the plain right bubble.
            return 0;
        }
        // Reached only by incoming messages, because outgoing ones returned 0 above. An outgoing
        // message with media type 1200 therefore renders as a plain right bubble, not as row 16.
        if (message.getMediaType() == 1200) {
            return 16;
        }
        // Every other incoming message, and any unmatched case, uses the plain left bubble.
        return 1;
    }

    @Override
    public View getView(Message2 message, int position, View convertView, ViewGroup parent) {
        // Turning off clipping on the list lets row content such as badges and bubble decorations
        // draw past the row's bounds. It runs on every call, so it also covers a parent that was
        // replaced.
        parent.setClipChildren(false);
        parent.setClipToPadding(false);

        // Runs for every message as its row is produced, whatever the view type and before
        // binding.
        MessageManager.markAudioPlayed(message);

        // The type is computed again here. It must equal the type the list used to pick
        // convertView, because the recycled branch casts the stored tag to that type's holder
        // class.
        int type = getItemViewType(position);
        // First use of a row: inflate the layout, look up its views into a new holder, keep the
        // holder as the view's tag and bind. Later calls with a recycled view skip straight to the
        // bind.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_right, parent, false);
                    RightMessageHolder rightHolder = new RightMessageHolder();
                    rightHolder.dateText = convertView.findViewById(R.id.right_text_date);
                    rightHolder.avatarView = convertView.findViewById(R.id.right_icon_avatar);
                    rightHolder.superAccountIcon = convertView.findViewById(R.id.right_icon_super_account);
                    rightHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    rightHolder.statusIcon = convertView.findViewById(R.id.right_text_state);
                    rightHolder.progressBar = convertView.findViewById(R.id.right_text_progress);
                    rightHolder.messageLayout = convertView.findViewById(R.id.right_message_layout);
                    rightHolder.shareLinkView = convertView.findViewById(R.id.right_message_share);
                    convertView.setTag(rightHolder);
                    bindRightMessage(message, position, rightHolder);
                    break;
                case 1:
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_left, parent, false);
                    LeftMessageHolder leftHolder = new LeftMessageHolder();
                    leftHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    leftHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    leftHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    leftHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    leftHolder.statusIcon = convertView.findViewById(R.id.left_new_icon);
                    leftHolder.messageLayout = convertView.findViewById(R.id.left_message_layout);
                    leftHolder.shareLinkView = convertView.findViewById(R.id.left_message_share);
                    convertView.setTag(leftHolder);
                    bindLeftMessage(message, position, leftHolder);
                    break;
                case 2:
                    // Tips rows fill only the date and tips view; the avatar and badge fields stay
                    // null, and bindTips never calls bindAvatar.
                    convertView = getLayoutInflater().inflate(R.layout.item_message_tips, parent, false);
                    TipsHolder tipsHolder = new TipsHolder();
                    tipsHolder.dateText = convertView.findViewById(R.id.text_date);
                    tipsHolder.tipsView = convertView.findViewById(R.id.item_tips_view);
                    convertView.setTag(tipsHolder);
                    bindTips(message, position, tipsHolder);
                    break;
                case 3:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_invite_left, parent, false);
                    InviteHolder inviteHolder = new InviteHolder();
                    inviteHolder.dateText = convertView.findViewById(R.id.text_date);
                    inviteHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    inviteHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    inviteHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    inviteHolder.inviteView = convertView.findViewById(R.id.item_invite_view);
                    convertView.setTag(inviteHolder);
                    bindInvite(message, position, inviteHolder);
                    break;
                case 4:
                    // Gift rows have no avatar views, so bindGift shows the time header and gift
                    // content but never calls bindAvatar.
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_gift_v37, parent, false);
                    GiftHolder giftHolder = new GiftHolder();
                    giftHolder.dateText = convertView.findViewById(R.id.text_date);
                    giftHolder.giftContent = convertView.findViewById(R.id.gift_content);
                    giftHolder.giftIcon = convertView.findViewById(R.id.gift_icon);
                    giftHolder.giftName = convertView.findViewById(R.id.gift_name);
                    giftHolder.dividerView = convertView.findViewById(R.id.view_divider);
                    giftHolder.rebateText = convertView.findViewById(R.id.tv_gift_rebate);
                    giftHolder.bgView = convertView.findViewById(R.id.bgView);
                    convertView.setTag(giftHolder);
                    bindGift(message, position, giftHolder);
                    break;
                case 5:
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_recv_ornament, parent, false);
                    RecvOrnamentHolder recvOrnamentHolder = new RecvOrnamentHolder();
                    recvOrnamentHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    recvOrnamentHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    recvOrnamentHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    recvOrnamentHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    recvOrnamentHolder.useText = convertView.findViewById(R.id.tv_use);
                    recvOrnamentHolder.viewText = convertView.findViewById(R.id.tv_view);
                    recvOrnamentHolder.messageText = convertView.findViewById(R.id.message_layout_text);
                    recvOrnamentHolder.ornamentIcon = convertView.findViewById(R.id.iv_ornament);
                    recvOrnamentHolder.bgView = convertView.findViewById(R.id.bgView);
                    recvOrnamentHolder.dividerLine = convertView.findViewById(R.id.orientation_divide_line);
                    recvOrnamentHolder.verticalDivider = convertView.findViewById(R.id.vertical_divider_line);
                    convertView.setTag(recvOrnamentHolder);
                    bindRecvOrnament(message, position, recvOrnamentHolder);
                    break;
                case 6:
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_send_ornament, parent, false);
                    SendOrnamentHolder sendOrnamentHolder = new SendOrnamentHolder();
                    sendOrnamentHolder.dateText = convertView.findViewById(R.id.right_text_date);
                    sendOrnamentHolder.avatarView = convertView.findViewById(R.id.right_icon_avatar);
                    sendOrnamentHolder.superAccountIcon = convertView.findViewById(R.id.right_icon_super_account);
                    sendOrnamentHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    sendOrnamentHolder.ornamentIcon = convertView.findViewById(R.id.iv_ornament);
                    sendOrnamentHolder.statusIcon = convertView.findViewById(R.id.right_text_state);
                    sendOrnamentHolder.progressBar = convertView.findViewById(R.id.right_text_progress);
                    sendOrnamentHolder.bgView = convertView.findViewById(R.id.bgView);
                    sendOrnamentHolder.messageText = convertView.findViewById(R.id.message_layout_text);
                    convertView.setTag(sendOrnamentHolder);
                    bindSendOrnament(message, position, sendOrnamentHolder);
                    break;
                case 7:
                    // Step-one rows keep their own apprentice avatar. avatarView, superAccountIcon
                    // and nobleIcon stay null, which is safe because bindStepOne does not call
                    // bindAvatar.
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_one, parent, false);
                    ApprenticeStepOneHolder stepOneHolder = new ApprenticeStepOneHolder();
                    stepOneHolder.dateText = convertView.findViewById(R.id.item_text_date);
                    stepOneHolder.helpIcon = convertView.findViewById(R.id.item_apprentice_help);
                    stepOneHolder.apprenticeAvatarView = convertView.findViewById(R.id.item_apprentice_avatar);
                    stepOneHolder.nameText = convertView.findViewById(R.id.item_apprentice_name);
                    stepOneHolder.genderIcon = convertView.findViewById(R.id.item_apprentice_gender);
                    stepOneHolder.ageText = convertView.findViewById(R.id.item_apprentice_age);
                    stepOneHolder.titleText = convertView.findViewById(R.id.item_apprentice_title);
                    stepOneHolder.contentContainer = convertView.findViewById(R.id.item_apprentice_content_container);
                    stepOneHolder.footersText = convertView.findViewById(R.id.item_apprentice_footers);
                    stepOneHolder.shardCountText = convertView.findViewById(R.id.item_apprentice_shard_count);
                    stepOneHolder.sayHelloButton = convertView.findViewById(R.id.item_apprentice_say_hello_button);
                    stepOneHolder.bgView = convertView.findViewById(R.id.bgView);
                    stepOneHolder.shardContentText = convertView.findViewById(R.id.tv_apprentice_shard_content);
                    stepOneHolder.shardFooterText = convertView.findViewById(R.id.tv_apprentice_shard_footer);
                    stepOneHolder.sexBgView = convertView.findViewById(R.id.sexBgView);
                    convertView.setTag(stepOneHolder);
                    bindStepOne(message, position, stepOneHolder);
                    break;
                case 8:
                    // Pet adoption (type 8) reuses the rookie-end layout and holder class of type
                    // 14. It gets its own view type so its rows are recycled separately.
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false);
                    ApprenticeRookieEndHolder petAdoptionHolder = new ApprenticeRookieEndHolder();
                    petAdoptionHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    petAdoptionHolder.contentText = convertView.findViewById(R.id.message_layout_text);
                    petAdoptionHolder.viewText = convertView.findViewById(R.id.tv_view);
                    petAdoptionHolder.useText = convertView.findViewById(R.id.tv_use);
                    petAdoptionHolder.lineView = convertView.findViewById(R.id.view_line);
                    petAdoptionHolder.dividerView = convertView.findViewById(R.id.orientation_divide_line);
                    petAdoptionHolder.bgView = convertView.findViewById(R.id.bgView);
                    petAdoptionHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    petAdoptionHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    petAdoptionHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    convertView.setTag(petAdoptionHolder);
                    bindPetAdoption(message, position, petAdoptionHolder);
                    break;
                case 9:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_two, parent, false);
                    ApprenticeStepTwoHolder stepTwoHolder = new ApprenticeStepTwoHolder();
                    stepTwoHolder.dateText = convertView.findViewById(R.id.item_text_date);
                    stepTwoHolder.helpIcon = convertView.findViewById(R.id.item_apprentice_help);
                    stepTwoHolder.flowerImage = convertView.findViewById(R.id.item_apprentice_flower);
                    stepTwoHolder.titleText = convertView.findViewById(R.id.item_apprentice_title);
                    stepTwoHolder.contentText = convertView.findViewById(R.id.item_apprentice_content);
                    stepTwoHolder.rewardText = convertView.findViewById(R.id.item_apprentice_reward_content);
                    stepTwoHolder.footersText = convertView.findViewById(R.id.item_apprentice_footers);
                    stepTwoHolder.shardCountText = convertView.findViewById(R.id.item_apprentice_shard_count);
                    stepTwoHolder.sendFlowerButton = convertView.findViewById(R.id.item_apprentice_send_flower_button);
                    stepTwoHolder.bgView = convertView.findViewById(R.id.bgView);
                    stepTwoHolder.shardContentText = convertView.findViewById(R.id.tv_apprentice_shard_content);
                    stepTwoHolder.shardFooterText = convertView.findViewById(R.id.tv_apprentice_shard_footer);
                    convertView.setTag(stepTwoHolder);
                    bindStepTwo(message, position, stepTwoHolder);
                    break;
                case 10:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_three, parent, false);
                    ApprenticeStepThreeHolder stepThreeHolder = new ApprenticeStepThreeHolder();
                    stepThreeHolder.dateText = convertView.findViewById(R.id.item_text_date);
                    stepThreeHolder.helpIcon = convertView.findViewById(R.id.item_apprentice_help);
                    stepThreeHolder.titleText = convertView.findViewById(R.id.item_apprentice_title);
                    stepThreeHolder.contentContainer = convertView.findViewById(R.id.item_apprentice_content_container);
                    stepThreeHolder.shardCountText = convertView.findViewById(R.id.item_apprentice_shard_count);
                    stepThreeHolder.callButton = convertView.findViewById(R.id.item_apprentice_call_button);
                    stepThreeHolder.inviteButton = convertView.findViewById(R.id.item_apprentice_invite_button);
                    stepThreeHolder.bgView = convertView.findViewById(R.id.bgView);
                    stepThreeHolder.shardContentText = convertView.findViewById(R.id.tv_apprentice_shard_content);
                    stepThreeHolder.shardFooterText = convertView.findViewById(R.id.tv_apprentice_shard_footer);
                    convertView.setTag(stepThreeHolder);
                    bindStepThree(message, position, stepThreeHolder);
                    break;
                case 11:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_four, parent, false);
                    ApprenticeStepFourHolder stepFourHolder = new ApprenticeStepFourHolder();
                    stepFourHolder.dateText = convertView.findViewById(R.id.item_text_date);
                    stepFourHolder.helpIcon = convertView.findViewById(R.id.item_apprentice_help);
                    stepFourHolder.titleText = convertView.findViewById(R.id.item_apprentice_title);
                    stepFourHolder.contentContainer = convertView.findViewById(R.id.item_apprentice_content_container);
                    stepFourHolder.footersText = convertView.findViewById(R.id.item_apprentice_footers);
                    stepFourHolder.shardCountText = convertView.findViewById(R.id.item_apprentice_shard_count);
                    stepFourHolder.bgView = convertView.findViewById(R.id.bgView);
                    stepFourHolder.shardContentText = convertView.findViewById(R.id.tv_apprentice_shard_content);
                    stepFourHolder.shardFooterText = convertView.findViewById(R.id.tv_apprentice_shard_footer);
                    convertView.setTag(stepFourHolder);
                    bindStepFour(message, position, stepFourHolder);
                    break;
                case 12:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_success, parent, false);
                    ApprenticeSuccessHolder successHolder = new ApprenticeSuccessHolder();
                    successHolder.dateText = convertView.findViewById(R.id.item_text_date);
                    successHolder.helpIcon = convertView.findViewById(R.id.item_apprentice_help);
                    successHolder.titleText = convertView.findViewById(R.id.item_apprentice_title);
                    successHolder.contentContainer = convertView.findViewById(R.id.item_apprentice_content_container);
                    successHolder.bgView = convertView.findViewById(R.id.bgView);
                    convertView.setTag(successHolder);
                    bindSuccess(message, position, successHolder);
                    break;
                case 13:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_rookie_start, parent, false);
                    ApprenticeRookieStartHolder rookieStartHolder = new ApprenticeRookieStartHolder();
                    rookieStartHolder.dateText = convertView.findViewById(R.id.item_text_date);
                    rookieStartHolder.apprenticeAvatarView = convertView.findViewById(R.id.item_apprentice_avatar);
                    rookieStartHolder.messageText = convertView.findViewById(R.id.item_apprentice_message);
                    rookieStartHolder.nameText = convertView.findViewById(R.id.item_apprentice_name);
                    rookieStartHolder.genderIcon = convertView.findViewById(R.id.item_apprentice_gender);
                    rookieStartHolder.ageText = convertView.findViewById(R.id.item_apprentice_age);
                    rookieStartHolder.contentText = convertView.findViewById(R.id.item_apprentice_content);
                    rookieStartHolder.footersText = convertView.findViewById(R.id.item_apprentice_footers);
                    rookieStartHolder.helpIcon = convertView.findViewById(R.id.item_apprentice_help);
                    rookieStartHolder.bgView = convertView.findViewById(R.id.bgView);
                    rookieStartHolder.sexBgView = convertView.findViewById(R.id.sexBgView);
                    convertView.setTag(rookieStartHolder);
                    bindRookieStart(message, position, rookieStartHolder);
                    break;
                case 14:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false);
                    ApprenticeRookieEndHolder rookieEndHolder = new ApprenticeRookieEndHolder();
                    rookieEndHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    rookieEndHolder.contentText = convertView.findViewById(R.id.message_layout_text);
                    rookieEndHolder.viewText = convertView.findViewById(R.id.tv_view);
                    rookieEndHolder.useText = convertView.findViewById(R.id.tv_use);
                    rookieEndHolder.lineView = convertView.findViewById(R.id.view_line);
                    rookieEndHolder.dividerView = convertView.findViewById(R.id.orientation_divide_line);
                    rookieEndHolder.bgView = convertView.findViewById(R.id.bgView);
                    rookieEndHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    rookieEndHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    rookieEndHolder.nobleIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    convertView.setTag(rookieEndHolder);
                    bindRookieEnd(message, position, rookieEndHolder);
                    break;
                case 15:
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_apprentice_receive_flower, parent, false);
                    // The flower layout fills a GiftHolder without dividerView. bindGift's 1010
                    // branch changes only rebateText, so the null field is not dereferenced for
                    // this type.
                    GiftHolder flowerHolder = new GiftHolder();
                    flowerHolder.dateText = convertView.findViewById(R.id.text_date);
                    flowerHolder.giftContent = convertView.findViewById(R.id.gift_content);
                    flowerHolder.giftIcon = convertView.findViewById(R.id.gift_icon);
                    flowerHolder.giftName = convertView.findViewById(R.id.gift_name);
                    flowerHolder.rebateText = convertView.findViewById(R.id.tv_gift_rebate);
                    flowerHolder.bgView = convertView.findViewById(R.id.bgView);
                    convertView.setTag(flowerHolder);
                    bindGift(message, position, flowerHolder);
                    break;
                case 16:
                    // Type 16 also inflates the rookie-end layout but uses ApprenticeEndHolder and
                    // is bound by bindApprenticeEnd with couple-request actions.
                    convertView = getLayoutInflater().inflate(R.layout.item_message_apprentice_step_rookie_end, parent, false);
                    ApprenticeEndHolder apprenticeEndHolder = new ApprenticeEndHolder();
                    apprenticeEndHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    apprenticeEndHolder.contentText = convertView.findViewById(R.id.message_layout_text);
                    apprenticeEndHolder.viewText = convertView.findViewById(R.id.tv_view);
                    apprenticeEndHolder.useText = convertView.findViewById(R.id.tv_use);
                    apprenticeEndHolder.lineView = convertView.findViewById(R.id.view_line);
                    apprenticeEndHolder.dividerView = convertView.findViewById(R.id.orientation_divide_line);
                    apprenticeEndHolder.bgView = convertView.findViewById(R.id.bgView);
                    apprenticeEndHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    apprenticeEndHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    apprenticeEndHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    convertView.setTag(apprenticeEndHolder);
                    bindApprenticeEnd(message, position, apprenticeEndHolder);
                    break;
                case 17:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_pet_divination, parent, false);
                    // Pet divination holds only the date, pet icon and text. Its own reset clears
                    // the icon and text, and no styler is applied.
                    PetDivinationHolder petDivinationHolder = new PetDivinationHolder();
                    petDivinationHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    petDivinationHolder.petIcon = convertView.findViewById(R.id.item_message_pet_divination_pet_icon);
                    petDivinationHolder.petContent = convertView.findViewById(R.id.item_message_pet_divination_content);
                    convertView.setTag(petDivinationHolder);
                    bindPetDivination(message, position, petDivinationHolder);
                    break;
                case 18:
                    convertView = getLayoutInflater().inflate(R.layout.item_message_expect, parent, false);
                    // ExpectHolder gets no dateText or avatar views, so bindExpect must not call
                    // bindTimeHeader or bindAvatar.
                    ExpectHolder petExpectHolder = new ExpectHolder();
                    petExpectHolder.expectText = convertView.findViewById(R.id.tvExpectContent);
                    petExpectHolder.bgView = convertView.findViewById(R.id.bgView);
                    convertView.setTag(petExpectHolder);
                    bindExpect(message, position, petExpectHolder);
                    break;
                case 19:
                    // Custom emoji rows fill the RightMessageHolder status views through
                    // CustomEmojiRightHolder, so bindResendState and the resend path work for them
                    // as for text.
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_custom_emoji_right, parent, false);
                    CustomEmojiRightHolder customEmojiRightHolder = new CustomEmojiRightHolder();
                    customEmojiRightHolder.dateText = convertView.findViewById(R.id.right_text_date);
                    customEmojiRightHolder.avatarView = convertView.findViewById(R.id.right_icon_avatar);
                    customEmojiRightHolder.superAccountIcon = convertView.findViewById(R.id.right_icon_super_account);
                    customEmojiRightHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    customEmojiRightHolder.statusIcon = convertView.findViewById(R.id.right_text_state);
                    customEmojiRightHolder.progressBar = convertView.findViewById(R.id.right_text_progress);
                    customEmojiRightHolder.emojiImage = convertView.findViewById(R.id.ivCustomEmoji);
                    customEmojiRightHolder.bubbleView = convertView.findViewById(R.id.bubbleView);
                    convertView.setTag(customEmojiRightHolder);
                    bindRightEmoji(message, position, customEmojiRightHolder);
                    break;
                case 20:
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_message_custom_emoji_left, parent, false);
                    CustomEmojiLeftHolder customEmojiLeftHolder = new CustomEmojiLeftHolder();
                    customEmojiLeftHolder.dateText = convertView.findViewById(R.id.left_text_date);
                    customEmojiLeftHolder.avatarView = convertView.findViewById(R.id.left_icon_avatar);
                    customEmojiLeftHolder.superAccountIcon = convertView.findViewById(R.id.left_layout_super_account_icon);
                    customEmojiLeftHolder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
                    customEmojiLeftHolder.emojiImage = convertView.findViewById(R.id.ivCustomEmoji);
                    customEmojiLeftHolder.bubbleView = convertView.findViewById(R.id.bubbleView);
                    convertView.setTag(customEmojiLeftHolder);
                    bindLeftEmoji(message, position, customEmojiLeftHolder);
                    break;
                // getItemViewType returns only values that have a case here. A new type without a
                // case would leave convertView null and fail at the click listener below.
                default:
                    break;
            }
        } else {
            // Recycled branch: the tag already holds the holder made for this view type, so each
            // case casts it and rebinds. Case order differs from the first switch but the mapping
            // is the same.
            switch (type) {
                case 0:
                    bindRightMessage(message, position, (RightMessageHolder) convertView.getTag());
                    break;
                case 1:
                    bindLeftMessage(message, position, (LeftMessageHolder) convertView.getTag());
                    break;
                case 2:
                    bindTips(message, position, (TipsHolder) convertView.getTag());
                    break;
                case 3:
                    bindInvite(message, position, (InviteHolder) convertView.getTag());
                    break;
                case 4:
                    bindGift(message, position, (GiftHolder) convertView.getTag());
                    break;
                case 5:
                    bindRecvOrnament(message, position, (RecvOrnamentHolder) convertView.getTag());
                    break;
                case 6:
                    bindSendOrnament(message, position, (SendOrnamentHolder) convertView.getTag());
                    break;
                case 7:
                    bindStepOne(message, position, (ApprenticeStepOneHolder) convertView.getTag());
                    break;
                case 10:
                    bindStepThree(message, position, (ApprenticeStepThreeHolder) convertView.getTag());
                    break;
                case 9:
                    bindStepTwo(message, position, (ApprenticeStepTwoHolder) convertView.getTag());
                    break;
                case 12:
                    bindSuccess(message, position, (ApprenticeSuccessHolder) convertView.getTag());
                    break;
                case 11:
                    bindStepFour(message, position, (ApprenticeStepFourHolder) convertView.getTag());
                    break;
                case 13:
                    bindRookieStart(message, position, (ApprenticeRookieStartHolder) convertView.getTag());
                    break;
                case 14:
                    bindRookieEnd(message, position, (ApprenticeRookieEndHolder) convertView.getTag());
                    break;
                case 15:
                    bindGift(message, position, (GiftHolder) convertView.getTag());
                    break;
                case 16:
                    bindApprenticeEnd(message, position, (ApprenticeEndHolder) convertView.getTag());
                    break;
                // Type 8 casts to ApprenticeRookieEndHolder like type 14 but goes to the pet
                // adoption binder.
                case 8:
                    bindPetAdoption(message, position, (ApprenticeRookieEndHolder) convertView.getTag());
                    break;
                case 17:
                    bindPetDivination(message, position, (PetDivinationHolder) convertView.getTag());
                    break;
                case 18:
                    bindExpect(message, position, (ExpectHolder) convertView.getTag());
                    break;
                case 19:
                    bindRightEmoji(message, position, (CustomEmojiRightHolder) convertView.getTag());
                    break;
                case 20:
                    bindLeftEmoji(message, position, (CustomEmojiLeftHolder) convertView.getTag());
                    break;
                default:
                    break;
            }
        }
        // Every row's root view gets a fresh click listener on every call. It posts message code
        // 40070304 through MessageProxy, whatever the message.
        convertView.setOnClickListener(v -> MessageProxy.sendEmptyMessage(40070304));

        return convertView;
    }

    /**
     * Order matters: reset hides the bubble views and clears their long-click listeners, then
     * stylers, time, avatar and send state are applied before content picks which view becomes
     * visible.
     */
    private void bindRightMessage(Message2 message, int position, RightMessageHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        bindResendState(holder, message);

        // A share link takes priority. MessageLayout is tried only when the link view declines,
        // and since reset hid both, at most one is shown. Returning false from the long-press
        // leaves the event unconsumed after the menu opens.
        if (holder.shareLinkView.bindMessage(message, holderBinder.getViewType())) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(v -> {
                showMessageMenu(holder, message);
                return false;
            });
        } else if (holder.messageLayout.bind(message)) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(v -> {
                showMessageMenu(holder, message);
                return false;
            });
        }

        // For media type 24 a tap on the message layout opens confirmRecall, whichever content
        // view was bound above.
        if (message.getMediaType() == 24) {
            holder.messageLayout.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    confirmRecall(message);
                }
            });
        }
    }

    /**
     * Tips rows get the subtitle styling plus the tips styler, then the time header.
     * MessageTipsView fills itself from the message.
     */
    private void bindTips(Message2 message, int position, TipsHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(TipsBinder.class, holder);

        bindTimeHeader(holder, message, position);

        holder.tipsView.bind(message, 5);
    }

    /**
     * Invite rows apply both stylers before the header and avatar. MessageLeftInviteView renders
     * the invite from the message itself.
     */
    private void bindInvite(Message2 message, int position, InviteHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(InviteBubbleBinder.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);

        holder.inviteView.bind(message);
    }

    /**
     * Mirrors bindRightMessage for incoming messages. It adds the unread marker instead of send
     * state and passes the current display mode to MessageLayout.bind as well.
     */
    private void bindLeftMessage(Message2 message, int position, LeftMessageHolder holder) {
        if (message == null) {
            return;
        }
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        bindNewIcon(holder, message);

        if (holder.shareLinkView.bindMessage(message, holderBinder.getViewType())) {
            holder.shareLinkView.setVisibility(View.VISIBLE);
            holder.shareLinkView.setOnLongClickListener(v -> onLeftLongClick(holder, message, v));
        } else if (holder.messageLayout.bind(message, holderBinder.getViewType())) {
            holder.messageLayout.setVisibility(View.VISIBLE);
            holder.messageLayout.setOnLongClickListener(v -> onLeftMessageLongClick(holder, message, v));
            // Only a bubble actually bound by MessageLayout gets the action. A message with
            // ActionData opens onLinkAction on tap; share links rely on their own handling.
            ActionData actionData = message.findData(ActionData.class);
            if (actionData != null) {
                holder.messageLayout.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        onLinkAction(message, actionData);
                    }
                });
            }
        }
        // As on the right side, media type 24 makes the layout open confirmRecall. It is set after
        // the ActionData listener, so for type 24 it replaces that listener.
        if (message.getMediaType() == 24) {
            holder.messageLayout.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    confirmRecall(message);
                }
            });
        }
    }

    /**
     * Opens the shared long-press menu. Returning false leaves the long click unconsumed.
     */
    private boolean onLeftMessageLongClick(LeftMessageHolder holder, Message2 message, View view) {
        showMessageMenu(holder, message);
        return false;
    }

    /**
     * Dispatches on the action's target id: 2 opens a user's home, 3 starts a room call, 1 decodes
     * then opens a link, 4 opens the address as is, -1 opens the medal page for the current user,
     * 8 opens a gift update page, 5 returns to FrameworkUI. Other ids do nothing.
     */
    private void onLinkAction(Message2 message, ActionData action) {
        if (action == null) {
            return;
        }
        String addr = action.getAddr();
        int targetId = action.getTid();
        switch (targetId) {
            case 2:
                // Targets 2 and 3 need a numeric address. A non-numeric address is logged and
                // ignored, and target 2 also casts the context to Activity.
                try {
                    int userId = Integer.parseInt(addr);
                    FriendHomeUI.openFriendHomeFrom((Activity) getContext(), userId, 19, 2,
                            getContext().getClass().getSimpleName());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    int talentId = Integer.parseInt(addr);
                    callUser(talentId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // A link that fails to decode is logged and abandoned. The break inside the catch
                // skips openUrl, so a raw encoded link is never opened.
                try {
                    addr = ShareTextUtils.decodeLink(addr);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                openUrl(addr);
                break;
            case 4:
                openUrl(addr);
                break;
            case -1:
                MedalUI.startActivity(getContext(), MasterManager.getMasterId());
                break;
            case 8:
                // An empty configured address disables target 8. Otherwise the query is appended
                // and formatted: template T, master id 42 and address 7 give
                // T?ywuserid=42&pack_id=7.
                String update_gift_url = ConfigKey.getString(ConfigKey.SERVER_UPDATE_GIFT_URL, "");
                if (!TextUtils.isEmpty(update_gift_url)) {
                    String url = String.format(update_gift_url + "?ywuserid=%s&pack_id=%s", String.valueOf(MasterManager.getMasterId()), addr);
                    openUrl(url);
                }
                break;
            case 5:
                // Router.wrapIntent wraps the FrameworkUI intent before it starts; the meaning of
                // the true flag is left to Router.
                getContext().startActivity(Router.wrapIntent(getContext(), new Intent(getContext(), FrameworkUI.class), true));
                break;
            default:
                break;
        }
    }

    /**
     * The context must be a BaseActivity2. Each precondition failing stops here: a network prompt
     * from the activity, a toast when the user is offline, or a toast when a system phone call is
     * active.
     */
    private void callUser(int userId) {
        BaseActivity2 context = (BaseActivity2) getContext();
        if (context.showNetworkUnavailableIfNeed()) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            context.showToast(R.string.common_network_poor);
            return;
        }
        if (PhoneHelper.isSystemCalling(context)) {
            context.showToast(R.string.message_sys_tel_be_used);
            return;
        }
        // Only after all three checks pass is the room joined through the checked helper, with the
        // user id and the value 5.
        RoomJoinHelper.joinRoomChecked(context, new JoinRoom(userId, 5));
    }

    /**
     * Every link opened from chat goes through UrlHelper.buildUrl with source 3 and opens in
     * BrowserUI tagged with the same source. Guest mode is on when the current user id is a
     * special one according to UserCardManager.
     */
    private void openUrl(String url) {
        Context context = getContext();
        url = UrlHelper.buildUrl(url, 3);

        BrowserUI.LaunchOptions options = new BrowserUI.LaunchOptions();
        options.setUrlFrom(3);
        options.setGuest(UserCardManager.isSpecialUserId(MasterManager.getMasterId()));

        BrowserUI.openUrl(context, url, options);
    }

    /**
     * Custom emoji rows need ExpectFileData. Without it the method returns before any binding.
     */
    private void bindRightEmoji(Message2 message, int position, CustomEmojiRightHolder holder) {
        ExpectFileData fileData = message.findData(ExpectFileData.class);
        if (fileData == null) {
            return;
        }
        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        bindResendState(holder, message);
        holder.emojiImage.setOnLongClickListener(v -> onCustomEmojiRightLongClick(holder, message, v));
        // The emoji image comes from the file name and attribute value in ExpectFileData and is
        // drawn into the bubble and image views.
        EmojiImageLoader.showDefault(fileData.getFileName(), fileData.getAttrValue(), holder.bubbleView, holder.emojiImage);
        // The image view carries its message as a tag. The tap handler then posts that view
        // through MessageProxy code 40070016 after 100 ms, once the soft keyboard is hidden.
        holder.emojiImage.setTag(message);
        holder.emojiImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016, 0, holder.emojiImage, 100L);
            }
        });
    }


    /**
     * Same as bindRightEmoji without send state, since incoming emoji rows have no status icon or
     * progress bar.
     */
    private void bindLeftEmoji(Message2 message, int position, CustomEmojiLeftHolder holder) {
        ExpectFileData fileData = message.findData(ExpectFileData.class);
        if (fileData == null) {
            return;
        }
        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        holder.emojiImage.setOnLongClickListener(v -> onCustomEmojiLeftLongClick(holder, message, v));
        EmojiImageLoader.showDefault(fileData.getFileName(), fileData.getAttrValue(), holder.bubbleView, holder.emojiImage);
        holder.emojiImage.setTag(message);
        holder.emojiImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityHelper.hideSoftInput(AppState.getTopActivity());
                MessageProxy.sendMessageDelay(40070016, 0, holder.emojiImage, 100L);
            }
        });
    }

    /**
     * The unread marker shows only for media types 1 and 31 whose state is not 4; every other case
     * hides it, which also clears a recycled row.
     */
    private void bindNewIcon(LeftMessageHolder holder, Message2 message) {
        if (message != null
                && (message.getMediaType() == 1 || message.getMediaType() == 31)
                && message.getState() != 4) {
            holder.statusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the listed media types show send state. Each has three cases: failed (still in progress
     * but no longer tracked as sending) shows the resend icon, sending shows the spinner, and
     * anything else hides both.
     */
    private void bindResendState(RightMessageHolder holder, Message2 message) {
        if (message.getMediaType() == 1
                || message.getMediaType() == 31
                || message.getMediaType() == 2
                || message.getMediaType() == 27
                || message.getMediaType() == 0
                || message.getMediaType() == 3
                || message.getMediaType() == 4
                || message.getMediaType() == 29
                || message.getMediaType() == 6
                || message.getMediaType() == 34
        ) {
            // An in-progress message that MessageManager no longer tracks as sending counts as
            // failed. Its icon opens showResendDialog, which leads to onResendConfirm.
            if (message.isInProgress() && !MessageManager.hasSending(message.getSeqId())) {
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showResendDialog(holder, message);
                    }
                });
            } else if (MessageManager.hasSending(message.getSeqId())) {
                // Media types 2, 27 and 6 show no spinner while sending. For example, a type 2
                // message being sent shows neither the spinner nor the icon.
                if (message.getMediaType() != 2
                        && message.getMediaType() != 27
                        && message.getMediaType() != 6) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                holder.statusIcon.setVisibility(View.GONE);
                holder.statusIcon.setOnClickListener(null);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
            }
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Three gift sources share one row: media 18 and 1010 read GiftChatData2, media 1005 reads
     * GiftChatData. userId becomes the giver id and stays 0 when the data is missing, for use by
     * the rebate click below.
     */
    private void bindGift(Message2 message, int position, GiftHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(GiftStyleBinder.class, holder);

        bindTimeHeader(holder, message, position);
        String content;
        int userId = 0;
        if (message.getMediaType() == 18) {
            GiftChatData2 giftChatData = message.findData(GiftChatData2.class);
            if (giftChatData != null) {
                userId = giftChatData.getGiverId();
                String giverName = FriendManager.getDisplayName(giftChatData.getGiverId());
                String receiverName = FriendManager.getDisplayName(giftChatData.getReceiverId());
                String rebateTips = "";

                // 如果我送出的礼物，只显示送给了谁，如果是别人送我的礼物，就显示谁送我的礼物
                content = String.format(getString(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                // rebateTips is always empty, so the second format argument of the giver and
                // receiver strings is an empty string.
                if (giftChatData.getGiverId() == MasterManager.getMasterId()) {
                    content = String.format(getString(R.string.message_chat_gift_giver_tips_v37), receiverName, rebateTips);
                    holder.dividerView.setVisibility(View.GONE);
                    holder.rebateText.setVisibility(View.GONE);
                } else if (giftChatData.getReceiverId() == MasterManager.getMasterId()) {
                    content = String.format(getString(R.string.message_chat_gift_receiver_tips_v37), giverName, rebateTips);
                    holder.dividerView.setVisibility(View.VISIBLE);
                    holder.rebateText.setVisibility(View.VISIBLE);
                }

                holder.giftContent.setText(content);
                holder.giftName.setText(String.format(getString(R.string.message_chat_gift_name_v37),
                        GiftCache.getGiftName(giftChatData.getProductId())));

                // Product type 1 loads a doll icon by item sub id. Any other type shows the flower
                // image for the product id.
                if (giftChatData.getProductType() == 1) {
                    DollManager.loadDollIcon(giftChatData.getItemSubId(), holder.giftIcon, true);
                } else {
                    GiftImages.showFlowerImage(giftChatData.getProductId(), holder.giftIcon);
                }
            }
        } else if (message.getMediaType() == 1005) {
            GiftChatData giftChatData = message.findData(GiftChatData.class);
            if (giftChatData != null) {
                // In GiftChatData the giver's id is read through getGiftId, which is compared with
                // the current user below the same way as getGiverId is for GiftChatData2.
                userId = giftChatData.getGiftId();
                String giverName = FriendManager.getDisplayName(giftChatData.getGiftId());
                String receiverName = FriendManager.getDisplayName(giftChatData.getReceiverId());
                // 如果我送出的礼物，只显示送给了谁，如果是别人送我的礼物，就显示谁送我的礼物
                content = String.format(getString(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                String rebateTips = "";
                if (giftChatData.getGiftId() == MasterManager.getMasterId()) {
                    content = String.format(getString(R.string.message_chat_gift_giver_tips_v37), receiverName, rebateTips);
                    holder.dividerView.setVisibility(View.GONE);
                    holder.rebateText.setVisibility(View.GONE);
                } else if (giftChatData.getReceiverId() == MasterManager.getMasterId()) {
                    content = String.format(getString(R.string.message_chat_gift_receiver_tips_v37), giverName, rebateTips);
                    holder.dividerView.setVisibility(View.VISIBLE);
                    holder.rebateText.setVisibility(View.VISIBLE);
                }
                holder.giftContent.setText(content);
                holder.giftName.setText(String.format(getString(R.string.message_chat_gift_name_v37), giftChatData.getPackName()));
                // For 1005 the icon is the pet avatar for the pack id, and the name line uses the
                // pack name instead of a GiftCache lookup.
                PetResManager.displayPetAvatar(giftChatData.getPackId(), holder.giftIcon);
            }
        } else if (message.getMediaType() == 1010) {
            GiftChatData2 giftChatData = message.findData(GiftChatData2.class);
            if (giftChatData != null) {
                userId = giftChatData.getGiverId();

                String giverName = FriendManager.getDisplayName(giftChatData.getGiverId());
                String receiverName = FriendManager.getDisplayName(giftChatData.getReceiverId());
                content = String.format(getString(R.string.message_chat_gift_msg_v37), giverName, receiverName);
                String rebateTips = "";
                // Flower rows (1010) only handle the receiver case; for anyone else the neutral
                // text stays and rebateText visibility is not changed here.
                if (giftChatData.getReceiverId() == MasterManager.getMasterId()) {
                    content = String.format(getString(R.string.message_chat_gift_receiver_tips_v37), giverName, rebateTips);
                    holder.rebateText.setVisibility(View.VISIBLE);
                }

                holder.giftContent.setText(content);
                holder.giftName.setText(String.format(getString(R.string.message_chat_gift_name_v37),
                        GiftCache.getGiftName(giftChatData.getProductId())));

                if (giftChatData.getProductType() == 1) {
                    DollManager.loadDollIcon(giftChatData.getItemSubId(), holder.giftIcon, true);
                } else {
                    GiftImages.showFlowerImage(giftChatData.getProductId(), holder.giftIcon);
                }
            }
        }

        // The listener is set on every gift row. A copy is needed because a lambda may capture
        // only effectively final locals, and userId is reassigned above.
        int finalUserId = userId;
        holder.rebateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For flower rows the tap first reports a rookie-guide click with the giver id and
                // action 3, then every gift row calls the optional listener.
                if (message.getMediaType() == 1010) {
                    CommonWebApi.reportRookieGuideClick(finalUserId, 3, null);
                }
                if (listener != null) {
                    listener.onCallback();
                }
            }
        });
    }

    /**
     * Incoming ornament gifts: the preview picks a display path by ornament type, and both buttons
     * post the ornament id and type through MessageProxy with different message codes.
     */
    private void bindRecvOrnament(Message2 message, int position, RecvOrnamentHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(LeftBubbleBinder.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        OrnamentData ornament = message.findData(OrnamentData.class);
        if (ornament != null) {
            // Type 10000 uses the image companion's displayOrnament; every other type uses the
            // placeholder companion's icon display.
            if (ornament.ornamentType == 10000) {
                WebImageFacade.getImageDisplayCompanion().displayOrnament(ornament.ornamentId, holder.ornamentIcon);
            } else {
                WebImageFacade.getPlaceholderDisplayCompanion().displayOrnamentIcon(ornament.ornamentId, holder.ornamentIcon);
            }

            holder.viewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageProxy.sendMessage(40300014, ornament.ornamentId, ornament.ornamentType);
                }
            });
            holder.useText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageProxy.sendMessage(40300013, ornament.ornamentId, ornament.ornamentType);
                }
            });
        }
    }

    /**
     * Outgoing ornament rows. This holder extends BaseMessageHolder, not RightMessageHolder, so
     * send state is handled inline below, and onResendConfirm does not mark it as sending before
     * resending.
     */
    private void bindSendOrnament(Message2 message, int position, SendOrnamentHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(RightOrnamentBinder.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);

        // Same three send states as bindResendState, except only media type 2 hides the spinner
        // while sending.
        if (message.isInProgress() && !MessageManager.hasSending(message.getSeqId())) {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setOnClickListener(v -> onResendClick(holder, message, v));
        } else if (MessageManager.hasSending(message.getSeqId())) {
            if (message.getMediaType() != 2) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusIcon.setOnClickListener(null);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
        }

        OrnamentData ornament = message.findData(OrnamentData.class);
        if (ornament != null) {
            if (ornament.ornamentType == 10000) {
                WebImageFacade.getImageDisplayCompanion().displayOrnament(ornament.ornamentId, holder.ornamentIcon);
            } else {
                WebImageFacade.getPlaceholderDisplayCompanion().displayOrnamentIcon(ornament.ornamentId, holder.ornamentIcon);
            }
        }
    }

    /**
     * Holder for apprentice step one (view type 7). It has its own avatar field,
     * apprenticeAvatarView, so bindAvatar's honor lookup is not used for this row.
     */
    public static class ApprenticeStepOneHolder extends BaseMessageHolder {
        public TextView titleText;
        WebImageProxyView apprenticeAvatarView;
        public TextView nameText;
        ImageView genderIcon;

        TextView ageText;
        LinearLayout contentContainer;
        public TextView footersText;
        TextView shardCountText;
        ImageView helpIcon;
        Button sayHelloButton;
        public View bgView;
        public View sexBgView;
        public TextView shardContentText;
        public TextView shardFooterText;
    }

    /**
     * The apprentice card's avatar, name, gender icon and age come from the message user's card.
     * Gender type 1 counts as male and any other value, unknown included, as female.
     */
    private void bindStepOne(Message2 message, int position, ApprenticeStepOneHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(DetailCardStyler.class, holder);

        bindTimeHeader(holder, message, position);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(message.getUserId(), holder.apprenticeAvatarView);
        UserCard userCard = UserCardManager.getOrCreateCard(message.getUserId());
        int gender = userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female;
        int genderBg = userCard.getGenderType() == 1 ? R.color.gender_male_color : R.color.gender_female_color;
        // Age is derived from the card's birthday and shown as plain text. Its colour follows the
        // same gender rule as the icon.
        int age = DateUtil.birthdayToAge(userCard.getBirthday());
        holder.nameText.setText(userCard.getUserName());
        holder.ageText.setText(age + "");
        holder.ageText.setTextColor(getResources().getColor(genderBg));
        holder.genderIcon.setImageResource(gender);
        TutorMessageData data = message.findData(TutorMessageData.class);
        if (data != null) {
            holder.titleText.setText(data.getTitle());
            List<TaskItem> items = data.getTasks();
            // With no task list the method returns here. The shard count, footer and every
            // listener below, help icon, avatar and say-hello button included, are skipped.
            if (items == null) {
                return;
            }
            // Task rows are inflated only into an empty container. The container is emptied when
            // the row is bound to a different message. Rebinds of the same message only reapply
            // text colors through the TextView saved in each child's tag.
            if (holder.contentContainer.getTag() != message) {
                holder.contentContainer.removeAllViews();
                holder.contentContainer.setTag(message);
            }
            if (holder.contentContainer.getChildCount() == 0) {
                for (int i = 0; i < items.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_apprentice_step_content, null);
                    TextView content = view.findViewById(R.id.item_apprentice_content);
                    applyStepTextColor(content);
                    TaskItem taskItem = items.get(i);
                    view.setTag(R.id.item_apprentice_content, content);
                    content.setText(taskItem.getContent());
                    TextView rewardText = view.findViewById(R.id.item_apprentice_reward_content);
                    rewardText.setText(taskItem.getRewardContent());
                    holder.contentContainer.addView(view);
                }
            } else {
                for (int i = 0; i < holder.contentContainer.getChildCount(); i++) {
                    View child = holder.contentContainer.getChildAt(i);
                    if (child != null) {
                        Object textView = child.getTag(R.id.item_apprentice_content);
                        if (textView instanceof TextView) {
                            applyStepTextColor((TextView) textView);
                        }
                    }
                }
            }
            // The reward line formats the lesson state into the apprentice_reward_plus string.
            holder.shardCountText.setText(String.format(AppState.getString(R.string.apprentice_reward_plus), data.getLessonState()));
            holder.footersText.setText(data.getFinishTime());
        }
        holder.helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartHelpClick(v);
            }
        });
        holder.apprenticeAvatarView.setOnClickListener(v -> {
            onStepOneAvatarClick(message, v);
        });
        // The say-hello flag is stored per user and message: user 42 with seq id 7 reads key
        // "42_7hello". A set flag shows the button as done and removes its listener.
        boolean isClicked = UserSettings.getBooleanByKey(message.getUserId() + "_" + message.getSeqId() + "hello", false);
        if (isClicked) {
            holder.sayHelloButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
            holder.sayHelloButton.setClickable(false);
            holder.sayHelloButton.setFocusable(false);
            holder.sayHelloButton.setOnClickListener(null);
        } else {
            holder.sayHelloButton.setBackgroundResource(R.drawable.bg_common_dialog_btn);
            // Setting a click listener makes the button clickable again, so a recycled button
            // disabled for another message becomes usable for this one.
            holder.sayHelloButton.setOnClickListener(v -> {
                onSayHelloClick(holder, message, userCard, v);
            });
        }

    }

    /**
     * Holder for apprentice step two (type 9): a single task line, its reward, a flower picture
     * and a send-flower button.
     */
    public static class ApprenticeStepTwoHolder extends BaseMessageHolder {
        public TextView titleText;
        public TextView contentText;
        TextView rewardText;
        RecyclingImageView flowerImage;
        public TextView footersText;
        Button sendFlowerButton;
        ImageView helpIcon;
        TextView shardCountText;
        public View bgView;
        public TextView shardContentText;
        public TextView shardFooterText;
    }

    /**
     * Only the first task is shown: the loop writes content and reward when i is 0 and ignores
     * later items. An empty list leaves both texts as they were.
     */
    private void bindStepTwo(Message2 message, int position, ApprenticeStepTwoHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(ExtendedCardStyler.class, holder);

        bindTimeHeader(holder, message, position);
        TutorMessageData data = message.findData(TutorMessageData.class);
        if (data != null) {
            holder.titleText.setText(data.getTitle());
            List<TaskItem> items = data.getTasks();
            for (int i = 0; i < items.size(); i++) {
                TaskItem taskItem = items.get(i);
                if (i == 0) {
                    holder.contentText.setText(taskItem.getContent());
                    holder.rewardText.setText(taskItem.getRewardContent());
                }
            }
            holder.shardCountText.setText(String.format(AppState.getString(R.string.apprentice_reward_plus), data.getLessonState()));
            holder.footersText.setText(data.getFinishTime());
            // Extra info must be JSON with a product_id. A JSONException from bad JSON or a
            // missing key is logged and skips both the flower image and the button setup.
            try {
                JSONObject object = new JSONObject(data.getExtraInfo());
                int id = (int) object.get("product_id");
                GiftImages.showFlowerImage(id, holder.flowerImage);

                // The sent flag uses a key per user with no message id: user 42 reads "42flower",
                // so every step-two card for that user shares one state.
                boolean isClicked = UserSettings.getBooleanByKey(message.getUserId() + "flower", false);
                if (isClicked) {
                    holder.sendFlowerButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
                    holder.sendFlowerButton.setClickable(false);
                    holder.sendFlowerButton.setFocusable(false);
                    holder.sendFlowerButton.setOnClickListener(null);
                } else {
                    holder.sendFlowerButton.setBackgroundResource(R.drawable.bg_common_dialog_btn);
                    holder.sendFlowerButton.setOnClickListener(v -> {
                        onSendFlowerClick(holder, message, v);
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        holder.helpIcon.setOnClickListener(v -> {
            onStepOneHelpClick(v);
        });
    }

    /**
     * Holder for apprentice step three (type 10): a task list plus buttons to call or video-invite
     * the apprentice.
     */
    public static class ApprenticeStepThreeHolder extends BaseMessageHolder {
        public TextView titleText;
        LinearLayout contentContainer;
        TextView shardCountText;
        Button callButton;
        Button inviteButton;
        ImageView helpIcon;
        public View bgView;
        public TextView shardContentText;
        public TextView shardFooterText;
    }

    /**
     * Binds the step-three task list, shard count and the call and invite buttons. A null task
     * list returns early, before those buttons are wired.
     */
    private void bindStepThree(Message2 message, int position, ApprenticeStepThreeHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(CompactCardStyler.class, holder);

        bindTimeHeader(holder, message, position);
        TutorMessageData data = message.findData(TutorMessageData.class);
        if (data != null) {
            holder.titleText.setText(data.getTitle());
            List<TaskItem> items = data.getTasks();
            if (items == null) {
                return;
            }
            // Task rows are inflated only when the container is empty. Otherwise only the text
            // colour of existing rows is refreshed, through the TextView each child keeps under
            // the content id tag.
            if (holder.contentContainer.getChildCount() == 0) {
                for (int i = 0; i < items.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_apprentice_step_content, null);
                    TextView content = view.findViewById(R.id.item_apprentice_content);
                    TaskItem taskItem = items.get(i);
                    content.setText(taskItem.getContent());
                    view.setTag(R.id.item_apprentice_content, content);
                    applyStepTextColor(content);
                    TextView rewardText = view.findViewById(R.id.item_apprentice_reward_content);
                    rewardText.setText(taskItem.getRewardContent());
                    holder.contentContainer.addView(view);
                }
            } else {
                for (int i = 0; i < holder.contentContainer.getChildCount(); i++) {
                    View child = holder.contentContainer.getChildAt(i);
                    if (child != null) {
                        Object textView = child.getTag(R.id.item_apprentice_content);
                        if (textView instanceof TextView) {
                            applyStepTextColor((TextView) textView);
                        }
                    }
                }
            }
            holder.shardCountText.setText(String.format(AppState.getString(R.string.apprentice_reward_plus), data.getLessonState()));
        }
        holder.helpIcon.setOnClickListener(v -> {
            onStepThreeHelpClick(v);
        });
        // Both buttons act on the message's user: call goes to onCallClick, invite goes to
        // onVideoInviteClick.
        holder.callButton.setOnClickListener(v -> {
            onCallClick(message, v);
        });
        holder.inviteButton.setOnClickListener(v -> {
            onVideoInviteClick(message, v);
        });
    }

    /**
     * Holder for apprentice step four (type 11): task list, footer, shard count and help icon,
     * with no action buttons.
     */
    public static class ApprenticeStepFourHolder extends BaseMessageHolder {
        public TextView titleText;
        LinearLayout contentContainer;
        public TextView footersText;
        TextView shardCountText;
        ImageView helpIcon;
        public View bgView;
        public TextView shardContentText;
        public TextView shardFooterText;
    }

    /**
     * Binds the same task list pattern as step three and also fills the footer. getTasks is used
     * without a null check, so step-four data must carry a list.
     */
    private void bindStepFour(Message2 message, int position, ApprenticeStepFourHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(TaskCardStyler.class, holder);

        bindTimeHeader(holder, message, position);
        TutorMessageData data = message.findData(TutorMessageData.class);
        if (data != null) {
            holder.titleText.setText(data.getTitle());
            List<TaskItem> items = data.getTasks();
            if (holder.contentContainer.getChildCount() == 0) {
                for (int i = 0; i < items.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_apprentice_step_content, null);
                    TextView content = view.findViewById(R.id.item_apprentice_content);
                    TaskItem taskItem = items.get(i);
                    content.setText(taskItem.getContent());
                    view.setTag(R.id.item_apprentice_content, content);
                    applyStepTextColor(content);
                    TextView rewardText = view.findViewById(R.id.item_apprentice_reward_content);
                    rewardText.setText(taskItem.getRewardContent());
                    holder.contentContainer.addView(view);
                }
            } else {
                for (int i = 0; i < holder.contentContainer.getChildCount(); i++) {
                    View child = holder.contentContainer.getChildAt(i);
                    if (child != null) {
                        Object textView = child.getTag(R.id.item_apprentice_content);
                        if (textView instanceof TextView) {
                            applyStepTextColor((TextView) textView);
                        }
                    }
                }
            }
            holder.footersText.setText(data.getFinishTime());
            holder.shardCountText.setText(String.format(AppState.getString(R.string.apprentice_reward_plus), data.getLessonState()));
        }
        holder.helpIcon.setOnClickListener(v -> {
            onEndHelpClick(v);
        });
    }

    /**
     * Holder for the rookie start card (type 13): apprentice profile, a title message, body text,
     * footer and help icon.
     */
    public static class ApprenticeRookieStartHolder extends BaseMessageHolder {
        public TextView messageText;
        WebImageProxyView apprenticeAvatarView;
        public TextView nameText;
        ImageView genderIcon;
        TextView ageText;
        public TextView contentText;
        public TextView footersText;
        ImageView helpIcon;
        public View bgView;
        public View sexBgView;
    }

    /**
     * Profile fields follow the same rules as step one: gender type 1 is male, anything else
     * female, and age comes from the birthday. The text comes from TutorMessageData when present.
     */
    private void bindRookieStart(Message2 message, int position, ApprenticeRookieStartHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(TaskBubbleStyler.class, holder);

        bindTimeHeader(holder, message, position);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(message.getUserId(), holder.apprenticeAvatarView);
        UserCard userCard = UserCardManager.getOrCreateCard(message.getUserId());
        int gender = userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female;
        int genderBg = userCard.getGenderType() == 1 ? R.color.gender_male_color : R.color.gender_female_color;
        String age = "" + DateUtil.birthdayToAge(userCard.getBirthday());
        holder.nameText.setText(userCard.getUserName());
        holder.ageText.setText(age);
        holder.ageText.setTextColor(getResources().getColor(genderBg));
        holder.genderIcon.setImageResource(gender);

        TutorMessageData data = message.findData(TutorMessageData.class);
        if (data != null) {
            holder.messageText.setText(data.getTitle());
            holder.contentText.setText(data.getContent());
            holder.footersText.setText(data.getFinishTime());
        }
        holder.apprenticeAvatarView.setOnClickListener(v -> {
            onApprenticeAvatarClick(message, v);
        });
        holder.helpIcon.setOnClickListener(v -> {
            onStartHelpClick(v);
        });
    }

    /**
     * Every help icon in the apprentice rows opens the same master strategy page; the separate
     * handlers differ only in name.
     */
    private void onStartHelpClick(View v) {
        MasterDataManager.openMasterStrategy(getContext());
    }

    /**
     * Both avatar handlers open the message user's home page with the same 0 and 11 arguments.
     */
    private void onApprenticeAvatarClick(Message2 message, View v) {
        FriendHomeUI.openFriendHome(getContext(), message.getUserId(), 0, 11);
    }

    private void onStepOneAvatarClick(Message2 message, View v) {
        FriendHomeUI.openFriendHome(getContext(), message.getUserId(), 0, 11);
    }


    /**
     * Disables the button and stores the per-message flag first, so a rebind of this row shows it
     * as done. The click is then reported with action 1 and the greeting is posted.
     */
    private void onSayHelloClick(ApprenticeStepOneHolder holder, Message2 message, UserCard userCard, View v) {
        holder.sayHelloButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
        holder.sayHelloButton.setClickable(false);
        holder.sayHelloButton.setFocusable(false);
        holder.sayHelloButton.setOnClickListener(null);
        UserSettings.setBooleanByKey(message.getUserId() + "_" + message.getSeqId() + "hello", true);
        CommonWebApi.reportRookieGuideClick(message.getUserId(), 1, null);
        String reason = userCard.getGenderType() == 1 ? getString(R.string.apprentice_brother_fate)
                : getString(R.string.apprentice_sister_fate);
        // A non-friend first gets a friend request with a gender-specific reason, plus a local
        // system message saved in the chat.
        if (!FriendManager.isFriend(message.getUserId())) {
            FriendManager.sendAddFriendRequest(message.getUserId(), 7, reason);
            MessageManager.saveSystemMessage(message.getUserId(), getString(R.string.apprentice_message_send_invite_to_friend));
        }
        // With configured tips, a random value in [0, size) is used as the key to read a tip,
        // which is sent through message code 40620001. With no tips, the gender's fate string is
        // sent instead.
        SparseArray<String> sparseArray = ApprenticeTipConfig.getApprenticeTipsByGender(userCard.getGenderType());
        if (sparseArray.size() > 0) {
            int key = new Random().nextInt(sparseArray.size());
            String text = sparseArray.get(key);
            MessageProxy.sendMessage(40620001, text);
        } else {
            if (userCard.getGenderType() == 1) {
                MessageProxy.sendMessage(40620001,
                        getString(R.string.apprentice_brother_fate));
            } else {
                MessageProxy.sendMessage(40620001,
                        getString(R.string.apprentice_sister_fate));
            }
        }
    }

    private void onStepOneHelpClick(View view) {
        MasterDataManager.openMasterStrategy(getContext());
    }

    private void onStepTwoHelpClick(View view) {
        MasterDataManager.openMasterStrategy(getContext());
    }

    /**
     * Disables the button straight away, reports action 2, sends the rookie gift from the current
     * user's name to the message user, and posts the flower message text through code 40620001.
     */
    private void onSendFlowerClick(ApprenticeStepTwoHolder holder, Message2 message, View v) {
        holder.sendFlowerButton.setBackgroundResource(R.drawable.bg_apprentice_button_shape);
        holder.sendFlowerButton.setClickable(false);
        holder.sendFlowerButton.setFocusable(false);
        holder.sendFlowerButton.setOnClickListener(null);
        CommonWebApi.reportRookieGuideClick(message.getUserId(), 2, null);
        String receiverName = UserCardManager.getUserName2(message.getUserId());
        GiftApi.giveRookieGift(UserCardManager.getMasterCard().getUserName(), message.getUserId(), receiverName);
        MessageProxy.sendMessage(40620001, getString(R.string.apprentice_send_flower_message));
    }

    private void onStepThreeHelpClick(View view) {
        MasterDataManager.openMasterStrategy(getContext());
    }

    /**
     * The click is reported with action 4 before any check, so it is reported even when offline.
     * Then a network toast, a restriction check, or a call via the activity field follows.
     */
    private void onCallClick(Message2 message, View v) {
        CommonWebApi.reportRookieGuideClick(message.getUserId(), 4, null);
        if (NetworkHelper.isAvailable(getContext())) {
            if (OperationRestriction.isRestricted()) {
                return;
            }
            MomentPlayRecordHelper.resetPlayback();
            CallLauncher.startCallFromActivity(activity, message.getUserId(), 7);
        } else {
            ShareTextUtils.showToast(R.string.common_network_unavailable);
        }
    }

    /**
     * Unlike onCallClick, the network check comes first, so action 5 is reported only when online.
     * The room join needs a BaseActivity2 context and otherwise does nothing.
     */
    private void onVideoInviteClick(Message2 message, View v) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }
        CommonWebApi.reportRookieGuideClick(message.getUserId(), 5, null);
        BaseActivity2 activity = null;
        if (getContext() instanceof BaseActivity2) {
            activity = ((BaseActivity2) getContext());
        }
        if (activity != null) {
            RoomJoinHelper.joinRoomById(activity, 31, 0, message.getUserId());
        }
    }

    private void onEndHelpClick(View v) {
        MasterDataManager.openMasterStrategy(getContext());
    }

    /**
     * Couple request row (type 16): fixed request text, then buttons chosen by the TipsData action
     * flag. Without TipsData only the text and header are bound.
     */
    private void bindApprenticeEnd(Message2 message, int position, ApprenticeEndHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(DividedBubbleStyler.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        holder.contentText.setText(getString(R.string.cp_want_you_to_be_my_cp));
        TipsData tips = message.findData(TipsData.class);
        if (tips == null) {
            return;
        }
        // STATE_NONE shows a refused label and STATE_ACTIVE an agreed label, each with one
        // non-clickable text. Any other flag shows agree and refuse, which call CoupleApi with 1
        // and 0.
        if (tips.getActionFlag() == MessageFactory.STATE_NONE) {
            holder.useText.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.viewText.setText(getContext().getString(R.string.invitation_refused));
            holder.viewText.setClickable(false);
        } else if (tips.getActionFlag() == MessageFactory.STATE_ACTIVE) {
            holder.useText.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.viewText.setText(getContext().getString(R.string.invitation_agreed));
            holder.viewText.setClickable(false);
        } else {
            holder.useText.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.viewText.setText(getContext().getString(R.string.cp_refuse));
            holder.useText.setText(getContext().getString(R.string.cp_agree));
            holder.useText.setClickable(true);
            holder.viewText.setClickable(true);
            holder.useText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CoupleApi.dealCoupleApply(message.getUserId(), 1);
                }
            });
            holder.viewText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    CoupleApi.dealCoupleApply(message.getUserId(), 0);
                }
            });
        }
    }

    /**
     * Holder for the couple request row. It has the same fields as ApprenticeRookieEndHolder but
     * is its own class, so type 16 and types 8 and 14 cast to different holders.
     */
    public static class ApprenticeEndHolder extends BaseMessageHolder {
        public TextView contentText;
        public TextView viewText;
        TextView useText;
        public View lineView;
        public View dividerView;
        public View bgView;
    }

    /**
     * Success card (type 12): title plus task list, using the same inflate-once or recolour rule
     * as the step rows. getTasks is used without a null check.
     */
    private void bindSuccess(Message2 message, int position, ApprenticeSuccessHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(SingleTextStyler.class, holder);

        bindTimeHeader(holder, message, position);
        TutorMessageData data = message.findData(TutorMessageData.class);
        if (data != null) {
            holder.titleText.setText(data.getTitle());
            List<TaskItem> items = data.getTasks();
            if (holder.contentContainer.getChildCount() == 0) {
                for (int i = 0; i < items.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_message_apprentice_step_content, null);
                    TextView content = view.findViewById(R.id.item_apprentice_content);
                    view.setTag(R.id.item_apprentice_content, content);
                    applyStepTextColor(content);
                    TaskItem taskItem = items.get(i);
                    content.setText(taskItem.getContent());
                    TextView rewardText = view.findViewById(R.id.item_apprentice_reward_content);
                    rewardText.setText(taskItem.getRewardContent());
                    holder.contentContainer.addView(view);
                }
            } else {
                for (int i = 0; i < holder.contentContainer.getChildCount(); i++) {
                    View child = holder.contentContainer.getChildAt(i);
                    if (child != null) {
                        Object textView = child.getTag(R.id.item_apprentice_content);
                        if (textView instanceof TextView) {
                            applyStepTextColor((TextView) textView);
                        }
                    }
                }
            }
        }
        holder.helpIcon.setOnClickListener(v -> {
            onStepTwoHelpClick(v);
        });
    }

    /**
     * Holder for the apprentice success card: title, task container, help icon and background
     * view.
     */
    public static class ApprenticeSuccessHolder extends BaseMessageHolder {
        public TextView titleText;
        LinearLayout contentContainer;
        ImageView helpIcon;
        public View bgView;
    }

    /**
     * Accompany invite rows (type 14). Action flag 0 shows refused, 1 agreed and 2 pending with
     * agree and refuse buttons. Any other flag leaves the buttons as reset and styling left them.
     */
    private void bindRookieEnd(Message2 message, int position, ApprenticeRookieEndHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(TextBubbleStyler.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);
        TipsData tips = message.findData(TipsData.class);
        if (tips == null) {
            return;
        }
        // Empty tips content keeps whatever text the view had, so the layout's or the previous
        // binding's text stays.
        if (!TextUtils.isEmpty(tips.getContent())) {
            holder.contentText.setText(tips.getContent());
        }
        if (tips.getActionFlag() == 0) {
            holder.useText.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.viewText.setText(getContext().getString(R.string.invitation_refused));
            holder.viewText.setClickable(false);
        } else if (tips.getActionFlag() == 1) {
            holder.useText.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.viewText.setText(getContext().getString(R.string.invitation_agreed));
            holder.viewText.setClickable(false);
        } else if (tips.getActionFlag() == 2) {
            holder.useText.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.viewText.setText(getContext().getString(R.string.invitation_refuse));
            holder.useText.setText(getContext().getString(R.string.invitation_agree));
            holder.useText.setClickable(true);
            holder.viewText.setClickable(true);
            // Agree and refuse pass 1 and 0 to dealAccompanyInvite for the message user; the row
            // itself changes only when the data is rebound.
            holder.useText.setOnClickListener(v -> MessageRequests.dealAccompanyInvite(message.getUserId(), 1));
            holder.viewText.setOnClickListener(v -> MessageRequests.dealAccompanyInvite(message.getUserId(), 0));
        }
    }

    /**
     * No styler is applied; only the header, a pet avatar built from pet id, type and level, and a
     * fixed content string.
     */
    private void bindPetDivination(Message2 message, int position, PetDivinationHolder holder) {
        holder.reset();
        bindTimeHeader(holder, message, position);
        PetDivinationMessage petDivinationMessage = message.findData(PetDivinationMessage.class);
        if (petDivinationMessage != null) {
            PetDetailInfo petAvatarInfo = new PetDetailInfo(petDivinationMessage.getPetId(), petDivinationMessage.getPetType(), petDivinationMessage.getPetLevel());
            PetResManager.displayPetInfoAvatar(petAvatarInfo, holder.petIcon);
            holder.petContent.setText(R.string.chat_pet_divination_message_content);
        }
    }

    /**
     * Holder shared by types 8 and 14: content text, a refuse or status text, an agree text with
     * its separator, plus divider and background.
     */
    public static class ApprenticeRookieEndHolder extends BaseMessageHolder {
        public TextView contentText;
        public TextView viewText;
        TextView useText;

        public View lineView;
        public View dividerView;
        public View bgView;
    }

    /**
     * Pet adoption rows (type 8) show a highlighted pet name and buttons chosen by the data's
     * owner type.
     */
    private void bindPetAdoption(Message2 message, int position, ApprenticeRookieEndHolder holder) {
        holder.reset();
        holderBinder.bindViewHolder(SubtitleStyler.class, holder);
        holderBinder.bindViewHolder(TextBubbleStyler.class, holder);

        bindTimeHeader(holder, message, position);
        bindAvatar(holder, message);

        PetAdoptionData petAdoptionData = message.findData(PetAdoptionData.class);
        if (petAdoptionData != null) {

            int colorResId = AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight);
            String message_txt = AppState.getApplication().getString(R.string.pet_adoption_message, petAdoptionData.getPetName());
            // The colour span covers the first occurrence of the pet name in the formatted text.
            // For name "Mo" in "Adopt Mo?", start is 6 and end is 8.
            int startIndex = message_txt.indexOf(petAdoptionData.getPetName());
            int endIndex = startIndex + petAdoptionData.getPetName().length();
            SpannableStringBuilder span = new SpannableStringBuilder();
            ForegroundColorSpan targetColor = new ForegroundColorSpan(colorResId);
            span.append(message_txt);
            span.setSpan(targetColor, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.contentText.setText(span);

            // Owner type 0 shows refused, 1 agreed, and -1 or -2 show agree and refuse. Other
            // values leave the buttons untouched.
            if (petAdoptionData.getOwnerType() == 0) {
                holder.useText.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                holder.viewText.setText(getContext().getString(R.string.invitation_refused));
                holder.viewText.setClickable(false);
            } else if (petAdoptionData.getOwnerType() == 1) {
                holder.useText.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
                holder.viewText.setText(getContext().getString(R.string.invitation_agreed));
                holder.viewText.setClickable(false);
            } else if (petAdoptionData.getOwnerType() == -1
                    || petAdoptionData.getOwnerType() == -2) {
                holder.useText.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.viewText.setText(getContext().getString(R.string.invitation_refuse));
                holder.useText.setText(getContext().getString(R.string.invitation_agree));
                holder.useText.setClickable(true);
                holder.viewText.setClickable(true);
                holder.useText.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Each button sets owner type -2 on the data before the request. Owner id,
                        // pet id and 1 or 0 go to dealPetAdoption.
                        petAdoptionData.setOwnerType(-2);
                        PetRequests.dealPetAdoption(petAdoptionData.getOwnerId(), petAdoptionData.getPetId(), 1);
                    }
                });
                holder.viewText.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        petAdoptionData.setOwnerType(-2);
                        PetRequests.dealPetAdoption(petAdoptionData.getOwnerId(), petAdoptionData.getPetId(), 0);
                    }
                });
            }
        }
    }

    /**
     * Only holder here that clears its content on reset, wiping the pet icon and text before each
     * bind.
     */
    private static class PetDivinationHolder extends BaseMessageHolder {
        RecyclingImageView petIcon;
        TextView petContent;

        @Override
        public void reset() {
            super.reset();
            petIcon.setImageDrawable(null);
            petContent.setText("");
        }
    }

    /**
     * Holder for expect rows: just the text and a background view for ExpectMessageStyler.
     */
    public static class ExpectHolder extends BaseMessageHolder {
        public TextView expectText;
        public View bgView;
    }

    /**
     * Holder for invite rows; the invite view renders all content itself.
     */
    public static class InviteHolder extends BaseMessageHolder {
        public MessageLeftInviteView inviteView;
    }

    /**
     * Holder for tips rows; the tips view renders all content itself.
     */
    public static class TipsHolder extends BaseMessageHolder {
        public MessageTipsView tipsView;
    }

    /**
     * Extends RightMessageHolder, so custom emoji sends get the resend icon, spinner and the
     * sending step in onResendConfirm.
     */
    public static class CustomEmojiRightHolder extends RightMessageHolder {
        public WebImageProxyView emojiImage;
        public ImageBubbleView bubbleView;
    }

    /**
     * Left emoji holder extends BaseMessageHolder directly, so it has no status views.
     */
    public static class CustomEmojiLeftHolder extends BaseMessageHolder {
        public WebImageProxyView emojiImage;
        public ImageBubbleView bubbleView;
    }

    /**
     * Shared by gift (type 4) and flower (type 15) rows; dividerView is null for flower rows.
     */
    public static class GiftHolder extends BaseMessageHolder {
        public RecyclingImageView giftIcon;
        public TextView giftContent;
        public TextView giftName;
        public TextView rebateText;
        public View dividerView;
        public View bgView;
    }

    /**
     * Holder for incoming ornament rows: preview icon, view and use texts, text and divider views
     * for the stylers.
     */
    public static class RecvOrnamentHolder extends BaseMessageHolder {
        public WebImageProxyView ornamentIcon;
        public TextView viewText;
        public TextView useText;
        public TextView messageText;
        public View bgView;

        public View dividerLine;
        public View verticalDivider;
    }

    /**
     * Has its own status icon and spinner instead of extending RightMessageHolder, so the send
     * state code in bindSendOrnament is separate.
     */
    public static class SendOrnamentHolder extends BaseMessageHolder {
        public TextView messageText;
        WebImageProxyView ornamentIcon;
        ImageView statusIcon;
        ProgressBar progressBar;
        public View bgView;
    }

    /**
     * Common fields for every row type, also the callback target of the honor query started in
     * bindAvatar. Layouts fill only the fields they have, so reset checks each one for null.
     */
    public static class BaseMessageHolder implements UserHonorCallback {
        public TextView dateText;
        WebImageProxyView avatarView;
        WebImageProxyView superAccountIcon;
        WebImageProxyView nobleIcon;
        MessageLayout messageLayout;
        MessageShareLinkView shareLinkView;
        /**
         * Id of the user whose avatar and honor this row shows. bindAvatar writes it before the
         * query, and getUserID returns it.
         */
        int userId;

        /**
         * Hides badges and bubble views and drops their long-click listeners, so each bind starts
         * hidden and only what it binds becomes visible.
         */
        public void reset() {
            if (superAccountIcon != null) {
                superAccountIcon.setVisibility(View.GONE);
            }
            if (nobleIcon != null) {
                nobleIcon.setVisibility(View.GONE);
            }
            if (messageLayout != null) {
                messageLayout.reset();
                messageLayout.setVisibility(View.GONE);
                messageLayout.setOnLongClickListener(null);
            }
            if (shareLinkView != null) {
                shareLinkView.setVisibility(View.GONE);
                shareLinkView.setOnLongClickListener(null);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }

        /**
         * The noble badge is loaded first. The super-account icon is set only when that leaves
         * nobleIcon GONE; otherwise the super-account icon stays INVISIBLE as bindAvatar left it.
         */
        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            FriendUiHelper.loadBadge(nobleIcon, userHonor.getNoble());
            if (nobleIcon.getVisibility() == View.GONE) {
                int superAccountId = userHonor.getSuperAccount();
                // A nonzero super-account id shows the icon. Zero makes it INVISIBLE, which keeps
                // its space in the layout.
                if (superAccountId != 0) {
                    WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.icon_user_super_account_avatar, superAccountIcon);
                    superAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    superAccountIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Expect rows skip reset and the time header, since ExpectHolder has no date view; only the
     * styler and text are applied.
     */
    private void bindExpect(Message2 message, int position, ExpectHolder holder) {
        holderBinder.bindViewHolder(ExpectMessageStyler.class, holder);
        ExpectTextData data = message.findData(ExpectTextData.class);
        if (data != null) {
            holder.expectText.setText(data.getExpectText());
        }
    }

    /**
     * The first row shows its time unless it is a strangeness tip. Later rows ask shouldShowTime
     * against the previous item.
     */
    private void bindTimeHeader(BaseMessageHolder holder, Message2 message, int position) {
        if (message == null) {
            return;
        }
        if (position == 0) {
            holder.dateText.setVisibility(View.GONE);

            if (!MessageManager.isStrangenessTip(message)) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageHelper.formatTime(getContext(), message.getLeaveTime()));
            }
        } else {
            Message2 preMessage = getItem(position - 1);
            if (shouldShowTime(message, preMessage, position)) {
                holder.dateText.setVisibility(View.VISIBLE);
                holder.dateText.setText(MessageHelper.formatTime(getContext(), message.getLeaveTime()));
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A missing previous item always shows the time. Row 1 after a strangeness tip also shows it,
     * since row 0 hid its own.
     */
    private boolean shouldShowTime(Message2 message, Message2 preMessage, int position) {
        if (preMessage == null) {
            return true;
        }

        if (position == 1 && MessageManager.isStrangenessTip(preMessage)) {
            return true;
        }
        // 与上一条消息间隔超过 300 时显示时间
        return message.getLeaveTime() - preMessage.getLeaveTime() > 300;
    }

    /**
     * Mode 0 uses the title colour and modes 1 to 3 the day title colour. Any other mode leaves
     * the TextView's colour as it is.
     */
    private void applyStepTextColor(TextView textView) {
        int viewType = holderBinder.getViewType();
        if (viewType != 0) {
            if (viewType == 1 || viewType == 2 || viewType == 3) {
                textView.setTextColor(AppState.getColor(textView.getContext(), R.color.title_for_day));
            }
        } else {
            textView.setTextColor(AppState.getColor(textView.getContext(), R.color.title));
        }
    }

    /**
     * Outgoing rows show the current user's avatar and incoming rows the message user's. Badges
     * and super-account icon are used without null checks, so every caller's layout must have
     * them.
     */
    private void bindAvatar(BaseMessageHolder holder, Message2 message) {
        if (message == null) {
            return;
        }
        int id;
        if (message.getIoType() == 0) {
            id = MasterManager.getMasterId();
        } else {
            id = message.getUserId();
        }
        WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithSize(id, holder.avatarView, "xxs");

        // userId is stored before the async honor query and both icons go INVISIBLE, so a recycled
        // row shows no stale badge until onGetUserHonor answers.
        holder.userId = id;
        holder.superAccountIcon.setVisibility(View.INVISIBLE);
        holder.nobleIcon.setVisibility(View.INVISIBLE);
        FriendUiHelper.queryUserHonor(id, new UserInfoDispatcher(holder), false);

        int finalId = id;
        // The avatar tap captures this binding's id and message, so a later rebind of the row
        // replaces it.
        holder.avatarView.setOnClickListener(v -> {
            onGiftAvatarClick(message, finalId, v);
        });
    }

    /**
     * Incoming avatars are reported first, with the screen class name and 1 for a friend or 0
     * otherwise. Both directions then open that user's home page.
     */
    private void onGiftAvatarClick(Message2 message, int tid, View v) {
        if (message.getIoType() != 0) {
            CommonWebApi.reportChatHeadClick(tid, getContext().getClass().getSimpleName(),
                    FriendManager.getFriend(tid) == null ? 0 : 1);
        }
        FriendHomeUI.openFriendHomeFrom(getContext(), tid, 0, 11,
                getContext().getClass().getSimpleName());
    }

    /**
     * Builds the long-press menu in a fixed order: voice mode, add emoji, copy and resend or
     * forward, revoke, delete, layout items, report. The context must be a FragmentActivity to
     * show it.
     */
    private void showMessageMenu(BaseMessageHolder holder, Message2 message) {
        MenuDialog.Builder builder = new MenuDialog.Builder();
        if (message.hasData(VoiceAttachmentData.class) || message.hasData(VoiceAttachmentExData.class)) {
            // The toggle offers the other voice mode. From mode 0 it switches to 3 with the
            // speaker off; from any other mode back to 0 with the speaker on.
            if (UserSettings.getVoicePlayMode() == 0) {
                builder.addItem(
                        new MenuItem(getString(R.string.message_voice_mode_in_call), new MenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(MenuItem item) {
                                UserSettings.setVoicePlayMode(3);
                                ProximityAudioController.getInstance().setSpeakerOn(false);
                            }
                        }));
            } else {
                builder.addItem(
                        new MenuItem(getString(R.string.message_voice_mode_normal), new MenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(MenuItem item) {
                                UserSettings.setVoicePlayMode(0);
                                ProximityAudioController.getInstance().setSpeakerOn(true);
                            }
                        }));
            }
        }

        // At most one add-emoji entry: a received file emoji is downloaded, a picture is uploaded
        // by message, and TextData2 content is uploaded by expression.
        if (message.hasData(ExpectFileData.class) && message.getIoType() == 1) {
            ExpectFileData fileData = message.findData(ExpectFileData.class);
            builder.addItem(
                    new MenuItem(getString(R.string.emoji_add_emoji), item -> {
                        EmojiRepository.INSTANCE.downloadFile(fileData.getFileName(), fileData.getAttrValue());
                    }));
        } else if (message.hasData(PictureAttachmentData.class)) {
            builder.addItem(
                    new MenuItem(getString(R.string.emoji_add_emoji), item -> {
                        saveEmojiGif(message, item);
                    }));
        } else if (message.hasData(TextData2.class)) {
            builder.addItem(
                    new MenuItem(getString(R.string.emoji_add_emoji), item -> {
                        saveCustomEmoji(message, item);
                    }));
        }

        // A failed outgoing message (in progress, no longer sending) gets copy when it has text
        // and always resend. All other messages get copy and forward under the rules below.
        if (message.getIoType() == 0 && message.isInProgress()
                && !MessageManager.hasSending(message.getSeqId())) {
            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                builder.addItem(new MenuItem(getContext().getString(R.string.common_copy), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        MessageUtils.copyMessageText(message);
                    }
                }));
            }
            builder.addItem(
                    new MenuItem(getContext().getString(R.string.common_resend), new MenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(MenuItem item) {
                            showResendDialog(holder, message);
                        }
                    }));
        } else {
            if (message.findData(TextData.class) != null || message.findData(LongTextAttachmentData.class) != null) {
                // Media type 29 never offers copy, and types 1, 4, 24 and 31 never offer forward.
                if (message.getMediaType() != 29) {
                    builder.addItem(
                            new MenuItem(getContext().getString(R.string.common_copy), new MenuItemClickListener() {
                                @Override
                                public void onMenuItemClick(MenuItem item) {
                                    MessageUtils.copyMessageText(message);
                                }
                            }));
                }
            }
            if (message.getMediaType() != 4
                    && message.getMediaType() != 24
                    && message.getMediaType() != 1
                    && message.getMediaType() != 31) {
                builder.addItem(
                        new MenuItem(getContext().getString(R.string.common_forward), new MenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(MenuItem item) {
                                MessageForwardUI.startForwardActivity((Activity) getContext(), message);
                            }
                        }));
            }

        }

        // Revoke is limited to outgoing messages in state 2 or still sending, not media type 24,
        // in a chat with a friend. An outgoing text, media 0, state 2, to a friend thus gets copy,
        // forward, revoke, delete.
        if (message.getIoType() == 0 && (message.getState() == 2
                || MessageManager.hasSending(message.getSeqId()))
                && message.getMediaType() != 24 && FriendManager.isFriend(message.getUserId())) {
            builder.addItem(
                    new MenuItem(getContext().getString(R.string.common_revoke), new MenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(MenuItem item) {
                            MessageManager.revokeMessage(message);
                        }
                    }));
        }

        // The delete entry is always present; its handler passes the message to
        // MessageManager.updateMessage.
        builder.addItem(new MenuItem(getContext().getString(R.string.common_delete), new MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                MessageManager.updateMessage(message);
            }
        }));

        // Entries supplied by the bound MessageLayout are appended after delete; holders without a
        // layout add none.
        if (holder.messageLayout != null) {
            for (MenuItem it : holder.messageLayout.getContextMenuItem1()) {
                builder.addItem(it);
            }
        }

        // Incoming messages other than media type 24 can be reported through accuseMessage.
        if (message.getIoType() == 1 && message.getMediaType() != 24) {
            builder.addItem(new MenuItem(getString(R.string.common_accuse), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    accuseMessage(message);
                }
            }));
        }

        builder.setTitle(getString(R.string.common_please_select));

        builder.show((FragmentActivity) getContext());
    }

    /**
     * Uploads the TextData2 content as a custom emoji. Result code -2 shows the too-large toast;
     * other codes show nothing.
     */
    private void saveCustomEmoji(Message2 message, MenuItem item) {
        TextData2 textData = message.findData(TextData2.class);
        CustomEmojiUploadHelper.cropUploadCustomEmojiByExpression(getContext().getContentResolver(),
                textData, code -> {
                    if (code == -2) {
                        ToastUtil.show(R.string.emoji_gif_too_large);
                    }
                });
    }

    /**
     * Uploads the message's picture as a custom emoji with the same -2 handling as
     * saveCustomEmoji.
     */
    private void saveEmojiGif(Message2 message, MenuItem item) {
        CustomEmojiUploadHelper.cropUploadCustomEmojiByMessage(getContext().getContentResolver(),
                message, code -> {
                    if (code == -2) {
                        ToastUtil.show(R.string.emoji_gif_too_large);
                    }
                });
    }

    /**
     * Long-press handlers for share links and custom emoji rows; each opens the same menu and
     * returns false so the event stays unconsumed.
     */
    private boolean onLeftLongClick(LeftMessageHolder holder, Message2 message, View view) {
        showMessageMenu(holder, message);
        return false;
    }

    private boolean onCustomEmojiRightLongClick(CustomEmojiRightHolder holder, Message2 message, View view) {
        showMessageMenu(holder, message);
        return false;
    }

    private boolean onCustomEmojiLeftLongClick(CustomEmojiLeftHolder holder, Message2 message, View view) {
        showMessageMenu(holder, message);
        return false;
    }


    /**
     * Resend entry point for ornament rows; the confirm path skips the RightMessageHolder-only
     * step for this holder.
     */
    private void onResendClick(SendOrnamentHolder holder, Message2 message, View v) {
        showResendDialog(holder, message);
    }

    /**
     * Shows a confirm dialog on the top activity. OK goes to onResendConfirm, and cancel has no
     * listener, so it only closes the dialog.
     */
    private void showResendDialog(BaseMessageHolder holder, Message2 message) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.message_resend_sure);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View v, boolean checked) {
                onResendConfirm(holder, message, v, checked);
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).showSafely(AppState.getTopActivity(), "alert_resend_msg");
    }

    /**
     * Checks connection, then login state, each with its own toast. For right holders it then sets
     * state 1 and registers the message as sending before the resend, so a rebind shows the
     * spinner.
     */
    private void onResendConfirm(BaseMessageHolder holder, Message2 message, View v, boolean checked) {
        if (!NetworkHelper.isConnected(getContext())) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_unavailable);
        } else if (!MasterManager.isUserOnline()) {
            ((BaseActivity2) getContext()).showToast(R.string.common_network_error);
        } else {
            if (holder instanceof RightMessageHolder) {
                message.setState(1);
                MessageManager.putSendingMessage(message);
                // Posts message code 40070001 with the conversation user id after registering the
                // message; every holder type then reaches resendMessage.
                MessageProxy.sendMessage(40070001, message.getUserId());
            }
            MessageManager.resendMessage(message);
        }
    }

    /**
     * Shows a waiting dialog with a 15 000 ms limit, then runs the report on the common thread.
     * The friend flag here is 0 for a friend and 1 otherwise.
     */
    private void accuseMessage(Message2 message) {
        BaseActivity2 activity = (BaseActivity2) getContext();
        activity.showWaitingDialog(R.string.common_submitting, 15 * 1000);
        Dispatcher.runOnCommonThread(() -> {
            boolean isSuccess = ReportApi.reportMessageBySms(message, FriendManager.isFriend(message.getUserId()) ? 0 : 1, LoginManager.getSessionId(), 0);
            // The dialog is closed and the result toast shown from inside the background task,
            // right after the report call returns.
            activity.dismissWaitingDialog();
            if (!isSuccess) {
                activity.showToast(R.string.accuse_failed);
            } else {
                activity.showToast(R.string.accuse_success);
            }
        });
    }

    /**
     * The OK action first returns to an active call with the same user. Otherwise, unless
     * restricted, it starts a call to a friend through the activity field or shows a toast for a
     * stranger.
     */
    private void confirmRecall(Message2 message) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.message_recall_sure);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View v, boolean checked) {
                if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == message.getUserId()) {
                    CallManager.getInstance().restoreActivity();
                    return;
                }
                if (OperationRestriction.isRestricted()) {
                    return;
                }
                if (FriendManager.isFriend(message.getUserId())) {
                    MomentPlayRecordHelper.resetPlayback();
                    // The activity field is null when the adapter was built without a
                    // FragmentActivity; then a friend call is not started.
                    if (activity != null) {
                        CallLauncher.startCallFromActivity(activity, message.getUserId(), 7);
                    }
                } else {
                    ShareTextUtils.showToast(R.string.message_call_no_strangeness);
                }
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).showSafely(AppState.getTopActivity(), "alert_for_call");
    }
}
