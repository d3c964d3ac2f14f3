package message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiNewChatBinding;

import common.ui.ProximityBrightnessActivity;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.InputBoxItem;

import app.FileUtil;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.adapter.ChatAdapter;
import message.cache.EmoticonImageCache;
import message.chat.PendingManager;
import message.data.ExpectFileData;
import message.data.ExpectTextData;
import message.data.Identity;
import message.data.LongTextAttachmentData;
import message.data.MeetOrderData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.VoiceAttachmentExData;
import message.manager.ChatListRegistry;
import message.manager.DraftBoxManager;
import message.manager.MessageHelper;
import message.manager.MessageManager;

import preview.image.ChatPreviewUtil;

/**
 * Private chat with one user. The messages come from ChatListRegistry and are redrawn when
 * 40070001 (or 40070021 after older ones load) names this user; everything typed, picked or
 * recorded is sent through MessageManager with the module the chat was opened from.
 */
public class ChatUI extends ProximityBrightnessActivity implements OnRefreshListener, ChatInputBox.SendListener {

    /** The user whose chat is in front, or 0; messages from that user are read at once. */
    private static volatile int chattingUserId;

    private final int[] messageCodes = {40070001, 40070021, 40070016, 40070022};

    private UiNewChatBinding binding;
    private PtrWithListView refreshLayout;
    private ListView listView;
    private ChatAdapter adapter;
    private int userId;
    private int module;
    private int meetOrder;
    private boolean restored;

    public static boolean isChatting(int userId) {
        return userId != 0 && chattingUserId == userId;
    }

    /**
     * @param openInput whether the keyboard opens at once
     */
    public static void startChat(Context context, int userId, boolean openInput) {
        startChat(context, userId, openInput, 0);
    }

    /**
     * @param module where the chat was opened from; it goes with each message sent (FromModuleData)
     */
    public static void startChat(Context context, int userId, boolean openInput, int module) {
        if (context == null) {
            return;
        }
        context.startActivity(buildIntent(context, userId, openInput, module));
    }

    public static void startChatWithModule(Context context, int userId, boolean openInput, int module) {
        startChat(context, userId, openInput, module);
    }

    public static void open(Context context, int userId, boolean openInput) {
        startChat(context, userId, openInput);
    }

    public static void openChat(Context context, int userId, boolean openInput) {
        startChat(context, userId, openInput);
    }

    public static void startActivity(Context context, int userId, boolean openInput) {
        startChat(context, userId, openInput);
    }

    /**
     * Opens the chat and sends message at once.
     */
    public static void startChatWithMessage(Context context, int userId, boolean openInput, Message2 message) {
        if (context == null) {
            return;
        }
        Intent intent = buildIntent(context, userId, openInput, 0);
        intent.putExtra("extra_send_message", message);
        context.startActivity(intent);
    }

    /**
     * Opens the chat from a meet card: the card's expectation is shown at the top of the chat,
     * and the first message sent carries the meet order.
     */
    public static void startChatWithExperience(Context context, int userId, long expectId, String expectText, int order) {
        if (context == null) {
            return;
        }
        Intent intent = buildIntent(context, userId, false, 1);
        intent.putExtra("extra_exp_id", expectId);
        intent.putExtra("extra_exp_text", expectText);
        intent.putExtra("extra_meet_order", order);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, int userId, boolean openInput, int module) {
        Intent intent = new Intent(context, ChatUI.class);
        intent.putExtra("userId", userId);
        intent.putExtra("extra_open_input_box", openInput);
        intent.putExtra("extra_module", module);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = getIntent().getIntExtra("userId", 0);
        module = getIntent().getIntExtra("extra_module", 0);
        meetOrder = getIntent().getIntExtra("extra_meet_order", 0);
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        if (userId == 0) {
            finish();
            return;
        }
        setContentView(R.layout.ui_new_chat);
        ChatListRegistry.createChat(userId);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = UiNewChatBinding.bind(contentView);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        binding.headerLeftIcon.setOnClickListener(v -> finish());
        binding.headerRightIcon.setOnClickListener(v -> ChatUserSettingUI.startActivity(this, userId));
        binding.headerTitle.setText(FriendManager.getDisplayNameOrDefault(userId,
                UserCardManager.getOrCreateCard(userId).getUserName()));

        refreshLayout = binding.listMessage;
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setEmptyViewEnabled(false);
        refreshLayout.setLoadingViewEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        listView = refreshLayout.getListView();
        adapter = new ChatAdapter(this);
        listView.setAdapter(adapter);

        binding.chatInputNewBox.setUserId(userId);
        binding.chatInputNewBox.setOnSendListener(this);
        binding.chatInputNewBox.setOnSendImageListener((path, index) -> sendPicture(path, index));
        binding.chatInputNewBox.setRecorderTranslateListener((fileName, filePath, seconds) -> sendVoice(fileName, filePath, seconds));
        binding.chatInputNewBox.setFuncList(buildFuncList());

        registerMessages(messageCodes);
        DraftBoxManager.initEditDraftBoxData(binding.chatInputNewBox.getEditText(), 1, userId);
    }

