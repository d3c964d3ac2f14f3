package chatroom.accompanyroom.presenter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.WebImageFacade;
import app.AppState;
import chatroom.accompanyroom.AccompanyRoomFragment;
import chatroom.accompanyroom.adapter.AccompanyMsgAdapter;
import chatroom.accompanyroom.widget.AccompanyMessageView;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.SummonDialog;
import chatroom.daodao.callback.DaodaoManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.widget.SpacingItemDecoration;
import common.widget.YWInterceptRecyclerView;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import message.data.Message2;
import message.data.ParcelableItem;

import preview.image.RoomPreviewUtil;

/**
 * Presenter for the accompany room message list. Incoming chat items are buffered and flushed in
 * batches, and it tracks how many unread messages arrived while the list was not at the bottom.
 */
public class AccompanyMsgPresenter extends BaseViewController<AccompanyRoomFragment> implements AccompanyMessageView.DialogStateListener {

    private YWInterceptRecyclerView messageRecyclerView;
    private AccompanyMsgAdapter msgAdapter;
    private TextView newMsgRemindView;
    /**
     * Buffer of items that have not been shown yet. It fills from addPendingMessage and is emptied
     * at the end of each flush.
     */
    private List<ParcelableItem> pendingMessages = new ArrayList<>();
    /**
     * Item count captured when a message dialog opens. It is compared on close to decide whether
     * to jump to the bottom.
     */
    private int lastItemCount;
    private int unreadCount = 0;
    private Runnable flushMessagesTask;
    final ImageOptions.Builder imageOptionsBuilder = new ImageOptions.Builder();
    private View altLayout;
    private WebImageProxyView altAvatarView;

