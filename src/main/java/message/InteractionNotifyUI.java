/*
 * Shows the stored interaction notifications in a vertical list. onInitData reads all of them from
 * the table on a common thread, clears the chat data manager there, then builds the adapter on the
 * UI thread. Each time the screen resumes, it tells PendingManager that the notifications were
 * shown.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import database.table.InteractionNotifyTable;

import java.util.ArrayList;
import java.util.List;

import message.adapter.InteractionNotifyAdapter;
import message.data.RankedItem;
import message.chat.PendingManager;
import message.manager.ChatDataManager;

public class InteractionNotifyUI extends BaseActivity2{
    private RecyclerView recyclerView;
    // 数据
    private List<RankedItem> notifyList;
    private InteractionNotifyAdapter notifyAdapter;
    /**
     * Empty, so registerMessages in onCreate subscribes to no codes.
     */
    private int[] messageCodes = new int[]{

    };

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_interaction_notify);
        registerMessages(messageCodes);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitData() {
        // The list is filled on the worker thread and only handed to an adapter afterwards on the
        // UI thread, so the adapter never sees it partly filled.
        notifyList = new ArrayList<>();
        // Relies on recyclerView having been found in onInitView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                notifyList.addAll(DatabaseManager.getDataTable(DbCommon.class, InteractionNotifyTable.class).getAllNotifies());
                // Runs after the read, off the UI thread, on every data load of this screen.
                ChatDataManager.clearAllData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyAdapter = new InteractionNotifyAdapter(getContext(),notifyList);
                        recyclerView.setAdapter(notifyAdapter);
                    }
                });
            }
        });
    }

    @Override
    protected void onInitView() {
        setupHeader();
        recyclerView = findViewById(R.id.list_interaction_notify);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only the first time the screen is shown.
        PendingManager.onInteractionNotifyShown();
    }

    private void setupHeader(){

        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.notification));
    }

    public static void startActivity(Context context){
        Intent intent = new Intent(context, InteractionNotifyUI.class);
        context.startActivity(intent);
    }
}
