/*
 * Drives the home screen's conversation list: a ListView whose header holds a recommended-people
 * panel and whose rows come from PendingManager after draft data is merged in. Reloads are pushed
 * to the common thread by refreshAdapter, and loadMessagesInBackground then posts
 * updateMessageList back to the UI thread to refill the shared conversations list and switch
 * between list, empty and network-error views. Registered message ids reach handleMessage and
 * trigger reloads, adapter redraws, recommend-panel changes or sends. Lifecycle callbacks,
 * hidden-state changes and visibility hints all funnel into onShow. Row taps open the matching
 * chat screen, and long presses offer delete or pin toggling.
 */
package home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.lifecycle.Observer;

import chatroom.core.RoomNotifyUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config.AppSettings;
import common.config.UserSettings;
import common.config2.RecommendSayHelloConfig;
import common.stat.MessageRegistrar;
import common.log.LogUtil;
import common.model2.TextListEntry;
import common.ui.BaseFragment;
import common.util.AnalyticsLogger;
import common.util.EventLogger;
import common.util.NotificationHelper;
import common.util.UserCardManager;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import friend.focus.FriendStatus;
import friend.focus.UserStatusManager;

import gift.model.GiftSendItem;

import group.GroupChatUI;
import group.manager.GroupChatManager;

import app.request.MessageRequests;
import app.webapi.ApiResult;
import app.webapi.TaskWebApi;

import home.adapter.PendingMsgAdapter;

import app.chat.RoomMessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import message.ChatUI;
import message.InteractionNotifyUI;
import message.OfficialChatUI;
import message.SystemChatUI;
import message.chat.ChatListItem;
import message.chat.ChatNoticeMessage;
import message.chat.ChatOfficialMessage;
import message.chat.ChatSessionMessage;
import message.chat.GroupConversation;
import message.chat.PendingManager;
import message.chat.PlacedTopInfo;
import message.chat.RoomNotifyConversation;
import message.chat.SystemConversation;
import message.data.GiftChatData2;
import message.data.Message2;
import message.data.TextData;
import message.manager.DraftBoxManager;
import message.manager.MessageManager;
import message.manager.MessageUtils;
import message.widget.RecommendPeopleLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the view state shared by the callbacks; conversations is the same list instance the adapter
 * reads, so it is only ever mutated in place, never replaced.
 */
public class MessageListUI extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, FrameworkUI.UpdateCallback {

    /**
     * Every reload goes through here, so the draft and pending-list reads in
     * loadMessagesInBackground never run on the UI thread.
     */
    private void refreshAdapter() {
        LogUtil.e3("MessageUI refreshAdapter Begin");
        Dispatcher.runOnCommonThread(this::loadMessagesInBackground);
    }

    /**
     * Builds an outgoing gift message on the common thread and sends it to the user id passed in
     * as type; the receiver name comes from UserCardManager and the giver from MasterManager.
     */
    private void sendMessageToUser(int type, GiftSendItem item) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                Message2 message = new Message2();
                int seqId = MessageUtils.generateSeqId();
                int nowTime = DateUtil.getNowTime();

                message.setMediaType(18);
                message.setIoType(0);
                message.setSmsId(MessageUtils.generateMessageId());
                message.setSeqId(seqId);
                message.setUserId(type);
                message.setUserName(UserCardManager.getUserName2(type));
                message.setLeaveTime(nowTime);
                message.setState(4);

                GiftChatData2 giftChatData2 = new GiftChatData2();
                giftChatData2.setReceiverId(type);
                giftChatData2.setReceiverName(UserCardManager.getUserName2(type));
                giftChatData2.setGiverId(MasterManager.getMasterId());
                giftChatData2.setGiverName(MasterManager.getMasterName());
                giftChatData2.setProductId(item.getPrice());
                giftChatData2.setProductType(item.getPoint());
                giftChatData2.setItemId(item.getCount());
                giftChatData2.setItemSubId(item.getCharm());
                message.addData(giftChatData2);

