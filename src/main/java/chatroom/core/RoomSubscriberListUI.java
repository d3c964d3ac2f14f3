/*
 * Shows the subscribers of the room whose id comes from the intent extra "room_id".
 * SubscriberManager does the loading and calls back onSubscriberListChanged, which moves to the UI
 * thread and merges the manager's items into the adapter. Pull-to-refresh calls load(true, true)
 * and load-more calls load(false, false). onInitData needs roomId from onPreInitView and listView
 * from onInitView.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import chatroom.core.adapter.SubscriberAdapter;
import chatroom.core.manager.SubscriberManager;
import chatroom.core.model.Subscriber;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import friend.FriendHomeUI;

import java.util.ArrayList;

/**
 * 房间总订阅人数列表
 */

public class RoomSubscriberListUI extends BaseActivity implements AdapterView.OnItemClickListener, SubscriberManager.SubscriberListener, OnRefreshListener {

    /**
     * 0 when the intent has no "room_id" extra.
     */
    private int roomId;

    private SubscriberAdapter adapter;
    private PtrWithListView listView;
    private SubscriberManager subscriberManager;

    @Override
    protected void onPreInitView() {
        roomId = getIntent().getIntExtra("room_id", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_subscriber_list);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeader().getTitleView().setText(R.string.chat_room_subscriber_list);
        listView = (PtrWithListView) findViewById(R.id.ptr_listview);
        listView.getListView().setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setPageSize(24);
        listView.setPullToRefreshEnabled(true);
        listView.setEmptyText(R.string.chat_room_subscriber_list_no_data_tip);
        listView.setEmptyViewEnabled(true);
    }

    @Override
    protected void onInitData() {
        adapter = new SubscriberAdapter(getContext(), new ArrayList<Subscriber>());
        listView.getListView().setAdapter(adapter);
        // The manager is created only after the adapter exists, because its callback leads to
        // updateList, which writes to the adapter.
        subscriberManager = new SubscriberManager(roomId, this);
        refresh();
    }

    private void refresh() {
        // When offline or while a load is running, no new request is made, but a posted call still
        // stops the refresh indicator using the manager's current empty and last-page state.
        if (showNetworkUnavailableIfNeed()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete(subscriberManager.getItems().isEmpty(), subscriberManager.isLastPage());
                }
            });
        } else if (subscriberManager.isLoading()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete(subscriberManager.getItems().isEmpty(), subscriberManager.isLastPage());
                }
            });
        } else {
            subscriberManager.load(true, true);
        }
    }

    private void loadMore() {
        subscriberManager.load(false, false);
    }

    private void updateList() {
        // The first page replaces the rows and later pages are added after them.
        if (subscriberManager.isFirstPage()) {
            adapter.getItems().clear();
        }
        adapter.getItems().addAll(subscriberManager.getItems());
        adapter.notifyDataSetChanged();
        // The empty flag is taken from the adapter and the last-page flag from the manager.
        listView.onRefreshComplete(adapter.getItems().isEmpty(), subscriberManager.isLastPage());
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        refresh();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate helper) {
        loadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Subscriber subscriber = (Subscriber) adapter.getItem(position);
        // A null item is skipped without opening a profile.
        if (subscriber != null) {
            FriendHomeUI.start(getContext(), subscriber.getUserId(), 21, 2);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSubscriberListChanged(boolean clear, boolean success) {
        // Both arguments are ignored; the work is posted to the UI thread because updateList
        // changes the adapter and the list view.
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                updateList();
            }
        });
    }
}
