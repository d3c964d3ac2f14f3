/*
 * Activity for the chat stored under key 10002: it lists that chat's messages, lets the user send
 * text, long text or pictures, and has a bottom row of menu buttons that swaps places with an
 * input box. refreshMessages reads messages from ChatListRegistry, sorts them by leave time and
 * copies them into the adapter; every send path and every registered handler message ends there.
 * Sends go through ClientInfoReporter.sendClientInfo, followed by a posted refresh. onCreate
 * creates the chat and onDestroy removes it, and the static isActive flag is true from
 * onPreInitView until onDestroy.
 */
package message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrSimpleProgressHeader;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.OfficialChatConfig;
import common.model2.OfficialChatItem;
import common.ui.HeaderMode;
import common.ui.ProximityBrightnessActivity;
import common.util.StoragePaths;

import app.FileUtil;
import ping.PingManager;
import preview.image.ChatPreviewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import message.adapter.OfficialChatAdapter;
import message.chat.PendingManager;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.manager.ChatListRegistry;
import message.manager.ClientInfoReporter;
import message.manager.DraftBoxManager;
import message.manager.MessageHelper;
import message.manager.MessageManager;
import message.manager.MessageUtils;
import message.manager.SceneAnimations;
import message.widget.OfficialActionMenu;
import message.widget.OfficialMsgInputBox;

public class OfficialChatUI extends ProximityBrightnessActivity implements View.OnClickListener, OfficialActionMenu.OnItemSelectListener, OfficialMsgInputBox.InputListener, OnRefreshListener {
    /**
     * Shared by all instances: set true in onPreInitView and false in onDestroy.
     */
    public static boolean isActive = false;
    private PtrWithListView refreshLayout;
    private OfficialChatAdapter adapter;
    private LinearLayout actionLayout;
    private OfficialMsgInputBox inputBox;
    private View activityButton;
    private View torvedorButton;
    private View feedbackButton;
    private ListView listView;
    private OfficialChatConfig messageMenuProvider;

    /**
     * Handler message codes passed to registerMessages in onInitView; handleMessage switches on
     * these same three values.
     */
    private int[] messageCodes = {
            40070001, 40070021, 40070016
    };
    /**
     * The open item popup, or null. It stays non-null when the popup dismisses itself, which is
     * why every check also tests isShowing.
     */
    private OfficialActionMenu popupMenu;

    /**
     * Image loading options set by the instance initializer below: not rounded, no view reset, and
     * a placeholder drawable while loading.
     */
    final ImageOptions.Builder imageOptions = new ImageOptions.Builder();

    {
        imageOptions.isRounded(false);
        imageOptions.isResetView(false);
        imageOptions.showImageOnLoading(R.drawable.moment_default_pic);
    }

