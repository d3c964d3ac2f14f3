/*
 * Bottom-anchored dialog that shows and changes the current chat room's entry restriction. The
 * constructor reads the current room and checks whether the logged-in user owns it. It then binds
 * the option rows and paints the selection from the room's enter-limit value. A click on a row
 * sends the new limit through ChatRoomRequest.setEnterLimit, opens the invite screen, or opens
 * CreatePwdDialog, whose confirmed password is hashed and sent. Every click then closes the
 * dialog, and message 40120016, subscribed in initView, also closes it. limitType is the state
 * shared by the click handler, the password callback and refreshLimitSelection.
 */
package chatroom.core.widget;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.invite.InviteController;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.security2.CryptoUtils;
import common.ui.BaseCustomDialog;
import common.ui.BaseActivity2;

import app.request.ChatRoomRequest;

/**
 * 房间入场限制的设置界面
 */
public class RoomLimitDialog extends BaseCustomDialog implements View.OnClickListener {

    /**
     * Host activity, used for the waiting dialog, the soft keyboard and the invite screen.
     */
    private BaseActivity2 activity;
    private TextView allText;
    private TextView passwordText;
    private TextView friendText;
    private TextView inviteText;

    private ImageView passwordImage;
    private ImageView friendImage;
    private ImageView inviteImage;

    private Room room;
    /**
     * Entry limit code, as labelled in refreshLimitSelection: 0 anyone, 1 password, 3 friends, 4
     * invite; 2 selects no option.
     */
    private int limitType = 0;

    /**
     * True only when the current room's owner id equals the logged-in user's id; it gates the
     * password dialog.
     */
    private boolean isOwner;
    /**
     * Message ids registered in initView; handleMessage acts only on this one.
     */
    private int[] limitMessageIds = {40120016};

    public RoomLimitDialog(BaseActivity2 activity) {
        super(activity, R.style.DimDialogStyle);
        setContentView(R.layout.ui_chat_room_limit);
        getWindow().setGravity(Gravity.BOTTOM);

        // Full width and content height, together with bottom gravity, make the dialog sit as a
        // bottom sheet.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        this.activity = activity;

        room = ChatRoomManager2.getCurrentRoom();
        // With no room or an invalid one, message 40120033 is posted and the constructor returns
        // before any view is looked up or any row gets a click listener.
        if (room == null || !room.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        isOwner = room.getOwnerId() == MasterManager.getMasterId();
        allText = findViewById(R.id.limit_text_all);
        passwordText = findViewById(R.id.limit_text_password);
        friendText = findViewById(R.id.limit_text_friend);
        inviteText = findViewById(R.id.limit_text_invite);
        passwordImage = findViewById(R.id.limit_password_unlock_image);
        friendImage = findViewById(R.id.limit_friend_unlock_image);
        inviteImage = findViewById(R.id.limit_invite_image);
        findViewById(R.id.rl_limit_invite).setOnClickListener(this);
        findViewById(R.id.rl_limit_friend).setOnClickListener(this);
        findViewById(R.id.rl_limit_pwd).setOnClickListener(this);
        findViewById(R.id.rl_limit_cancel).setOnClickListener(this);
        // The first selection shown comes from the room's own enter-limit value.
        limitType = room.getEnterLimit();
        refreshLimitSelection();
    }

    private void setPassword(String pwd) {
        // Only the result of CryptoUtils.hashString goes into the request, never the raw password.
        String pwdStrMd5 = CryptoUtils.hashString(pwd);
        // limitType is set to the password code locally when the request is sent; the waiting
        // dialog covers the pending request.
        limitType = 1;
        ChatRoomRequest.setEnterLimit(1, pwdStrMd5);
        activity.showWaitingDialog(R.string.common_wait_setting);
    }

    private void showCreatePwdDialog() {
        // For a non-owner the password row opens nothing, but onClick still dismisses this dialog.
        if (!isOwner) {
            return;
        }
        CreatePwdDialog createPwdDialog = new CreatePwdDialog(getContext());
        createPwdDialog.setOnConfirmListener(pwd -> setPassword(pwd));
        createPwdDialog.show();
        // The keyboard is requested for the password field right after show, so typing can start
        // at once.
        ActivityHelper.showSoftInput(activity, createPwdDialog.getPwdEdit());
    }

    /**
     * 更新选中的限制条件
     */
    private void refreshLimitSelection() {
        // Each case sets the selected state of all four labels and makes at most one lock icon
        // visible; a code outside 0 to 4 leaves the views as they were.
        switch (limitType) {
            case 0://所有人（默认）
                allText.setSelected(true);
                passwordText.setSelected(false);
                friendText.setSelected(false);
                inviteText.setSelected(false);

                passwordImage.setVisibility(View.GONE);
                friendImage.setVisibility(View.GONE);
                inviteImage.setVisibility(View.GONE);
                break;
            case 1:// 密码
                allText.setSelected(false);
                passwordText.setSelected(true);
                friendText.setSelected(false);
                inviteText.setSelected(false);

                passwordImage.setVisibility(View.VISIBLE);
                friendImage.setVisibility(View.GONE);
                inviteImage.setVisibility(View.GONE);
                break;
            // Code 2 has no matching row, so every label is deselected and every icon hidden.
            case 2:
                allText.setSelected(false);
                passwordText.setSelected(false);
                friendText.setSelected(false);
                inviteText.setSelected(false);

                passwordImage.setVisibility(View.GONE);
                friendImage.setVisibility(View.GONE);
                inviteImage.setVisibility(View.GONE);
                break;
            case 3://好友可进
                allText.setSelected(false);
                passwordText.setSelected(false);
                friendText.setSelected(true);
                inviteText.setSelected(false);

                passwordImage.setVisibility(View.GONE);
                friendImage.setVisibility(View.VISIBLE);
                inviteImage.setVisibility(View.GONE);
                break;
            case 4:
                allText.setSelected(false);
                passwordText.setSelected(false);
                friendText.setSelected(false);
                inviteText.setSelected(true);

                passwordImage.setVisibility(View.GONE);
                friendImage.setVisibility(View.GONE);
                inviteImage.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only 40120016 is acted on; it closes the dialog.
        switch (msg.what) {
            case 40120016:
                dismiss();
                break;
        }
    }

    @Override
    protected void initView() {
        // This subscription is what lets handleMessage receive 40120016.
        registerMessages(limitMessageIds);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.rl_limit_cancel:
                // Cancel resets the limit to 0 and sends a request only when the value actually
                // changes; the friend row uses the same guard with code 3.
                if (limitType != 0) {
                    limitType = 0;
                    ChatRoomRequest.setEnterLimit(0, "");
                }
                break;
            case R.id.rl_limit_invite://邀请
                // Both branches start the invite screen with type 4, since the else branch runs
                // only when limitType is already 4; the room id is narrowed to int.
                if (limitType != 4) {
                    InviteController.startWithPcmsAddress(activity, 4, (int) room.getId(), room.getPcmsAddress(), room.getPcmsPort());
                } else {
                    InviteController.startWithPcmsAddress(activity, limitType, (int) room.getId(), room.getPcmsAddress(), room.getPcmsPort());
                }
                break;
            case R.id.rl_limit_friend: //好友可进
                if (limitType != 3) {
                    limitType = 3;
                    ChatRoomRequest.setEnterLimit(3, "");
                }
                break;
            case R.id.rl_limit_pwd: //设置密码
                showCreatePwdDialog();
                break;
        }
        // Every row click closes this dialog, including the password row, whose CreatePwdDialog is
        // a separate dialog.
        dismiss();
    }
}
