/*
 * Lists the signed-in user's friends for picking and sends chat-room invites for the room whose id
 * and pcms address and port come from the launch() extras. The lifecycle hooks run in a set order:
 * onPreInitView reads the extras, onInitView builds the adapter, and onInitData sets the header
 * from keyType and fills the list. After that, the adapter reports each change of selection to
 * onFriendsLoaded, which copies it into selectedFriends and updates the button counter. Bus
 * messages refresh the list, repaint rows, update the already-invited marks or close the screen.
 * onClick turns the selection into invite requests and then finishes.
 */
package chatroom.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import chatroom.core.room.ChatRoomManager2;
import chatroom.invite.adapter.RoomInviteFriendAdapter;
import chatroom.invite.tracker.InviteTracker;
import chatroom.invite.widget.RoomInviteView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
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

import share.item.ShareItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Invite picker listing friends in pinned sections (couple, xing, online, offline); selection
 * comes back through onFriendsLoaded() and the apply button sends invites for the room passed to launch().
 */
public class RoomInviteFriendUI extends BaseActivity2 implements View.OnClickListener, FriendListCallback {
    /**
     * The four section buckets are cleared and refilled on each updateFriendList call, and the
     * order of the addFriends calls there sets the order of the sections.
     */
    private List<Friend> offlineFriends = new ArrayList<>(0);
    private List<Friend> onlineFriends = new ArrayList<>(0);
    private List<Friend> xingFriends = new ArrayList<>(0);
    private List<Friend> cpFriends = new ArrayList<>(0);
    /**
     * Holds the adapter's current selection and is replaced by each onFriendsLoaded call. It is
     * created in onCreate, so onClick can check its size before anything has been picked.
     */
    private List<Friend> selectedFriends;

    /**
     * roomId, pcmsAddr and pcmsPort are read from the launch() extras in onPreInitView and default
     * to 0 when an extra is absent. They are passed on unchanged to the search screen, the
     * group-invite entry and the invite request.
     */
    private int roomId;
    private long pcmsAddr;
    private int pcmsPort;

    private RoomInviteFriendAdapter inviteAdapter;
    private ArrayList<Integer> selectedIds;
    private PinnedSectionListView friendListView;
    private Button applyButton;
    private String inviteText;
    private int maxSelectCount;
    private ViewGroup buttonLayout;
    /**
     * Registered in onPreInitView and onResume and unregistered in onPause, so these messages
     * reach only a visible screen. 40120202 is not in this set: it is registered in onCreate, and
     * onPause leaves it registered.
     */
    private int[] pendingMessageIds = {40060008, 40060001, 40060012, 40120033};
    /**
     * Read from the key_type extra in onInitData, defaulting to 4. A value of 4 adds the search
     * icon and the group entry, and in onClick it may switch the room's enter limit.
     */
    private int keyType;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, as RoomInviteSharePresenter
     * does with the application context and keyType 3.
     */
    public static void launch(Context context, int keyType, int roomId, long pcmsAddr, int pcmsPort) {
        Intent intent = new Intent(context, RoomInviteFriendUI.class);
        intent.putExtra("GROUP_ROOM_ID", roomId);
        intent.putExtra("group_pcms_addr", pcmsAddr);
        intent.putExtra("group_pcms_port", pcmsPort);
        intent.putExtra("key_type", keyType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Only the friend-list refresh reports the message as handled; every other case returns
        // false.
        boolean isResultHandled = false;
        switch (msg.what) {
            case 40060008://刷新好友列表
                if (msg.arg1 == 0) {//请求成功
                    updateFriendList();
                }
                isResultHandled = true;
                break;
            case 40060001:
            case 40060012:
                inviteAdapter.notifyDataSetChanged();
                break;
            case 40120033:
                finish();
                break;
            case 40120202:
                // Rebuilds the already-invited set from InviteTracker, so rows show invites
                // recorded after the screen opened.
                inviteAdapter.setInvitedUserIds(new HashSet<>(InviteTracker.getAllIds()));
                inviteAdapter.notifyDataSetChanged();
                break;
        }
        return isResultHandled;
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // The search screen gets the same room target, so invites sent from it go to this room.
        InviteUserSearchUI.startSearch(RoomInviteFriendUI.this, roomId, pcmsAddr, pcmsPort);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_friend_button:
                // An empty selection only shows a toast and returns, and the screen stays open.
                if (selectedFriends.size() == 0) {
                    showToast(R.string.friends_no_choice);
                    return;
                }
                // When showNetworkUnavailableIfNeed returns true, nothing is sent, yet the screen
                // still finishes at the end.
                if (!showNetworkUnavailableIfNeed()) {
                    int[] ids = new int[selectedFriends.size()];
                    for (int i = 0; i < selectedFriends.size(); i++)
                        ids[i] = selectedFriends.get(i).getUserId();
                    int[] selectResIds;
                    // In a master room whose enter limit is 4, filterNewAndCollect returns the ids
                    // to invite and also fills inviteUserIds, which goes out as a separate
                    // roomInvite request with its own toast. In any other room only filterNew is
                    // applied.
                    if (ChatRoomManager2.getCurrentRoom() != null && ChatRoomManager2.getCurrentRoom().isMasterRoom()
                            && ChatRoomManager2.getCurrentRoom().getEnterLimit() == 4) {
                        HashSet<Integer> inviteUserIds = new HashSet<>();
                        selectResIds = InviteTracker.filterNewAndCollect(ids, inviteUserIds);
                        ChatRoomRequest.roomInvite(inviteUserIds);
                        showToast(getString(R.string.friends_invite_success));
                    } else {
                        selectResIds = InviteTracker.filterNew(ids);
                    }

                    // If filtering leaves no ids, no join invite is sent and no further toast
                    // appears.
                    if (selectResIds.length > 0) {
                        // The card looked up by roomId supplies the name sent along with the
                        // invite.
                        UserCard card = UserCardManager.getOrCreateCard(roomId);
                        ChatRoomRequest.inviteFriendJoinRoom(roomId, card.getUserName(), pcmsAddr, pcmsPort, selectResIds);
                        //当前进房限制与邀请类型不同时，切换为邀请类型
                        if (ChatRoomManager2.getCurrentRoom() != null
                                && ChatRoomManager2.getCurrentRoom().getEnterLimit() != keyType && keyType == 4) {
                            ChatRoomRequest.setEnterLimit(keyType, "");
                        } else {
                            showToast(getString(R.string.friends_invite_success));
                        }
                    }
                }
                // Runs for every apply click that gets past the empty check, including the
                // no-network case.
                finish();
                break;
        }
    }

