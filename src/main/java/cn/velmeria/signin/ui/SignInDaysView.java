/*
 * Builds the task-page sign-in card and wires its clicks. The gift icon and the help button open
 * the earnings help page, and the WeChat button opens SignWechatUI. At construction it also sets a
 * coin-expiry tip from config. Callers then drive the card: setAllSignInDays reads the day count
 * from SignInManager and passes it to the countdown text and to the embedded SignInProgressView.
 * showGetCoinAnim pops a "+N" coin label. The sign button and the reward-info text are handed out
 * through getters, so their click handling and text are set outside this class.
 */
package cn.velmeria.signin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;

import app.AppState;

import common.ServerUrls;
import common.server.config.keys.ConfigKey;
import common.ui.BrowserUI;
import common.ui.SignWechatUI;
import common.util.UserCardManager;
import common.util.VersionManager;

public class SignInDaysView extends RelativeLayout {

    private TextView mGoldBeanValid;
    private TextView mNextGiftDayNumber;
    private SignInProgressView mSignInProgressView;
    private TextView mSignBtn;
    private TextView mSignInRewardInfo;
    private TextView mRewardCoin;

    /**
     * Cached by setAllSignInDays and sent as the sign_days query value of the help URL. It stays 0
     * until that method is first called.
     */
    private int mAllSignInDays;

    public SignInDaysView(Context context) {
        this(context, null);
    }

    public SignInDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_task_sign_in, this);
        initViews();
    }

    private void initViews() {
        mNextGiftDayNumber = findViewById(R.id.sign_in_count);
        mSignInRewardInfo = findViewById(R.id.sign_in_reward_info);
        mSignInProgressView = findViewById(R.id.sign_in_progress);
        mSignBtn = findViewById(R.id.sign_in_btn);
        mRewardCoin = findViewById(R.id.sign_in_coin);
        mGoldBeanValid = findViewById(R.id.task_gold_bean_valid);

        // gift_image belongs to the SignInProgressView layout, so it is looked up through that
        // child. Tapping the gift then opens the same help page as the help button.
        mSignInProgressView.findViewById(R.id.gift_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignInHelp();
            }
        });

        findViewById(R.id.help).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignInHelp();
            }
        });

        findViewById(R.id.wechat_sign_in_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showWechatSignInHelp();
            }
        });

        // The expiry tip is written only once, here. A later config change does not update it
        // until the view is built again.
        updateGoldValidTip();
    }

    private void showSignInHelp() {
        // For example, 5 signed days gives the client URL followed by
        // /help/GoldsEarnExplain?sign_days=5.
        String url = ServerUrls.getClientUrl() + "/help/GoldsEarnExplain?sign_days=" + mAllSignInDays;
        BrowserUI.openUrlLegacy(getContext(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(),
                UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void showWechatSignInHelp() {
        SignWechatUI.startActivity(getContext());
    }

    private void updateAllDays() {
        int nextGiftBeforeDays = SignInManager.calcBeforeGiftDays();
        // Zero days left means the gift is reached, so a fixed congratulation text replaces the
        // countdown. Otherwise a value such as 3 is put into the "days before gift" format string.
        if (nextGiftBeforeDays == 0) {
            mNextGiftDayNumber.setText(R.string.task_sign_gift_congratulations);
        }
        else {
            String beforeGiftDays = String.valueOf(nextGiftBeforeDays);
            String giftBeforeDaysStr = AppState.getApplication().getString(
                    R.string.task_sign_get_gift_before_day, beforeGiftDays);
            mNextGiftDayNumber.setText(giftBeforeDaysStr);
        }
    }

    private void updateGoldValidTip() {
        // "3" is used when the config key has no value, and it is put into the tip as the number
        // of months.
        String vaildMonthStr = ConfigKey.getString(ConfigKey.COINS_EXPIRE_MONTH, "3");
        String format = AppState.getApplication().getString(R.string.task_get_gold_vaild_tip, vaildMonthStr);
        mGoldBeanValid.setText(format);
    }

    public TextView getSignInBtn() {
        return mSignBtn;
    }

    public TextView getSignInRewardInfo() {
        return mSignInRewardInfo;
    }

    /**
     * Updates the sign-in day count and the progress bar.
     */
    public void setAllSignInDays() {
        // The field must be set before the text and the progress bar are updated, and before any
        // later help click reads it. SignInProgressView uses the replenish count to decide whether
        // to draw the make-up bar.
        mAllSignInDays = SignInManager.getSignInDays();
        updateAllDays();
        mSignInProgressView.setSignInDays(mAllSignInDays,
                SignInManager.getSignInInfo().getReplenishSignCount());
    }

    public void showGetCoinAnim(final int coinNum) {
        Animation popUp = AnimationUtils.loadAnimation(getContext(), R.anim.pop_up_task_coin);
        popUp.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The label text and visibility are set when the animation starts, so "+N" shows
                // for the whole pop-up. Each start also posts an empty message with the fixed
                // code.
                mRewardCoin.setText("+" + String.valueOf(coinNum));
                mRewardCoin.setVisibility(View.VISIBLE);
                MessageProxy.sendEmptyMessage(40140040);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the label's space in the layout, so the card
                // does not shift when it hides.
                mRewardCoin.setVisibility(View.INVISIBLE);
            }
        });
        mRewardCoin.startAnimation(popUp);
    }
}
