/*
 * Activity showing the current room's name, intro and avatar, which lets the user edit the name,
 * the intro or the avatar. The name and intro always come from RoomManager.getRoomInfo(), so the
 * labels show whatever that shared object holds when refreshRoomInfo runs. Taps on the name and
 * intro rows open RoomTextEditUI. A tap on the avatar row hands off to RoomImagePicker, and
 * activity results go back to RoomImagePicker. Registered messages then drive the rest: one
 * submits the name, two re-read the room info, and one closes the screen.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.image.WebImageFacade;

import chatroom.core.image.RoomImagePicker;
import chatroom.core.model.RoomInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import image.view.WebImageProxyView;

/**
 * 聊天室管理页面
 */
public class RoomManagerUI extends BaseActivity2 implements View.OnClickListener {

    private TextView nameText;
    private View roomNameRow;
    private TextView introText;
    private WebImageProxyView avatarView;
    private View avatarRow;

    /**
     * Every id here has its own case in handleMessage, so adding a case there needs a matching
     * entry here.
     */
    private int[] messageIds = new int[]{40120041, 40120035, 40120037, 40120016};

    @Override
    protected void onPreInitView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_manager);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.chat_room_manager);
        nameText = findViewById(R.id.text_room_name);
        roomNameRow = findViewById(R.id.room_manager_room_name);
        introText = findViewById(R.id.text_room_intro);
        avatarView = findViewById(R.id.room_manager_room_avatar_imageview);
        avatarRow = findViewById(R.id.room_manager_room_avater);
        findViewById(R.id.room_manager_introduce).setOnClickListener(this);
        findViewById(R.id.room_manager_room_name).setOnClickListener(this);
        // Only the avatar row goes through OnSingleClickListener.wrap with 2000; the name and
        // intro rows call onClick directly.
        avatarRow.setOnClickListener(OnSingleClickListener.wrap(2000, this));
    }

    @Override
    protected void onInitData() {
        // Fills the labels from the cached room info first, so it relies on onInitView having
        // already assigned nameText and introText.
        refreshRoomInfo();
        requestRoomInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Always returns false, whichever case runs.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120041: {
                submitRoomName();
                break;
            }
            case 40120035: {
                // 1020047: 内容包含敏感词
                if (msg.arg1 == 1020047) {
                    ToastUtil.showToast(R.string.common_contain_sensitive_word);
                } else {
                    // Any other arg1 both re-reads the text fields and reloads the avatar; the
                    // sensitive-word code only shows a toast and leaves the labels as they were.
                    refreshRoomInfo();
                    requestRoomInfo();
                }
                break;
            }
            case 40120037: {
                refreshRoomInfo();
                break;
            }
            case 40120016: {
                finish();
                break;
            }
        }
        return false;
    }

    private void editName() {
        String value = RoomManager.getRoomInfo().getRoomName();
        // Uses the same launcher as editIntro but passes 1 in both numeric slots and 12 where
        // editIntro passes 100; the current name is handed over as the starting text.
        RoomTextEditUI.start(RoomManagerUI.this,
                1,
                getString(R.string.chat_room_settings_name),
                getString(R.string.chat_room_create_hint),
                12,
                value,
                1);
    }

    private void submitRoomName() {
        // Reads the name back from RoomManager when the message arrives, not from any result data.
        String value = RoomManager.getRoomInfo().getRoomName();
        showWaitingDialog(R.string.common_uploading);
        RoomImagePicker.uploadRoomImage(value, new RoomImagePicker.UploadCallback() {
            @Override
            public void onResult(boolean succeed) {
                // The waiting dialog is dismissed in both branches, so a failed upload does not
                // leave it on screen.
                dismissWaitingDialog();
                if (succeed) {
                    showToast(R.string.chat_room_modify_success);
                    // Other listeners are told about the change only on success; a failure shows a
                    // toast and changes nothing else.
                    RoomManager.notifyRoomInfoChanged();
                } else {
                    showToast(R.string.chat_room_modify_failed);
                }
            }
        });
    }

    private void editIntro() {
        String value = RoomManager.getRoomInfo().getRoomIntro();
        RoomTextEditUI.start(RoomManagerUI.this,
                2,
                getString(R.string.chat_room_settings_intro),
                getString(R.string.chat_room_edit_intro_hint),
                100,
                value,
                2);
    }

    private void changeAvatar() {
        // Returns before opening the picker when showNetworkUnavailableIfNeed reports true.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        RoomImagePicker.startImagePicker(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Every result is forwarded without checking requestCode, so RoomImagePicker must pick out
        // its own requests.
        RoomImagePicker.onSelectResult(this, requestCode, resultCode, result);
    }

    private void requestRoomInfo() {
        // Loads the avatar for MasterManager.getMasterId() into avatarView; it does not touch the
        // name or intro.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), avatarView);
    }

    private void refreshRoomInfo() {
        RoomInfo info = RoomManager.getRoomInfo();
        nameText.setText(info.getRoomName());
        // TextUtils.isEmpty is true for both null and "", so either one shows the no-intro tip
        // instead of a blank label.
        if (TextUtils.isEmpty(info.getRoomIntro())) {
            introText.setText(R.string.chat_room_without_intro_tips);
        } else {
            introText.setText(info.getRoomIntro());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_manager_room_name: {
                editName();
                break;
            }
            case R.id.room_manager_introduce: {
                editIntro();
                break;
            }
            case R.id.room_manager_room_avater: {
                // Runs before changeAvatar, so it runs even when changeAvatar then returns early
                // because the network is unavailable.
                ChatRoomManager2.checkSettingMicro();
                changeAvatar();
                break;
            }
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RoomManagerUI.class));
    }
}
