/*
 * Friend picker for choosing whom to assign a relation to. loadFriends splits FriendManager's list
 * into three sections: flagged friends, then online and offline friends by user card. It skips id
 * 10002 and the signed-in user, then hands the sections to a multi-select adapter. The adapter
 * reports the selection through onFriendsLoaded, which enables the "next" button, and the button
 * opens RelationFriendEditUI for the first selected friend. Registered messages refresh the list,
 * reload it, or close the screen once the edit screen posts 40060027.
 */
package common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.widget.EmptyViewFactory;
import common.util.UserCardManager;

import friend.adapter.FriendSelectorAdapter;
import friend.focus.FriendManager;
import friend.model.FriendListCallback;

import app.request.FriendApi;

import java.util.ArrayList;
import java.util.List;

public class RelationFriendSelect extends BaseActivity2 implements View.OnClickListener, FriendListCallback {

    private FriendSelectorAdapter adapter;
    private PinnedSectionListView listView;
    /**
     * These lists are reused and cleared at the start of every load.
     */
    private List<Friend> offlineFriends = new ArrayList<>(0);
    private List<Friend> onlineFriends = new ArrayList<>(0);
    private List<Friend> xingFriends = new ArrayList<>(0);
    private List<Friend> selectedFriends;
    private int relationType;

    private void loadFriends() {
        // Removes an empty view left by an earlier load from the list's parent before the list is
        // rebuilt.
        if (listView.getEmptyView() != null && listView.getParent() != null) {
            ViewGroup parent = (ViewGroup) listView.getParent();
            parent.removeView(listView.getEmptyView());
        }
        List<Friend> friendList = FriendManager.getFriendList();
        onlineFriends.clear();
        offlineFriends.clear();
        xingFriends.clear();
        for (Friend friend : friendList) {
            // skip the system account and the current user
            if (friend.getUserId() == 10002
                    || friend.getUserId() == MasterManager.getMasterId()) {
                continue;
            }
            // A friend with the flag equal to 1 goes to that section whatever their online state.
            if (friend.getIsXingFriend() == 1) {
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

        // The empty view depends only on the online and offline lists, so a list holding only
        // flagged friends still gets it.
        if (offlineFriends.isEmpty() && onlineFriends.isEmpty()) {
            listViewEmptyView();
        }

        adapter.setMultiSelect(true);
        adapter.addFriends(xingFriends, getString(R.string.circle_xing_icon));
        adapter.addFriends(onlineFriends, getString(R.string.circle_online_friend));
        adapter.addFriends(offlineFriends, getString(R.string.circle_offline_friend));

        adapter.notifyDataSetChanged();
    }

    private void listViewEmptyView() {
        EmptyViewFactory.setListEmptyView(listView,
                EmptyViewFactory.createDefaultImageEmpty(this, R.string.friends_no_data_tip, UserSettings.isMasterGender()));
    }

    public static void startActivity(Context context, int code) {
        Intent intent = new Intent(context, RelationFriendSelect.class);
        intent.putExtra("relation_type", code);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // These two only redraw the existing rows; 40060008 rebuilds them.
            case 40060001:
            case 40060012:
                adapter.notifyDataSetChanged();
                break;
            case 40060008:
                // A reload happens only when arg1 is 0. This is the only case that returns true.
                if (msg.arg1 == 0) {
                    loadFriends();
                }
                return true;
            case 40060027:
                finish();
                break;
        }
        return false;
    }

    /**
     * Registered in onPreInitView.
     */
    private int[] messageIds = {
            40060008,
            40060001,
            40060012,
            40060027,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedFriends = new ArrayList<>(0);
        setContentView(R.layout.ui_relation_friend_selector);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRightButtonClick(View button) {
        // Multi-select is on, but only the first selected friend is passed on; with three
        // selected, index 0 is used.
        if (selectedFriends.size() == 0) {
            showToast(R.string.friends_no_choice);
        } else {
            RelationFriendEditUI.startFromActivity(this, relationType, selectedFriends.get(0));
        }
    }

    @Override
    protected void onInitData() {
        loadFriends();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText("选择");
        getHeader().getRightTextView().setText(R.string.common_next_step);
        // Disabled until onFriendsLoaded reports at least one selection.
        getHeader().getRightTextView().setEnabled(false);

        listView = findViewById(R.id.list_friend);

        listView.setShadowVisible(false);
        adapter = new FriendSelectorAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        adapter.setSelectionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onPreInitView() {
        relationType = getIntent().getIntExtra("relation_type", 0);
        registerMessages(messageIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, friend property data is requested only when a network is available.
        if (NetworkHelper.isAvailable(this)) {
            FriendApi.getFriendPropertyCache();
        }
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
        // Each callback replaces the whole selection; null clears it and disables the button.
        selectedFriends.clear();
        if (friends != null) {
            selectedFriends.addAll(friends);
        }
        getHeader().getRightTextView().setEnabled(selectedFriends.size() != 0);
    }
}
