/*
 * Drives the like button and the red-packet widget of a chat room from room state held in
 * RoomUiManager and from handler messages bound in buildBindings. Like clicks send a praise
 * request or, while likes are unavailable, toast the remaining time. Red-packet clicks request the
 * beckon gift when it is gainable. Message code 1020037 starts a captcha: success resends the
 * praise request, while failure or a 30-second timeout refresh praise state and discard the
 * captcha, and closing it only stops the timer. The timer and captcha fields are shared by these
 * callbacks and released in clearMessageListener.
 */
package chatroom.core.allroommsg;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.AppState;
import chatroom.common.widget.RedPacketView;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.daodao.widget.DaodaoLikeView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.TorvedorDialogBase;
import cn.velmeria.pengpeng.R;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import common.config.UserSettings;
import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;
import common.util.UserCardManager;

import gift.cache.GiftCache;
import gift.image.GiftImages;

import app.room.vote.RoomState;

import app.request.ChatRoomRequest;

import app.pet.MessageHelper;

import java.util.List;

public class RoomLikeOverlay extends BasePresenterBinder<PresenterFragment> {

    private DaodaoLikeView likeView;
    private RedPacketView redPacketView;
    /**
     * Armed when the captcha loads; it is null whenever no timeout is pending, because
     * releaseCountdownTimer nulls it after cancelling.
     */
    private TaskScheduler countdownTimer;
    /**
     * Replaced on each verify message and nulled by destroyCaptcha, so callers check it for null
     * before use.
     */
    private Captcha captcha;

    /**
     * Views are looked up before initLikeView runs because it and refreshRedPacketView dereference
     * likeView and redPacketView.
     */
    public RoomLikeOverlay(PresenterFragment presenter) {
        super(presenter);
        likeView = findView(R.id.chat_room_like_view);
        redPacketView = findView(R.id.chat_room_red_packet);
        initLikeView();
    }