    /**
     * Hides the keyboard and swaps the input box for the menu row with slide animations. The input
     * box is hidden only after 300 ms, so it stays visible while its slide-out animation plays.
     */
    private void showActionLayout() {
        ActivityHelper.hideSoftInput(this);

        actionLayout.setVisibility(View.VISIBLE);
        actionLayout.startAnimation(SceneAnimations.slideInFromLeft());
        inputBox.startAnimation(SceneAnimations.slideOutToRight());
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputBox.hide();
            }
        }, 300);
    }

    /**
     * Load-more is switched off on the list in onInitView and paging is done by onPullToRefresh,
     * so this stays empty.
     */
    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }

    /**
     * Binds the three menu buttons to onClick and loads the menu configuration that showMenuPopup
     * reads.
     */
    private void initMenuButtons() {
        actionLayout = findViewById(R.id.action_layout);
        actionLayout.setDividerDrawable(new ColorDrawable(0xaaaaaa));
        activityButton = findViewById(R.id.menuBtnActivity);
        torvedorButton = findViewById(R.id.menuBtnTorvedor);
        feedbackButton = findViewById(R.id.menuBtnFeedback);
        feedbackButton.setOnClickListener(this);
        activityButton.setOnClickListener(this);
        torvedorButton.setOnClickListener(this);
        initMenuProvider();
    }

    /**
     * The right header button clears local messages. It starts disabled, and refreshMessages
     * enables it only while the chat has messages.
     */
    private void initHeaderTitles() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.friends_torvedor_official);
        getHeader().getRightButton().setText(R.string.common_clear);
        getHeader().getRightButton().setEnabled(false);
    }

    /**
     * Matches an adapter item by sms id, then looks up the list row tagged with that Message2.
     * Returns null when no item matches or no row with that tag is currently in the list's view
     * hierarchy.
     */
    private View findItemViewById(final Long messageId) {
        for (Message2 message2 : adapter.getItems()) {
            if (message2.getSmsId() == messageId) {
                final View itemView = listView.findViewWithTag(message2);

                return itemView;
            }
        }
        return null;
    }

    /**
     * The header's back icon does not leave the screen here; it brings the menu row back in place
     * of the input box.
     */
    @Override
    public void onBackClick() {
        showActionLayout();
    }

    /**
     * While the input box shows, a press that lands inside the vertical span of the message list
     * hides the keyboard. The event is always passed on, so the list still scrolls and its rows
     * still receive clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (inputBox.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] coordinate = new int[2];
            refreshLayout.getLocationOnScreen(coordinate);
            if (ev.getRawY() > coordinate[1]
                    && ev.getRawY() < coordinate[1] + refreshLayout.getHeight()) {
                ActivityHelper.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uploads logs only when a network is available; ping records are uploaded either way.
     * openInputBox runs this on the common thread.
     */
    private void requestOfficialData() {
        if (NetworkHelper.isAvailable(this)) {
            ClientInfoReporter.uploadLogsIfConnected(0);
        }
        PingManager.uploadPingRecords();
    }

    public static void startActivity(Context context) {
        startActivity(context, false);
    }

    /**
     * Shows the input box at once, without the animation hideActionLayout uses, and hides its back
     * button. The log and ping upload runs on the common thread so the network work stays off the
     * UI thread.
     */
    private void openInputBox() {
        actionLayout.setVisibility(View.GONE);
        inputBox.setVisibility(View.VISIBLE);
        inputBox.editText.setHint(R.string.official_contact_us_hit);
        inputBox.backButton.setVisibility(View.GONE);
        Dispatcher.runOnCommonThread(() -> {
            requestOfficialData();
                }
        );
    }

    /**
     * When openMessageInput is true, onInitData opens the input box instead of leaving the menu
     * row.
     */
    public static void startActivity(Context context, boolean openMessageInput) {
        Intent intent = new Intent(context, OfficialChatUI.class);
        intent.putExtra("extra_open_input_box", openMessageInput);
        context.startActivity(intent);
    }

    /**
     * The feedback button slides the input box in. Logs are uploaded on the calling thread if a
     * network is available, and ping records are uploaded on the HTTP thread.
     */
    private void submitFeedback() {
        hideActionLayout();
        if (NetworkHelper.isAvailable(this)) {
            ClientInfoReporter.uploadLogsIfConnected(0);
        }
        Dispatcher.runOnHttpThread(() -> PingManager.uploadPingRecords());
    }

    /**
     * The picked image is compressed asynchronously. handleDecodedMessage receives the resulting
     * file name and path and treats an empty path as a decode failure.
     */
    @Override
    public void onMediaSelected(String path, int expireTime) {
        MessageHelper.compressImageAsync(path, expireTime, (fileName, outputFile) -> {
            handleDecodedMessage(fileName, outputFile);
        });
    }

    /**
     * Reacts to the codes in messageCodes; every branch returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only updates for chat 10002 refresh, and they do not force scrolling.
            case 40070001:
                if (msg.arg1 == 10002) {
                    refreshMessages(false);
                }
                break;
            // obj carries a boolean that forces scrolling to the bottom. When it is false, the
            // list selects row arg2 - 1 plus the header rows: arg2 5 with one header row selects
            // position 5. Pull-to-refresh is then enabled only while the registry reports more
            // messages for this chat.
            case 40070021:
                boolean switch2Next = (boolean) msg.obj;
                if (msg.arg1 == 10002) {
                    refreshMessages(switch2Next);
                    if (!switch2Next && msg.arg2 > 0) {
                        listView.setSelection(msg.arg2 - 1 + listView.getHeaderViewsCount());
                    }
                    refreshLayout.setPullToRefreshEnabled(ChatListRegistry.hasMore(10002));
                }
                break;
            // obj is the tapped RecyclingImageView, and its tag holds the Message2. The event is
            // dropped when obj is null or the screen is not visible. findItemViewById is passed so
            // the preview can find rows by sms id.
            case 40070016:
                if (msg.obj == null) {
                    return false;
                }
                if (!isVisible()) {
                    return false;
                }
                ChatPreviewUtil.previewChatImage(this, 10002, (Message2) ((RecyclingImageView) msg.obj).getTag(),
                        smsId -> findItemViewById(smsId));
                break;
        }
        return false;
    }

    /**
     * Sends the chosen item as a system message after a 1000 ms delay.
     */
    @Override
    public void onItemSelected(OfficialChatItem menuItem) {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageUtils.sendSystemMessage(menuItem);
            }
        }, 1000);
    }

    /**
     * The input box sees every result first. For request 110 with RESULT_OK a toast is shown and
     * the method returns without calling super; every other case reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        inputBox.handleActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                if (resultCode == RESULT_OK) {
                    showToast(R.string.message_forwarded_toast);
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuBtnActivity:
                showMenuPopup(v, 1);
                break;
            case R.id.menuBtnTorvedor:
                showMenuPopup(v, 2);
                break;
            case R.id.menuBtnFeedback:
                submitFeedback();
                break;
        }
    }

    /**
     * Creates the registry entry for chat 10002 and deletes its conversation through
     * MessageManager.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_official_chat);
        ChatListRegistry.createChat(10002);
        MessageManager.deleteConversation(10002);
    }

    /**
     * Undoes onCreate: clears isActive, removes the chat from the registry and clears its unread
     * count.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        ChatListRegistry.removeChat(10002, true);
        PendingManager.clearUnread(10002);
    }

    /**
     * Asks for confirmation first; only OK clears the stored chat and refreshes. The refresh
     * disables this button again if no messages remain.
     */
    @Override
    public void onHeaderRightButtonClick(View view) {
        DialogUtil.showCustomTextDialog(this, getString(cn.velmeria.lmkit.R.string.common_prompt),
                getString(R.string.message_clear_local_messages_tip), getString(R.string.common_ok),
                getString(R.string.common_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PendingManager.clearOfficialChat();
                        refreshMessages(false);
                    }
                }, null);
    }

    /**
     * The open-input request is posted, so openInputBox runs after this initialisation step
     * returns.
     */
    @Override
    protected void onInitData() {
        inputBox.editText.setHint(R.string.official_contact_us_hit);
        if (getIntent().getBooleanExtra("extra_open_input_box", false)) {
            getHandler().post(() -> openInputBox());
        }
    }

    /**
     * Turns off the built-in load-more, empty and loading views, and uses a simple progress header
     * for pull-to-refresh.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        inputBox = findViewById(R.id.message_input_box);
        inputBox.setListener(this);
        refreshLayout = findViewById(R.id.list_message);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setEmptyViewEnabled(false);
        refreshLayout.setLoadingViewEnabled(false);
        PtrSimpleProgressHeader header = new PtrSimpleProgressHeader(this);
        refreshLayout.setPtrHeaderView(header);
        refreshLayout.setPtrUIHandler(header);

        initHeaderTitles();
        initMenuButtons();

        // The adapter starts empty; refreshMessages fills it.
        adapter = new OfficialChatAdapter(this, new ArrayList<Message2>());
        refreshLayout.setOnRefreshListener(this);
        listView = refreshLayout.getListView();
        listView.setAdapter(adapter);

        // From here on, handleMessage receives the codes in messageCodes.
        registerMessages(messageCodes);

        // If a saved draft is restored into the edit text (the same 3 and 10002 arguments that
        // onStop passes to saveDraftText), the input box is shown instead of the menu row.
        if (DraftBoxManager.initEditDraftBoxData(inputBox.editText, 3, 10002)) {
            actionLayout.setVisibility(View.GONE);
            inputBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While the popup shows, any key only dismisses it and is consumed; otherwise normal key
     * handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * isActive becomes true before the views are set up.
     */
    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        isActive = true;
    }

    /**
     * Pulling asks the registry for more of chat 10002; handleMessage turns pulling off once
     * hasMore returns false.
     */
    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
        ChatListRegistry.loadMore(10002);
    }

    /**
     * The draft text is read on the UI thread, and only the String goes to the common thread, so
     * the background save never touches the EditText. Skipped if inputBox was never set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (inputBox != null) {
            final String draftText = inputBox.editText.getText().toString();
            Dispatcher.runOnCommonThread(() -> {
                DraftBoxManager.saveDraftText(3, 10002, draftText);
                    }
            );
        }
    }

    /**
     * Empty or whitespace-only input only shows a toast. Text that MessageHelper.isLongText
     * accepts is first written to a chat text file named by the current time in milliseconds. It
     * is then sent as media type 3 with a LongTextAttachmentData holding the text, cache file name
     * and path. Other text is sent as media type 0 with a TextData. Both paths clear the input box
     * after sending.
     */
    @Override
    public void onTextSend(String content) {
        if (TextUtils.isEmpty(content.toString().trim())) {
            showToast(R.string.message_toast_content_empty);
            return;
        }

        final String message = content.toString().trim();
        final Message2 msg = new Message2();
        if (MessageHelper.isLongText(message)) {
            MessageHelper.saveTextAsync(message,
                    StoragePaths.chatTextFile(10002, String.valueOf(System.currentTimeMillis())),
                    new MessageHelper.SaveCallback() {
                        @Override
                        public void onResult(String cacheFileName, String filePath, String text) {
                            msg.setMediaType(3);
                            LongTextAttachmentData data = new LongTextAttachmentData();
                            data.setText(text);
                            data.setFileName(cacheFileName);
                            data.setLocalPath(filePath);
                            msg.addData(data);
                            saveAndRefresh(msg, true);
                        }
                    });
        } else {
            msg.setMediaType(0);
            msg.addData(new TextData(content.toString().trim()));
            saveAndRefresh(msg, true);
        }
    }

    /**
     * Copies the decoded image to the large-picture path and deletes the temporary file, then
     * compresses it into the normal picture path. It sends a media type 2 message whose size is
     * the value compressImageToFile returns. An empty path only shows the decode-failed toast.
     */
    private void handleDecodedMessage(String decodedFileName, String decodedFilePath) {
        if (!TextUtils.isEmpty(decodedFilePath)) {
            final String compositeO = StoragePaths.chatPicLargeFile(10002, decodedFileName);
            FileUtil.copyFile(decodedFilePath, compositeO);
            FileUtil.deleteFile(decodedFilePath);
            final String compositeT = StoragePaths.chatPicFile(10002, decodedFileName);
            int compressedSize = MessageHelper.compressImageToFile(compositeO, compositeT);
            Message2 pictureMessage = new Message2();
            pictureMessage.setMediaType(2);
            PictureAttachmentData data = new PictureAttachmentData();
            data.setSize(compressedSize);
            data.setLocalPath(compositeT);
            data.setFileName(decodedFileName);
            pictureMessage.addData(data);
            addMessage(pictureMessage);
        } else {
            showToast(R.string.message_decode_failed);
        }
    }

    private void refreshAfterSend(boolean clearInputBox) {
        if (clearInputBox) {
            inputBox.editText.setText("");
        }
        refreshMessages(true);
    }

    private void initMenuProvider() {
        messageMenuProvider = ConfigTableManager.getTable(OfficialChatConfig.class);
    }

    /**
     * Without forceScrollToBottom, it jumps to the end only when the last visible row is past
     * count - 3. With 20 rows, last visible position 18 scrolls and 17 does not.
     */
    private void refreshMessages(boolean forceScrollToBottom) {
        boolean needScrollToBottom = true;
        if (!forceScrollToBottom) {
            // 未强制时，仅在列表已接近底部时才滚动到底部
            needScrollToBottom = listView.getLastVisiblePosition() > listView.getCount() - 3;
        }
        List<Message2> messages = ChatListRegistry.getMessages(10002);
        getHeader().getRightButton().setEnabled(!messages.isEmpty());
        // 确保消息按时间顺序排列
        Collections.sort(messages, new Comparator<Message2>() {
            @Override
            public int compare(Message2 msg1, Message2 msg2) {
                // Ascending leave time puts the newest message last, so setSelection(count - 1)
                // below shows it.
                return Integer.compare(msg1.getLeaveTime(), msg2.getLeaveTime());
            }
        });
        // The adapter's own item list is refilled in place and then notified.
        adapter.getItems().clear();
        adapter.getItems().addAll(messages);
        adapter.notifyDataSetChanged();
        // Ends any running pull-to-refresh and passes whether the list is now empty.
        refreshLayout.onRefreshComplete(adapter.isEmpty());
        if (needScrollToBottom) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Sends without clearing the input box; used for pictures so typed text is kept.
     */
    private void addMessage(final Message2 msg) {
        saveAndRefresh(msg, false);
    }

    /**
     * Sends through ClientInfoReporter for chat 10002, then posts the refresh to the activity
     * handler instead of running it inside the caller, which may be a save or compress callback.
     * clear decides whether the input text is wiped.
     */
    private void saveAndRefresh(Message2 msg, boolean clear) {
        ClientInfoReporter.sendClientInfo(10002, msg);
        getHandler().post(()-> refreshAfterSend(clear));
    }

    /**
     * Toggles the item popup for menu id 1 or 2 from the config cache. Nothing happens without a
     * loaded cache, and a press while the popup is open only closes it. A list of exactly one item
     * is sent at once without a popup, and a null or empty list does nothing. With two or more
     * items the popup is sized to the anchor's width, and both item-menu buttons stay disabled
     * until 50 ms after it dismisses.
     */
    private void showMenuPopup(View anchorView, int menuId) {
        if (messageMenuProvider == null || messageMenuProvider.getCache() == null) {
            return;
        }
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            popupMenu = null;
            return;
        }
        final List<OfficialChatItem> menuList = messageMenuProvider.getCache().getValues(menuId);
        if (menuList != null && menuList.size() == 1) {
            onItemSelected(menuList.get(0));
            return;
        }

        if (menuList != null && menuList.size() > 1) {
            popupMenu = new OfficialActionMenu(getContext(), menuList, anchorView.getWidth());
            popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreMenuButtons();
                        }
                    }, 50);
                }

                private void restoreMenuButtons() {
                    if (activityButton != null) {
                        activityButton.setEnabled(true);
                    }
                    if (torvedorButton != null) {
                        torvedorButton.setEnabled(true);
                    }
                }
            });
            popupMenu.showAt(anchorView);
            popupMenu.setOnItemSelectListener(this);
            activityButton.setEnabled(false);
            torvedorButton.setEnabled(false);
        }
    }

    /**
     * Reverse of showActionLayout: both views animate at once, and visibility is switched after
     * 300 ms.
     */
    private void hideActionLayout() {

        actionLayout.startAnimation(SceneAnimations.slideOutToLeft());
        inputBox.startAnimation(SceneAnimations.slideInFromRight());
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                actionLayout.setVisibility(View.GONE);
                inputBox.setVisibility(View.VISIBLE);
            }
        }, 300);
    }
}
