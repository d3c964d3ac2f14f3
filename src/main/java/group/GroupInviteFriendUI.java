/*
 * Lets the user pick up to 20 friends to invite into a group. FriendManager's list is split into
 * couple, xing, online and offline sections, and user 10002 and the master are left out. The
 * adapter reports the current selection through onFriendsLoaded, which mirrors it into
 * selectedFriends and updates the button counter. On invite, each selected friend is passed to
 * GroupManager.addMemberIfAbsent, and the request is sent under a 15-second transaction that
 * removes those members again on a non-zero result. The message codes are registered in
 * onPreInitView and on each resume, and dropped on pause.
 */
package group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import chatroom.invite.adapter.RoomInviteFriendAdapter;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import app.request.FriendApi;
import app.request.GroupRequests;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;
import common.widget.EmptyViewFactory;

import couple.memo.CoupleState;

import friend.focus.FriendManager;
import friend.model.FriendListCallback;

import group.manager.GroupInfoManager;
import group.manager.GroupManager;
import group.manager.GroupMemberManager;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteFriendUI extends BaseActivity2 implements View.OnClickListener, FriendListCallback {

    private PinnedSectionListView friendListView;
    private ViewGroup buttonLayout;
    private Button inviteButton;
    private RoomInviteFriendAdapter friendAdapter;
    /**
     * Set to 20 in onInitData, the same limit given to the adapter in onInitView.
     */
    private int maxInviteCount;
    private String inviteLabel;
    /**
     * Created in onCreate and refilled by onFriendsLoaded; onClick reads it.
     */
    private List<Friend> selectedFriends;
    private List<Friend> offlineFriends = new ArrayList<Friend>(0);
    private List<Friend> onlineFriends = new ArrayList<Friend>(0);
    private List<Friend> xingFriends = new ArrayList<Friend>(0);
    private List<Friend> coupleFriends = new ArrayList<>(0);
    /**
     * Taken from the "GROUP_ROOM_ID" extra, 0 if absent; the adapter is built with it in
     * onInitView.
     */
    private int groupId;

    private int[] messageCodes = new int[]{40060008, 40060001, 40060012};

    /**
     * Removes any old empty view from the parent first, so repeated refreshes don't stack them,
     * then re-sorts every friend into the four lists. invalidId counts the skipped entries. For
     * example, a list holding only the master gives 1 - 1 = 0, so the empty view is shown and the
     * invite button is hidden. The sections are added in order: couple, xing, online, offline.
     */
    private void refreshFriendList() {
        if (friendListView.getEmptyView() != null && friendListView.getParent() != null) {
            ((ViewGroup) friendListView.getParent()).removeView(friendListView.getEmptyView());
        }
        List<Friend> friends = FriendManager.getFriendList();
        int friendNum = friends.size();
        int invalidId = 0;
        onlineFriends.clear();
        offlineFriends.clear();
        xingFriends.clear();
        coupleFriends.clear();

        for (Friend friend : friends) {
            if (friend.getUserId() == 10002 || friend.getUserId() == MasterManager.getMasterId()) {
                invalidId++;
                continue;
            }

            // The checks run in order, so a couple friend never also lands in the xing or online
            // lists. Online state comes from the cached user card.
            if (CoupleState.isCoupleUserId(friend.getUserId())) {
                coupleFriends.add(friend);
            } else if (friend.getIsXingFriend() == 1) {
                xingFriends.add(friend);
            } else {
                UserCard userCard = UserCardManager.getOrCreateCard(friend.getUserId());
                if (userCard.isOnline()) {
                    onlineFriends.add(friend);
                } else {
                    offlineFriends.add(friend);
                }
            }
        }

        if (friends == null || friendNum - invalidId <= 0) {
            EmptyViewFactory.setListEmptyView(friendListView, EmptyViewFactory.createDefaultImageEmpty(this, R.string.friends_no_data_tip, UserSettings.isMasterGender()));
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
        }

        friendAdapter.setMultiSelect(false);
        friendAdapter.addFriends(coupleFriends, getString(R.string.circle_cp_string));
        friendAdapter.addFriends(xingFriends, getString(R.string.circle_xing_icon));
        friendAdapter.addFriends(onlineFriends, getString(R.string.circle_online_friend));
        friendAdapter.addFriends(offlineFriends, getString(R.string.circle_offline_friend));
        friendAdapter.notifyDataSetChanged();
    }

    public static void startActivity(Context context, int groupId) {
        Intent intent = new Intent(context, GroupInviteFriendUI.class);
        intent.putExtra("GROUP_ROOM_ID", groupId);
        context.startActivity(intent);
    }

    /**
     * 40060008 with arg1 0 rebuilds the list. That case returns true whatever arg1 is; the other
     * two only redraw the adapter and return false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060008:
                if (msg.arg1 == 0) {
                    refreshFriendList();
                }
                return true;
            case 40060001:
            case 40060012:
                friendAdapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    /**
     * With no selection a toast is shown and the screen stays open. Otherwise the screen closes,
     * even when the network check fails and nothing is sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_friend_button:
                if (selectedFriends.size() == 0) {
                    showToast(R.string.friends_no_choice);
                } else {

                    if (!showNetworkUnavailableIfNeed()) {
                        List<Friend> optionalFriends = new ArrayList<Friend>();
                        for (int i = 0; i < selectedFriends.size(); i++) {
                            // Only friends for which addMemberIfAbsent returns true are invited.
                            // For example, with 3 selected and one call returning false, userIds
                            // has length 2.
                            if (GroupManager.addMemberIfAbsent(groupId, selectedFriends.get(i).getUserId())) {
                                optionalFriends.add(selectedFriends.get(i));
                            }
                        }
                        int[] userIds = new int[optionalFriends.size()];
                        for (int i = 0; i < optionalFriends.size(); i++) {
                            userIds[i] = optionalFriends.get(i).getUserId();
                        }
                        // The transaction is keyed by group id and times out after 15000 ms. It is
                        // created before the request is sent so it exists when the result comes
                        // back.
                        if (optionalFriends.size() > 0) {
                            TransactionManager.newTransaction("inviteJoinGroup" + groupId, null,
                                    15000L, new ClientTransaction.TransactionListener() {

                                        @Override
                                        public void onTransactionTimeout(Object transaction) {
                                        }

                                        @Override
                                        public void onTransactionCreated(Object transaction, boolean firstCreation) {
                                        }

                                        @Override
                                        public void onTransactionCompleted(Object transaction, Object result) {
                                            // roll back the pending members when the invitation fails
                                            if (result instanceof Integer && ((Integer) result).intValue() != 0) {
                                                for (int userId : userIds) {
                                                    GroupManager.removeMember(groupId, userId);
                                                }
                                            }
                                        }
                                    });
                            GroupRequests.inviteJoinGroup(userIds, groupId, GroupInfoManager.getOrCreateInfo(groupId).getName());
                        }
                    }
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * selectedFriends is created here, before the adapter can report selections or the invite
     * button can be pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFriends = new ArrayList<Friend>(0);
        setContentView(R.layout.ui_group_invite_friend);
    }

    /**
     * The button starts as the invite label plus "(0/20)". The counter suffix appears only when
     * the maximum is above 1.
     */
    @Override
    protected void onInitData() {
        friendListView.setAdapter(friendAdapter);
        maxInviteCount = 20;
        inviteLabel = getString(R.string.friends_right_now_invite);
        inviteButton.setText(inviteLabel + (maxInviteCount > 1 ? "(0/" + maxInviteCount + ")" : ""));
        refreshFriendList();
    }

    /**
     * The adapter is given this group's member ids twice: from GroupMemberManager as disabled and
     * from GroupManager as invited. It also acts as the list's item-click listener and reports
     * selection changes back to this activity.
     */
    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.chat_room_title_friends));
        friendListView = findViewById(R.id.list_friend);
        buttonLayout = findViewById(R.id.layout_button);
        friendListView.setShadowVisible(false);
        inviteButton = findViewById(R.id.apply_friend_button);
        friendAdapter = new RoomInviteFriendAdapter(this, groupId);
        friendAdapter.setDisabledUserIds(GroupMemberManager.getMemberIds(groupId));
        friendListView.setOnItemClickListener(friendAdapter);
        friendAdapter.setSelectionListener(this);
        friendAdapter.setInvitedUserIds(GroupManager.getMemberIds(groupId));
        friendAdapter.setMaxCount(20);
        inviteButton.setOnClickListener(this);
    }

    /**
     * Dropping the codes on pause means list updates are handled only while the screen is in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterMessages(messageCodes);
    }

    @Override
    protected void onPreInitView() {
        registerMessages(messageCodes);
        groupId = getIntent().getIntExtra("GROUP_ROOM_ID", 0);
    }

    /**
     * Re-registers the codes dropped in onPause, and refreshes the friend property cache only when
     * the network is available.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerMessages(messageCodes);
        if (NetworkHelper.isAvailable(this)) {
            FriendApi.getFriendPropertyCache();
        }
    }

    @Override
    public void onFriendsLoaded(List<Friend> userIds) {
        selectedFriends.clear();
        if (userIds != null) {
            for (Friend id : userIds) {
                selectedFriends.add(id);
            }
        }
        inviteButton.setText(inviteLabel + (maxInviteCount > 1 ? "(" + (userIds != null ? userIds.size() : 0) + "/" + maxInviteCount + ")" : ""));
    }

}
