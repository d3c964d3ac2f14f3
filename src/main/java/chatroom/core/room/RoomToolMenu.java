/*
 * Builds the item lists for a chat room's menus: tool panels, per-user action menus, vote, magic
 * and seat menus, the magic-finger choices, and lists of view ids for the bottom bar. Each method
 * creates a new ArrayList and appends entries in a fixed order, picking icon, label and selected
 * state from room state in ChatRoomManager and ChatRoomManager2, vote state in VoteManager and
 * flags from ConfigKey and UserSettings. The class keeps no state, so a list reflects the room
 * only as it was at call time and must be rebuilt after a change. getCurrentToolItems chooses a
 * tool builder by room type and the current user's role, and hasMoreTools reuses it to decide
 * whether the more-tools id joins a bar list. Building the owner or admin tool list can call
 * SeatOrderManager.stopChannel(), so any bar builder that goes through hasMoreTools can trigger
 * that call too.
 */
package chatroom.core.room;

import android.content.Context;

import app.AppState;
import app.chatroom.cache.VoteManager;
import app.room.vote.RoomVoteInfo;

import chatroom.accompanyroom.model.AccompanyProgressRecord;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.RoomMenuItem;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.log.LogUtil;
import common.server.config.keys.ConfigKey;

import java.util.ArrayList;
import java.util.List;

public class RoomToolMenu {
    /**
     * Tool list used by getCurrentToolItems for the owner of a solo room. It always begins with
     * item 1 and ends with item 16. DYNAMIC_BG_OPEN is read with true as the second argument,
     * whereas MAGIC_OPEN elsewhere is read with false.
     */
    public static List<RoomMenuItem> getBasicToolItems(int uid) {
        List<RoomMenuItem> items = new ArrayList<>();
        items.add(new RoomMenuItem(1, R.drawable.icon_chat_room_tools_enter_limit, R.string.chat_room_tools_limit));
        if (ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, true)) {
            RoomMenuItem liveVideo = new RoomMenuItem(13, R.drawable.icon_chat_room_tools_live_video, R.string.chat_room_live_video);
            // The master mic is checked for null before it is dereferenced, so the live-video item
            // is still added while the current user has no mic entry; it then keeps the selected
            // state the constructor gave it.
            if (null != ChatRoomManager2.getMasterMic())
                liveVideo.setSelected(ChatRoomManager2.getMasterMic().isSharingVideo());
            items.add(liveVideo);
        }

