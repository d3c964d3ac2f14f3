/*
 * Searches for users to invite into the room session given by the room id, address and port
 * extras. One list view switches between two adapters. The friend adapter is filled locally as the
 * text changes, and the server-result adapter is filled when the keyboard's search action is
 * pressed. Both adapters get the same room details, so their invite buttons target the same
 * session.
 */
package chatroom.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import chatroom.invite.adapter.RoomSearchFriendAdapter;
import chatroom.invite.adapter.RoomSearchResultAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import app.webapi.UserApi;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.UserCardManager;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Search opened from the invite picker's header, for the room passed to startSearch(). Typing
 * filters the friend list by name or id; the keyboard's search action asks the server for users
 * by name. Each row's button invites that user to the room.
 */
public class InviteUserSearchUI extends BaseActivity2 {
    /**
     * Passed to the server search as its result limit.
     */
    private static final int SEARCH_LIMIT = 24;

    /**
     * The room session comes from the intent and is 0 for any extra that is missing.
     */
    private int roomId;
    private long pcmsAddr;
    private int pcmsPort;

    private EditText searchInput;
    private ListView resultList;
    private RoomSearchFriendAdapter friendAdapter;
    private RoomSearchResultAdapter userAdapter;

    /**
     * Takes the same extras as RoomInviteFriendUI.launch, so invites go to the same room session.
     */
    public static void startSearch(Context context, int roomId, long pcmsAddr, int pcmsPort) {
        // These extra keys must match the ones read in onPreInitView, or the session values arrive
        // as 0.
        Intent intent = new Intent(context, InviteUserSearchUI.class);
        intent.putExtra("GROUP_ROOM_ID", roomId);
        intent.putExtra("group_pcms_addr", pcmsAddr);
        intent.putExtra("group_pcms_port", pcmsPort);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false for every message, so this screen handles none of them itself.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_invite_user_search);
    }

    @Override
    protected void onPreInitView() {
        // These fields must be set before onInitView hands them to the adapters.
        roomId = getIntent().getIntExtra("GROUP_ROOM_ID", 0);
        pcmsAddr = getIntent().getLongExtra("group_pcms_addr", 0);
        pcmsPort = getIntent().getIntExtra("group_pcms_port", 0);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleTextView().setText(getString(R.string.chat_room_tools_invite));
        searchInput = findViewById(R.id.invite_search_input);
        resultList = findViewById(R.id.invite_search_list);

        // Each adapter starts with its own empty list. filterFriends and searchUsers refill those
        // lists in place through getItems.
        friendAdapter = new RoomSearchFriendAdapter(this, new ArrayList<>());
        friendAdapter.setRoomInfo(roomId, pcmsAddr, pcmsPort);
        userAdapter = new RoomSearchResultAdapter(this, new ArrayList<>());
        userAdapter.setRoomInfo(roomId, pcmsAddr, pcmsPort);
        // The friend adapter is shown first and stays empty until text is typed.
        resultList.setAdapter(friendAdapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, deletions included, rebuilds the friend matches and switches away
                // from any server results.
                filterFriends(s.toString().trim());
            }
        });
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action runs the server query. Other actions return false, so the
            // editor handles them as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchUsers(searchInput.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onInitData() {
    }

    /**
     * Friends whose shown name contains the keyword, or whose id starts with it; the notification
     * account and the signed-in user are left out as in the invite picker.
     */
    private void filterFriends(String keyword) {
        // The adapter's own list is cleared and refilled rather than replaced, and blank input
        // leaves it empty.
        List<Friend> matches = friendAdapter.getItems();
        matches.clear();
        if (!TextUtils.isEmpty(keyword)) {
            for (Friend friend : FriendManager.getFriendList()) {
                int userId = friend.getUserId();
                if (userId == 10002 || userId == MasterManager.getMasterId()) {
                    continue;
                }
                // The name match is a case-sensitive contains, and the id match is a prefix:
                // keyword 12 matches id 1234 but not 3124. A user without a name can still match
                // by id.
                String name = UserCardManager.getOrCreateCard(userId).getUserName();
                if ((name != null && name.contains(keyword)) || String.valueOf(userId).startsWith(keyword)) {
                    matches.add(friend);
                }
            }
        }
        // Set again because a server search may have left the result adapter in the list.
        resultList.setAdapter(friendAdapter);
        friendAdapter.notifyDataSetChanged();
    }

    private void searchUsers(String keyword) {
        // A blank keyword does nothing, and a true result from showNetworkUnavailableIfNeed also
        // stops the search.
        if (TextUtils.isEmpty(keyword) || showNetworkUnavailableIfNeed()) {
            return;
        }
        ActivityHelper.hideSoftInput(this);
        showWaitingDialog(R.string.friends_search_waiting, 15000);
        UserApi.searchUsersByName("", keyword, SEARCH_LIMIT, result -> {
            // The waiting dialog is dismissed whether or not the search succeeded.
            dismissWaitingDialog();
            userAdapter.getItems().clear();
            // A failed or null reply leaves the results empty. The adapter is still swapped in, so
            // old results do not remain.
            if (result.isSuccess() && result.getResult() != null) {
                userAdapter.getItems().addAll(result.getResult());
            }
            userAdapter.setKeyword(keyword);
            resultList.setAdapter(userAdapter);
            userAdapter.notifyDataSetChanged();
        });
    }
}