    private void initLikeView() {
        refreshRedPacketView();
        likeView.setLikeInterval(RoomUiManager.getLikeIntervalConfig());
        likeView.setProgress(RoomUiManager.getLikeCountdown());
        likeView.setOnClickListener(new OnSingleClickListener(2 * 1000) {
            @Override
            public void onSingleClick(View v) {
                if (RoomUiManager.isLikeAvailable()) {
                    // For the room owner with the like config open, the owner tip flag is set; the
                    // inner check avoids rewriting a flag that is already true.
                    if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId() && RoomUiManager.getLikeConfig().isOpen()) {
                        if (!UserSettings.isRoomOwnerThumbUpFlowerTips()) {
                            UserSettings.setRoomOwnerThumbUpFlowerTips(true);
                        }
                    }
                    likeView.restartAlphaAnimation();
                    // Sent here with 0; the captcha success callback sends the same request with
                    // 1.
                    ChatRoomRequest.chatroomPraise(0);
                } else {
                    // The countdown is split into minutes and seconds with quote marks, for
                    // example 125 gives 125 / 60 = 2 and 125 % 60 = 5, so "2'5''"; seconds are not
                    // zero-padded.
                    String time = "" + (RoomUiManager.getLikeCountdown() / 60) + '\'' + (RoomUiManager.getLikeCountdown() % 60) + "\'\'";
                    String message;
                    // Both message formats receive the same time string; only the template depends
                    // on whether the like config is open.
                    if (RoomUiManager.getLikeConfig().isOpen()) {
                        message = String.format(getPresenter().getStringEx(R.string.chat_room_like_interval_tips_open), time);
                    } else {
                        message = String.format(getPresenter().getStringEx(R.string.chat_room_like_interval_tips_close), time);
                    }
                    showToast2(message);
                }
            }
        });
    }

    /**
     * The handlers below are invoked through the bindings in buildBindings; most take their value
     * from msg.arg1.
     */
    private void updateLikeProgress(Message msg) {
        likeView.setProgress(msg.arg1);
    }

    private void updateRedPacketTime(Message msg) {
        redPacketView.setCurrentTime(msg.arg1);
    }

    private void updateRedPacketGainable(Message msg) {
        // With no room state the packet is shown as not gainable instead of failing on null.
        redPacketView.setGainAble(RoomUiManager.getRoomState() != null ? RoomUiManager.getRoomState().isGainable() : false);
    }

    /**
     * arg1 carries the gift id and arg2 the count shown in the popup.
     */
    private void onBeckonGift(Message msg) {
        showBeckonPopup(msg.arg1, msg.arg2);
    }

    private void onRedPacketRefresh(Message msg) {
        refreshRedPacketView();
    }

    private void onLikeReset(Message msg) {
        likeView.refreshView();
    }

    private void onLikeIntervalUpdate(Message msg) {
        // arg1 is the speak count, while likeCount comes from the room count delta. A positive
        // delta with a valid speak count flies a praise with both numbers; a zero or negative
        // delta flies plain likes.
        int speakCount = msg.arg1;
        int likeCount = ChatRoomManager2.calcSpeakDelta(ChatRoomManager2.getRoomCount());
        if (likeCount > 0 && MessageHelper.isValid(speakCount)) {
            likeView.flyPraise(likeCount, speakCount);
        } else {
            likeView.flyLikes(likeCount);
        }
    }

    private void onCaptchaVerify(Message msg) {
        // Only code 1020037 starts a captcha. The old instance is destroyed first so one captcha
        // is live, and validate is skipped when createCaptcha returned early for lack of a
        // context.
        if (msg.arg1 == 1020037) {
            destroyCaptcha();
            createCaptcha();
            if (captcha != null) {
                captcha.validate();
            }
        }
    }

    /**
     * Hides the red packet, then fills a dialog with the gift name, a " x " count, the large gift
     * image and a line naming the room owner, with the name coloured in the span.
     */
    private void showBeckonPopup(int giftId, int times) {
        redPacketView.setVisibility(View.GONE);
        GiftCache.getBackpackGift(giftId);
        TorvedorDialogBase dialog = new TorvedorDialogBase(getPresenter().getContext());
        dialog.setContentView(R.layout.pop_sign_in);
        View contentView = dialog.getView();
        TextView tvName = contentView.findViewById(R.id.packet_gift_name);
        tvName.setText(GiftCache.getGiftName(giftId));
        TextView tvCount = contentView.findViewById(R.id.packet_gift_count);
        tvCount.setText(" x " + times);
        GiftImages.showLargeFlowerImage(giftId, (RecyclingImageView) contentView.findViewById(R.id.packet_gift_icon));
        String name = UserCardManager.getUserName2(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
        // The owner name is cut with length 5 before formatting, and getColorString colours that
        // same cut name inside the text.
        name = ParseIOSEmoji.cutUserName(name, 5);
        String text = getPresenter().getString(R.string.all_people_beckon_gift, name);
        SpannableStringBuilder span = ParseIOSEmoji.getColorString(text, name, -33668);
        TextView tv = contentView.findViewById(R.id.pop_describe);
        tv.setText(span);
        dialog.show();
    }

    /**
     * Cancels the scheduled task and clears its future before dropping the reference; a second
     * call does nothing because a null timer is skipped.
     */
    private void releaseCountdownTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancelScheduled();
            countdownTimer.clearFuture();
            countdownTimer = null;
        }
    }

    private void destroyCaptcha() {
        if (captcha != null) {
            captcha.destroy();
            captcha = null;
        }
    }

    /**
     * With no context no captcha is built and captcha keeps its current value, which
     * onCaptchaVerify has just set to null.
     */
    private void createCaptcha() {
        Context context = getPresenter().getContext();
        if (context == null) {
            return;
        }
        CaptchaListener captchaListener = new CaptchaListener() {
            @Override
            public void onReady() {
                // 验证码加载成功的回调
                releaseCountdownTimer();
                // Releasing first keeps at most one timeout pending; 30 * 1000 ms after loading,
                // the captcha is abandoned through onCaptchaTimeout.
                countdownTimer = new TaskScheduler();
                countdownTimer.scheduleDelayed(() -> onCaptchaTimeout(), 30 * 1000);
            }

            @Override
            public void onValidate(String result, String validate, String msg) {
                LogUtil.log("Captcha", "onValidate result = " + result + ", msg = " + msg);
                // 验证码二次校验的结果 （true || false）
                if (!TextUtils.isEmpty(validate)) {
                    // A non-empty validate token resends the praise request with 1.
                    ChatRoomRequest.chatroomPraise(1);
                } else {
                    // An empty token is treated as failure: the timeout is cancelled, praise state
                    // is refreshed and the captcha is discarded.
                    releaseCountdownTimer();
                    RoomUiManager.refreshPraiseState();
                    destroyCaptcha();
                }
            }

            @Override
            public void onClose(Captcha.CloseType closeType) {
                // 验证码弹框被关闭的回调
                releaseCountdownTimer();
                LogUtil.log("Captcha", "onClose closeType = " + closeType);
            }

            @Override
            public void onError(int code, String msg) {
                // 验证码加载出错的回调
                LogUtil.log("Captcha", "验证出错，错误码:" + code + " 错误信息:" + msg);
            }

            private void onCaptchaTimeout() {
                releaseCountdownTimer();
                // The cleanup is posted to the UI thread through Dispatcher instead of running
                // inside the timer callback.
                Dispatcher.runOnUiThread(this::finishCaptcha);
            }

            private void finishCaptcha() {
                RoomUiManager.refreshPraiseState();
                destroyCaptcha();
            }
        };
        // Captcha settings: id from a string resource, 10 s load timeout, no dismissal on outside
        // touch, no default fallback, up to 3 retries on failure, close button hidden, IPv6 off.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(context.getString(R.string.yd_captcha_sdk_business_id))
                .listener(captchaListener)
                .timeout(10 * 1000)
                .touchOutsideDisappear(false)
                .useDefaultFallback(false)
                .failedMaxRetryCount(3)
                .hideCloseButton(true)
                .loadingText(AppState.getString(R.string.captcha_loading))
                .ipv6(false)
                .build(context);
        // The instance returned by init is stored so onCaptchaVerify can call validate on it.
        captcha = Captcha.getInstance().init(configuration);
    }

    /**
     * The packet is shown only when room state exists, filled with the gainable flag, total time
     * and the current speak countdown; otherwise it is hidden. Each refresh replaces the click
     * listener.
     */
    private void refreshRedPacketView() {
        RoomState roomState = RoomUiManager.getRoomState();
        if (roomState != null) {
            redPacketView.setVisibility(View.VISIBLE);
            redPacketView.setGainAble(RoomUiManager.getRoomState().isGainable());
            redPacketView.setTotalTime(roomState.getTotalTime());
            redPacketView.setCurrentTime(RoomUiManager.getSpeakCountdown());
            redPacketView.setOnClickListener(new OnSingleClickListener(2 * 1000) {
                @Override
                public void onSingleClick(View v) {
                    // A gainable packet requests the beckon gift for the room owner; otherwise a
                    // waiting toast is shown.
                    if (redPacketView.isGainAble()) {
                        ChatRoomRequest.receiveBeckonGift(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
                    } else {
                        ToastUtil.show(R.string.waiting_for_beckon_gift);
                    }
                }
            });
        } else {
            redPacketView.setVisibility(View.GONE);
        }
    }

    /**
     * With top set, the like view sits below the header with a -20dp top margin that pulls it
     * upward; otherwise it sits 5dp above the danmaku input box. Both align right, and the new
     * params replace any previous ones.
     */
    public void updateLikeViewLayout(boolean top) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (top) {
            params.addRule(RelativeLayout.BELOW, R.id.chat_room_header);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = ViewHelper.dp2px(getPresenter().getContext(), -20);
        } else {
            params.addRule(RelativeLayout.ABOVE, R.id.danmaku_input_box);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.bottomMargin = ViewHelper.dp2px(getPresenter().getContext(), 5);
        }
        likeView.setLayoutParams(params);
    }

    @Override
    protected void clearMessageListener() {
        // Besides removing the listeners, this destroys the captcha singleton and cancels any
        // pending timeout so it cannot fire after teardown.
        super.clearMessageListener();
        Captcha.getInstance().destroy();
        releaseCountdownTimer();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder cfg) {
        // Eight message codes, each bound to one handler; 40120056 is the one that can start a
        // captcha.
        cfg.add(40120061, this::updateLikeProgress);
        cfg.add(40120298, this::updateRedPacketTime);
        cfg.add(40120299, this::updateRedPacketGainable);
        cfg.add(40120305, this::onBeckonGift);
        cfg.add(40120306, this::onRedPacketRefresh);
        cfg.add(40120267, this::onLikeReset);
        cfg.add(40120062, this::onLikeIntervalUpdate);
        cfg.add(40120056, this::onCaptchaVerify);
        return cfg.getEntries();
    }
}