                MessageManager.sendMessageRaw(message.getUserId(), message);
            }
        });
    }

    /**
     * The AnimationDrawable is read from errorIcon's background only once and cached in
     * loadingAnimation; later calls only start it if it is not already running, so repeated calls
     * are harmless.
     */
    private void startErrorAnimation() {
        if (errorIcon != null) {
            errorIcon.setBackgroundResource(R.drawable.ptr_with_list_network_error_anim);
            if (loadingAnimation == null) {
                loadingAnimation = (AnimationDrawable) errorIcon.getBackground();
            }
            if (!loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    /**
     * Null-safe: does nothing if the error animation was never started.
     */
    private void stopErrorAnimation() {
        if (loadingAnimation != null) {
            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
        }
    }

    private void requestRecommendPeople(int source) {
    }


    /**
     * Sends one greeting per selected user, then reports all of them to PendingManager in a single
     * JSON array after the loop.
     */
    private void sendSayHelloMessages(Set<Integer> set) {
        JSONArray jsonArray = new JSONArray();
        for (Integer userId : set) {
            int myGender = UserCardManager.getMasterCard().getGenderType();
            int userGender = UserCardManager.getOrCreateCard(userId).getGenderType();
            int group;
            // Picks the config group from both genders. For example, my gender 2 and user gender 2
            // gives group 1; my gender 2 and any other user gives 2; any other me with user gender
            // 2 gives 3; and all remaining pairs give 4.
            if (myGender == 2) {
                group = userGender == 2 ? 1 : 2;
            } else {
                group = userGender == 2 ? 3 : 4;
            }
            TextListEntry entry = null;
            RecommendSayHelloConfig config = ConfigTableManager.INSTANCE.getTable(RecommendSayHelloConfig.class);

            if (config != null) {
                entry = config.getGroup(group);
            }
            String content;
            // Falls back to the built-in tip string when the config table or the group is missing,
            // or when its text list is empty, so content is never null before trim.
            if (entry != null) {
                List<String> list = entry.getTexts();
                content = list.size() > 0
                        ? list.get(new Random().nextInt(list.size()))
                        : getString(R.string.recommend_people_say_hello_tips);
            } else {
                content = getString(R.string.recommend_people_say_hello_tips);
            }
            Message2 message2 = new Message2();
            message2.setMediaType(0);
            message2.setMsgType(102);
            message2.addData(new TextData(content.trim()));
            MessageManager.sendMessageRaw(userId, message2);

            // Each user is added as {"user_id": id}; a JSONException only skips that user's entry,
            // and its message has already been sent.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", userId);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AnalyticsLogger.logTraceTemp(5);

        PendingManager.sendPendingList(jsonArray);
    }

    /**
     * Shows the panel only for a successful, non-null, non-empty list result; the result is cast
     * to a raw List without checking its element type.
     */
    private void handleRecommendResult(ApiResult result) {
        if (result.isSuccess() && result.getResult() != null && ((List) result.getResult()).size() > 0) {
            Dispatcher.runOnUiThread(() -> showRecommendList(result));
        }
    }

    /**
     * Hides the empty view and forces the list visible, because the recommend panel lives in the
     * list header and would otherwise be invisible.
     */
    private void showRecommendList(ApiResult rs) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        recommendPeopleLayout.showPeople((List) rs.getResult());
    }

    /**
     * Runs on the UI thread with the freshly loaded rows, refilling the adapter's own list and
     * then choosing which views to show.
     */
    private void updateMessageList(List<ChatListItem> items) {
        conversations.clear();
        conversations.addAll(items);
        adapter.notifyDataSetChanged();
        // With the recommend panel gone, visibility depends on connectivity. If online, an empty
        // list shows emptyView. If offline, an empty list shows errorView. A non-empty list is
        // shown either way.
        if (recommendPeopleLayout.getVisibility() == View.GONE) {
            if (!showNetworkUnavailableIfNeed()) {
                listView.setVisibility(conversations.size() > 0 ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(conversations.size() > 0 ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            if (items.size() > 0) {
                LogUtil.e2("load-group-msgs", "代码不应该执行到这里" + items.size());
                if (!showNetworkUnavailableIfNeed()) {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                }
            }
        }

        // Keeps the animation in step with whatever visibility the branches above settled on, so a
        // hidden error view never keeps animating.
        if (errorView.getVisibility() == View.VISIBLE) {
            startErrorAnimation();
        } else {
            stopErrorAnimation();
        }
        
        LogUtil.e3("MessageUI refreshAdapter End");
    }

    /**
     * Retry button on the network error view just triggers a full reload.
     */
    private void onRetryClicked(View v) {
        refreshAdapter();
    }

    /**
     * Saves the inverse of the item's current pinned state with the current time; style 1 marks
     * group conversations and 0 all others. The list is then reloaded so the new order shows.
     */
    private void toggleTopState(ChatListItem item, MenuItem menuItem) {
        PlacedTopInfo info = new PlacedTopInfo();
        info.setPlacedTop(!item.isPinned());
        info.setTime(System.currentTimeMillis());
        info.setKind(item.getKind());
        if (item instanceof GroupConversation) {
            info.setStyle(1);
        } else {
            info.setStyle(0);
        }
        PendingManager.saveSortRecord(info);
        refreshAdapter();
    }

    /**
     * Loads the draft box only when it is empty; if that load fails, it returns early, no UI
     * update is posted, and the previous rows stay on screen.
     */
    private void loadMessagesInBackground() {
        LogUtil.e3("MessageUI refreshAdapter runOnCommonThread");
        if (DraftBoxManager.isDraftBoxEmpty()) {
            if (!DraftBoxManager.loadDraftBox()) {
                LogUtil.e3("MessageUI refreshAdapter !loadDraftBoxData");
                return;
            }
        }
        List<ChatListItem> items = PendingManager.getPendingList();
        // Drafts are merged into the pending list before it crosses to the UI thread, so
        // updateMessageList only ever receives finished rows.
        DraftBoxManager.processPendingEventWhenDraft(items);
        LogUtil.e3("MessageUI refreshAdapter items.count = " + items.size());
        runOnUiThread(() -> updateMessageList(items));
    }

    public void onHide() {
    }

    /**
     * Clears private, group and special notifications, since the user is now looking at the list.
     * It reloads rows, asks for recommendations after a 300 ms delay and requests a room sync.
     */
    public void onShow() {
        NotificationHelper.cancelPrivateMessageNotification();
        NotificationHelper.cancelGroupNotification();
        NotificationHelper.cancelSpecialNotification();

        refreshAdapter();
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRecommendPeople(1);
            }
        }, 300);
        RoomMessageManager.requestRoomSync(1);
    }

    /**
     * Scrolls to the top. After addHeaderView/addFooterView, ListView.getAdapter returns the
     * wrapping adapter, whose count includes the header and footer views.
     */
    @Override
    public void onUpdate() {
        if (listView.getAdapter().getCount() > 0) {
            listView.setSelection(0);
        }
    }

    /**
     * Always returns false after handling the id.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // These three ids all cause a full reload from PendingManager.
            case 40000025:
            case 40060008:
            case 40130058: {
                refreshAdapter();
                break;
            }
            // Redraws the current rows without reloading; the null check covers messages arriving
            // before onCreateView has built the adapter.
            case 40060032: {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 40220004: {
                if (msg.arg1 == 0) {
                    requestRecommendPeople(msg.arg2);
                }
                break;
            }
            // arg2 carries the receiving user id and obj the GiftSendItem; the send only happens
            // when arg1 is 0.
            case 40150016: {
                if (msg.arg1 == 0) {
                    GiftSendItem item = (GiftSendItem) msg.obj;
                    sendMessageToUser(msg.arg2, item);
                }
                break;
            }
            // When arg1 is positive, fetches the recommend list; the result comes back on the
            // callback and is shown on the UI thread by handleRecommendResult.
            case 40070029: {
                if (msg.arg1 > 0) {
                    TaskWebApi.fetchRookieTasks(2, this::handleRecommendResult);
                }
                break;
            }
            // Re-arms recommendEnabled so onConfirm can send again. When arg1 is 0, the say-hello
            // query is also turned off for this user and the panel is hidden, with list and empty
            // views set from the current row count.
            case 40070028: {
                recommendEnabled = true;
                if (msg.arg1 == 0) {
                    AppSettings.setCanQuerySayHello(MasterManager.getMasterId(), false);
                    recommendPeopleLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    stopErrorAnimation();
                    listView.setVisibility(conversations.size() > 0 ? View.VISIBLE : View.GONE);
                }
                break;
            }
            // Unlike the other redraw case, this one has no null check, so adapter must already
            // exist when this id arrives.
            case 40130063: {
                adapter.notifyDataSetChanged();
                break;
            }
        }
        return false;
    }

    private ListView listView;

    private RecommendPeopleLayout recommendPeopleLayout;

    private View emptyView;
    private View errorView;
    private ImageView errorIcon;

    private List<ChatListItem> conversations;
    private PendingMsgAdapter adapter;

    private AnimationDrawable loadingAnimation;

    /**
     * Ids passed to registerMessages in onCreate; handleMessage only reacts to the ones it has a
     * case for.
     */
    private int[] registeredMessageIds = new int[]{
            40000025,
            40060008,
            40220004,
            40130058,
            40070017,
            40030002,
            40070028,
            40070029,
            40150016,
            40130063,
            40060032,
    };

    /**
     * Set false when onConfirm sends greetings, so repeated confirm taps are ignored until message
     * 40070028 sets it true again.
     */
    private boolean recommendEnabled = true;

    /**
     * Creates conversations before any view exists, so the adapter built later shares this same
     * list. The say-hello count query runs only while this user is still allowed to query.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversations = new ArrayList<>();
        registerMessages(registeredMessageIds);
        if (AppSettings.canQuerySayHello(MasterManager.getMasterId())) {
            MessageRequests.querySayHelloCount();
        }
        if (UserSettings.isMessageRecommendRoomState()) PendingManager.refreshUserInfo();
    }

    /**
     * The footer is added before the header. The adapter is set only after both, and
     * refreshAdapter then fills it asynchronously.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.ui_message_list, container, false);
        emptyView = root.findViewById(R.id.message_list_empty);
        errorView = root.findViewById(R.id.message_list_error);
        errorIcon = errorView.findViewById(R.id.ptr_with_list_view_network_error_icon);
        errorView.findViewById(R.id.ptr_with_list_view_network_error_reload).setOnClickListener(this::onRetryClicked);
        listView = root.findViewById(R.id.list_message);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.custom_message_list_view_footer, null, false);
        listView.addFooterView(footer);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.ui_message_list_header_35, null);
        recommendPeopleLayout = header.findViewById(R.id.recommend_people_layout);
        // Closing the panel hides it and persists the per-user setting, so onCreate will not query
        // the say-hello count for this user again.
        recommendPeopleLayout.setOnPeopleClickListener(new RecommendPeopleLayout.PeopleListener() {
            @Override
            public void onClose() {
                AnalyticsLogger.logTraceTemp(4);

                recommendPeopleLayout.setVisibility(View.GONE);
                emptyView.setVisibility(conversations.size() > 0 ? View.GONE : View.VISIBLE);
                listView.setVisibility(conversations.size() > 0 ? View.VISIBLE : View.GONE);
                AppSettings.setCanQuerySayHello(MasterManager.getMasterId(), false);
            }

            @Override
            public void onConfirm(Set<Integer> set) {
                if (!showNetworkUnavailableIfNeed() && recommendEnabled) {
                    recommendEnabled = false;
                    sendSayHelloMessages(set);
                }
            }
        });
        listView.addHeaderView(header);

        adapter = new PendingMsgAdapter(getActivity(), conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        refreshAdapter();

        // Tied to the view lifecycle owner, so the observer is dropped with the view and
        // friend-state refreshes never touch a destroyed adapter.
        UserStatusManager.instance.getStatusLiveData().observe(getViewLifecycleOwner(), new Observer<FriendStatus>() {
            @Override
            public void onChanged(FriendStatus friendStatus) {
                adapter.refreshFriendStates();
            }
        });

        requestRecommendPeople(1);
        return root;
    }

    /**
     * Maps hidden-state changes onto onHide/onShow, so switching back to this fragment reloads the
     * list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
    }

    /**
     * The position includes the header and footer rows. A failed cast or a null item is treated as
     * a non-conversation tap and ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatListItem conversation = null;
        try {
            conversation = (ChatListItem) parent.getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (conversation == null) {
            return;
        }

        // The first matching instanceof check decides the screen. Group rows pass their kind, the
        // latest group message and the ref count, and plain session rows open ChatUI with the
        // kind.
        int kind = conversation.getKind();
        if (conversation instanceof GroupConversation) {
            EventLogger.log(302);
            GroupChatUI.startActivityWithMessage(getActivity(), kind,
                    GroupChatManager.getLatestMessage(kind), conversation.getRefCount());
        } else if (conversation instanceof SystemConversation) {
            EventLogger.log(306);
            SystemChatUI.startActivity(getActivity());
        } else if (conversation instanceof RoomNotifyConversation) {
            EventLogger.log(307);
            RoomNotifyUI.openRoomNotify(getActivity());
        } else if (conversation instanceof ChatOfficialMessage) {
            EventLogger.log(304);
            OfficialChatUI.startActivity(getActivity());
        } else if (conversation instanceof ChatNoticeMessage) {
            EventLogger.log(317);
            InteractionNotifyUI.startActivity(getActivity());
        } else if (conversation instanceof ChatSessionMessage) {
            EventLogger.log(303);
            ChatUI.startChat(getActivity(), kind, false);
        }
    }

    /**
     * Returns false when no conversation is under the finger, so the long press is not consumed.
     * Otherwise it shows a delete / pin menu and returns true.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ChatListItem conversation = null;
        try {
            conversation = (ChatListItem) parent.getItemAtPosition(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (conversation == null) {
            return false;
        }

        // The menu label reflects the current pin state: cancel-pin when pinned, pin otherwise.
        String topOperateName = getString(conversation.isPinned() ? R.string.message_placed_top_cancel
                : R.string.message_placed_top);

        MenuDialog.Builder builder = new MenuDialog.Builder();
        ChatListItem selectedItem = conversation;
        // Deletes the item from the pending list and its draft data. An IndexOutOfBoundsException
        // from either is printed and swallowed instead of crashing the menu callback.
        builder.addItem(new MenuItem(getString(R.string.common_delete), menuItem -> {
            try {
                PendingManager.removePendingItem(selectedItem);
                DraftBoxManager.deleteDraftBoxData(selectedItem);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }));
        builder.addItem(new MenuItem(topOperateName, menuItem -> toggleTopState(selectedItem, menuItem)));
        builder.setTitle(getString(R.string.common_please_select));
        builder.show(getActivity());

        return true;
    }

    /**
     * Unregisters from MessageRegistrar while paused; onHide runs only if the fragment was
     * actually showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        MessageRegistrar.unregister(this);
        if (!isHidden()) {
            onHide();
        }
    }

    /**
     * Re-registers and, when the fragment is not hidden, runs onShow. Together with
     * onHiddenChanged and setUserVisibleHint, onShow can run more than once per appearance.
     */
    @Override
    public void onResume() {
        super.onResume();
        MessageRegistrar.register(this);
        if (!isHidden()) {
            onShow();
        }
    }

    /**
     * Visibility hints from a pager also trigger onShow, but only when the fragment is not hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isHidden() && isVisibleToUser) {
            onShow();
        }
    }
}
