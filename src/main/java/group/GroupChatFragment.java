package group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiGroupChatFragmentBinding;

import app.FileUtil;

import common.ui.BaseFragment;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.ChatInputNewBox;

import friend.focus.FriendManager;

import group.chatmessage.GroupChatMessageAdapter;
import group.manager.GroupChatManager;
import group.manager.GroupInfoManager;
import group.manager.GroupMessageManager;
import group.video.GroupJoinNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import message.data.AltData;
import message.data.ExpectFileData;
import message.data.LongTextAttachmentData;
import message.data.ParcelableMessageData;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.VoiceAttachmentData;
import message.manager.KeyValueStore;
import message.manager.MessageHelper;

/**
 * The message list and input box of one group's chat. It holds a reference on the group's
 * GroupMessageManager while it lives, shows that model's messages oldest first, and sends what is
 * typed, picked or recorded to the group through GroupChatManager.
 */
public class GroupChatFragment extends BaseFragment implements OnRefreshListener, ChatInputBox.SendListener,
        GroupChatMessageAdapter.OnUserClickListener {

    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_FROM_TYPE = "from_type";
    private static final String KEY_ALT_MESSAGE = "alt_message";
    private static final String KEY_UNREAD_COUNT = "unread_count";

    /**
     * 40130019 a message of ours was added, 40130021 messages arrived, 40130012 the list changed,
     * 40130030 the list was reloaded or a send failed, 40130016 a history page arrived, 40130059
     * older local messages were added and 40130029 the count of messages still on the server
     * changed. Each carries the group id in arg1 where it concerns one group.
     */
    private final int[] messageCodes = new int[]{40130019, 40130021, 40130012, 40130030, 40130016,
            40130059, 40130029};

    private int groupId;
    private int fromType;
    private ParcelableMessageData altMessage;
    private int unreadCount;

    private UiGroupChatFragmentBinding binding;
    private PtrWithListView refreshLayout;
    private ListView listView;
    private GroupChatMessageAdapter adapter;
    private GroupMessageManager model;
    private boolean firstLoad = true;
    /** A message's menu is open; whether the list showed its bottom as it opened. */
    private boolean menuOpen;
    private boolean menuAtBottom;

    /** Members mentioned in the text being typed; only those still named in it are sent. */
    private final List<AltData.AltItem> mentions = new ArrayList<>();
    /** Server paths of uploaded recordings by local path, and the reverse. */
    private final Map<String, String> uploadedRecords = new HashMap<>();
    private final Map<String, String> recordFiles = new HashMap<>();

    public static GroupChatFragment newInstance(int groupId, int fromType, ParcelableMessageData altMessage, int unreadCount) {
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_GROUP_ID, groupId);
        args.putInt(KEY_FROM_TYPE, fromType);
        args.putParcelable(KEY_ALT_MESSAGE, altMessage);
        args.putInt(KEY_UNREAD_COUNT, unreadCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the message as our own outgoing group message and sends it. The manager gives it its
     * local ids and stores it, off the UI thread.
     */
    public static void sendMessage(int groupId, ParcelableMessageData message) {
        message.setFirstValue(groupId);
        message.setMsgType(0);
        message.setUserId(MasterManager.getMasterId());
        message.setIoType(0);
        message.setState(1);
        GroupChatManager.sendGroupMessage(groupId, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getInt(KEY_GROUP_ID);
            fromType = args.getInt(KEY_FROM_TYPE);
            altMessage = args.getParcelable(KEY_ALT_MESSAGE);
            unreadCount = args.getInt(KEY_UNREAD_COUNT);
        }
        // Balanced by releaseGroupCache in onDestroy.
        model = GroupChatManager.getOrCreateGroupModel(groupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UiGroupChatFragmentBinding.inflate(inflater, container, false);

        refreshLayout = binding.groupChatListview;
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setEmptyViewEnabled(false);
        refreshLayout.setLoadingViewEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        listView = refreshLayout.getListView();
        // The group's owner is the user whose id the group carries.
        adapter = new GroupChatMessageAdapter(getActivity(), groupId, 0);
        adapter.setManagerIds(GroupInfoManager.getOrCreateInfo(groupId).getManagerList());
        adapter.setOnUserClickListener(this);
        adapter.setAlertResultListener(this::onMenuToggle);
        listView.setAdapter(adapter);

        ChatInputNewBox inputBox = binding.chatInputNewBox;
        inputBox.setFragment(this);
        inputBox.setPageType(fromType);
        inputBox.setActivity(getActivity());
        inputBox.setOnSendListener(this);
        inputBox.setOnSendImageListener((path, index) -> sendPicture(path, index));
        inputBox.setOnSendVideoListener(new GroupJoinNotifier(MasterManager.getMasterId(), groupId));
        inputBox.setRecorderListener(new RecordStore());

        binding.groupChatUnreadCount.setOnClickListener(v -> showUnreadMessages());

        registerMessages(messageCodes);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshMessages(true);
        updateUnreadButton();
        // The message that mentioned us is brought into view when it is loaded.
        if (altMessage != null) {
            scrollToMessage(altMessage.getSmsId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.chatInputNewBox.stopRecording();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupChatManager.releaseGroupCache(groupId);
    }

    public ChatInputNewBox getInputBox() {
        return binding == null ? null : binding.chatInputNewBox;
    }

    /**
     * Closes the input box's open panel or keyword list, if one is showing, and tells whether it
     * did, so back only leaves the screen when nothing was open.
     */
    public boolean isInputShowing() {
        return binding != null && binding.chatInputNewBox.onBackPressed();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (binding != null) {
            binding.chatInputNewBox.onActivityResultData(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130019:
                if (msg.arg1 == groupId) {
                    refreshMessages(true);
                }
                break;
            case 40130021:
                if (msg.arg1 == groupId) {
                    refreshMessages(false);
                }
                break;
            case 40130012:
                refreshMessages(false);
                break;
            case 40130030:
                // The first reload from the database starts the screen at its newest message, or at
                // the message that mentioned us.
                refreshMessages(firstLoad);
                if (firstLoad && altMessage != null) {
                    scrollToMessage(altMessage.getSmsId());
                }
                firstLoad = false;
                break;
            case 40130016:
                if (msg.arg1 == groupId) {
                    int added = msg.arg2;
                    refreshMessages(false);
                    if (added > 0) {
                        listView.setSelection(added + listView.getHeaderViewsCount());
                    }
                    refreshLayout.onRefreshComplete(adapter.isEmpty());
                    refreshLayout.setPullToRefreshEnabled(model.hasMoreMessages());
                }
                break;
            case 40130059:
                if (msg.arg1 == groupId) {
                    refreshMessages(false);
                    // Lands on the first of the unread messages that were just loaded.
                    int first = Math.max(0, adapter.getCount() - unreadCount);
                    listView.setSelection(first + listView.getHeaderViewsCount());
                    unreadCount = 0;
                    updateUnreadButton();
                }
                break;
            case 40130029:
                if (msg.arg1 == groupId) {
                    updateUnreadButton();
                }
                break;
        }
        return false;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        if (model.hasMoreMessages()) {
            model.loadMoreAsync();
        } else {
            refreshLayout.onRefreshComplete(adapter.isEmpty());
            refreshLayout.setPullToRefreshEnabled(false);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
    }

    /**
     * Copies the model's messages into the list. Unless forced, the list follows new messages only
     * when it already shows the bottom.
     */
    private void refreshMessages(boolean forceScrollToBottom) {
        if (binding == null) {
            return;
        }
        boolean toBottom = forceScrollToBottom || !menuOpen && listView.getLastVisiblePosition() >= listView.getCount() - 2;
        List<ParcelableMessageData> messages = model.getMessages();
        List<ParcelableMessageData> items;
        synchronized (messages) {
            items = new ArrayList<>(messages);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        refreshLayout.setPullToRefreshEnabled(model.hasMoreMessages());
        if (toBottom) {
            listView.setSelection(adapter.getCount() - 1 + listView.getHeaderViewsCount());
        }
    }

    /**
     * While a message's menu is open the list stays where it is, so the message pressed stays under
     * the finger; as the menu closes, the list follows the messages that came meanwhile if it
     * showed the bottom as the menu opened.
     */
    private void onMenuToggle(boolean open) {
        if (open) {
            menuAtBottom = listView.getLastVisiblePosition() >= listView.getCount() - 2;
        }
        menuOpen = open;
        if (!open && menuAtBottom) {
            refreshMessages(true);
        }
    }

    private void scrollToMessage(long smsId) {
        List<ParcelableMessageData> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSmsId() == smsId) {
                listView.setSelection(i + listView.getHeaderViewsCount());
                return;
            }
        }
    }

    /**
     * The button shows how many messages are unread beyond those on screen: the ones the chat was
     * opened with, or the ones still waiting on the server.
     */
    private void updateUnreadButton() {
        if (binding == null) {
            return;
        }
        int count = Math.max(unreadCount - adapter.getCount(), model.getPendingCount());
        if (count > 0) {
            String number = count > 99 ? "99+" : String.valueOf(count);
            binding.groupChatUnreadCount.setText(getString(R.string.message_notify_new_message, number));
            binding.groupChatUnreadCount.setVisibility(View.VISIBLE);
        } else {
            binding.groupChatUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * Messages waiting on the server are fetched from it; unread ones already stored are read
     * from the database. Either answer refreshes the list.
     */
    private void showUnreadMessages() {
        binding.groupChatUnreadCount.setVisibility(View.GONE);
        if (model.getPendingCount() > 0) {
            model.reportProgress();
        } else if (unreadCount > adapter.getCount()) {
            model.loadOlderMessages(unreadCount - adapter.getCount());
        }
    }

    @Override
    public void onUserClick(int userId) {
        String name = FriendManager.getDisplayNameOrDefault(userId,
                UserCardManager.getOrCreateCard(userId).getUserName());
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(userId);
        }
        AltData.AltItem item = new AltData.AltItem();
        item.id = userId;
        item.name = name;
        mentions.add(item);
        Editable text = binding.chatInputNewBox.getEditText().getText();
        int cursor = Math.max(0, binding.chatInputNewBox.getEditText().getSelectionStart());
        text.insert(cursor, "@" + name + " ");
    }

    @Override
    public void onTextSend(CharSequence text) {
        String content = text == null ? "" : text.toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.message_toast_content_empty);
            return;
        }
        binding.chatInputNewBox.getEditText().setText("");
        final AltData altData = takeMentions(content);
        final ParcelableMessageData message = new ParcelableMessageData();
        if (MessageHelper.isLongText(content)) {
            String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis();
            MessageHelper.saveTextAsync(content, StoragePaths.groupTextFile(groupId, fileName),
                    (cacheFileName, filePath, savedText) -> {
                        message.setMediaType(3);
                        LongTextAttachmentData data = new LongTextAttachmentData();
                        data.setText(savedText);
                        data.setFileName(cacheFileName);
                        data.setLocalPath(filePath);
                        message.addData(data);
                        send(message, altData);
                    });
        } else {
            message.setMediaType(0);
            message.addData(new TextData(content));
            send(message, altData);
        }
    }

    /**
     * Keeps the mentions whose "@name" is still in the text, each user once, and forgets the rest.
     */
    private AltData takeMentions(String content) {
        AltData altData = null;
        List<Integer> added = new ArrayList<>();
        for (Iterator<AltData.AltItem> it = mentions.iterator(); it.hasNext(); ) {
            AltData.AltItem item = it.next();
            if (content.contains("@" + item.name) && !added.contains(item.id)) {
                if (altData == null) {
                    altData = new AltData();
                }
                altData.addItem(item);
                added.add(item.id);
            }
        }
        mentions.clear();
        return altData;
    }

    /**
     * A custom emoji goes as its stored file with its own aspect ratio (media type 34).
     */
    @Override
    public void onEmojiSelected(EmojiInfo emojiInfo) {
        if (emojiInfo == null || emojiInfo.getCustomEmoji() == null) {
            return;
        }
        ParcelableMessageData message = new ParcelableMessageData();
        message.setMediaType(34);
        message.addData(new ExpectFileData(emojiInfo.getCustomEmoji().getFileName(), emojiInfo.getCustomEmoji().getAspectRatio()));
        if (message.containsIllegalEmoji()) {
            showToast(R.string.emoji_illegal_send_fail);
            return;
        }
        send(message, null);
    }

    /**
     * The picked picture is compressed; the full copy is kept beside the shown one with "_L", the
     * file the upload takes.
     */
    private void sendPicture(String path, int index) {
        MessageHelper.compressImageAsync(path, index, (fileName, outputFile) -> {
            if (TextUtils.isEmpty(outputFile)) {
                Dispatcher.runOnUiThread(() -> showToast(R.string.message_decode_failed));
                return;
            }
            String picturePath = StoragePaths.groupPicFile(groupId, fileName);
            String largePath = picturePath + "_L";
            FileUtil.copyFile(outputFile, largePath);
            FileUtil.deleteFile(outputFile);
            int size = MessageHelper.compressImageToFile(largePath, picturePath);
            ParcelableMessageData message = new ParcelableMessageData();
            message.setMediaType(2);
            PictureAttachmentData data = new PictureAttachmentData();
            data.setSize(size);
            data.setLocalPath(picturePath);
            data.setFileName(fileName);
            message.addData(data);
            send(message, null);
        });
    }

    private void send(ParcelableMessageData message, AltData altData) {
        if (altData != null) {
            message.addData(altData);
        }
        sendMessage(groupId, message);
    }

    /**
     * The input box's recording events. A finished recording becomes a voice message at once,
     * keyed by its local path; it is sent when its upload reports the server path, and marked
     * failed if the upload fails.
     */
    private final class RecordStore implements KeyValueStore {
        @Override
        public void put(String file, String localPath, int duration) {
            if (TextUtils.isEmpty(localPath) || duration <= 0) {
                return;
            }
            ParcelableMessageData message = new ParcelableMessageData();
            message.setMediaType(1);
            VoiceAttachmentData data = new VoiceAttachmentData();
            data.setFileName(new File(localPath).getName());
            data.setLocalPath(localPath);
            data.setDuration(duration);
            message.addData(data);
            send(message, null);
        }

        @Override
        public void save(String localPath, String serverPath) {
            uploadedRecords.put(localPath, serverPath);
            recordFiles.put(serverPath, localPath);
            GroupChatManager.sendTextByLocalId(localPath, serverPath);
        }

        @Override
        public String get(String localPath) {
            return uploadedRecords.get(localPath);
        }

        @Override
        public void remove(String localPath) {
            String serverPath = uploadedRecords.remove(localPath);
            if (serverPath != null) {
                recordFiles.remove(serverPath);
            }
            GroupChatManager.cancelMessageByLocalId(localPath);
        }

        @Override
        public String query(String serverPath) {
            return recordFiles.get(serverPath);
        }
    }
}
