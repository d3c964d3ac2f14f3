/*
 * Gives the room owner and seated members controls for the shared doodle canvas: clear all, undo
 * own last line, clear own drawing, settings and pack-up. updateVisibility reads the scrawl open
 * and drawing flags from RoomUiManager and the current user's role to decide what is shown. Every
 * click goes through one onClick switch. Both clear actions ask for confirmation through
 * AlertDialog2, and each canvas operation first checks whether the scrawl server is disconnected,
 * showing a toast instead of touching YWCanvasManager. Pack-up is handed to the RoomActionListener
 * set by the caller.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.AppState;

import chatroom.core.model.RoomActionListener;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.yw.canvas.YWCanvasManager;

import common.log.LogUtil;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

public class ChatRoomScrawlFunctionBar extends RelativeLayout implements View.OnClickListener {

    /**
     * brushButton is the clear-all control; its click handler confirms and then clears the whole
     * canvas.
     */
    private LinearLayout contentLayout, brushButton, backButton, clearSelfButton, settingButton;
    private RoomActionListener listener;
    /**
     * Created on the first settings click and reused after that.
     */
    private ScrawlSettingPopupWindow settingPopup;

    public ChatRoomScrawlFunctionBar(Context context) {
        super(context);
        initViews();
    }

    public ChatRoomScrawlFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_room_view_scrawl_function_bar, this);
        brushButton = findViewById(R.id.chat_room_icon_scrawl_brush);
        backButton = findViewById(R.id.chat_room_icon_scrawl_back);
        clearSelfButton = findViewById(R.id.chat_room_icon_scrawl_clear_myself);
        settingButton = findViewById(R.id.chat_room_icon_scrawl_setting);
        contentLayout = findViewById(R.id.content_layout);
        findViewById(R.id.chat_room_icon_scrawl_pack_up).setOnClickListener(this);
        brushButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearSelfButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    /**
     * The bar itself is only ever made visible here and never hidden; every other state just hides
     * contentLayout.
     */
    public void updateVisibility() {
        if (RoomUiManager.isScrawlOpen()) {
            setVisibility(VISIBLE);
            // Ownership means the current user's id equals the owner id of the current room.
            if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId()) {
                // While drawing, the owner sees the full set including clear-all; when not
                // drawing, the row is hidden.
                if (RoomUiManager.isScrawling()) {
                    contentLayout.setVisibility(VISIBLE);
                    brushButton.setVisibility(VISIBLE);
                } else {
                    contentLayout.setVisibility(GONE);
                }
            } else if (ChatRoomManager.getInstance().isUserOnSeat(MasterManager.getMasterId())) {
                // A seated non-owner gets the row without clear-all, so only the owner can wipe
                // the whole canvas; brushButton is set visible again in the owner branch, so a
                // role change restores it.
                if (RoomUiManager.isScrawling()) {
                    contentLayout.setVisibility(VISIBLE);
                    brushButton.setVisibility(GONE);
                } else {
                    contentLayout.setVisibility(GONE);
                }
            } else {
                // Users who are neither owner nor seated never see the controls.
                contentLayout.setVisibility(GONE);
            }
        } else {
            contentLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_room_icon_scrawl_brush:     // 清屏
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitleRes(R.string.room_scrawl_clear_all_tips);
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                // The disconnect check runs when OK is pressed, not when the dialog opens, so a
                // connection lost while the dialog is showing is still caught.
                builder.setPositiveButtonRes(R.string.common_ok, (dialog, witch) -> {
                    if (RoomUiManager.isScrawlServerDisconnected()) {
                        ToastUtil.show(AppState.getApplication().getString(R.string.chat_room_scrawl_server_disconnect_tips));
                    } else {
                        LogUtil.log("YWCanvas", "clearCanvas");
                        YWCanvasManager.getInstance().clearCanvas();
                    }
                });
                // Shown on the current top activity under its own tag.
                builder.build(false).showSafely(AppState.getTopActivity(), "alert_scrawl_brush");
                break;
            case R.id.chat_room_icon_scrawl_back:       // 撤回
                if (RoomUiManager.isScrawlServerDisconnected()) {
                    ToastUtil.show(AppState.getApplication().getString(R.string.chat_room_scrawl_server_disconnect_tips));
                } else {
                    // No confirmation is asked here, unlike the two clear actions.
                    YWCanvasManager.getInstance().undoSelfLastLine();
                }
                break;
            case R.id.chat_room_icon_scrawl_clear_myself:         // 清除自己的涂鸦
                AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder();
                dialogBuilder.setTitleRes(R.string.room_scrawl_delete_myself_tips);
                dialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
                // Same pattern as clear-all, except it removes only the current user's drawing.
                dialogBuilder.setPositiveButtonRes(R.string.common_ok, (dialog, witch) -> {
                    if (RoomUiManager.isScrawlServerDisconnected()) {
                        ToastUtil.show(AppState.getApplication().getString(R.string.chat_room_scrawl_server_disconnect_tips));
                    } else {
                        LogUtil.log("YWCanvas", "clearSelfGraph");
                        YWCanvasManager.getInstance().clearSelfGraph();
                    }
                });
                dialogBuilder.build(false).showSafely(AppState.getTopActivity(), "alert_clear_scrawl");
                break;
            case R.id.chat_room_icon_scrawl_pack_up:
                if (listener != null) {
                    // Nothing happens when no listener is set.
                    listener.onAction();
                }
                break;
            case R.id.chat_room_icon_scrawl_setting:
                if (settingPopup == null) {
                    settingPopup = new ScrawlSettingPopupWindow(getContext());
                }
                // The popup is anchored to this bar.
                settingPopup.show(this);
                break;
        }
    }

    /**
     * The listener's onAction receives the pack-up click.
     */
    public void setOnScrawlFunctionListener(RoomActionListener listener) {
        this.listener = listener;
    }

}
