/*
 * Waiting screen shown during matching: the player's avatar, a sound wave, a random tip and six
 * avatars orbiting the round view. onInitData relies on views found in onInitView. It polls every
 * 300 ms to unlock the music button and, after 2 s, calls MatchGameManager.joinMatch and arms a 30
 * s timeout as handler message 1. The screen closes on message 40250002, where arg1 0 first opens
 * MatchGameUI, on that timeout, or on 40000026 when the connection state is failed, offline or
 * unreachable.
 */
package call.matchgame;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import booter.netstate.ConnectState;
import booter.netstate.NetworkStateManager;

import call.matchgame.manager.MatchGameManager;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.screen.ViewPaddingUtil;
import common.ui.BaseActivity2;
import common.widget.SoundWaveView;

import image.view.WebImageProxyView;

import java.util.Random;

/**
 * 随机聊天加载界面
 *
 */
public class MatchGameEnterUI extends BaseActivity2 {

    private final int[] messageIds = {
            40250002,
            40000026,
    };

    /**
     * Orbiting avatars; index i in this array starts at 60*i degrees on the circle, so the order
     * here sets their spacing.
     */
    private int[] avatarIds = {R.id.avatar1, R.id.avatar2, R.id.avatar3, R.id.avatar4, R.id.avatar5, R.id.avatar6};
    private View[] avatarViews;

    private WebImageProxyView avatarView;
    private SoundWaveView voiceWave;
    private TextView tipsView;

    private View roundView;
    private ImageView musicSwitch;

    ValueAnimator spinAnimator;


    /**
     * Places a view with its top-left corner at (l, t), keeping its current width and height, by
     * calling layout directly instead of going through layout params.
     */
    private void layoutView(View v, int l, int t) {
        v.layout(l, t, l + v.getWidth(), t + v.getHeight());
    }