    public AccompanyMsgPresenter(AccompanyRoomFragment view) {
        super(view);
        imageOptionsBuilder.isRounded(false);
        imageOptionsBuilder.isResetView(false);
        imageOptionsBuilder.setAutoPlayAnimations(true);
        imageOptionsBuilder.showImageOnLoading(R.drawable.moment_default_pic);
        // Runs at most once per quiet period of 300 ms. A burst of incoming messages therefore
        // becomes one adapter update instead of one per message.
        flushMessagesTask = new Runnable() {
            @Override
            public void run() {
                msgAdapter.addMessages(pendingMessages);
                msgAdapter.notifyDataSetChanged();

                // Stays true only when every non-null pending item has io type 0. An empty batch
                // also counts as true, which scrolls to the bottom.
                boolean isMineMessage = true;
                for (Message2 message : pendingMessages) {
                    if (message != null) {
                        isMineMessage &= message.getIoType() == 0;
                    }
                }
                // When the layout manager returns -1, visibleCount is treated as already at the
                // last item. Otherwise the batch size is added, so with last visible 7, 3 new
                // items and 11 items in total, 7 + 3 = 10, which equals 11 - 1 and counts as at
                // the bottom.
                int lastVisiblePos = ((LinearLayoutManager) messageRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int visibleCount = lastVisiblePos == -1 ? msgAdapter.getItemCount() - 1 : lastVisiblePos + pendingMessages.size();
                if (visibleCount != msgAdapter.getItemCount() - 1 && !isMineMessage) {
                    if (visibleCount != msgAdapter.getItemCount() - 1) {
                        unreadCount += pendingMessages.size();
                        // After more than 10 unread items the reminder is dropped and the list
                        // jumps to the bottom, so the counter never grows past 10 plus one batch.
                        if (unreadCount > 10) {
                            newMsgRemindView.setVisibility(View.GONE);
                            unreadCount = 0;
                            messageRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                        } else {
                            newMsgRemindView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    messageRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                }
                // Trimming shifts positions, so the list is scrolled to the bottom again after it.
                // This runs after the unread check, which therefore saw the untrimmed count.
                if (msgAdapter.trimMessages()) {
                    messageRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                }
                // Cleared only after the adapter has taken the items and the batch size has been
                // read. Clearing earlier would make the unread count and the visibleCount offset
                // zero.
                pendingMessages.clear();
            }
        };
        messageRecyclerView = findView(R.id.msg_recycler_view);
        newMsgRemindView = findView(R.id.new_msg_remind);
        msgAdapter = new AccompanyMsgAdapter(view.getContext());
        msgAdapter.setDialogStateListener(this);
        messageRecyclerView.addItemDecoration(new SpacingItemDecoration(ViewHelper.dp2px(getAppContext(), 4.0F), 1));
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(getAppContext()));
        messageRecyclerView.setAdapter(msgAdapter);
        // Loads whatever the display queue already holds, so a recreated view shows the earlier
        // messages.
        refreshMessageList(true);
        newMsgRemindView.setOnClickListener(view1 -> onNewMsgRemindClick(view1));
        // Reaching the last item posts the same message id that onUnreadReset handles, which hides
        // the reminder.
        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == msgAdapter.getItemCount() - 1) {
                    MessageProxy.sendEmptyMessage(40120412);
                }
            }
        });
        altLayout = findView(R.id.layout_alt);
        altAvatarView = findView(R.id.alt_avatar);
    }

    /**
     * Searches from the end, so when equal items exist the newest index is returned. Returns -1
     * for null or not found.
     */
    private int indexOfMessage(Message2 message, List<ParcelableItem> messages) {
        if (message != null) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (message.equals(messages.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void hideAltLayout() {
        altLayout.setVisibility(View.GONE);
        DaodaoManager.clearLastSent();
    }

    private void resetUnreadCount() {
        unreadCount = 0;
        newMsgRemindView.setVisibility(View.GONE);
    }

    /**
     * Returns the on-screen view tagged with the first item whose seq id matches. It is null when
     * that row is off screen or not recycled into view.
     */
    private View findViewByMessageId(Integer seqId) {
        for (Message2 item : msgAdapter.getMessages()) {
            // The boxed seqId is unboxed for this comparison, so a null id throws.
            if (item.getSeqId() == seqId) {
                return messageRecyclerView.findViewWithTag(item);
            }
        }
        return null;
    }


    private void onNewMsgRemindClick(View view) {
        if (msgAdapter.getItemCount() > 0) {
            newMsgRemindView.setVisibility(View.GONE);
            unreadCount = 0;
            messageRecyclerView.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    private void onPromptMessage(Message message) {
        showPromptDialog();
    }

    private void onBlacklistResult(Message message) {
        showBlacklistResult(message.arg1, message.arg2);
    }

    private void onEnterNotice(Message message) {
        showNoPeopleEnterTip();
    }

    private void onAccompanyInvite(Message message) {
        SummonDialog.show(getAppContext(), ChatRoomManager2.getCurrentRoom().getOwnerId());
    }

    private void onChatMessage(Message msg) {
        addPendingMessage((ParcelableItem) msg.obj);
    }

    private void onRefreshSeats(Message message) {
        refreshMessageList(true);
    }

    private void onUnreadReset(Message message) {
        resetUnreadCount();
    }

    private void onPreviewUser(Message message) {//用户预览消息
        showMessageActions(message);
    }

    private void onPreviewTip(Message message) {
        showAltBar(DaodaoManager.getLastSentMessage());
    }

    /**
     * Jumps to the mentioned message if it is still in the adapter. The alt bar is hidden and the
     * last sent item is cleared either way.
     */
    private void onAltClick(ParcelableItem message, View view) {
        int index = indexOfMessage(((Message2) message), msgAdapter.getMessages());
        if (index > -1) {
            messageRecyclerView.scrollToPosition(index);
        }
        hideAltLayout();
    }

    private void showMessageActions(Message message) {
        if (message.obj == null) {
            return;
        }
        // Skip the preview while the page is hidden
        boolean isCurrentActivityInVisible = (getPresenter() != null && (!getPresenter().isVisible() || !getPresenter().baseAtyVisible()));
        if (isCurrentActivityInVisible)
            return;

        View view = ((View) message.obj);
        // The clicked row view carries its Message2 as its tag. This is the same tag
        // findViewByMessageId looks up.
        Message2 messageItem = ((Message2) view.getTag());// 区分是哪个的VIEW
        RoomPreviewUtil.startPreview(getAppContext(), messageItem, msgAdapter.getMessages(), this::findViewByMessageId, ViewHelper.dp2px(20.0F));
    }


    /**
     * A result of 0 means the blacklist request succeeded. Any other code is appended to the
     * failure toast. The waiting dialog is dismissed even when no toast is shown.
     */
    private void showBlacklistResult(int responseResult, int userId) {
        getPresenter().dismissWaitingDialog();
        if (responseResult == 0) {
            if (getPresenter().isVisible()) {
                ToastUtil.showToast(R.string.chat_room_add_blacklist_success);
            }
        } else {
            if (getPresenter().isVisible()) {
                ToastUtil.showToast(AppState.getContext().getString(R.string.chat_room_add_blacklist_failed) + "(" + responseResult + ")");
            }
        }
    }

    /**
     * Replaces the adapter contents with the current display queue. A null queue leaves the list
     * empty.
     */
    private void refreshMessageList(boolean isScrollToBottom) {
        Queue<ParcelableItem> messages = DaodaoManager.getDisplayQueue();
        msgAdapter.clearMessages();
        if (messages != null) {
            msgAdapter.addMessages(messages);
        }
        msgAdapter.notifyDataSetChanged();
        if (isScrollToBottom) {
            messageRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    private void showAltBar(ParcelableItem item) {
        if (item == null) {
            return;
        }
        altLayout.setVisibility(View.VISIBLE);
        altLayout.setOnClickListener(view -> onAltClick(item, view));
        WebImageFacade.getEmptyDisplayCompanion().loadImage(item.getItemId(), altAvatarView, "xxs");
    }

    /**
     * Each call restarts the 300 ms timer, so a steady stream of messages keeps delaying the flush
     * until it pauses. Null items are ignored.
     */
    void addPendingMessage(ParcelableItem parcelableItem) {
        if (parcelableItem == null) {
            return;
        }
        pendingMessages.add(parcelableItem);
        getMessageHandler().removeCallbacks(flushMessagesTask);
        getMessageHandler().postDelayed(flushMessagesTask, 300);
    }

    @Override
    public void onDialogStateChanged(boolean isShow) {
        if (isShow) {
            lastItemCount = msgAdapter.getItemCount();
        } else if (msgAdapter.getItemCount() - lastItemCount < 3) {
            messageRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    void showNoPeopleEnterTip(){
        if(RoomUiManager.isNoPeopleEnterTipEnabled() && UserSettings.isOpenChatRoomOnPeopleEnter()){
            getPresenter().showToast(R.string.common_chatroom_no_people_enter);
            RoomUiManager.setNoPeopleEnterTip(false);
        }
    }

    /**
     * An empty prompt means nothing is pending. The prompt is reset after it is shown so it
     * appears only once.
     */
    void showPromptDialog() {
        String message = RoomUiManager.getPromptMessage();
        if ("".equals(message)) {
            return;
        }
        getPresenter().showMessageDialog(getPresenter().getString(cn.velmeria.lmkit.R.string.common_prompt), message, getPresenter().getString(R.string.common_i_known));
        RoomUiManager.setPromptMessage("");
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40120281, msg -> onPromptMessage(msg));//房间弹出公告
        builder.add(40120273, msg -> onEnterNotice(msg));
        builder.add(40120293, msg -> onAccompanyInvite(msg));
        builder.add(40120411, msg -> onChatMessage(msg));
        builder.add(40120417, msg -> onRefreshSeats(msg));
        builder.add(40120412, msg -> onUnreadReset(msg));
        builder.add(40070016, msg -> onPreviewUser(msg));
        builder.add(40120200, msg -> onPreviewTip(msg));
        builder.add(40120308, msg -> ChatRoomManager2.setRoomAdmin(msg.arg1));
        builder.add(40120023, msg -> onBlacklistResult(msg));
        return builder.getEntries();
    }
}