    private void updateFriendList() {
        // Removes the empty view left by an earlier refresh before this one decides whether to add
        // it again.
        if (friendListView.getEmptyView() != null) {
            if (friendListView.getParent() != null) {
                ((ViewGroup) friendListView.getParent()).removeView(friendListView.getEmptyView());
            }
        }
        List<Friend> friendList = FriendManager.getFriendList();
        onlineFriends.clear();
        offlineFriends.clear();
        xingFriends.clear();
        cpFriends.clear();
        int invalidCnt = 0;
        for (Friend f : friendList) {
            // Skipped entries are counted so the empty check below ignores them.
            if (f.getUserId() == 10002 || f.getUserId() == MasterManager.getMasterId()) {
                //通知账号、自己不显示在好友列表
                invalidCnt++;
                continue;
            }
            // Each friend lands in exactly one bucket, checked in this order: couple, then
            // getIsXingFriend() == 1, then online card, else offline.
            if (CoupleState.isCoupleUserId(f.getUserId())) {
                cpFriends.add(f);
            } else if (f.getIsXingFriend() == 1) {
                xingFriends.add(f);
            } else if (UserCardManager.getOrCreateCard(f.getUserId()).isOnline()) {
                onlineFriends.add(f);
            } else {
                offlineFriends.add(f);
            }
        }
        // The count leaves out skipped entries. Example: a list holding only the 10002 account and
        // self gives 2 - 2 = 0, so the empty view is shown and the button hidden.
        if (friendList == null || friendList.size() - invalidCnt <= 0) {//没有好友，显示空框
            EmptyViewFactory.setListEmptyView(friendListView, EmptyViewFactory.createDefaultImageEmpty(this,
                    R.string.friends_no_data_tip, UserSettings.isMasterGender()));
            buttonLayout.setVisibility(View.GONE);
        } else {//有好友，显示邀请按钮
            buttonLayout.setVisibility(View.VISIBLE);
        }
        // Single-select mode is set before the sections are added. Sections are added even when
        // empty, in the couple, xing, online, offline order.
        inviteAdapter.setMultiSelect(false);
        inviteAdapter.addFriends(cpFriends, getString(R.string.circle_cp_string));
        inviteAdapter.addFriends(xingFriends, getString(R.string.circle_xing_icon));
        inviteAdapter.addFriends(onlineFriends, getString(R.string.circle_online_friend));
        inviteAdapter.addFriends(offlineFriends, getString(R.string.circle_offline_friend));
        inviteAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFriends = new ArrayList<>(0);
        setContentView(R.layout.ui_room_invite_selector);
        // This message updates the invited marks and stays registered while paused, unlike
        // pendingMessageIds.
        registerMessages(new int[]{40120202});
    }

