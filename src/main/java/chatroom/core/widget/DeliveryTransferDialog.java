/*
 * Shows a prompt with two peers' avatars, a countdown and a tip naming the other peer, and reports
 * the user's answer through ChatRoomRequest.dealTransfer. The constructor builds the window, looks
 * up the views in initView and then fills them in bindDelivery, which needs those fields to be set
 * first. Accept sends true and refuse sends false. The countdown reaching zero is handled like a
 * refusal, and each of these paths then dismisses the dialog.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import chatroom.core.model.CoupleTieInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.widget.TimerText;
import common.widget.YWBaseDialog;

import app.device.DeviceChecker;
import app.image.WebImageFacade;
import app.request.ChatRoomRequest;

import image.view.WebImageProxyView;

public class DeliveryTransferDialog extends YWBaseDialog {
    private WebImageProxyView fromAvatar;
    private WebImageProxyView toAvatar;
    private TimerText countdownText;
    private TextView messageText;
    private StateButton refuseButton;
    private StateButton acceptButton;

    public DeliveryTransferDialog(Context context, CoupleTieInfo info) {
        super(context, R.style.RecommendDialogStyle);
        if (DeviceChecker.needsFullscreenLayout()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // The content view must be set before initView looks up the views, and initView must run
        // before bindDelivery writes into them.
        setContentView(R.layout.dialog_view_delivery);
        setCanceledOnTouchOutside(false);
        initView();
        bindDelivery(info);
    }

    private void initView() {
        fromAvatar = findViewById(R.id.avatar_a);
        toAvatar = findViewById(R.id.avatar_b);
        countdownText = findViewById(R.id.timer_text);
        messageText = findViewById(R.id.msg_text);
        refuseButton = findViewById(R.id.refuse_btn);
        acceptButton = findViewById(R.id.accept_btn);
        // Together with setCanceledOnTouchOutside(false) in the constructor, back presses and
        // outside taps do not close the dialog, so it ends through a button or the timeout.
        setCancelable(false);
        refuseButton.setOnClickListener(view -> onRefuseClick(view));
        acceptButton.setOnClickListener(view -> onAcceptClick(view));
    }

    private void onAcceptClick(View view) {
        ChatRoomRequest.dealTransfer(true);
        dismiss();
    }

    private void onRefuseClick(View view) {
        ChatRoomRequest.dealTransfer(false);
        dismiss();
    }

    /**
     * 倒计时为0说明超时
     */
    private void onTimerFinished(int currentLength, int totalLength) {
        // The timer listener passes the current and total length. Only a current length of 0 stops
        // the timer, sends a refusal and closes the dialog.
        if (currentLength == 0) {
            countdownText.stopTimer();
            ChatRoomRequest.dealTransfer(false);
            dismiss();
            dismiss();
        }
    }

    private void bindDelivery(CoupleTieInfo info) {
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(info.getPeerId1(), fromAvatar);
        WebImageFacade.getEmptyDisplayCompanion().loadAvatar(info.getPeerId2(), toAvatar);

        countdownText.setFormat(2);
        countdownText.setOrder(0);

        // Max and current are both set to the offered duration, so the timer starts full and the
        // listener's zero case marks its end.
        countdownText.setMaxDuration(info.getDuration());
        countdownText.setCurrentDuration(info.getDuration());
        countdownText.setOnGetCurrentListener((lengthCurrent, lengthTotal) -> onTimerFinished(lengthCurrent, lengthTotal));
        countdownText.restart();

        String targetNickName;
        // The tip names the other side: if the current user is peer 1 it shows peer 2's name,
        // otherwise peer 1's name, which is also what a user who is neither peer sees.
        if (info.getPeerId1() == MasterManager.getMasterId()) {
            targetNickName = info.getPeerName2();
        } else {
            targetNickName = info.getPeerName1();
        }
        String text = String.format(getContext().getString(R.string.chat_room_delivery_transfer_tips), targetNickName);
        // The nickname inside the formatted tip is drawn in its own color so it stands out from
        // the rest of the text.
        messageText.setText(ParseIOSEmoji.getColorString(text, targetNickName, Color.parseColor("#5ab2ff")));
    }
}
