/*
 * Lets the user pick a chat background for one friend from a grid of preset colours, a cached
 * background or a picked photo. The chosen item is saved in EmoticonImageCache under the friend id
 * and returned as the activity result. An empty message is then sent and the activity finishes.
 * When the friend has scene progress above zero, a confirmation dialog comes first, and accepting
 * it also resets the chat scene. Message 40060025, registered in onCreate, carries a string that
 * becomes a type-2 background.
 */
package message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.request.MessageRequests;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.widget.dialog.AlertDialog2;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

import message.adapter.BackgroundSelectorAdapter;
import message.cache.EmoticonImageCache;
import message.cache.PhotoPicker;
import message.data.Identity;
import message.manager.SceneManager;

/**
 * 切换聊天背景界面
 */
public class BackgroundSelectorUI extends BaseActivity2 implements AdapterView.OnItemClickListener {

    private GridView gridView;

    private BackgroundSelectorAdapter adapter;

    private int friendId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_background_select);
        registerMessages(new int[]{40060025});
    }

    @Override
    protected void onPreInitView() {
        // The intent's friend id defaults to 0; every id except -1000000 must belong to a current
        // friend, or the screen closes.
        friendId = getIntent().getIntExtra("extra_friend", 0);
        if (friendId != -1000000) {
            if (!FriendManager.isFriend(friendId)) {
                finish();
            }
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.background_selector_title);

        gridView = (GridView) $(R.id.background_select_grid_view);
    }

    @Override
    protected void onInitData() {
        adapter = new BackgroundSelectorAdapter(this);
        adapter.setItems(buildBackgroundColors());

        // A cached background whose id is 1 is added to the adapter; any other cached value, or
        // none, leaves nothing selected.
        Identity emoticon = EmoticonImageCache.getEmoticon(friendId);
        if (emoticon != null && emoticon.getId() == 1) {
            adapter.addBackground(emoticon);
        } else {
            adapter.setSelectedItem(null);
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPicker.onActivityResult(this, requestCode, resultCode, data);
    }

    public List<Identity> buildBackgroundColors() {
        List<Identity> result = new ArrayList<>();

        result.add(new Identity(1, "#83e0f2", "湖蓝"));
        result.add(new Identity(1, "#f6bd97", "卡其"));
        result.add(new Identity(1, "#e9e88b", "米黄"));
        result.add(new Identity(1, "#b1dc94", "草绿"));
        result.add(new Identity(1, "#ffc9c2", "淡粉"));

        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is intercepted only for positive friend ids whose scene progress entry exists
        // and is above zero.
        if (friendId > 0 && SceneManager.getSceneProgressMap().containsKey(friendId)
                && SceneManager.getSceneProgressMap().get(friendId) > 0) {
            showSceneTipDialog(position);
            return;
        }
        selectBackground(position);
    }

    private void selectBackground(final int position) {
        applyBackground(position, false);
    }

    /**
     * needReset is true only when the user confirmed the scene dialog. An item with id -1 opens
     * the photo picker and, when resetting, re-enables SceneManager so that handleMessage resets
     * the scene later. Any other item resets the scene at once, marks itself selected and
     * finishes.
     */
    private void applyBackground(final int position, final boolean needReset) {
        Identity identity = adapter.getItem(position);
        if (identity.getId() == -1) {
            if (needReset) {
                SceneManager.setEnabled(true);
            }
            PhotoPicker.openPicker(this);
        } else {
            if (needReset) {
                resetChatBackground();
            }
            adapter.setSelectedItem(identity);
            adapter.notifyDataSetChanged();
            finishWithBackground(identity);
        }
    }

    private void showSceneTipDialog(final int position) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.message_chat_scene_tip_set_pic);
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View view, boolean checked) {
                applyBackground(position, true);
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).showSafely(this, "alert_for_scene_tips");
    }

    /**
     * A null identity still sends message 40500003 and finishes, but sets no result and saves
     * nothing.
     */
    private void finishWithBackground(Identity identity) {
        if (identity != null) {
            Intent intent = new Intent();
            intent.putExtra("extra_background", identity);
            setResult(RESULT_OK, intent);
            EmoticonImageCache.save(friendId, identity);
        }
        MessageProxy.sendEmptyMessage(40500003);
        finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40060025:
                // When SceneManager is enabled, the flag is cleared and the scene is reset before
                // the string background is applied.
                if (SceneManager.isEnabled()) {
                    SceneManager.setEnabled(false);
                    resetChatBackground();
                }
                finishWithBackground(new Identity(2, (String) msg.obj));
                break;
        }
        return false;
    }

    /**
     * Restores the default scene locally and sends a scene request with id 0 for this friend.
     */
    private void resetChatBackground() {
        SceneManager.createDefaultScene();
        MessageRequests.setChatscene(friendId, 0);
    }

}
