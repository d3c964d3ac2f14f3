/*
 * Shows the sign-in tab: a streak counter, a progress bar and one sign-in/replenish button.
 * Tapping the button plays a scale pulse and, when the network is available, disables the button
 * and sends SignInRequest.dailySignIn. The result comes back through signInDone(coins) from
 * outside this class. It marks the button as signed, slides a "+N" label up 80dp, fades it out,
 * and then, only for SignInType.SIGN_IN, fades the whole view to GONE and calls
 * viewGoneAnimListener. The three update methods redraw the counter, the button and the progress
 * from SignInManager's current state.
 */
package cn.velmeria.signin.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutSignInDaysContentViewBinding;
import cn.velmeria.signin.SignInType;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.manager.SignInRequest;
import cn.velmeria.signin.model.SignInInfo;

import java.util.Arrays;

import app.AppState;

public final class SignInDaysWrapperView extends ConstraintLayout {
    private final LayoutSignInDaysContentViewBinding mViewBinding;
    /**
     * Only onAnimationEnd is forwarded, with the fade animator of this whole view. The listener's
     * other callbacks are never called from here.
     */
    private Animator.AnimatorListener viewGoneAnimListener;
    /**
     * With any type other than SIGN_IN, the view stays visible after the coin label fades.
     */
    private SignInType signInType = SignInType.SIGN_IN;

    public SignInDaysWrapperView(Context context) {
        this(context, null);
    }

    public SignInDaysWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInDaysWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutSignInDaysContentViewBinding binding = LayoutSignInDaysContentViewBinding.bind(
                inflate(context, R.layout.layout_sign_in_days_content_view, this)
        );
        mViewBinding = binding;
        // The pulse plays on every tap, even when dailySignIn returns early because there is no
        // network.
        mViewBinding.flSignInBtnContainer.setOnClickListener(
                v -> {
                    playBtnScaleAnim();
                    dailySignIn();
                }
        );
    }

    private void dailySignIn() {
        // The early return happens before the button is disabled, so the user can tap again once
        // the network is back.
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }
        // Disabling the button before sending the request blocks repeated taps from sending
        // duplicate requests. It is enabled again only through updateSignInBtn.
        setSignInBtnEnabled(false);
        SignInRequest.dailySignIn();
    }

    /**
     * 签到 补签按钮点击 缩放动画
     */
    private void playBtnScaleAnim() {
        final AnimatorSet btnContainerAniSet = new AnimatorSet();
        // The container shrinks to 90% on both axes and returns to full size. Both animators share
        // the 300 ms set duration.
        final ObjectAnimator btnContainerScaleX = ObjectAnimator.ofFloat(
                mViewBinding.flSignInBtnContainer,
                "scaleX", 1f, 0.9f, 1f
        );
        final ObjectAnimator btnContainerScaleY = ObjectAnimator.ofFloat(
                mViewBinding.flSignInBtnContainer,
                "scaleY", 1f, 0.9f, 1f
        );
        btnContainerAniSet.playTogether(btnContainerScaleX, btnContainerScaleY);
        btnContainerAniSet.setDuration(300L);
        btnContainerAniSet.start();
    }

    /**
     * 整个签到tab渐变消失动画
     */
    private void playGradientToGoneAnim() {
        final ObjectAnimator viewObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        viewObjectAnimator.setDuration(300L);
        viewObjectAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is GONE before the callback runs, so the listener sees it already
                // removed from layout.
                setVisibility(View.GONE);
                if (getViewGoneAnimListener() != null) {
                    getViewGoneAnimListener().onAnimationEnd(animation);
                }
            }
        });
        viewObjectAnimator.start();
    }


    public final void setViewGoneAnimListener(Animator.AnimatorListener viewGoneAnimListener) {
        this.viewGoneAnimListener = viewGoneAnimListener;
    }

    public final Animator.AnimatorListener getViewGoneAnimListener() {
        return this.viewGoneAnimListener;
    }

    /**
     * 获取Coin渐变消失
     */
    private void playObtainCoinsAlphaAnim() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(mViewBinding.tvObtainCoins, "alpha", 1f, 0f);
        animator.setDuration(500L);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.tvObtainCoins.setVisibility(GONE);
                // This is the end of the chain: the translation ends, the alpha fade runs, and
                // then the whole tab fades, but only for SIGN_IN.
                if (getSignInType() == SignInType.SIGN_IN) {
                    playGradientToGoneAnim();
                }
            }
        });
        animator.start();
    }

    /**
     * 获取coin 上移出
     */
    private void playObtainCoinsTranslationAnim() {
        // The label must be visible before it moves. Each run restarts translationY from 0,
        // because the start value is given explicitly.
        mViewBinding.tvObtainCoins.setVisibility(VISIBLE);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(
                mViewBinding.tvObtainCoins,
                "translationY",
                0f, -ViewHelper.dp2pxf(80f)
        );
        animator.setDuration(500L);
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playObtainCoinsAlphaAnim();
            }
        });
        animator.start();
    }


    public final SignInType getSignInType() {
        return signInType;
    }

    public final void setSignInType(SignInType signInType) {
        this.signInType = signInType;
    }

    private void setSignInBtnEnabled(boolean enable) {
        mViewBinding.flSignInBtnContainer.setEnabled(enable);
        mViewBinding.btnSignIn.setEnabled(enable);
    }

    public final void signInDone(int coinTotal) {
        // The button stays disabled after a successful sign-in, and its text changes to the
        // signed-in label.
        setSignInBtnEnabled(false);
        mViewBinding.btnSignIn.setText(AppState.getString(R.string.sign_in_has_sign_in));
        mViewBinding.tvObtainCoins.setText("+" + coinTotal);
        playObtainCoinsTranslationAnim();
    }

    public final void updateContinuousDays() {
        int currentContinuousDaysNumber = 0;
        final SignInInfo mSignInInfo = SignInManager.getSignInInfo();
        // When SignInManager has no info yet, the counter shows 0.
        if (null != mSignInInfo) {
            currentContinuousDaysNumber = mSignInInfo.getAttendDays();
        }
        mViewBinding.tvSignInDay.setText(String.valueOf(currentContinuousDaysNumber));
    }

    public final void updateSignInBtn() {
        final SignInInfo signInInfo = SignInManager.getSignInInfo();
        // With no info the default of 1 shows the plain, enabled sign-in button.
        int replenishNum = 1;
        if (null != signInInfo) {
            replenishNum = signInInfo.getReplenishSignCount();
        }
        if (replenishNum == 0) {
            setSignInBtnEnabled(false);
            mViewBinding.btnSignIn.setText(R.string.task_sign_in_today_finish);
        } else if (replenishNum == 1) {
            setSignInBtnEnabled(true);
            mViewBinding.btnSignIn.setText(R.string.task_sign);
        } else if (replenishNum >= 1) {
            setSignInBtnEnabled(true);
            TextView textView = mViewBinding.btnSignIn;
            String string3 = AppState.getString(R.string.task_replenish_sign);
            // The replenish label shows the count minus one, for example 4 gives 3. Arrays.copyOf
            // only copies the one-element argument array.
            String format = String.format(string3, Arrays.copyOf(new Object[]{(null != signInInfo ? signInInfo.getReplenishSignCount() - 1 : 0)}, 1));
            textView.setText(format);
        }
    }

    public final void updateSignInProgress() {
        // The replenish count decides whether the progress view draws the extra make-up bar and
        // hint.
        mViewBinding.signInProgressView.setSignInDays(SignInManager.getSignInDays(), SignInManager.getSignInInfo().getReplenishSignCount());
    }

}
