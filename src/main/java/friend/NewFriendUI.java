/*
 * Lists the friend applies and group applies in one list, read on a common thread and handed to
 * the adapter on the UI thread. Only the load in onInitData marks both kinds read and reloads the
 * pending data. Every registered message triggers a plain reload that leaves the read marks alone.
 * The adapter handles item taps and long presses itself.
 */
package friend;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiFriendApplyBinding;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import database.FunctionDb;
import database.cache.GroupApplyTable;
import database.table.FriendApplyTable;

import friend.adapter.FriendApplyAdapter;
import friend.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

import message.chat.PendingManager;

/**
 * New friends: the friend applies received and the applications to the master's groups, newest
 * first. Opening it marks them read.
 */
public class NewFriendUI extends BaseActivity2 {

    /**
     * Any of these codes reloads the list; handleMessage does not check which one arrived.
     */
    private final int[] messageIds = {40060002, 40060003, 40060010, 40130004, 40130010};

    private UiFriendApplyBinding binding;
    private FriendApplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_friend_apply);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = UiFriendApplyBinding.bind(contentView);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.friends_new_friend);
        adapter = new FriendApplyAdapter(this, new ArrayList<>());
        binding.listFriendApply.setAdapter(adapter);
        binding.listFriendApply.setOnItemClickListener(adapter);
        binding.listFriendApply.setOnItemLongClickListener(adapter);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        loadApplies(true);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // This reload does not mark anything read, so only opening the screen clears unread
        // applies.
        loadApplies(false);
        return false;
    }

    /**
     * Reads both kinds of applies off the UI thread; the first time they are also marked read.
     */
    private void loadApplies(boolean markRead) {
        // If either table is null, its applies are left out and the other table's are still shown.
        // Friend applies come before group applies in the merged list.
        Dispatcher.runOnCommonThread(() -> {
            List<FriendInfo> loaded = new ArrayList<>();
            FriendApplyTable friendTable = DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class);
            if (friendTable != null) {
                loaded.addAll(friendTable.getApplyList());
                if (markRead) {
                    // Marking runs after the rows are read, so this load still returns them.
                    friendTable.markAllRead();
                }
            }
            GroupApplyTable groupTable = DatabaseManager.getDataTable(FunctionDb.class, GroupApplyTable.class);
            if (groupTable != null) {
                loaded.addAll(groupTable.queryAllApplies());
                if (markRead) {
                    groupTable.markAllRead();
                }
            }
            // The pending data is reloaded only after both tables are marked, so it reflects the
            // read state.
            if (markRead) {
                PendingManager.reloadPendingData();
            }
            // The adapter's list is changed only on the UI thread. The worker builds a fresh list,
            // and the old items are replaced as a whole.
            runOnUiThread(() -> {
                adapter.getItems().clear();
                adapter.getItems().addAll(loaded);
                adapter.notifyDataSetChanged();
            });
        });
    }
}
