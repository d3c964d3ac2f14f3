/*
 * A tip bubble with an avatar, a name and tip text that slides horizontally across the screen.
 * bind fills in the content. show runs a slide-in, a three-second hold and a slide-out, then hides
 * the view. cancelAnimation stops that sequence and is also called when the view leaves the
 * window.
 */
package anim.mounts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppState;
import app.image.FrescoWebImageEngine;

import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.pengpeng.databinding.ViewMountsEnterBubbleBinding;

import login.widget.ScreenUtils;

import webimage.fresco.view.FrescoImageView;

/**
 * 进入直播间坐骑动画气泡
 */
public final class MountsEnterBubbleAnimView extends FrameLayout {

    /**
     * Holds the inflated child views; set once in the constructor.
     */
    private ViewMountsEnterBubbleBinding binding;

    /**
     * Both animators are created on the first show and reused afterwards. Their travel distances
     * therefore stay those computed from the screen and view widths at that first run.
     */
    private Animator slideInAnimator;
    private Animator slideOutAnimator;
    /**
     * The sequence started by the latest show, replaced on each call.
     */
    private AnimatorSet animatorSet;

    public MountsEnterBubbleAnimView(@NonNull Context context) {
        this(context, null);
    }

    public MountsEnterBubbleAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MountsEnterBubbleAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added as this frame's child at wrap-content size.
        binding = ViewMountsEnterBubbleBinding.inflate(LayoutInflater.from(context));
        ConstraintLayout rootView = binding.getRoot();
        addContentView(rootView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addContentView(View contentView, FrameLayout.LayoutParams layoutParams) {
        addView(contentView, layoutParams);
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        // Cancelling an AnimatorSet also delivers onAnimationEnd, so the listener set in show
        // hides the view.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
    }

    /**
     * 播放动画
     */
    public void show() {
        // 取消上次的动画
        cancelAnimation();
        // 移到屏幕右侧外的起始位置
        setTranslationX(ScreenUtils.getScreenWidth(AppState.getApplication()));
        // The animator setup is posted so that it runs after the current message, and only there
        // is getWidth read for the travel distance.
        setVisibility(VISIBLE);
        // 分别使用X轴平移动画构建进入和退出动画
        post(() -> {
            int screenWidth = ScreenUtils.getScreenWidth(AppState.getApplication());
            if (slideInAnimator == null) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(MountsEnterBubbleAnimView.this,
                        "translationX", screenWidth / 2 + getWidth() / 2f, 0);
                objectAnimator.setDuration(1000);
                // 从屏幕右侧外滑入到屏幕内
                objectAnimator.setInterpolator(new OvershootInterpolator());
                slideInAnimator = (objectAnimator);
            }
            if (slideOutAnimator == null) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(MountsEnterBubbleAnimView.this,
                        "translationX", 0, -(screenWidth / 2f + getWidth() / 2f));
                objectAnimator.setInterpolator(new AccelerateInterpolator());
                objectAnimator.setDuration(1000);
                // 出场和入场有个延迟
                objectAnimator.setStartDelay(3000);
                slideOutAnimator = objectAnimator;
            }
            AnimatorSet set = new AnimatorSet();
            set.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 完整结束后设为隐藏
                    setVisibility(GONE);
                }
            });
            // 顺序播放动画
            set.playSequentially(slideInAnimator, slideOutAnimator);
            set.start();
            // Kept so that a later show or cancelAnimation can stop this run.
            animatorSet = set;
        });
    }

    /**
     * 绑定数据
     *
     * @param avatarUri 动画执行人的头像
     * @param userName  用户名称
     * @param tips      提示
     */
    public void bind(Uri avatarUri, String userName, String tips) {
        IWebImagePresenter<FrescoImageView> webImagePresenter = FrescoWebImageEngine
                .INSTANCE.getPresenter();
        // The avatar loads through the shared Fresco presenter; the name and tip are set as plain
        // text.
        webImagePresenter.display(avatarUri, binding.ivAvatar);
        binding.tvUserName.setText(userName);
        binding.tvTips.setText(tips);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the sequence when the bubble leaves the window, so a detached view does not keep
        // animating.
        cancelAnimation();
    }
}
