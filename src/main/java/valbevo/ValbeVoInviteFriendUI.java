/*
 * Lets the user pick friends and invite them into a room whose id arrives in the "werewolf_id"
 * extra. refreshFriendList takes FriendManager's list, leaves out user 10002 and the master, sorts
 * the rest into CP, xing, online and offline sections and gives them to the adapter. This activity
 * is the adapter's selection listener, so onFriendsLoaded replaces selectedFriends and updates the
 * counter on the button. The apply button sends one member-join message per selected friend and
 * closes the screen. messageIds are registered in onPreInitView and onResume and unregistered in
 * onPause, while 40120202 is registered once in onCreate.
 */
package valbevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import chatroom.invite.InviteController;
import chatroom.invite.adapter.RoomInviteFriendAdapter;
import chatroom.invite.tracker.InviteTracker;
import chatroom.invite.widget.RoomInviteView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import app.request.FriendApi;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.widget.EmptyViewFactory;

import couple.memo.CoupleState;

import friend.focus.FriendManager;
import friend.model.FriendListCallback;

import group.manager.GroupInfoManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import message.manager.MessageManager;

import share.item.ShareItem;

public class ValbeVoInviteFriendUI extends BaseActivity2 implements View.OnClickListener, FriendListCallback {


    /**
     * The room id is stored under "werewolf_id" and read back in onPreInitView, where it defaults
     * to 0. No "key_type" extra is set here, so launches through this method take the type-4
     * branch in onInitData.
     */
    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, ValbeVoInviteFriendUI.class);
        intent.putExtra("werewolf_id", roomId);
        context.startActivity(intent);
    }

    /**
     * These four ids are dropped in onPause and registered again on resume. 40120202 is not in
     * this array, so pausing never unregisters it.
     */
    private int[] messageIds = {
            40060008,
            40060001,
            40060012,
            40120033
    };

    /**
     * Four section buckets. refreshFriendList clears and refills all of them on every call, so a
     * friend never stays in a stale section.
     */
    private List<Friend> offlineFriends = new ArrayList<>(0);
    private List<Friend> onlineFriends = new ArrayList<>(0);
    private List<Friend> xingFriends = new ArrayList<>(0);
    private List<Friend> cpFriends = new ArrayList<>(0);
    /**
     * The current selection, replaced wholesale by each onFriendsLoaded call. It is created in
     * onCreate so onClick and the callback never see null.
     */
    private List<Friend> selectedFriends;
    private ArrayList<Integer> selectedIds;
    private RoomInviteFriendAdapter friendAdapter;
    private PinnedSectionListView friendListView;
    private ViewGroup buttonLayout;
    private Button applyButton;
    private int werewolfId; //狼人杀房间号
    /**
     * Set to 20 in onInitData, the same cap given to the adapter through setMaxCount.
     */
    private int maxInviteCount;
    private String inviteText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFriends = new ArrayList<>(0);
        setContentView(R.layout.ui_room_invite_selector);
        // Registered only here, so updates to the invited ids are still handled while the screen
        // is paused.
        registerMessages(new int[]{40120202});
    }

    @Override
    protected void onInitView() {
        friendListView = findViewById(R.id.list_friend);
        buttonLayout = findViewById(R.id.layout_button);
        friendListView.setShadowVisible(false);
        applyButton = findViewById(R.id.apply_friend_button);

        friendAdapter = new RoomInviteFriendAdapter(this);
        // The tracker's ids are copied into a new HashSet so the adapter gets its own set. The
        // 40120202 handler replaces it the same way.
        friendAdapter.setInvitedUserIds(new HashSet<>(InviteTracker.getAllIds()));

        // The adapter handles item clicks itself and reports the resulting selection back to this
        // activity.
        friendListView.setOnItemClickListener(friendAdapter);
        friendAdapter.setSelectionListener(this);

        friendAdapter.setMaxCount(20);

        applyButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        // When the extra is missing the type defaults to 4, which adds the group-invite header row
        // and uses the chat-room friends title.
        int roomType = getIntent().getIntExtra("key_type", 4);
        if (roomType == 4) {
            addGroupInviteHeader();
            getHeader().getTitleView().setText(getString(R.string.chat_room_title_friends));
        } else {
            getHeader().getTitleView().setText(getString(R.string.friends_invite));
        }
        // addGroupInviteHeader adds its header view before setAdapter, the order older ListView
        // versions require for header views.
        friendListView.setAdapter(friendAdapter);
        maxInviteCount = 20;
        inviteText = getString(R.string.friends_right_now_invite);
        // With a cap of 20 and nothing selected, the button reads the invite text followed by
        // "(0/20)". The counter is left out when the cap is 1 or less.
        applyButton.setText(inviteText + (maxInviteCount > 1 ? "(0/" + maxInviteCount + ")" : ""));
        refreshFriendList();
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Only 40060008 returns true. Every other handled id returns false.
        switch (message.what) {
            case 40060001:
            case 40060012:
                friendAdapter.notifyDataSetChanged();
                return false;
            case 40060008:
                // A reload happens only when arg1 is 0. Any other arg1 is consumed without
                // changing anything.
                if (message.arg1 == 0) {
                    refreshFriendList();
                }
                return true;
            case 40120033:
                finish();
                return false;
            case 40120202:
                friendAdapter.setInvitedUserIds(new HashSet<>(InviteTracker.getAllIds()));
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_friend_button) {
            if (selectedFriends.size() == 0) {//至少选择一个发送消息
                showToast(R.string.friends_no_choice);
                return;
            }
            // Invites are sent only when showNetworkUnavailableIfNeed returns false, but the
            // screen finishes either way.
            if (!showNetworkUnavailableIfNeed()) {
                int[] ids = new int[selectedFriends.size()];
                for (int i = 0; i < selectedFriends.size(); i++) {
                    ids[i] = selectedFriends.get(i).getUserId();
                    // Sends one member-join message per selected friend, each carrying this room's
                    // id.
                    MessageManager.sendMemberJoin(werewolfId, ids[i]);
                }
                showToast(getString(R.string.friends_invite_success));
            }
            finish();
        }
    }

    @Override
    protected void onPreInitView() {
        registerMessages(messageIds);
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        // Without the extra the room id is 0, and the invites are still sent with it.
        werewolfId = getIntent().getIntExtra("werewolf_id", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume to match the unregister in onPause.
        registerMessages(messageIds);
        if (NetworkHelper.isAvailable(this)) {
            // The friend property cache is requested only when NetworkHelper reports a connection.
            FriendApi.getFriendPropertyCache();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterMessages(messageIds);
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
        // Each callback brings the full selection, not a change. Three friends give "(3/20)", and
        // a null list clears the selection and shows "(0/20)".
        selectedFriends.clear();
        if (friends != null) {
            for (Friend friend : friends) {
                selectedFriends.add(friend);
            }
        }
        applyButton.setText(inviteText
                + (maxInviteCount > 1 ? "(" + (friends != null ? friends.size() : 0) + "/" + maxInviteCount + ")" : ""));
    }

    // 刷新关注列表
    private void refreshFriendList() {
        // Removes any empty view attached by an earlier refresh, so the empty view set in the else
        // branch below does not pile up in the parent.
        if (friendListView.getEmptyView() != null && friendListView.getParent() != null) {
            ((ViewGroup) friendListView.getParent()).removeView(friendListView.getEmptyView());
        }
        List<Friend> mSrcFriends = FriendManager.getFriendList();
        onlineFriends.clear();
        offlineFriends.clear();
        xingFriends.clear();
        cpFriends.clear();

        // Counts the left-out entries (user 10002 and the master) so the visibility check below
        // sees only friends who can be invited.
        int focusCount = 0;
        // 排除客服和自己
        for (Friend friend : mSrcFriends) {
            if (friend.getUserId() == 10002 || friend.getUserId() == MasterManager.getMasterId()) {
                focusCount++;
                continue;
            }

            // 热恋CP
            if (CoupleState.isCoupleUserId(friend.getUserId())) {
                cpFriends.add(friend);
                continue;
            }
            if (friend.getIsXingFriend() == 1) {
                xingFriends.add(friend);
                continue;
            }

            if (UserCardManager.getOrCreateCard(friend.getUserId()).isOnline()) {
                onlineFriends.add(friend);
                continue;
            }
            offlineFriends.add(friend);
        }

        // With two friends where one is the master, 2 − 1 = 1 and the button shows. A list holding
        // only 10002 and the master gives 0, so the empty view appears and the button hides.
        if (mSrcFriends != null && (mSrcFriends.size() - focusCount) > 0) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            EmptyViewFactory.setListEmptyView(friendListView, EmptyViewFactory.createDefaultImageEmpty(this,
                    R.string.friends_no_data_tip, UserSettings.isMasterGender()));
            buttonLayout.setVisibility(View.GONE);
        }

        friendAdapter.setMultiSelect(false);
        // Sections are added in CP, xing, online, offline order, which is the order they appear in
        // the list.
        friendAdapter.addFriends(cpFriends, getString(R.string.circle_cp_string));
        friendAdapter.addFriends(xingFriends, getString(R.string.circle_xing_icon));
        friendAdapter.addFriends(onlineFriends, getString(R.string.circle_online_friend));
        friendAdapter.addFriends(offlineFriends, getString(R.string.circle_offline_friend));
        friendAdapter.notifyDataSetChanged();
    }

    private void addGroupInviteHeader() {
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_search);
        // The group-chat row is added only when the master's group info reports that the master
        // has joined.
        if (GroupInfoManager.getOrCreateInfo(MasterManager.getMasterId()).isJoined()) {
            RoomInviteView roomInviteView = new RoomInviteView(this);
            roomInviteView.setModel(new ShareItem(getString(R.string.share_invite_group_chat),
                    R.drawable.share_room_myroom_normal, null));
            roomInviteView.getArrow().setVisibility(View.VISIBLE);
            roomInviteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row hands this room's id to InviteController along with the constants 2,
                    // 0L and 0.
                    InviteController.startWithPcmsAddress(getContext(), 2, werewolfId, 0L, 0);
                }
            });
            friendListView.addHeaderView(roomInviteView);
        }
    }
}
