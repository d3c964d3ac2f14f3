/*
 * Shows the user's friends in a sectioned list so that up to twenty can be picked and passed,
 * together with the room id given as "werewolf_id", to MessageManager. refreshFriendList sorts
 * friends from FriendManager into couple, starred, online and offline sections of a
 * RoomInviteFriendAdapter. The adapter reports each change of selection through onFriendsLoaded,
 * which keeps mSelectedFriends and the button counter in step. The apply button makes one
 * MessageManager call per selected friend and closes the screen. Message handlers rebuild the
 * list, redraw it, or close the screen.
 */
package werewolf;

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
import message.manager.MessageManager;
import share.item.ShareItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WerewolfInviteFriendUI extends BaseActivity2 implements View.OnClickListener, FriendListCallback {

    private PinnedSectionListView mFriendListView;
    private RoomInviteFriendAdapter mInviteAdapter;
    /**
     * The four section lists are cleared and refilled on every refresh, so they only hold the
     * latest friend snapshot.
     */
    private List<Friend> mOfflineFriends = new ArrayList<>(0);
    private List<Friend> mOnlineFriends = new ArrayList<>(0);
    private List<Friend> mXingFriends = new ArrayList<>(0);
    private List<Friend> mCpFriends = new ArrayList<>(0);

    private ArrayList<Integer> mSelectedIds;
    /**
     * Holds exactly the friends the adapter last reported as selected, replaced wholesale in
     * onFriendsLoaded.
     */
    private List<Friend> mSelectedFriends;
    private Button mApplyButton;

    private ViewGroup mButtonLayout;
    private String mInviteButtonText;
    private int maxSelectCount;
    /**
     * Room id read from the "werewolf_id" extra in onPreInitView, defaulting to 0 when the extra
     * is absent.
     */
    private int werewolfId;

    /**
     * The search icon is set for every caller, but the group-invite row is only added as a list
     * header when the current user has a group.
     */
    private void addGroupInviteHeader() {
        getHeader().getLeftImageView().setImageResource(R.drawable.icon_search);
        if (GroupInfoManager.getOrCreateInfo(MasterManager.getMasterId()).hasGroup()) {
            RoomInviteView groupInviteView = new RoomInviteView(this);
            ShareItem groupInviteItem = new ShareItem(getString(R.string.share_invite_group_chat), R.drawable.share_room_myroom_normal, null);
            groupInviteView.setModel(groupInviteItem);
            groupInviteView.getArrow().setVisibility(View.VISIBLE);
            groupInviteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InviteController.startWithPcmsAddress(getContext(), 2, werewolfId, 0L, 0);
                }
            });
            mFriendListView.addHeaderView(groupInviteView);
        }
    }

    private void refreshFriendList() {
        // Detaches any empty view left by an earlier refresh so that a list which now has friends
        // does not still show it.
        if (mFriendListView.getEmptyView() != null && mFriendListView.getParent() != null) {
            ((ViewGroup) mFriendListView.getParent()).removeView(mFriendListView.getEmptyView());
        }
        List<Friend> friendList = FriendManager.getFriendList();
        int filterCount = 0;
        mOnlineFriends.clear();
        mOfflineFriends.clear();
        mXingFriends.clear();
        mCpFriends.clear();

        // Order of checks matters: the system account and the user themself are skipped and
        // counted, couples win over the star flag, and only unstarred friends are split by online
        // state.
        for (Friend friend : friendList) {
            // 10002 is a system account and is not listed
            if (friend.getUserId() == 10002) {
                filterCount++;
                continue;
            }
            if (friend.getUserId() == MasterManager.getMasterId()) {
                filterCount++;
                continue;
            }
            if (CoupleState.isCoupleUserId(friend.getUserId())) {
                mCpFriends.add(friend);
                continue;
            }
            // 带星标
            if (friend.getIsXingFriend() == 1) {
                mXingFriends.add(friend);
            } else {
                boolean isOnLine = UserCardManager.getOrCreateCard(friend.getUserId()).isOnline();
                if(isOnLine){
                    mOnlineFriends.add(friend);
                }else{
                    mOfflineFriends.add(friend);
                }
            }
        }

        // The counted skips are subtracted, e.g. 5 friends including the user give 4 > 0, so the
        // button row shows; a list of only the system account and the user gives 0 and the empty
        // view instead.
        if (friendList != null && (friendList.size() - filterCount) > 0) {
            mButtonLayout.setVisibility(View.VISIBLE);
        } else {
            EmptyViewFactory.setListEmptyView(mFriendListView, EmptyViewFactory.createDefaultImageEmpty(this, R.string.friends_no_data_tip, UserSettings.isMasterGender()));
            mButtonLayout.setVisibility(View.GONE);
        }
        mInviteAdapter.setMultiSelect(false);
        // Sections are added in couple, starred, online, offline order, which is the order they
        // appear in the list.
        mInviteAdapter.addFriends(mCpFriends, getString(R.string.circle_cp_string));
        mInviteAdapter.addFriends(mXingFriends, getString(R.string.circle_xing_icon));
        mInviteAdapter.addFriends(mOnlineFriends, getString(R.string.circle_online_friend));
        mInviteAdapter.addFriends(mOfflineFriends, getString(R.string.circle_offline_friend));
        mInviteAdapter.notifyDataSetChanged();
    }

    /**
     * No "key_type" extra is set here, so onInitData falls back to 4 and adds the group-invite
     * header.
     */
    public static void startActivity(Context context, int roomId) {
        Intent intent = new Intent(context, WerewolfInviteFriendUI.class);
        intent.putExtra("werewolf_id",roomId);
        context.startActivity(intent);
    }
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120202:
                // Falls through to the next cases so the adapter redraws right after its invited
                // ids are reloaded from InviteTracker.
                mInviteAdapter.setInvitedUserIds(new HashSet<>(InviteTracker.getAllIds()));
            case 40060001:
            case 40060012:
                mInviteAdapter.notifyDataSetChanged();
                break;
            case 40060008:// 好友加载完成
                // Only rebuilds the list when arg1 is 0, and reports this message as handled
                // either way.
                if(msg.arg1==0){
                    refreshFriendList();
                }
                return true;
            case 40120033:
                finish();
                break;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_friend_button:
                // With nothing selected a toast is shown and the screen stays open.
                if (mSelectedFriends.size() == 0) {
                    showToast(R.string.friends_no_choice);
                    return;
                }
                // When the network is unavailable nothing is sent, but the screen still closes
                // below.
                if (!showNetworkUnavailableIfNeed()) {
                    // Each selected friend's id is copied into idArray and sent in the same pass,
                    // one MessageManager call per friend.
                    int[] idArray = new int[mSelectedFriends.size()];
                    for (int i = 0; i < mSelectedFriends.size(); i++) {
                        idArray[i] = mSelectedFriends.get(i).getUserId();
                        MessageManager.sendMemberLeave(werewolfId, idArray[i]);
                    }
                    showToast(getString(R.string.friends_invite_success));
                }
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedFriends = new ArrayList<>(0);
        setContentView(R.layout.ui_room_invite_selector);
        // Registered separately from messageIds, so onPause does not unregister it.
        registerMessages(new int[]{40120202});
    }

    @Override
    protected void onInitData() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        int type = getIntent().getIntExtra("key_type", 4);
        if (type == 4) {
            addGroupInviteHeader();
            getHeader().getTitleView().setText(getString(R.string.chat_room_title_friends));
        } else{
            getHeader().getTitleView().setText(getString(R.string.friends_invite));
        }
        mFriendListView.setAdapter(mInviteAdapter);
        maxSelectCount = 20;
        mInviteButtonText = getString(R.string.friends_right_now_invite);
        // With a limit of 20 the button starts as the invite text plus "(0/20)"; a limit of 1
        // would show the plain text.
        mApplyButton.setText(mInviteButtonText + (maxSelectCount > 1 ? "(0/" + maxSelectCount + ")" : ""));
        refreshFriendList();

    }

    @Override
    protected void onInitView() {
        mFriendListView = findViewById(R.id.list_friend);
        mButtonLayout = findViewById(R.id.layout_button);
        mFriendListView.setShadowVisible(false);
        mApplyButton = findViewById(R.id.apply_friend_button);
        mInviteAdapter = new RoomInviteFriendAdapter(this);
        mInviteAdapter.setInvitedUserIds(new HashSet<>(InviteTracker.getAllIds()));
        mFriendListView.setOnItemClickListener(mInviteAdapter);
        mInviteAdapter.setSelectionListener(this);
        // Matches maxSelectCount in onInitData; changing one without the other would make the
        // counter disagree with the adapter's limit.
        mInviteAdapter.setMaxCount(20);
        mApplyButton.setOnClickListener(this);
    }

    /**
     * Registered in onPreInitView and again on each onResume, and unregistered on each onPause, so
     * these messages are only handled while the screen is in the foreground.
     */
    private int[] messageIds = new int[]{40060008, 40060001, 40060012,
            40120033};

    @Override
    public void onPause() {
        super.onPause();
        unregisterMessages(messageIds);
    }

    @Override
    protected void onPreInitView() {
        registerMessages(messageIds);
        if (mSelectedIds == null) {
            mSelectedIds = new ArrayList<>();
        }
        // Read before the views are built, so the group header's click handler and the apply
        // button both see the room id.
        werewolfId = getIntent().getIntExtra("werewolf_id",0);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerMessages(messageIds);
        if(NetworkHelper.isAvailable(this)){
            // Only asked for when a network is available; the resulting friend-load message
            // triggers refreshFriendList through handleMessage.
            FriendApi.getFriendPropertyCache();
        }
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
        // Selection is rebuilt from the adapter's full list rather than merged, so deselected
        // friends drop out.
        mSelectedFriends.clear();
        if (friends != null) {
            for (Friend friend : friends) {
                mSelectedFriends.add(friend);
            }
        }
        // The counter uses the reported size, e.g. three picks show "(3/20)"; a null list shows
        // "(0/20)".
        mApplyButton.setText(mInviteButtonText + (maxSelectCount > 1 ? "(" + (friends != null ? friends.size() : 0) + "/" + maxSelectCount + ")" : ""));
    }
}