    @Override
    protected void onInitData() {
        long expectId = getIntent().getLongExtra("extra_exp_id", 0L);
        if (expectId != 0 && !restored) {
            String expectText = getIntent().getStringExtra("extra_exp_text");
            MessageManager.saveIncomingMessage(userId, new ExpectTextData(expectId, expectText == null ? "" : expectText), false, true);
        }
        Message2 message = getIntent().getParcelableExtra("extra_send_message");
        if (message != null && !restored) {
            send(message);
        }
        if (getIntent().getBooleanExtra("extra_open_input_box", false)) {
            getHandler().post(() -> ActivityHelper.showSoftInput(this, binding.chatInputNewBox.getEditText()));
        }
        refreshMessages(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        chattingUserId = userId;
        MessageManager.deleteConversation(userId);
        if (binding != null) {
            showBackground();
        }
    }

    /**
     * The '+' panel of a private chat, one item for each type the box's click handler opens
     * with this user: a picture, a voice call, a room, a gift, a chat scene, a spread gift.
     */
    private List<InputBoxItem> buildFuncList() {
        int[][] funcs = {
                {2, R.drawable.message_func_picture, R.string.message_func_picture},
                {1, R.drawable.message_func_call, R.string.message_func_call},
                {3, R.drawable.message_func_room, R.string.message_func_room},
                {4, R.drawable.message_func_gift, R.string.message_func_gift},
                {5, R.drawable.message_func_scene, R.string.message_func_scene},
                {6, R.drawable.message_func_spread, R.string.message_func_spread}};
        List<InputBoxItem> items = new ArrayList<>();
        for (int[] func : funcs) {
            InputBoxItem item = new InputBoxItem();
            item.type = func[0];
            item.iconRes = func[1];
            item.text = getString(func[2]);
            items.add(item);
        }
        return items;
    }

    /**
     * The background chosen for this chat (ChatBackgroundUI, BackgroundSelectorUI) behind the
     * messages: a colour (1) or a stored picture (2).
     */
    private void showBackground() {
        Identity background = EmoticonImageCache.getEmoticon(userId);
        if (background == null) {
            return;
        }
        if (background.getId() == 1) {
            binding.messageBackground.setImageDrawable(new ColorDrawable(Color.parseColor(background.getName())));
        } else if (background.getId() == 2) {
            EmoticonImageCache.loadFromDisk(background.getName(), binding.messageBackground, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (chattingUserId == userId) {
            chattingUserId = 0;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (binding != null) {
            final String draftText = binding.chatInputNewBox.getEditText().getText().toString();
            Dispatcher.runOnCommonThread(() -> DraftBoxManager.saveDraftText(1, userId, draftText));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userId != 0) {
            ChatListRegistry.removeChat(userId, false);
            PendingManager.clearUnread(userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (binding == null || !binding.chatInputNewBox.onActivityResultData(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40070001:
                if (msg.arg1 == userId) {
                    refreshMessages(false);
                }
                break;
            case 40070021:
                if (msg.arg1 == userId) {
                    boolean toBottom = msg.obj instanceof Boolean && (Boolean) msg.obj;
                    refreshMessages(toBottom);
                    if (!toBottom && msg.arg2 > 0) {
                        listView.setSelection(msg.arg2 - 1 + listView.getHeaderViewsCount());
                    }
                    refreshLayout.setPullToRefreshEnabled(ChatListRegistry.hasMore(userId));
                }
                break;
            case 40070022:
                refreshMessages(true);
                break;
            case 40070016:
                if (msg.obj instanceof RecyclingImageView && isVisible()) {
                    ChatPreviewUtil.previewChatImage(this, userId, (Message2) ((RecyclingImageView) msg.obj).getTag(),
                            smsId -> findItemViewById(smsId));
                }
                break;
        }
        return false;
    }

    private View findItemViewById(Long smsId) {
        for (Message2 message : adapter.getItems()) {
            if (message.getSmsId() == smsId) {
                return listView.findViewWithTag(message);
            }
        }
        return null;
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        ChatListRegistry.loadMore(userId);
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {
    }

    /**
     * Oldest first; the list follows new messages only when it already shows the bottom, unless
     * forced.
     */
    private void refreshMessages(boolean forceScrollToBottom) {
        boolean toBottom = forceScrollToBottom || listView.getLastVisiblePosition() > listView.getCount() - 3;
        List<Message2> messages = ChatListRegistry.getMessages(userId);
        Collections.sort(messages, (m1, m2) -> Integer.compare(m1.getLeaveTime(), m2.getLeaveTime()));
        adapter.getItems().clear();
        adapter.getItems().addAll(messages);
        adapter.notifyDataSetChanged();
        refreshLayout.onRefreshComplete(adapter.isEmpty());
        if (toBottom) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public void onTextSend(CharSequence text) {
        String content = text == null ? "" : text.toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(R.string.message_toast_content_empty);
            return;
        }
        binding.chatInputNewBox.getEditText().setText("");
        final Message2 message = new Message2();
        if (MessageHelper.isLongText(content)) {
            MessageHelper.saveTextAsync(content, StoragePaths.chatTextFile(userId, String.valueOf(System.currentTimeMillis())),
                    (cacheFileName, filePath, savedText) -> {
                        message.setMediaType(3);
                        LongTextAttachmentData data = new LongTextAttachmentData();
                        data.setText(savedText);
                        data.setFileName(cacheFileName);
                        data.setLocalPath(filePath);
                        message.addData(data);
                        send(message);
                    });
        } else {
            message.setMediaType(0);
            message.addData(new TextData(content));
            send(message);
        }
    }

    /**
     * A custom emoji goes as its stored file with its own aspect ratio (media type 34).
     */
    @Override
    public void onEmojiSelected(EmojiInfo emojiInfo) {
        if (emojiInfo == null || emojiInfo.getCustomEmoji() == null) {
            return;
        }
        Message2 message = new Message2();
        message.setMediaType(34);
        message.addData(new ExpectFileData(emojiInfo.getCustomEmoji().getFileName(), emojiInfo.getCustomEmoji().getAspectRatio()));
        if (message.containsIllegalEmoji()) {
            showToast(R.string.emoji_illegal_send_fail);
            return;
        }
        send(message);
    }

    private void sendPicture(String path, int index) {
        MessageHelper.compressImageAsync(path, index, (fileName, outputFile) -> {
            if (TextUtils.isEmpty(outputFile)) {
                Dispatcher.runOnUiThread(() -> showToast(R.string.message_decode_failed));
                return;
            }
            String largePath = StoragePaths.chatPicLargeFile(userId, fileName);
            FileUtil.copyFile(outputFile, largePath);
            FileUtil.deleteFile(outputFile);
            String picturePath = StoragePaths.chatPicFile(userId, fileName);
            int size = MessageHelper.compressImageToFile(largePath, picturePath);
            Message2 message = new Message2();
            message.setMediaType(2);
            PictureAttachmentData data = new PictureAttachmentData();
            data.setSize(size);
            data.setLocalPath(picturePath);
            data.setFileName(fileName);
            message.addData(data);
            send(message);
        });
    }

    /**
     * The recorder box hands on an mp3 that it does not upload: it goes as a voice-ex attachment
     * (type 9, media 31), which the upload task sends as audio/mp3.
     */
    private void sendVoice(String fileName, String filePath, int seconds) {
        if (TextUtils.isEmpty(filePath) || seconds <= 0) {
            return;
        }
        Message2 message = new Message2();
        message.setMediaType(31);
        VoiceAttachmentExData data = new VoiceAttachmentExData();
        data.setFileName(fileName);
        data.setLocalPath(filePath);
        data.setDuration(seconds);
        message.addData(data);
        send(message);
    }

    /**
     * The first message of a chat opened from a meet card carries the card's order.
     */
    private void send(Message2 message) {
        if (meetOrder > 0) {
            message.addData(new MeetOrderData(meetOrder));
            meetOrder = 0;
        }
        MessageManager.sendWithType(userId, message, module);
        Dispatcher.runOnUiThread(() -> refreshMessages(true));
    }
}
