/*
 * Shows the chat-room summon panel and sends the summon request. The constructor inflates the
 * layout, wires the views, starts an endless rotation and asks for the summon counts. While the
 * dialog is started, its WeakHandler is registered for two message ids. One delivers a BeckonInfo
 * that fills the labels and the button; the other shows a success toast and closes the dialog. A
 * click spends a free summon, or checks the coin balance first when none are left. dismiss plays
 * an exit animation before finishDismiss stops the rotation and really closes the window.
 */
package chatroom.core.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.model.BeckonInfo;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import app.device.DeviceChecker;
import app.request.ChatRoomRequest;
import common.toast.ToastUtil;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.YWBaseDialog;
import shop.coin.CoinManager;

public class SummonDialog extends YWBaseDialog implements View.OnClickListener ,HandlerCallback {

    private ImageView speedCoinView;  //金币小图标
    private TextView peopleText;      //召唤的人数
    private TextView goldText;        //每次点击灵气的花费
    private TextView surplusText;     // 召唤免费剩余次数
    private TextView goBackText;      // 召唤按钮文案
    private ImageView animView;       //旋转动画的图层
    private ObjectAnimator rotateAnimator;  //旋转动画
    private View rootLayout;          //最外层的layout，用来设置渐变动画
    private LinearLayout goBackLayout;//召唤按钮
    /**
     * Passed unchanged as the first argument of every beckonUser request.
     */
    private int summonSource;
    /**
     * Routes messages to handleMessage, but only between onStart and onStop, when it is registered
     * with MessageProxy.
     */
    private Handler handler = new WeakHandler(this);
    /**
     * The two ids handled in handleMessage; an id added to the switch must also be added here or
     * it is never delivered.
     */
    private int[] messageIds = {
            40120291,
            40120292,
    };
    /**
     * Static, so the throttle in show is shared by every instance in the process.
     */
    private static long lastShowTime = 0;
    /**
     * Stays null until the BeckonInfo message arrives, and each message replaces it; the update
     * and click paths all check for null.
     */
    private BeckonInfo summonInfo;

    public SummonDialog(Context context, int summonSource) {
        super(context, R.style.RecommendDialogStyle);
        this.summonSource = summonSource;
        // The stable-layout flag is applied only on devices that DeviceChecker selects.
        if (DeviceChecker.needsStableLayout()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.dialog_summon_all_people);
        setCanceledOnTouchOutside(true);
        // initView must run before setup, because startRotateAnimation targets animView and would
        // otherwise get a null view.
        initView();
        setup();
    }

    private void setup() {
        startRotateAnimation();
        // Only the request is sent here; the labels stay as the layout left them until
        // handleMessage receives a BeckonInfo.
        ChatRoomRequest.queryBeckonCnt();
    }

    /**
     * 实现旋转动画
     */
    private void startRotateAnimation() {
        // The property setter turns the value into a rotation: 0 to 360 degrees, linear,
        // restarting every 5 seconds and repeating without end until finishDismiss cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(animView, new FloatProperty<ImageView>() {

            @SuppressLint("Override")
            @Override
            public void setValue(ImageView object, float value) {
                object.setRotation(value);
            }
        }, 0.0f, 360.0f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setDuration(5 * 1000);
        rotateAnimator.start();
    }


    /**
     * Stops the infinite animator and then calls super.dismiss; calling the overridden dismiss
     * here would start another exit animation instead of closing.
     */
    private void finishDismiss() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }


    public static void show(Context context, int summonSource) {
        // Calls within 1200 ms of the last shown dialog are ignored. For example, if the last one
        // opened at t=1000, a call at t=2100 (difference 1100) is dropped and a call at t=2300
        // opens a new one.
        if ((System.currentTimeMillis() - lastShowTime) > 1200) {
            lastShowTime = System.currentTimeMillis();
            SummonDialog summonDialog = new SummonDialog(context, summonSource);
            summonDialog.show();
        }
    }

    private void updateCounts() {
        if (summonInfo != null) {
            // Does nothing until a BeckonInfo has arrived.
            surplusText.setText(String.valueOf(summonInfo.getFreeCount()));
            goldText.setText(String.valueOf(summonInfo.getCost()));
            peopleText.setText(String.valueOf(summonInfo.getPeopleCount()));
        }
    }

    /**
     * With free uses left, the button shows the free text on yellow and hides the coin icon;
     * otherwise the cost is formatted into the text on red with the coin shown. For example,
     * freeCount 0 and cost 10 put 10 into the label.
     */
    private void updateSummonButton() {
        if (summonInfo != null) {
            if (summonInfo.getFreeCount() > 0) {
                goBackText.setText(getContext().getString(R.string.common_summon_free_beck_on));
                goBackLayout.setBackgroundResource(R.drawable.bg_summon_yellow);
                speedCoinView.setVisibility(View.GONE);
            } else {
                String btnText = String.format(getContext().getString(R.string.common_summon_beck_on), summonInfo.getCost());
                goBackText.setText(btnText);
                goBackLayout.setBackgroundResource(R.drawable.bg_summon_red);
                speedCoinView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        goldText = findViewById(R.id.summon_gold);
        animView = findViewById(R.id.summon_amin_view);
        speedCoinView = findViewById(R.id.summon_speed_coin);
        peopleText = findViewById(R.id.summon_people);
        surplusText = findViewById(R.id.summon_surplus);
        goBackText = findViewById(R.id.summon_go_back_on_user);
        goBackLayout = findViewById(R.id.summon_go_back_on_user_layout);
        goBackLayout.setOnClickListener(this);
        findViewById(R.id.chat_room_summon_dialog_close).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // The exit animation runs on rootLayout, and the real close is deferred to its end.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_exit_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs the close after the animation callback returns; hiding the layout
                // first keeps the view from showing its restored state for one frame before the
                // window goes away.
                rootLayout.post(new Runnable() {

                    @Override
                    public void run() {
                        rootLayout.setVisibility(View.INVISIBLE);
                        finishDismiss();
                    }
                });
            }
        });
        rootLayout.startAnimation(anim);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // A successful summon closes through the animated dismiss.
            case 40120292:
                ToastUtil.showText(getContext().getString(R.string.common_summon_beck_on_success_tips));
                dismiss();
                break;
            case 40120291:
                //更新召唤人数界面
                summonInfo = (BeckonInfo) msg.obj;
                updateCounts();
                updateSummonButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_room_summon_dialog_close) {
            dismiss();
        } else if (id == R.id.summon_go_back_on_user_layout) {
            // A click before the counts arrive does nothing.
            if (summonInfo != null) {
                // 召唤：有免费次数直接召唤，否则先判断余额是否足够
                if (summonInfo.getFreeCount() > 0) {
                    ChatRoomRequest.beckonUser(summonSource, ChatRoomManager2.getCurrentRoomOrEmpty().getName());
                } else {
                    // The request is sent only when showDialogIfNotEnough returns false for the
                    // cost.
                    if (!CoinManager.showDialogIfNotEnough(getContext(), summonInfo.getCost())) {
                        ChatRoomRequest.beckonUser(summonSource, ChatRoomManager2.getCurrentRoomOrEmpty().getName());
                    }
                }
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on start and unregistered on stop, so messages that arrive while the dialog
        // is stopped are not delivered here.
        MessageProxy.register(messageIds, handler);
    }

    @Override
    protected void onStop() {
        MessageProxy.unregister(messageIds, handler);
        super.onStop();
    }
}