    public static void startActivity(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MatchGameEnterUI.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40250002:
                spinAnimator.cancel();
                spinAnimator = null;

                // 结束倒计时
                getHandler().removeMessages(1);

                // arg1 of 0 opens MatchGameUI; any other value only stops the sound and closes
                // this screen.
                if (msg.arg1 == 0) {
                    MatchGameUI.startActivity(this);
                }
                MatchGameManager.playSound(false);
                finish();
                break;

            // Timeout sent 30 s after joinMatch in onInitData; reaching it means no result came,
            // so the match is stopped and the join-in-progress flag is cleared before closing.
            case 1:
                MatchGameManager.stopMatch();
                MatchGameManager.setJoinInProgress(false);
                finish();
                break;
            case 40000026:
                if (NetworkStateManager.getConnectState() == ConnectState.FAILED
                        || NetworkStateManager.getConnectState() == ConnectState.OFFLINE
                        || NetworkStateManager.getConnectState() == ConnectState.UNREACHABLE) {
                    ToastUtil.showRes(R.string.common_network_error);
                    MatchGameManager.stopMatch();
                    getHandler().removeMessages(1);
                    MatchGameManager.setJoinInProgress(false);
                    finish();
                }
                break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_match_game_enter);
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {

        // end() jumps the animator to its final value and stops it; the null check covers a screen
        // closed before the first layout or after a result already cleared the field.
        if (spinAnimator != null) {
            spinAnimator.end();
            spinAnimator = null;
        }
        MatchGameManager.playSound(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true, so the wait can only end by a result, the
            // timeout or a network error.
            case KeyEvent.KEYCODE_BACK:
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onInitData() {

        // 游戏未加载完成不能点音乐按钮
        final Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                if (ServiceLocator.getLInstance().isLoading()) {
                    getHandler().postDelayed(this, 300);
                } else {
                    musicSwitch.setEnabled(true);
                    if (MatchGameManager.isSpeakerOn())
                        MatchGameManager.playSound(true);

                }
            }
        };
        getHandler().postDelayed(checkRunnable, 300);

        // The join is attempted 2 s after data setup; with no connection the screen closes at once
        // and the poll is removed, so it cannot touch the button afterwards.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkHelper.isConnected(MatchGameEnterUI.this)) {//判断网络
                        MatchGameManager.joinMatch(MatchGameManager.getSceneId());
                        // 30 * 1000 = 30000 ms; message 1 is removed if a 40250002 result or a
                        // network error arrives first.
                        getHandler().sendEmptyMessageDelayed(1, 30 * 1000);// 创建并发送不带参数的消息
                } else {
                    showToast(R.string.common_network_error);
                    MatchGameManager.setJoinInProgress(false);
                    getHandler().removeCallbacks(checkRunnable);
                    finish();
                }
            }
        }, 2000);

        WebImageFacade.getBitmapHelperCompanion().displayAvatar(MasterManager.getMasterId(), avatarView, "s");

        voiceWave.setVisibility(View.VISIBLE);
        voiceWave.start();

        String[] tips = getResources().getStringArray(R.array.match_game_enter_tips);
        Random random = new Random();
        int index = random.nextInt(tips.length);
        tipsView.setText(tips[index]);
    }

    @Override
    protected void onInitView() {
        musicSwitch = findViewById(R.id.enter_music_switch);
        ViewPaddingUtil.applyStatusBarPadding(musicSwitch);

        avatarView = findViewById(R.id.avatar);
        voiceWave = findViewById(R.id.self_voice_anim_view);
        tipsView = findViewById(R.id.tips);
        roundView = findViewById(cn.velmeria.lmkit.R.id.round);

        avatarViews = new View[6];
        for (int i = 0; i < avatarIds.length; ++i) {
            avatarViews[i] = findViewById(avatarIds[i]);
        }

        musicSwitch.setImageResource(MatchGameManager.isSpeakerOn()
                ? R.drawable.match_game_enter_music_enable
                : R.drawable.match_game_enter_music_disable);

        musicSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean on = !MatchGameManager.isSpeakerOn();
                MatchGameManager.setSpeakerOn(on);
                musicSwitch.setImageResource(on
                        ? R.drawable.match_game_enter_music_enable
                        : R.drawable.match_game_enter_music_disable);
                MatchGameManager.playSound(on);
            }
        });

        // 游戏初始化完成前禁止音乐按钮
        musicSwitch.setEnabled(false);

        roundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the animator is built only once, on the first layout pass, when
                // the round view's width is known.
                roundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Half the width serves as the centre for both axes and as the orbit radius, e.g.
                // width 400 gives centre and radius 200.
                final int center = roundView.getWidth() / 2;

                spinAnimator = ObjectAnimator.ofFloat(null, new FloatProperty<Object>() {

                    @Override
                    public void setValue(Object o, float v) {
                        for (int i = 0; i < avatarViews.length; ++i) {
                            // For angle a = -v - 60i degrees, x = c - c*sin(a) and y = c -
                            // c*cos(a). With c = 200 and v = 0, avatar 0 lands at (200, 0), top
                            // centre, and avatar 1 at about (373, 100). As v grows the avatars
                            // move clockwise.
                            int x = (int) (center - center * Math.sin(-v - Math.toRadians(60 * i)));
                            int y = (int) (center - center * Math.cos(-v - Math.toRadians(60 * i)));
                            layoutView(avatarViews[i], x, y);
                        }
                    }
                }, 0, (float) (2 * Math.PI)).setDuration(8000);
                // v runs from 0 to 2π in 8000 ms at constant speed, one full turn, repeated
                // forever after a 500 ms start delay.
                spinAnimator.setInterpolator(new LinearInterpolator());
                spinAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                spinAnimator.setStartDelay(500);

                // The start is posted to the handler and rechecks the field, since the screen may
                // have cleared it before the post runs.
                getHandler().post(() -> {
                    if (spinAnimator != null) {
                        spinAnimator.start();
                    }
                });
            }
        });
    }

}
