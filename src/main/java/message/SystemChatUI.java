/*
 * Read-only activity listing the messages of the chat stored under key 10000. It uses the same
 * adapter and refresh logic as OfficialChatUI but has no input or menu. onCreate creates the chat
 * and deletes its conversation, and onInitView wires the list and registers two handler codes.
 * handleMessage refreshes the list on updates for this chat. finish, not onDestroy, clears the
 * isActive flag, removes the chat, clears its unread count and stops proximity audio playback.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import message.adapter.OfficialChatAdapter;
import message.chat.PendingManager;
import message.data.Message2;
import message.manager.ChatListRegistry;
import message.manager.MessageManager;
import message.manager.ProximityAudioController;

public class SystemChatUI extends BaseActivity2 implements OnRefreshListener{
    protected PtrWithListView refreshLayout;
    private OfficialChatAdapter adapter;
    private ListView listView;
    /**
     * True from onPreInitView until finish; read through isActive() and written through setActive.
     */
    public static boolean isActive = false;

    private int[] messageCodes = {
            40070001, 40070021
    };

    private void initHeaderTitles() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.message_list_system_message);
    }

    public static boolean isActive() {
        return isActive;
    }

    /**
     * Replaces the adapter items with the registry's messages for chat 10000, sorted by ascending
     * leave time, and enables the header's right button when messages exist. Unless forced, it
     * scrolls to the end only when the last visible row is past count - 3: with 10 rows, position
     * 8 scrolls and 7 does not.
     */
    private void refreshMessages(boolean forceScrollToBottom) {
        boolean needScrollToBottom = true;
        if (!forceScrollToBottom) {
            // 未强制时，仅在列表已接近底部时才滚动到底部
            needScrollToBottom = listView.getLastVisiblePosition() > listView.getCount() - 3;
        }
        List<Message2> messages = ChatListRegistry.getMessages(10000);
        getHeader().getRightButton().setEnabled(!messages.isEmpty());
        Collections.sort(messages, new Comparator<Message2>() {
            @Override
            public int compare(Message2 msg1, Message2 msg2) {
                return Integer.compare(msg1.getLeaveTime(), msg2.getLeaveTime());
            }
        });
        adapter.getItems().clear();
        adapter.getItems().addAll(messages);
        adapter.notifyDataSetChanged();
        refreshLayout.onRefreshComplete(adapter.isEmpty());
        if (needScrollToBottom) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public static void setActive(boolean isActive) {
        SystemChatUI.isActive = isActive;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemChatUI.class);
        context.startActivity(intent);
    }

    /**
     * Cleanup runs whenever finish is called, before the activity is destroyed.
     */
    @Override
    public void finish() {
        super.finish();
        setActive(false);
        ChatListRegistry.removeChat(10000, false);
        PendingManager.clearUnread(10000);
        ProximityAudioController.getInstance().stopPlayback();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40070001:
                if (msg.arg1 == 10000) {
                    refreshMessages(false);
                }
                break;
            // obj is a boolean that forces scrolling. When it is false, row arg2 - 1 plus the
            // header rows is selected. Pull-to-refresh stays on only while the registry reports
            // more messages for chat 10000.
            case 40070021:
                boolean view2Bottom = (boolean) msg.obj;
                if (msg.arg1 == 10000) {
                    refreshMessages(view2Bottom);
                    if (!view2Bottom && msg.arg2 > 0) {
                        listView.setSelection(msg.arg2 - 1 + listView.getHeaderViewsCount());
                    }
                    refreshLayout.setPullToRefreshEnabled(ChatListRegistry.hasMore(10000));
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_system_msg);

        ChatListRegistry.createChat(10000);
        MessageManager.deleteConversation(10000);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshLayout = findViewById(R.id.list_message);
        refreshLayout.setEmptyViewEnabled(false);
        refreshLayout.setLoadingViewEnabled(false);
        // Load-more is off; further pages come only from onPullToRefresh.
        refreshLayout.setLoadMoreEnabled(false);

        initHeaderTitles();

        adapter = new OfficialChatAdapter(this, new ArrayList<Message2>());
        refreshLayout.setOnRefreshListener(this);
        listView = refreshLayout.getListView();
        listView.setAdapter(adapter);

        registerMessages(messageCodes);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        setActive(true);
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        ChatListRegistry.loadMore(10000);
    }

    /**
     * Empty because load-more is disabled in onInitView.
     */
    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }
}
