/*
 * Collects a report about a user from a ParamBuilder passed in the intent and submits it on
 * tapping submit. When screen-capture source text is present it is uploaded first, and the
 * returned URL becomes the report remark; otherwise the remark is empty. reportType picks the
 * path: 1 sends a masked-ball report and 2 sends nothing. Any other type first fetches the user
 * card, then onGetUserCard sends a room-user report for 3 or a chatroom report otherwise. The
 * submitted flag blocks a second send until a failure message clears it, and messages 40120087 and
 * 40120353 end the wait.
 */
package common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.model.ParamBuilder;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;

import app.request.ChatRoomRequest;
import app.request.MaskedBallRequests;
import app.webapi.ChatRoomWebApi;

public class ReportUI extends BaseActivity2 implements UserCardCallback, View.OnClickListener {

    private int userId;
    private String sourceKey;
    private String sourceText;
    private long reportId;
    private boolean submitted = false;
    private TextView submitView;
    private String remark = "";
    private String extraInfo;
    private int reportType;
    private int reportScene;

    public static void start(Context context, ParamBuilder info) {
        Intent i = new Intent(context, ReportUI.class);
        i.putExtra("extra_report_info", info);
        context.startActivity(i);
    }

    private void submitReport() {
        // When the network is unavailable, the helper's true return stops the submit before the
        // waiting dialog appears.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialogWithoutTimeout(R.string.common_submitting);
        if (!TextUtils.isEmpty(sourceText)) {
            // reportId is narrowed to int for the upload. Only the returned URL is forwarded,
            // through onUploadFinished.
            ChatRoomWebApi.uploadRoomScreenCapture(sourceText, userId, (int) reportId, (success, imageUrl) -> onUploadFinished(success, imageUrl));
        } else {
            reportUser("");
        }
    }

    private void onUploadFinished(boolean success, String url) {
        reportUser(url);
    }

    private void reportUser(String url) {
        if (reportType == 2) {
            return;
        }
        if (reportType == 1) {
            MaskedBallRequests.maskedBallReport(userId);
        } else {
            // remark is read later in onGetUserCard, which runs only after the user card query
            // answers.
            remark = url;
            // the report itself is sent once the user card arrives
            FriendUiHelper.queryUserCard(userId, new UserInfoDispatcher(this), 2);
        }
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // submitted is set before the request goes out, so repeated card callbacks send one
        // report. It is reset only by a failure result.
        if (submitted) return;
        submitted = true;

        if (reportType == 3) {
            ChatRoomHelper.reportRoomUser(5, userId, userCard.getUserName(), extraInfo);
        } else {
            ChatRoomRequest.chatroomReport((int) reportId, sourceKey, reportScene, userId, userCard.getUserName(), MasterManager.getMasterId(), MasterManager.getMasterName(), reportType, remark);
        }
    }

    @Override
    public int getUserID() {
        return userId;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120087:
                dismissWaitingDialog();
                // arg1 0 means success and closes the screen; any other value re-allows
                // submission.
                if (msg.arg1 == 0) {
                    showToast(R.string.accuse_success);
                    finish();
                } else {
                    showToast(R.string.accuse_failed);
                    submitted = false;
                }
                break;
            case 40120353:
                dismissWaitingDialog();
                // Only a Boolean true counts as success; a missing or non-Boolean obj is treated
                // as failure.
                if (msg.obj instanceof Boolean && (boolean) msg.obj) {
                    finish();
                } else {
                    submitted = false;
                }
                break;
        }
        return false;
    }

    private final int[] messageIds = {
            40120353,
            40120087
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_report);
        registerMessages(messageIds);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            submitReport();
        }
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.common_accuse);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
    }

    @Override
    protected void onPreInitView() {
        // Without report info the screen closes at once. The generic ParamBuilder fields are
        // mapped to report data: timestamp to report id, label to source key, value to capture
        // source text, flags to user id, mode to scene, code to type, tag to extra info.
        ParamBuilder info = (ParamBuilder) getIntent().getSerializableExtra("extra_report_info");
        if (info == null) {
            finish();
            return;
        }
        reportId = info.timestamp;
        sourceKey = info.label;
        sourceText = info.value;
        userId = info.flags;
        reportScene = info.mode;
        reportType = info.code;
        extraInfo = info.tag;
    }
}