    @Override
    protected void onPreInitView() {
        registerMessages(pendingMessageIds);
        // Kept if it already exists, so a second pass through onPreInitView keeps the existing
        // list.
        if (this.selectedIds == null)
            this.selectedIds = new ArrayList<>();
        roomId = getIntent().getIntExtra("GROUP_ROOM_ID", 0);
        pcmsAddr = getIntent().getLongExtra("group_pcms_addr", 0);
        pcmsPort = getIntent().getIntExtra("group_pcms_port", 0);

    }

    @Override
    protected void onInitView() {

        friendListView = findViewById(R.id.list_friend);
        buttonLayout = findViewById(R.id.layout_button);
        friendListView.setShadowVisible(false);
        applyButton = findViewById(R.id.apply_friend_button);
        inviteAdapter = new RoomInviteFriendAdapter(this);
        // Seeds the invited ids, so friends invited earlier show as such from the first draw.
        inviteAdapter.setInvitedUserIds(new HashSet<>(InviteTracker.getAllIds()));
        // The adapter handles row clicks and reports the selection back through
        // setSelectionListener to onFriendsLoaded.
        friendListView.setOnItemClickListener(inviteAdapter);
        inviteAdapter.setSelectionListener(RoomInviteFriendUI.this);
        // The cap of 20 matches the maxSelectCount used for the button label in onInitData.
        inviteAdapter.setMaxCount(20);
        applyButton.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        keyType = getIntent().getIntExtra("key_type", 4);
        if (keyType == 4) {
            addInviteHeader();
            getHeader().getTitleTextView().setText(getString(R.string.chat_room_tools_invite));
        } else {
            getHeader().getTitleTextView().setText(getString(R.string.chat_room_title_friends));
        }
        // addInviteHeader runs first, so its header view is added before setAdapter, which older
        // ListView versions require.
        friendListView.setAdapter(inviteAdapter);

        maxSelectCount = 20;
        inviteText = getString(R.string.friends_right_now_invite);
        // With maxSelectCount 20 the label reads text + "(0/20)"; a count of 1 or less would show
        // the text alone.
        applyButton.setText(inviteText + (maxSelectCount > 1 ? "(0/" + maxSelectCount + ")" : ""));
        updateFriendList();
    }

    private void addInviteHeader() {
        getHeader().getRightIconButton().setImageResource(R.drawable.icon_search);
        // The group-chat invite entry is added only when the user has a group.
        if (GroupInfoManager.getOrCreateInfo(MasterManager.getMasterId()).hasGroup()) {
            RoomInviteView inviteView = new RoomInviteView(this);
            inviteView.setModel(new ShareItem(getString(R.string.share_invite_group_chat), R.drawable.share_room_myroom_normal, null));
            inviteView.getArrow().setVisibility(View.VISIBLE);
            inviteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens InviteController with type 2 and the same room target.
                    InviteController.startWithPcmsAddress(getContext(), 2, roomId, pcmsAddr, pcmsPort);
                }
            });
            friendListView.addHeaderView(inviteView);
        }
    }

    @Override
    public void onFriendsLoaded(List<Friend> result) {
        // Copies the elements, so selectedFriends stays a separate list from the adapter's result.
        selectedFriends.clear();
        if (result != null) {
            for (Friend friend : result) {
                selectedFriends.add(friend);
            }
        }
        // Example: three picked friends give "(3/20)", and a null result gives "(0/20)".
        applyButton.setText(inviteText + (maxSelectCount > 1 ? "(" + (result != null ? result.size() : 0)
                + "/" + maxSelectCount + ")" : ""));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterMessages(pendingMessageIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessages(pendingMessageIds);
        // The friend cache is requested only when the network is available. Its reply comes back
        // as a refresh message, which updateFriendList then handles.
        if (NetworkHelper.isAvailable(this)) {
            FriendApi.getFriendPropertyCache();
        }
    }
}
