/*
 * Binds each chat room member row: avatar or pet name, role tags, a seat effect animation, an
 * invite-to-seat button and an optional like-count subtitle. getView reuses one UserHolder per
 * row, hides its optional views and stores the member's user id in it before any asynchronous work
 * starts. The holder is itself the callback for user card and honor data, and
 * MagicAnimationCallback copies its user id. Invite countdown state lives on each MemberInfo and
 * runs through the shared Handler, so a recycled row shows the state of the member it now holds.
 * hideActions switches between tags and invite buttons and a like-count subtitle.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.model.AudienceItem;
import chatroom.core.model.MagicInfo;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatTimeParser;
import chatroom.magic.loader.MagicAnimationLoader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import app.request.ChatRoomRequest;

import image.view.CircleWebImageProxyView;
import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import app.image.WebImageFacade;

import app.pet.MessageHelper;
import app.pet.PetResManager;

public class ChatRoomUserAdapter extends BaseListAdapter<MemberInfo> {

    /**
     * Passed to each MemberInfo for its countdown messages; the adapter itself only hands it on.
     */
    private Handler handler;
    /**
     * When true, rows hide role tags and the invite button and show the like count as a subtitle
     * instead.
     */
    private boolean hideActions;

    public ChatRoomUserAdapter(Context context, List<MemberInfo> list, Handler handler, boolean hideActions) {
        super(context, list);
        this.handler = handler;
        this.hideActions = hideActions;
    }

    /**
     * Joins the collected parts with "|" between them and none after the last, so parts A and B
     * give "A|B". Only the like count can be added, and only when hideActions is set, so the
     * result is either that one text or an empty string, which getView treats as hiding the
     * subtitle.
     */
    private String buildSubtitle(MemberInfo memberInfo) {
        List<String> itemList = new ArrayList<>();
        if (hideActions) {
            itemList.add(String.format(getString(R.string.chat_room_like_count_format), memberInfo.getLikeCount()));
        }
        StringBuilder subTitle = new StringBuilder();
        for (int i = 0; i < itemList.size(); i++) {
            subTitle.append(itemList.get(i));
            if (i < itemList.size() - 1) {
                subTitle.append("|");
            }
        }
        return subTitle.toString();
    }

    //麦位是否已满
    private boolean isSeatFull() {
        // Compares the member count minus one against a limit per room type: in a party room 9
        // members give 8, which reaches 8 and counts as full; in a single room 12 members give 11,
        // also full. Any other room type counts as full, which keeps the invite button hidden
        // there.
        boolean full = false;
        if (ChatRoomManager2.isPartyRoom()) {
            int roomPersonCount = ChatRoomManager.getInstance().getMembers().size();
            if (roomPersonCount - 1 >= 8) {
                full = true;
            }
        } else if (ChatRoomManager2.isSingleRoom()) {
            int roomPersonCount = ChatRoomManager.getInstance().getMembers().size();
            if (roomPersonCount - 1 >= 11) {
                full = true;
            }
        } else {
            full = true;
        }
        return full;
    }

    //发送邀请时间
    private void onInviteClick(UserHolder holder, MemberInfo memberInfo, int position, View view) {
        // A selected button means an invite is still counting down, so the tap only shows a toast
        // and sends nothing.
        if (holder.inviteMicText.isSelected()) {
            ToastUtil.showToast(R.string.vst_string_invite_speakers_time);//邀请时间间隔10秒
            return;
        }
        // The member and the button are marked before the request goes out, so a second tap lands
        // on the early return above; the member's flag survives view recycling and is read back in
        // bindInviteButton.
        memberInfo.setCountdownActive(true);
        holder.inviteMicText.setSelected(true);
        holder.inviteMicText.setTextColor(Color.WHITE);
        holder.inviteMicText.setBackgroundResource(R.drawable.shape_room_invite_speaker_selector_false);
        ChatTimeParser.recordInviteTime(memberInfo.getUserId());
        // Schedules the member's countdown message through the shared handler for this row
        // position, passing 10000.
        memberInfo.postCountdownMessage(handler, position, 10000);

        ChatRoomRequest.inviteChgSeat(memberInfo.getUserId());
    }

    //邀请按钮
    private void bindInviteButton(int position, UserHolder holder, MemberInfo memberInfo) {
        // The listener is set again on every bind because rows are recycled; it captures this
        // member and position, not those of the row's previous binding.
        holder.inviteMicText.setOnClickListener(v -> {
            onInviteClick(holder, memberInfo, position, v);
        });

        // With hideActions the button is hidden and none of the countdown or visibility rules
        // below run.
        if (hideActions) {
            holder.inviteMicText.setVisibility(View.GONE);
            return;
        } else {
            // Restores the button from the member's own countdown flag, so a recycled row never
            // keeps the selected look of another member; the text stays white in both cases and
            // only the background changes.
            memberInfo.startCountdown(handler, position);
            holder.inviteMicText.setSelected(memberInfo.isCountdownActive());
            if (memberInfo.isCountdownActive()) {
                holder.inviteMicText.setTextColor(Color.WHITE);
                holder.inviteMicText.setBackgroundResource(R.drawable.shape_room_invite_speaker_selector_false);
            } else {
                holder.inviteMicText.setTextColor(Color.WHITE);
                holder.inviteMicText.setBackgroundResource(R.drawable.shape_room_invite_speaker_selector_true);
            }
        }
        boolean isOnChatMic = ChatRoomManager2.isUserOnMic(memberInfo.getUserId());
        boolean isOwner = ChatRoomManager2.isRoomOwner(memberInfo.getUserId());
        // The button is hidden for the room owner, for the current user's own row and for anyone
        // already on a mic.
        boolean flagX = isOwner || memberInfo.getUserId() == MasterManager.getMasterId() || isOnChatMic;

        if (flagX) {
            holder.inviteMicText.setVisibility(View.GONE);
        } else {
            // Otherwise it appears only when the current user is an admin or the owner and
            // isSeatFull reports room left.
            boolean flagY = ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
            if (flagY) {
                if (isSeatFull()) {
                    holder.inviteMicText.setVisibility(View.GONE);
                } else {
                    holder.inviteMicText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.inviteMicText.setVisibility(View.GONE);
            }
        }
    }

    //麦位特效
    private void bindMagicEffect(UserHolder holder, MemberInfo memberInfo) {
        // A volume of -1 hides the effect view; any other non-zero value is played as the magic
        // id, so 5 plays magic 5. The callback copies holder.userId when it is built, so getView
        // must set that id first.
        int volume = ChatRoomManager2.getSeatVolume(memberInfo.getUserId());
        if (volume != -1) {
            if (volume != 0) {
                holder.magicAnimationView.setVisibility(View.VISIBLE);
                MagicInfo magicInfo = new MagicInfo();
                magicInfo.setMagicId(volume);
                MagicAnimationLoader.playMagic(magicInfo, new MagicAnimationCallback(holder));
            }
        } else {
            holder.magicAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    //身份标签
    private void bindRoleTags(UserHolder holder, MemberInfo memberInfo) {
        // With hideActions both the role tag and the admin label are hidden.
        if (hideActions) {
            holder.tag.setVisibility(View.GONE);
            holder.adminText.setVisibility(View.GONE);
        } else {
            // The owner tag takes precedence over the seat tag; an on-mic member gets a seat label
            // only in party or solo rooms.
            int ownerId = ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId();
            if (ownerId == memberInfo.getUserId()) {
                holder.tag.setVisibility(View.VISIBLE);
                GradientDrawable drawable = (GradientDrawable) holder.tag.getBackground();
                holder.tag.setCompoundDrawables(null, null, null, null);
                holder.tag.setText(R.string.chat_room_member_list_owner);
            } else if (ChatRoomManager2.isUserOnMic(memberInfo.getUserId()) && (ChatRoomManager2.isPartyRoom() || ChatRoomManager2.isSoloRoom())) {
                holder.tag.setVisibility(View.VISIBLE);
                GradientDrawable drawable = (GradientDrawable) holder.tag.getBackground();
                AudienceItem audience = ChatRoomManager2.getMic(memberInfo.getUserId());
                if (audience != null) {
                    // The label shows the seat index minus one, so seat index 3 is shown as 2.
                    holder.tag.setText(getContext().getString(R.string.chat_room_online_member_seat, String.valueOf(audience.getSeatIndex() - 1)));
                }
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            // The admin label is decided apart from the tag, so an owner or on-mic member can show
            // both.
            if (ChatRoomManager2.isRoomAdmin(memberInfo.getUserId())) {
                holder.adminText.setVisibility(View.VISIBLE);
                GradientDrawable drawable = (GradientDrawable) holder.tag.getBackground();
                holder.adminText.setCompoundDrawables(null, null, null, null);
                holder.adminText.setText(R.string.chat_room_daodao_room_manager);
            } else {
                holder.adminText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View getView(MemberInfo memberInfo, int position, View convertView, ViewGroup parent) {
        UserHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder caches every child view and is stored as the
            // view's tag for reuse.
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_users, null);
            holder = new UserHolder();
            holder.root = convertView.findViewById(R.id.chat_room_user_list_item_root);
            holder.avatar = convertView.findViewById(R.id.chat_room_user_list_item_avatar);
            holder.magicAnimationView = convertView.findViewById(R.id.chat_room_user_list_item_magic_animation);
            holder.tag = convertView.findViewById(R.id.chat_room_user_list_item_tag);
            holder.superAccountIcon = convertView.findViewById(R.id.chat_room_user_list_item_super_account_icon);
            holder.nobleIcon = convertView.findViewById(R.id.nobleIcon);
            holder.leftWealthIcon = convertView.findViewById(R.id.chat_room_user_list_item_left_wealth);
            holder.leftOnlineIcon = convertView.findViewById(R.id.chat_room_user_list_item_left_online);
            holder.leftCharmIcon = convertView.findViewById(R.id.chat_room_user_list_item_left_charm);
            holder.nameText = convertView.findViewById(R.id.chat_room_user_list_item_name);
            holder.stateText = convertView.findViewById(R.id.chat_room_user_list_item_state);
            holder.genderAndAgeText = convertView.findViewById(R.id.chat_room_user_list_item_gender_and_age);
            holder.adminText = convertView.findViewById(R.id.chat_room_user_list_item_admin);
            holder.inviteMicText = convertView.findViewById(R.id.tv_invite_mic);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);

        }else {
            holder = (UserHolder) convertView.getTag();
        }
        // The current user's own row gets its own background and no divider; both branches set
        // both values so a recycled row is fully reset.
        if (memberInfo.getUserId() == MasterManager.getMasterId()){
            holder.root.setBackgroundResource(R.drawable.chat_room_user_list_myself_bg);
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.root.setBackgroundResource(R.drawable.chat_room_user_list_bg);
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Clears name, age and honor icons before the asynchronous lookups below, so a reused row
        // does not show the previous user's data until the callbacks fill it in.
        holder.hideOptionalViews();

        // Set before any lookup or effect starts: the holder reports it through getUserID, and
        // MagicAnimationCallback copies it so AnimationStarter can skip an animation once the row
        // is bound to someone else.
        holder.userId = memberInfo.getUserId();
        // Pets get their name and avatar from PetResManager and skip the avatar load and user info
        // query.
        if (MessageHelper.isPet(memberInfo.getUserId())) {
            //宠物
            PetResManager.showPetName(memberInfo.getUserId(), holder.nameText, holder.avatar);
            holder.nameText.setVisibility(View.VISIBLE);
        } else {
            //头像
            WebImageFacade.getAvatarLoader().loadAvatar(memberInfo.getUserId(), holder.avatar, "xxs");
            //用户昵称等
            FriendUiHelper.queryUserInfo(memberInfo.getUserId(), new UserInfoDispatcher(holder));
        }
        //身份标签
        bindRoleTags(holder, memberInfo);

        //麦位特效
        bindMagicEffect(holder, memberInfo);
        //邀请按钮
        bindInviteButton(position, holder, memberInfo);

        // An empty subtitle hides the state text, which happens whenever hideActions is false.
        String subTitle = buildSubtitle(memberInfo);
        if (!TextUtils.isEmpty(subTitle)) {
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText(subTitle);
        } else {
            holder.stateText.setVisibility(View.GONE);
        }

        return convertView;

    }


    /**
     * Caches one row's views and also serves as the callback for user card and honor results; its
     * userId is the member the row is bound to right now.
     */
    static class UserHolder implements UserCardCallback, UserHonorCallback {

        int userId;
        ViewGroup root;
        CircleWebImageProxyView avatar;
        ImageView magicAnimationView;
        TextView tag;
        WebImageProxyView superAccountIcon;
        WebImageProxyView nobleIcon;
        ImageView leftWealthIcon;
        ImageView leftOnlineIcon;
        ImageView leftCharmIcon;
        TextView nameText;
        TextView stateText;
        TextView genderAndAgeText;
        TextView adminText;
        TextView inviteMicText;
        View divider;

        private UserHolder() {}

        /**
         * Hides the views that only the asynchronous callbacks turn back on.
         */
        public void hideOptionalViews() {
            nameText.setVisibility(View.GONE);
            genderAndAgeText.setVisibility(View.GONE);
            leftOnlineIcon.setVisibility(View.GONE);
            leftWealthIcon.setVisibility(View.GONE);
            leftCharmIcon.setVisibility(View.GONE);
            superAccountIcon.setVisibility(View.GONE);
            nobleIcon.setVisibility(View.GONE);
        }


        @Override
        public int getUserID() {
            return userId;
        }

        //昵称、年龄、性别
        @Override
        public void onGetUserCard(UserCard userCard) {
            // Shows gender and age, then binds the name and ellipsizes it against a width of 180.
            FriendUiHelper.setRoomMemberGender(genderAndAgeText, userCard.getGenderType(), userCard.getBirthday());
            genderAndAgeText.setVisibility(View.VISIBLE);
            ChatRoomHelper.bindUserName(userId, nameText);
            ViewHelper.setEllipsize(nameText, nameText.getText(), 180.0F);
            nameText.setVisibility(View.VISIBLE);
        }

        //在线时长，财富，魅力图
        @Override
        public void onGetUserHonor(UserHonor userHonor) {
            FriendUiHelper.setBadgeIcon(leftOnlineIcon, userHonor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(leftWealthIcon, userHonor.getWealth());
            FriendUiHelper.loadAvatar(leftCharmIcon, userHonor.getCharm(), userHonor.getGender());
            // Each honor icon is shown only if its loader left a drawable in the view by the time
            // this line runs; otherwise it stays GONE.
            leftOnlineIcon.setVisibility(leftOnlineIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
            leftWealthIcon.setVisibility(leftWealthIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
            leftCharmIcon.setVisibility(leftCharmIcon.getDrawable() != null ? View.VISIBLE : View.GONE);
            FriendUiHelper.loadBadge(nobleIcon, userHonor.getNoble());
            // The super account icon is considered only when loadBadge left the noble icon GONE; a
            // non-zero super account value shows it, zero makes it INVISIBLE.
            if (nobleIcon.getVisibility() == View.GONE) {
                if (userHonor.getSuperAccount() != 0) {
                    WebImageFacade.getImageLoader().loadResource(R.drawable.icon_user_super_account, superAccountIcon);
                    superAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    superAccountIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
