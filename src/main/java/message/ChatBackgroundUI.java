/*
 * Shows a two-column grid of chat backgrounds for one user, loaded from MessageApi behind a
 * waiting dialog. A successful load lists a customize entry and a none entry first, followed by
 * the server's backgrounds. The adapter receives the user id, and marking the selection and
 * finishing are handed to it. A failed or empty load shows an error header whose reload button
 * retries the request. Message 40060025 turns its string payload into a type-2 background and
 * passes it to the adapter.
 */
package message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.webapi.ApiResult;
import app.webapi.MessageApi;
import app.webapi.ResultCallback;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.ultraptr.header.PtrErrorHeader;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.ArrayList;
import java.util.List;

import message.adapter.ChatBackgroundAdapter;
import message.cache.EmoticonImageCache;
import message.cache.PhotoPicker;
import message.data.ChatBackground;
import message.data.ChatBackgroundInfo;
import message.data.Identity;
import message.manager.SceneManager;

/**
 * 聊天背景页面
 */
public class ChatBackgroundUI extends BaseActivity2 {

    private RecyclerView recyclerView;
    private ChatBackgroundAdapter adapter;

    private PtrErrorHeader errorHeader;
    private FrameLayout containerLayout;

    private int userId;

    /**
     * This is set from the cache only when the cached id is not 3; otherwise null is passed to
     * markSelected.
     */
    private Identity currentBackground;

    private int[] messageCodes = { 40060025 };

    public static void launch(Context context, int userId) {
        // A null context is ignored instead of starting the activity.
        if (context == null) return;
        Intent intent = new Intent(context, ChatBackgroundUI.class);
        intent.putExtra("jump_user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_background);
    }

    @Override
    protected void onPreInitView() {
        registerMessages(messageCodes);
        userId = getIntent().getIntExtra("jump_user_id", 0);
        Identity identity = EmoticonImageCache.getEmoticon(userId);
        if (identity != null && identity.getId() != 3) {
            currentBackground = identity;
        }
    }

    @Override
    protected void onInitView() {
        recyclerView = findViewById(R.id.chat_background_list);
        containerLayout = findViewById(R.id.fl_container);
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(getString(R.string.background_selector_title));
        setupGridLayout();
        errorHeader = new PtrErrorHeader(getContext());
        errorHeader.setOnReloadClickListener(this::retryLoad);
    }

    private void retryLoad() {
        // Reload clicks fetch again only when showNetworkUnavailableIfNeed returns false.
        if (showNetworkUnavailableIfNeed()) return;
        fetchBackgrounds();
    }

    @Override
    protected void onInitData() {
        adapter = new ChatBackgroundAdapter(this);
        adapter.setTargetId(userId);
        recyclerView.setAdapter(adapter);
        showWaitingDialog(getString(R.string.ptr_end_refreshing_label));
        fetchBackgrounds();
    }

    private void fetchBackgrounds() {
        MessageApi.getChatBackgroundList(new ResultCallback<List<ChatBackgroundInfo>>() {
            @Override
            public void onResult(ApiResult<List<ChatBackgroundInfo>> result) {
                // The API result is handled on the UI thread, because the dialog, adapter and
                // views are touched here.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        if (result.isSuccess()) {
                            List<ChatBackgroundInfo> backgroundInfoList = result.getResult();
                            List<ChatBackground> chatBackgrounds = new ArrayList<>();
                            chatBackgrounds.add(ChatBackground.createCustomize());
                            chatBackgrounds.add(ChatBackground.createNone());
                            List<ChatBackground> serverBackgroundList = ChatBackground.fromBackgroundInfos(backgroundInfoList);
                            // Adapter data is replaced only when the server returned at least one
                            // background. On failure or an empty list, the error header is shown
                            // and the adapter keeps its previous data.
                            if (serverBackgroundList != null && serverBackgroundList.size() > 0) {
                                chatBackgrounds.addAll(serverBackgroundList);
                                adapter.setData(chatBackgrounds);
                                showError(false);
                            } else {
                                showError(true);
                            }
                        } else {
                            showError(true);
                        }
                        // This runs on every outcome, so the cached selection is applied again
                        // even after an error.
                        adapter.markSelected(currentBackground);
                    }
                });
            }
        });
    }

    /**
     * Gives each cell 8dp on the right, left and bottom, then widens the outer edge to 14dp.
     * Position 0 (left column) gets left 14, right 8; position 1 gets left 8, right 14; position 2
     * starts the next row like 0.
     */
    private void setupGridLayout() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        final int outerSpacing = ViewHelper.dp2px(getContext(), 8f);
        final int innerSpacing = ViewHelper.dp2px(getContext(), 14f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = outerSpacing;
                outRect.left = outerSpacing;
                outRect.bottom = outerSpacing;
                int position = parent.getChildLayoutPosition(view);
                if (position % 2 == 0) {
                    outRect.left = innerSpacing;
                } else {
                    outRect.right = innerSpacing;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the error animation in case the header is still showing when the activity goes
        // away.
        errorHeader.stopErrorAnim();
    }

    private void showError(boolean show) {
        // The header is stopped and removed first, so repeated calls never add it twice.
        errorHeader.stopErrorAnim();
        containerLayout.removeView(errorHeader);
        if (!show) return;
        containerLayout.addView(errorHeader);
        errorHeader.startErrorAnim();
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060025:
                // If SceneManager is enabled, the flag is cleared and the adapter reports its
                // current selection before the string background is applied.
                if (SceneManager.isEnabled()) {
                    SceneManager.setEnabled(false);
                    adapter.reportSelected();
                }
                Identity identity = new Identity(2, (String) msg.obj);
                adapter.finishWithBackground(identity);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.onActivityResult(this, requestCode, resultCode, data);
    }

}
