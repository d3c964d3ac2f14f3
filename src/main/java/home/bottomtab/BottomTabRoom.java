/*
 * Room variant of the bottom tab: besides the same layout binding, refresh-state swap, animator
 * selection and badge handling as the standard tab, it can replace the normal tab row with a room
 * frame whose background image spins continuously. The spinning animator is created once in the
 * constructor and afterwards only started or cancelled, through setRoomVisible or directly.
 * setRoomVisible and onRefreshChanged both toggle the normal row's visibility, so whichever runs
 * last decides whether it shows.
 */
package home.bottomtab;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.BottomTabRoomBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;

import home.bottomtab.anim.AnimType;
import home.bottomtab.anim.LottieTabAnimator;
import home.bottomtab.anim.NoneTab;
import home.bottomtab.anim.SvgaTab;
import home.bottomtab.anim.TabAnimRes;
import home.bottomtab.anim.TabAnimator;
import home.bottomtab.base.BaseBottomTab;
import home.bottomtab.base.TabRefreshListener;

/** 房间专用
 *
 */
public final class BottomTabRoom extends BaseBottomTab implements TabRefreshListener {

    /**
     * Must be assigned before setupRotationAnimator runs, because the animator targets the room
     * background inside this layout.
     */
    private final BottomTabRoomBinding binding;

    // 旋转动画
    private ObjectAnimator rotationAnimator;

    public BottomTabRoom(@NonNull Context context) {
        this(context, null, 0);
    }

    public BottomTabRoom(@NonNull Context context, @Nullable AttributeSet attributeSet, int styleId) {
        super(context, attributeSet, styleId);
        binding = BottomTabRoomBinding.inflate(LayoutInflater.from(context), this, true);

        // 初始化旋转动画
        setupRotationAnimator();
    }

    /**
     * @Description: 设置旋转动画
     */
    private void setupRotationAnimator() {
        // 创建旋转动画：0度 -> 360度
        rotationAnimator = ObjectAnimator.ofFloat(binding.frameworkTabbarRoomBg, new RotationProperty(), 0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator()); // 匀速旋转
        // RESTART jumps from 360 back to 0, which looks seamless because both angles give the same
        // orientation.
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        // With linear timing and 8000 ms per turn, the angle grows 45 degrees per second; after 2
        // s the background sits at 90 degrees.
        rotationAnimator.setDuration(8000); // 8秒一圈
    }

    @Override
    public void onRefreshChanged(boolean is_refresh) {
        // Each refresh-on call loads a fresh scan rotation; refresh-off clears it so the hidden
        // scan image stops animating.
        if (is_refresh) {
            binding.rlTabBarConnect.setVisibility(VISIBLE);
            binding.rlTabBar.setVisibility(GONE);
            Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_connecting);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setInterpolator(lin);
            binding.ivTabBarConnectScan.startAnimation(rotateAnim);
        } else {
            binding.rlTabBar.setVisibility(VISIBLE);
            binding.rlTabBarConnect.setVisibility(GONE);
            binding.ivTabBarConnectScan.clearAnimation();

        }
    }

    @NonNull
    @Override
    public TabAnimator<? extends TabAnimRes> createAnimator(@NonNull AnimType animType, @NonNull BottomTabBuilder builder) {
        // Only SVGA and LOTTIE use the bound animation views; NATIVE shares the default no-op
        // animator with NONE.
        switch (animType) {
            case SVGA: // SVGA 逻辑
                AppCompatImageView ivIconSVGA = binding.ivTabBarIcon;
                TextView tvTextSVGA = binding.tvTabBarText;
                SVGAImageView sString = binding.tabBarSVGAView;
                TabAnimRes.SVGAAnimRes config = builder.createSvgaConfig();
                return new SvgaTab(ivIconSVGA, tvTextSVGA, sString, config);

            case LOTTIE:
                AppCompatImageView ivIconLottie = binding.ivTabBarIcon;
                TextView tvTextLottie = binding.tvTabBarText;
                LottieAnimationView lottieAnimationView = binding.tabBarLottieView;
                // The Lottie config is a copy of the builder's values at this moment.
                TabAnimRes.LottieAnimRes lottieConfig = builder.createLottieConfig();
                return new LottieTabAnimator(ivIconLottie, tvTextLottie, lottieAnimationView,lottieConfig);
            case NATIVE:
            case NONE:
            default:
                return new NoneTab(TabAnimRes.NoAnimRes.INSTANCE, false);
        }

    }


    public void setIconAndText(int srcId, int textRes) {
        binding.ivTabBarIcon.setImageResource(srcId);
        binding.tvTabBarText.setText(textRes);
    }

    /**
     * Shows the room frame in place of the tab row and starts the spin, or restores the row and
     * cancels the spin; the same row is also toggled by onRefreshChanged.
     */
    public void setRoomVisible(boolean visibility) {
        if (visibility){
            binding.frameworkTabbarRoom.setVisibility(VISIBLE);
            binding.rlTabBar.setVisibility(GONE);
            startRotation();
        }else {
            binding.frameworkTabbarRoom.setVisibility(GONE);
            binding.rlTabBar.setVisibility(VISIBLE);
            stopRotation();
        }

    }

    /**
     * @Description: 开始旋转动画
     */
    public void startRotation() {
        // The running check keeps a repeated start from restarting the rotation at 0 degrees when
        // the room is shown again while already spinning.
        if (rotationAnimator != null && !rotationAnimator.isRunning()) {
            rotationAnimator.start();
        }
    }

    /**
     * @Description: 停止旋转动画
     */
    public void stopRotation() {
        if (rotationAnimator != null) {
            // Cancelling leaves the background at whatever angle it reached; the next start begins
            // again from 0.
            rotationAnimator.cancel();
        }
    }

    /**
     * 设置 Badge 数字或小点
     *
     * @param count 大于 0：显示 count 其他：显示小点
     */
    public void setCountOrDots(int count) {
        // Example: 5 shows the number 5, while 0 or any negative count shows the dot.
        if (count > 0) {
            binding.tabBarBadge.setCount(count);
        } else {
            binding.tabBarBadge.showDot();
        }
    }

}
