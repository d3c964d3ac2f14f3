/*
 * Presents a bottom sheet for choosing how one group's messages notify the user: remind, no remind
 * or forbid, coded 0, 1 and 2. The current choice arrives as extra_optype and is marked by showing
 * one of three check icons. Tapping a different row sends GroupRequests.setGroupIndisturb behind a
 * waiting dialog, and a successful 40130026 reply for this group updates the marks and closes the
 * sheet. Taps above the sheet, Cancel, and message 40130031 for this group also close it through
 * the overridden finish.
 */
package group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.session.ScreenUtils;
import common.ui.BaseActivity2;

import app.request.GroupRequests;

/**
 * 群组--聊天信息 设置消息提醒
 */
public class GroupMessageSettingUI extends BaseActivity2 implements View.OnClickListener {

    /**
     * Current mode code, read once from the intent, which onClick compares against to skip a
     * request for the mode already in effect.
     */
    private int optype;
    private int groupId;
    /**
     * 选中图标
     */
    private ImageView remindIcon, noRemindIcon, forbidIcon;
    private int[] registeredMessageIds = new int[] {
            40130026,
            40130031
    };

    public static void launch(Context context, int groupId, int optype) {
        Intent intent = new Intent(context, GroupMessageSettingUI.class);
        intent.putExtra("extra_set_group_id", groupId);
        intent.putExtra("extra_optype", optype);
        context.startActivity(intent);
    }

    /**
     * True for touches above a band 92.57 dp tall at the bottom of the screen. For example, on a
     * 1920 px screen at density 3 the band is about 278 px, so a tap with y below about 1642
     * counts as outside.
     */
    private boolean isTouchOutside(Activity activity, MotionEvent event) {
        return (int) event.getY() < ScreenUtils.getScreenHeight() - ViewHelper.dp2px(activity, 92.57f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is tested; every other action goes to the default handling.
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ui_group_message_remind);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            optype = getIntent().getExtras().getInt("extra_optype", 0);
            groupId = getIntent().getExtras().getInt("extra_set_group_id", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerMessages(registeredMessageIds);
    }

    @Override
    protected void onInitView() {
        remindIcon = findViewById(R.id.icon_group_message_remind);
        noRemindIcon = findViewById(R.id.icon_group_message_no_remind);
        forbidIcon = findViewById(R.id.icon_group_message_forbid);
        findViewById(R.id.group_message_remind_layout).setOnClickListener(this);
        findViewById(R.id.group_message_no_remind_layout).setOnClickListener(this);
        findViewById(R.id.group_message_forbid_layout).setOnClickListener(this);
        findViewById(R.id.group_message_cancel_layout).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Relies on the icons found in onInitView, so that method must already have run. An optype
        // outside 0 to 2 leaves every icon hidden.
        updateSelection(optype);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40130026:
                dismissWaitingDialog();
                int resID = msg.arg1;
                // This local shadows the field, which is why the comparison below uses
                // this.groupId.
                int groupId = msg.arg2;
                // A nonzero result, or a reply for another group, only clears the waiting dialog
                // and leaves the sheet open for another try.
                if (resID == 0 && groupId == this.groupId) {
                    // obj carries the mode from the reply as an Integer, so the marks follow that
                    // value just before the sheet closes.
                    updateSelection((Integer) msg.obj);
                    finish();
                }
                break;
            case 40130031:
                if (msg.arg1 == this.groupId && MasterManager.getMasterId() != this.groupId) {
                    finish();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 更新选中布局
     */
    private void updateSelection(int type) {
        remindIcon.setVisibility(View.GONE);
        noRemindIcon.setVisibility(View.GONE);
        forbidIcon.setVisibility(View.GONE);
        switch (type) {
            case 0:
                remindIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                noRemindIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                forbidIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_message_remind_layout:
                // Choosing the mode already in effect closes the sheet without sending a request.
                if (optype == 0) {
                    finish();
                } else {
                    setMessageType(0);
                }
                break;
            case R.id.group_message_no_remind_layout:
                if (optype == 1) {
                    finish();
                } else {
                    setMessageType(1);
                }
                break;
            case R.id.group_message_forbid_layout:
                if (optype == 2) {
                    finish();
                } else {
                    setMessageType(2);
                }
                break;
            case R.id.group_message_cancel_layout:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置群组消息类型
     */
    private void setMessageType(int type) {
        // Returns before the waiting dialog when showNetworkUnavailableIfNeed reports true, so no
        // dialog is left waiting for a reply.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog(R.string.group_message_set_watting);
        // handleMessage expects the outcome as message 40130026, with the result code in arg1 and
        // the group in arg2.
        GroupRequests.setGroupIndisturb(groupId, type);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including outside touches and reply handling, gets this exit
        // animation; 0 means no animation for the screen being revealed.
        this.overridePendingTransition(0, R.anim.push_down_out);
    }
}