        // The share-screen entry depends on the current user's own mic entry; when getMic returns
        // null, no share item is added at all.
        if (ChatRoomManager2.isSoloRoom()) {
            MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
            if (null != memberInfo) {
                if (memberInfo.isVideoHidden()) {
                    // Hidden video gets item 164 with the close label and the extra constructor
                    // argument 1; every other state gets item 163.
                    items.add(new RoomMenuItem(164, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_close_owner_screen, 1));
                } else {
                    RoomMenuItem share = new RoomMenuItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen);
                    // Clickability of the share item follows the red-dot setting, not the video
                    // state.
                    share.setClickable(UserSettings.isShowRedDotShareScreenInTools());
                    items.add(share);
                }
            }
        }

        items.add(new RoomMenuItem(16, R.drawable.icon_chat_room_tools_bg_biu, R.string.chat_room_tools_change_room_bg));
        return items;
    }

    /**
     * Per-user action menu, split on whether the target uid holds a seat. Trace for a target off
     * the seat, MAGIC_OPEN false, a room that is not single and a target who is not admin: [158,
     * 161 set-admin, 162, 166]. Both branches end with item 166.
     */
    public static List<RoomMenuItem> getUserMenuItems(int uid) {
        List<RoomMenuItem> userMenuItems = new ArrayList<>();
        if (!ChatRoomManager.getInstance().isUserOnSeat(uid)) {
            //不在麦上
            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false)) {
                userMenuItems.add(new RoomMenuItem(111, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));
            }
            if (!ChatRoomManager2.isSingleRoom()) {
                userMenuItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
            }

            // Both admin states use id 161; only the icon and label tell "set" apart from
            // "cancel".
            if (ChatRoomManager2.isRoomAdmin(uid)) {
                userMenuItems.add(new RoomMenuItem(161, R.drawable.icon_chat_room_cancel_admin, R.string.chat_room_daodao_cancel_admin));
            } else {
                userMenuItems.add(new RoomMenuItem(161, R.drawable.icon_chat_room_set_admin, R.string.chat_room_daodao_set_admin));
            }
            userMenuItems.add(new RoomMenuItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.chat_room_daodao_kick));


        } else {
            if (ChatRoomManager.getInstance().isUserOnSeat(uid)) {
                //在麦上
                RoomVoteInfo vote = VoteManager.getVote(uid);
                // A missing vote record counts the same as a vote not cast by the current user, so
                // the plain vote entry appears.
                if (null == vote || !vote.isSelfVote()) {
                    userMenuItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support, R.string.chat_room_vote));
                } else {
                    userMenuItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.chat_room_vote_cancel));
                }
                // The notice entry here depends on the target's seat (checked above) and the room
                // being a party room, not on the current user's mic.
                if (ChatRoomManager2.isPartyRoom()) {
                    userMenuItems.add(new RoomMenuItem(105, R.drawable.icon_chat_room_user_tools_notice, R.string.chat_room_tools_notice));
                }
            }

            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false)) {
                userMenuItems.add(new RoomMenuItem(111, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));
            }

            if (!ChatRoomManager2.isSingleRoom()) {
                userMenuItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
            }

            // Video invite has three states, checked in this order: sharing, then invited, then
            // neither. Sharing passes extra argument 1, invited passes 2, and the third state
            // passes none.
            if (!ChatRoomManager2.isSingleRoom()) {
                //显示视频
                MemberInfo memberInfo = ChatRoomManager2.getMic(uid);
                // With the flag off or no mic entry for the target, no video item is added, even
                // when the target is seated.
                if (ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, true) && null != memberInfo) {
                    if (memberInfo.isSharingVideo()) {
                        userMenuItems.add(new RoomMenuItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.chat_room_live_video_stop_invite_member, 1));
                    } else if (memberInfo.isVideoInvited()) {
                        userMenuItems.add(new RoomMenuItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.chat_room_live_video_cancel_invite_member, 2));
                    } else {
                        userMenuItems.add(new RoomMenuItem(110, R.drawable.icon_chat_room_user_invite_video, R.string.chat_room_live_video_invite_member));
                    }
                }
            }

            // The screen-share control for another member appears only in group rooms and never
            // for the current user's own uid.
            if (ChatRoomManager2.isGroupRoom() && !MasterManager.isMaster(uid)) {
                //音视频房
                MemberInfo memberInfo = ChatRoomManager2.getMic(uid);
                // The unbraced if governs the whole if/else-if/else chain below, so a null mic
                // entry adds none of the three share items.
                if (null != memberInfo)
                    if (memberInfo.isVideoHidden()) {
                        userMenuItems.add(new RoomMenuItem(164, R.drawable.icon_chat_room_user_share_screen, R.string.chat_room_share_close_owner_screen, 1));
                    } else if (memberInfo.isVideoShown()) {
                        // The shown state uses id 165 with the cancel-invite label and extra
                        // argument 2, which differs from the 164/163 ids used for hidden and idle
                        // video.
                        userMenuItems.add(new RoomMenuItem(165, R.drawable.icon_chat_room_user_share_screen, R.string.chat_room_live_video_cancel_invite_member, 2));
                    } else
                        userMenuItems.add(new RoomMenuItem(163, R.drawable.icon_chat_room_user_share_screen, R.string.chat_room_share_owner_screen));
            }


            if (ChatRoomManager.getInstance().isUserOnSeat(uid)) {
                // Move-to-audience is offered only while the target holds a seat.
                userMenuItems.add(new RoomMenuItem(107, R.drawable.icon_chat_room_user_side, R.string.chat_room_set_to_audience));
            }
            if (ChatRoomManager2.isRoomAdmin(uid)) {
                userMenuItems.add(new RoomMenuItem(161, R.drawable.icon_chat_room_cancel_admin, R.string.chat_room_daodao_cancel_admin));
            } else {
                userMenuItems.add(new RoomMenuItem(161, R.drawable.icon_chat_room_set_admin, R.string.chat_room_daodao_set_admin));
            }

            // Owner-switch entry is limited to party rooms.
            if (ChatRoomManager2.isPartyRoom())
                userMenuItems.add(new RoomMenuItem(112, R.drawable.icon_chat_room_user_owner_switch, R.string.chat_room_owner_switch));
            // Kick here uses isUserOnMic rather than isUserOnSeat, so a seated target without a
            // mic entry does not get item 162.
            if (ChatRoomManager2.isUserOnMic(uid)) {
                userMenuItems.add(new RoomMenuItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.chat_room_daodao_kick));
            }


        }
        // Appended after either branch, so every user menu ends with item 166.
        userMenuItems.add(new RoomMenuItem(166, R.drawable.ic_room_unwelcome, R.string.room_un_welcome_ta));
        return userMenuItems;
    }

    /**
     * Menu opened from the vote control. The vote toggle is always first and item 166 always last.
     * Unlike getUserMenuItems, the party-room notice here requires the current user, not the
     * target, to be on the mic. Example: party room, current user on mic, MAGIC_OPEN false, room
     * not single, target seated and on mic gives [153, 105, 158, 107, 162, 166].
     */
    public static List<RoomMenuItem> getVoteMenuItems(int uid) {
        List<RoomMenuItem> voteMenuItems = new ArrayList<>();
        RoomVoteInfo vote = VoteManager.getVote(uid);
        if (null == vote || !vote.isSelfVote()) {
            voteMenuItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support, R.string.chat_room_vote));
        } else {
            voteMenuItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.chat_room_vote_cancel));
        }
        if (ChatRoomManager2.isPartyRoom()) {
            if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()))
                voteMenuItems.add(new RoomMenuItem(105, R.drawable.icon_chat_room_user_tools_notice, R.string.chat_room_tools_notice));
        }

        if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false)) {
            voteMenuItems.add(new RoomMenuItem(111, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));
        }
        // The magic-finger entry is skipped in single rooms in all list builders except the
        // solo-room branch of getMagicItems and getSeatMenuItems.
        if (!ChatRoomManager2.isSingleRoom()) {
            voteMenuItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
        }
        if (ChatRoomManager.getInstance().isUserOnSeat(uid)) {
            voteMenuItems.add(new RoomMenuItem(107, R.drawable.icon_chat_room_user_side, R.string.chat_room_set_to_audience));
        }
        if (ChatRoomManager2.isUserOnMic(uid)) {
            voteMenuItems.add(new RoomMenuItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.chat_room_daodao_kick));
        }
        voteMenuItems.add(new RoomMenuItem(166, R.drawable.ic_room_unwelcome, R.string.room_un_welcome_ta));

        return voteMenuItems;
    }

    /**
     * In a solo room with the target off the seat, the list is only the magic entry (if enabled)
     * and the finger entry, with no single-room check. Every other case adds vote and notice items
     * only for a seated target. The magic entry uses id 157 here, whereas the user menus use 111
     * for the same label.
     */
    public static List<RoomMenuItem> getMagicItems(int uid) {
        List<RoomMenuItem> magicItems = new ArrayList<>();
        if (ChatRoomManager2.isSoloRoom() && !ChatRoomManager.getInstance().isUserOnSeat(uid)) {
            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false))
                magicItems.add(new RoomMenuItem(157, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));

            magicItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
        } else {

            if (ChatRoomManager.getInstance().isUserOnSeat(uid)) {
                RoomVoteInfo vote = VoteManager.getVote(uid);
                if (null == vote || !vote.isSelfVote()) {
                    magicItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support, R.string.chat_room_vote));
                } else {
                    magicItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.chat_room_vote_cancel));
                }

                if (ChatRoomManager2.isPartyRoom()) {
                    if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()))
                        magicItems.add(new RoomMenuItem(105, R.drawable.icon_chat_room_user_tools_notice, R.string.chat_room_tools_notice));
                }
            }

            // Reached both for seated targets and for off-seat targets outside solo rooms, so the
            // magic entry can follow the vote items or stand first.
            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false))
                magicItems.add(new RoomMenuItem(157, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));

            if (!ChatRoomManager2.isSingleRoom()) {
                magicItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
            }

        }
        return magicItems;
    }

    /**
     * Returns an empty list when the target holds a seat; only off-seat targets get magic, finger,
     * kick and unwelcome entries.
     */
    public static List<RoomMenuItem> getGuestMenuItems(int uid) {
        List<RoomMenuItem> guestMenuItems = new ArrayList<>();
        if (!ChatRoomManager.getInstance().isUserOnSeat(uid)) {
            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false)) {
                guestMenuItems.add(new RoomMenuItem(111, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));
            }
            if (!ChatRoomManager2.isSingleRoom()) {
                guestMenuItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
            }
            // Kick and unwelcome are added unconditionally for off-seat targets, with no role or
            // room-type check.
            guestMenuItems.add(new RoomMenuItem(162, R.drawable.icon_chat_room_kick_out_member, R.string.chat_room_daodao_kick));
            guestMenuItems.add(new RoomMenuItem(166, R.drawable.ic_room_unwelcome, R.string.room_un_welcome_ta));
        }
        return guestMenuItems;
    }

    /**
     * Produces the same items under the same conditions as getMagicItems, including id 157 for
     * magic and the current user's mic as the condition for the notice entry.
     */
    public static List<RoomMenuItem> getSeatMenuItems(int uid) {
        List<RoomMenuItem> seatMenuItems = new ArrayList<>();

        if (ChatRoomManager2.isSoloRoom() && !ChatRoomManager.getInstance().isUserOnSeat(uid)) {
            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false))
                seatMenuItems.add(new RoomMenuItem(157, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));

            seatMenuItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
        } else {

            if (ChatRoomManager.getInstance().isUserOnSeat(uid)) {
                RoomVoteInfo vote = VoteManager.getVote(uid);
                if (null == vote || !vote.isSelfVote()) {
                    seatMenuItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support, R.string.chat_room_vote));
                } else {
                    seatMenuItems.add(new RoomMenuItem(153, R.drawable.icon_chat_room_user_support_cancel, R.string.chat_room_vote_cancel));
                }
                if (ChatRoomManager2.isPartyRoom()) {
                    if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()))
                        seatMenuItems.add(new RoomMenuItem(105, R.drawable.icon_chat_room_user_tools_notice, R.string.chat_room_tools_notice));
                }

            }

            if (ConfigKey.getBoolean(ConfigKey.MAGIC_OPEN, false))
                seatMenuItems.add(new RoomMenuItem(157, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));
            if (!ChatRoomManager2.isSingleRoom()) {
                seatMenuItems.add(new RoomMenuItem(158, R.drawable.icon_chat_room_user_magic_finger, R.string.chat_room_magic_finger_send_button));
            }
        }

        return seatMenuItems;
    }

    /**
     * Fixed two-item list used for single rooms regardless of role; the uid argument does not
     * affect the result.
     */
    public static List<RoomMenuItem> getLimitToolItems(int uid) {
        List<RoomMenuItem> limitToolItems = new ArrayList<>();
        limitToolItems.add(new RoomMenuItem(1, R.drawable.icon_chat_room_tools_enter_limit, R.string.chat_room_tools_limit));
        limitToolItems.add(new RoomMenuItem(16, R.drawable.icon_chat_room_tools_bg_biu, R.string.chat_room_tools_change_room_bg));
        return limitToolItems;
    }

    /**
     * Tool list used for a solo-room user who is not the owner. Both the live-video item and the
     * share items require the current user to hold a seat, so a current user without a seat gets
     * an empty list and hasMoreTools returns false.
     */
    public static List<RoomMenuItem> getToolItems() {
        List<RoomMenuItem> toolItems = new ArrayList<>();

        if (ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, true) && ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
            RoomMenuItem liveVideo = new RoomMenuItem(13, R.drawable.icon_chat_room_tools_live_video, R.string.chat_room_live_video);
            if (null != ChatRoomManager2.getMasterMic())
                liveVideo.setSelected(ChatRoomManager2.getMasterMic().isSharingVideo());
            toolItems.add(liveVideo);
        }

        if (ChatRoomManager2.isSoloRoom()) {
            MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
            // The seat check is added to the mic null check, so having a mic entry alone is not
            // enough for the share items.
            if (null != memberInfo && ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                if (memberInfo.isVideoHidden()) {
                    toolItems.add(new RoomMenuItem(164, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_close_owner_screen, 1));
                } else {
                    RoomMenuItem share = new RoomMenuItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen);
                    share.setClickable(UserSettings.isShowRedDotShareScreenInTools());
                    toolItems.add(share);
                }
            }
        }
        return toolItems;
    }

    /**
     * Owner tool list for rooms that are neither solo nor single. Fixed entries appear in this
     * order: 1, live video (flag), share (party rooms), 3, 6 (threshold), 7, 9, 17, 16, 15
     * (feature), 19.
     */
    public static List<RoomMenuItem> getOwnerToolItems() {
        List<RoomMenuItem> ownerToolItems = new ArrayList<>();

        ownerToolItems.add(new RoomMenuItem(1, R.drawable.icon_chat_room_tools_enter_limit, R.string.chat_room_tools_limit));
        if (ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, true)) {
            RoomMenuItem liveVideo = new RoomMenuItem(13, R.drawable.icon_chat_room_tools_live_video, R.string.chat_room_live_video);
            if (null != ChatRoomManager2.getMasterMic())
                liveVideo.setSelected(ChatRoomManager2.getMasterMic().isSharingVideo());
            ownerToolItems.add(liveVideo);
        }

        if (ChatRoomManager2.isPartyRoom()) {
            //房主分享屏幕
            MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
            if (null != memberInfo) {
                if (memberInfo.isVideoHidden()) {
                    ownerToolItems.add(new RoomMenuItem(164, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_close_owner_screen, 1));
                } else {
                    RoomMenuItem share = new RoomMenuItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen);
                    share.setClickable(UserSettings.isShowRedDotShareScreenInTools());
                    ownerToolItems.add(share);
                }
            }
        }

        // Dice uses id 3 in both states; the active state swaps in the stop label and passes extra
        // argument 1.
        if(ChatRoomManager2.isDiceActive()) {
            ownerToolItems.add(new RoomMenuItem(3, R.drawable.icon_chat_room_tools_start_dice, R.string.chat_room_tools_stop_dice, 1));
        } else {
            ownerToolItems.add(new RoomMenuItem(3, R.drawable.icon_chat_room_tools_start_dice, R.string.chat_room_tools_start_dice));
        }

        // Members plus queued seat orders must reach 9. Example: 6 members and 3 queued gives 9,
        // so item 6 is added and stopChannel runs; 6 and 2 gives 8, so neither happens. The
        // channel call is a side effect of merely building this list.
        if (ChatRoomManager.getInstance().getMembers().size() + SeatOrderManager.getOrderList().size() >= 9) {
            ownerToolItems.add(new RoomMenuItem(6, R.drawable.icon_chat_room_tools_speak_order, R.string.chat_room_speak_order_manage_name));
            SeatOrderManager.stopChannel();
        }
        ownerToolItems.add(new RoomMenuItem(7, R.drawable.icon_chat_room_tools_notice, R.string.chat_room_tools_notice));
        RoomMenuItem item;
        // Room state 1 makes item 9 selectable and selected with extra argument 1; any other state
        // gives a non-selectable item without the extra argument.
        if (ChatRoomManager2.getRoomState() == 1) {
            item = new RoomMenuItem(9, R.drawable.icon_chat_room_tools_limit_speak_off_normal, R.string.chat_room_time_limit_speak, 1);
            item.setSelectable(true);
            item.setSelected(true);
        } else {
            item = new RoomMenuItem(9, R.drawable.icon_chat_room_tools_limit_speak_off_normal, R.string.chat_room_time_limit_speak);
            item.setSelectable(false);
        }
        ownerToolItems.add(item);

        // Scrawl uses id 17 in both states; while scrawl is on, the close label and argument 1 are
        // used.
        if (!RoomUiManager.isScrawlOn()) {
            ownerToolItems.add(new RoomMenuItem(17, R.drawable.icon_chat_room_tool_scrawl, R.string.chat_room_tools_scrawl));
        } else {
            ownerToolItems.add(new RoomMenuItem(17, R.drawable.icon_chat_room_tool_scrawl, R.string.chat_room_tools_scrawl_close, 1));
        }

        ownerToolItems.add(new RoomMenuItem(16, R.drawable.icon_chat_room_tools_bg_biu, R.string.chat_room_tools_change_room_bg));

        // The shake item appears only when the feature is enabled. Its open or close label then
        // follows the shake state.
        if (ChatRoomManager2.isShakeChangeSeatEnabled()) {
            if (ChatRoomManager2.getShakeState().isActive()) {
                ownerToolItems.add(new RoomMenuItem(15, R.drawable.icon_chat_room_tools_shake, R.string.shake_change_seat_close, true, true, true));
            } else {
                ownerToolItems.add(new RoomMenuItem(15, R.drawable.icon_chat_room_tools_shake, R.string.shake_change_seat_open));
            }
        }

        // Delivery is always the last owner tool.
        ownerToolItems.add(new RoomMenuItem(19, R.drawable.icon_chat_room_delivery, R.string.chat_room_delivery));
        return ownerToolItems;
    }

    /**
     * Tool list for an admin who is not the owner. Compared with getOwnerToolItems it drops items
     * 1, 7, 17, 16, 15 and 19, requires the current user to be seated for live video, and uses the
     * selector icon for item 6.
     */
    public static List<RoomMenuItem> getSpeakToolItems() {
        List<RoomMenuItem> speakToolItems = new ArrayList<>();
        if (ConfigKey.getBoolean(ConfigKey.DYNAMIC_BG_OPEN, true) && ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
            RoomMenuItem liveVideo = new RoomMenuItem(13, R.drawable.icon_chat_room_tools_live_video, R.string.chat_room_live_video);
            if (null != ChatRoomManager2.getMasterMic())
                liveVideo.setSelected(ChatRoomManager2.getMasterMic().isSharingVideo());
            speakToolItems.add(liveVideo);
        }

        if (ChatRoomManager2.isPartyRoom()) {
            //房主分享屏幕
            MemberInfo memberInfo = ChatRoomManager2.getMic(MasterManager.getMasterId());
            if (null != memberInfo) {
                if (memberInfo.isVideoHidden()) {
                    speakToolItems.add(new RoomMenuItem(164, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_close_owner_screen, 1));
                } else {
                    RoomMenuItem share = new RoomMenuItem(163, R.drawable.icon_chat_room_user_share_screen_white, R.string.chat_room_share_owner_screen);
                    share.setClickable(UserSettings.isShowRedDotShareScreenInTools());
                    speakToolItems.add(share);
                }
            }
        }

        if(ChatRoomManager2.isDiceActive()) {
            speakToolItems.add(new RoomMenuItem(3, R.drawable.icon_chat_room_tools_start_dice, R.string.chat_room_tools_stop_dice, 1));
        } else {
            speakToolItems.add(new RoomMenuItem(3, R.drawable.icon_chat_room_tools_start_dice, R.string.chat_room_tools_start_dice));
        }

        // Same threshold of 9 and the same stopChannel side effect as the owner list.
        if (ChatRoomManager.getInstance().getMembers().size() + SeatOrderManager.getOrderList().size() >= 9) {
            speakToolItems.add(new RoomMenuItem(6, R.drawable.icon_chat_room_tools_speak_order_selector, R.string.chat_room_speak_order_manage_name));
            SeatOrderManager.stopChannel();
        }
        RoomMenuItem item;
        if (ChatRoomManager2.getRoomState() == 1) {
            item = new RoomMenuItem(9, R.drawable.icon_chat_room_tools_limit_speak_off_normal, R.string.chat_room_time_limit_speak, 1);
            item.setSelectable(true);
            item.setSelected(true);
        } else {
            item = new RoomMenuItem(9, R.drawable.icon_chat_room_tools_limit_speak_off_normal, R.string.chat_room_time_limit_speak);
            item.setSelectable(false);
        }
        speakToolItems.add(item);

        return speakToolItems;
    }

    /**
     * Returns a new mutable list on each call, so callers may add to it without affecting later
     * results.
     */
    public static List<RoomMenuItem> getEmptyItems() {
        return new ArrayList<>();
    }

    /**
     * The four magic-finger choices, in the order type 4, 1, 2, 5, each with 10 as the third
     * argument. Labels are read through the application Context at call time, so they follow the
     * current resource configuration.
     */
    public static List<AccompanyProgressRecord> getMagicFingerItems() {
        List<AccompanyProgressRecord> MzList = new ArrayList<>();
        Context context = AppState.getApplication();
        MzList.add(new AccompanyProgressRecord(4, R.drawable.accompany_mozhi_a, 10, context.getString(R.string.magic_finger_dream)));
        MzList.add(new AccompanyProgressRecord(1, R.drawable.accompany_mozhi_b, 10, context.getString(R.string.magic_finger_heart)));
        MzList.add(new AccompanyProgressRecord(2, R.drawable.accompany_mozhi_c, 10, context.getString(R.string.magic_finger_snow)));
        MzList.add(new AccompanyProgressRecord(5, R.drawable.magic_finger_fire, 10, context.getString(R.string.magic_finger_fire)));
        return MzList;
    }

    /**
     * Fixed six ids; unlike the default bar, this list never includes the more-tools view.
     */
    public static List<Integer> getMainBarIds() {
        List<Integer> mainBarIds = new ArrayList<>();
        mainBarIds.add(R.id.chat_room_main_hands_free_pa);
        mainBarIds.add(R.id.chat_room_main_microphone);
        mainBarIds.add(R.id.chat_room_main_danmaku);
        mainBarIds.add(R.id.chat_room_send_all_user_gift_layout);
        mainBarIds.add(R.id.chat_room_entertainment);
        mainBarIds.add(R.id.chat_room_main_task_invite);

        return mainBarIds;
    }

    /**
     * Fixed three-id list for the mic menu, with no conditional entries.
     */
    public static List<Integer> getMicMenuIds() {
        List<Integer> micMenuIds = new ArrayList<>();
        micMenuIds.add(R.id.chat_room_main_hands_free_pa);
        micMenuIds.add(R.id.chat_room_main_task_invite);
        micMenuIds.add(R.id.chat_room_main_danmaku);
        return micMenuIds;
    }

    /**
     * More-tools is appended last and only when hasMoreTools finds a non-empty tool list, which
     * builds that whole list first.
     */
    public static List<Integer> getEntertainmentIds() {
        List<Integer> entertainmentIds = new ArrayList<>();
        entertainmentIds.add(R.id.chat_room_main_hands_free_pa);
        entertainmentIds.add(R.id.chat_room_main_microphone);
        entertainmentIds.add(R.id.chat_room_main_task_invite);
        entertainmentIds.add(R.id.chat_room_main_danmaku);
        entertainmentIds.add(R.id.chat_room_send_all_user_gift_layout);
        entertainmentIds.add(R.id.chat_room_entertainment);
        if(hasMoreTools()) entertainmentIds.add(R.id.chat_room_main_more_tools);
        return entertainmentIds;
    }

    /**
     * Uses the microphone layout id instead of the microphone id, and omits the entertainment
     * view.
     */
    public static List<Integer> getMainLayoutIds() {
        List<Integer> mainLayoutIds = new ArrayList<>();
        mainLayoutIds.add(R.id.chat_room_main_hands_free_pa);
        mainLayoutIds.add(R.id.chat_room_main_microphone_layout);
        mainLayoutIds.add(R.id.chat_room_main_danmaku);
        mainLayoutIds.add(R.id.chat_room_send_all_user_gift_layout);
        mainLayoutIds.add(R.id.chat_room_main_task_invite);
        if (hasMoreTools()) mainLayoutIds.add(R.id.chat_room_main_more_tools);
        return mainLayoutIds;
    }

    /**
     * Matches getMainBarIds, with the more-tools id appended when the current tool list is
     * non-empty.
     */
    public static List<Integer> getDefaultBarIds() {
        List<Integer> defaultBarIds = new ArrayList<>();

        defaultBarIds.add(R.id.chat_room_main_hands_free_pa);
        defaultBarIds.add(R.id.chat_room_main_microphone);

        defaultBarIds.add(R.id.chat_room_main_danmaku);
        defaultBarIds.add(R.id.chat_room_send_all_user_gift_layout);
        defaultBarIds.add(R.id.chat_room_entertainment);
        defaultBarIds.add(R.id.chat_room_main_task_invite);

        if (hasMoreTools()) defaultBarIds.add(R.id.chat_room_main_more_tools);
        return defaultBarIds;
    }

    /**
     * hasTools is tested first, so when it is false the && skips hasMoreTools and the tool list is
     * never built. Example: hasTools false and hasEntertainment true give [hands-free,
     * send-more-flower, task-invite, entertainment, danmaku].
     */
    public static List<Integer> getOptionalMenuIds(boolean hasTools, boolean hasEntertainment) {
        List<Integer> optionalMenuIds = new ArrayList<>();
        optionalMenuIds.add(R.id.chat_room_main_hands_free_pa);
        if (hasTools && hasMoreTools()) {
            optionalMenuIds.add(R.id.chat_room_main_more_tools);
        }


        optionalMenuIds.add(R.id.chat_room_main_send_more_flower);

        optionalMenuIds.add(R.id.chat_room_main_task_invite);
        if (hasEntertainment) {
            optionalMenuIds.add(R.id.chat_room_entertainment);
        }
        optionalMenuIds.add(R.id.chat_room_main_danmaku);
        return optionalMenuIds;
    }

    /**
     * The magic entry 157 is always present. The leave-seat entry 159 is added only when the
     * target is not the room owner and holds a seat.
     */
    public static List<RoomMenuItem> getSeatLeaveItems(int uid) {
        List<RoomMenuItem> seatLeaveItems = new ArrayList<>();
        seatLeaveItems.add(new RoomMenuItem(157, R.drawable.icon_chat_room_user_magic, R.string.chat_room_magic_send_button));
        if (!ChatRoomManager2.isRoomOwner(uid) &&ChatRoomManager.getInstance().isUserOnSeat(uid)) {
            seatLeaveItems.add(new RoomMenuItem(159, R.drawable.icon_chat_room_leave_seat, R.string.group_voice_self_leave_seat));
        }
        return seatLeaveItems;
    }

    /**
     * Builds the full current tool list just to test whether it is empty, so each call carries
     * that cost and any side effect of the chosen builder.
     */
    public static boolean hasMoreTools() {
        return !getCurrentToolItems().isEmpty();
    }

    // Picks the tool list by room type and the current user's role (owner, admin or neither)
    public static List<RoomMenuItem> getCurrentToolItems() {
        boolean isRoomOwner = MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId();
        boolean isSpeakUser = ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId());
        // Solo rooms are tested before single rooms. Within each type the owner check comes before
        // the admin check, so an owner who is also an admin gets the owner list. Any other user in
        // a room that is neither solo nor single gets the empty list.
        return ChatRoomManager2.isSoloRoom() ? (isRoomOwner ? getBasicToolItems(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId()) : getToolItems()) :
                (ChatRoomManager2.isSingleRoom() ? getLimitToolItems(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId()) :
                        (isRoomOwner ? getOwnerToolItems() : isSpeakUser ? getSpeakToolItems() : getEmptyItems()));
    }

    /**
     * Writes the tool name as a debug entry under the tag "RoomTool".
     */
    public static void logRoomTool(String tool) {
        LogUtil.debug("RoomTool", tool, false);
    }

}
