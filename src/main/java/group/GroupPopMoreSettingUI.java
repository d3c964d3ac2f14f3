/*
 * Shows a bottom sheet with one group action, dismissing the group or leaving it, plus Cancel.
 * onInitView picks the visible row by comparing groupId with the master id. Each action first asks
 * for confirmation in an AlertDialog2, then sends a request, and handleMessage closes the sheet
 * when the matching reply message arrives. Messages 40130007 and 40130031 for this group also
 * close it, and a touch above the sheet ends it.
 */
package group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.session.ScreenUtils;
import common.ui.BaseActivity2;
import common.widget.dialog.AlertDialog2;

import group.manager.GroupManager;

import app.request.GroupRequests;

public class GroupPopMoreSettingUI extends BaseActivity2 implements View.OnClickListener {

    private int groupId;
    /**
     * Registered in onCreate, and handleMessage has a case for each of the four ids.
     */
    private int[] registeredMessageIds = new int[] {
            40130008,
            40130007,
            40130031,
            40130024
    };

    public static void startActivity(Context context, int groupId) {
        Intent intent = new Intent(context, GroupPopMoreSettingUI.class);
        intent.putExtra("extra_set_group_id", groupId);
        context.startActivity(intent);
    }

    /**
     * A touch above a 92.57 dp band at the bottom of the screen counts as outside; on a 1920 px
     * screen at density 3 that means y below about 1642.
     */
    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        return (int) event.getY() < ScreenUtils.getScreenHeight() - ViewHelper.dp2px(activity, 92.57f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.isTouchOutside(this, event)) {
                finish();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFont(false);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // A missing extra gives group 0.
        groupId = getIntent().getIntExtra("extra_set_group_id", 0);
    }

    @Override
    protected void onInitView() {
        // When groupId equals the master id, only the dismiss row is shown and wired; otherwise
        // only the exit row is. The hidden row gets no listener.
        if (groupId == MasterManager.getMasterId()) {
            findViewById(R.id.group_pop_setting_exit).setVisibility(View.GONE);
            findViewById(R.id.group_pop_setting_dismiss).setOnClickListener(this);
        } else {
            findViewById(R.id.group_pop_setting_dismiss).setVisibility(View.GONE);
            findViewById(R.id.group_pop_setting_exit).setOnClickListener(this);
        }
        findViewById(R.id.group_pop_setting_cancel).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_group_pop_more_setting);
        registerMessages(registeredMessageIds);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130007:
                if (msg.arg1 == groupId && msg.arg2 == MasterManager.getMasterId()) {
                    showToast(getResources().getString(R.string.group_member_be_kick_out_tip));
                    finish();
                }
                break;
            case 40130008:
                // arg1 is the result and arg2 the group; any reply for this group ends the waiting
                // dialog, and only a successful one closes the sheet.
                if (msg.arg2 == groupId) {
                    dismissWaitingDialog();
                    if (msg.arg1 == 0) finish();
                }
                break;
            case 40130024:
                // Only arg1 is read here; the reply is not matched against groupId.
                int resultCode = msg.arg1;
                if (resultCode == 0) {
                    showToast(R.string.group_dismiss_success);
                    finish();
                } else if (resultCode == 1051005) {
                    showToast(R.string.group_room_not_exist);
                    finish();
                } else {
                    showToast(R.string.group_dismiss_failed);
                }
                break;
            case 40130031:
                if (msg.arg1 == groupId) {
                    // Closes unless groupId equals the master id, which is the same case in which
                    // onInitView shows the dismiss row.
                    if (MasterManager.getMasterId() != groupId) finish();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_pop_setting_dismiss:
                dismissGroup();
                break;
            case R.id.group_pop_setting_exit:
                exitGroup();
                break;
            case R.id.group_pop_setting_cancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 解散该群
     */
    private void dismissGroup() {
        // The network check runs before the confirmation dialog, so nothing is shown when it
        // returns true.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.group_chat_switch_tip_1);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, (view, isChecked) -> {
            // The request is given MasterManager.getMasterId(); handleMessage shows a result toast
            // for message 40130024.
            GroupRequests.dismissGroup(MasterManager.getMasterId());
        });
        AlertDialog2 alertDialog = builder.build(true);
        alertDialog.showSafely(GroupPopMoreSettingUI.this, "alert_dismiss_group");
    }

    /**
     * 退出群组
     */
    private void exitGroup() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.chat_room_quit_group_tip);
        builder.setPositiveButtonRes(R.string.common_ok, this::onExitConfirmed);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        AlertDialog2 alertDialog = builder.build(false);
        alertDialog.showSafely(GroupPopMoreSettingUI.this, "alert_exit_group");
    }

    /**
     * Asks to leave the group and waits; the sheet stays open until a matching 40130008 reply
     * arrives.
     */
    private void onExitConfirmed(View v, boolean justOnce) {
        GroupManager.exitGroup(groupId);
        showWaitingDialog(R.string.chat_room_quit_member_wait);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including replies and outside touches, leaves with the zoomout
        // animation and no enter animation.
        this.overridePendingTransition(0, R.anim.zoomout);
    }
}
