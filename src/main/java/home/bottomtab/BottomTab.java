/*
 * Bottom navigation tab view that inflates its own layout in the constructor and exposes icon,
 * text, badge and refresh-state updates on it. When refresh is on, the normal tab row is hidden
 * and a connecting row with a spinning scan image is shown instead; turning it off reverses both
 * and stops the spin. createAnimator picks the SVGA or Lottie animator for the given type, wires
 * it to this tab's bound views with a config taken from the builder, and falls back to a no-op
 * animator for other types.
 */
package home.bottomtab;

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
import cn.velmeria.pengpeng.databinding.BottomTabBinding;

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

/**
 * 描述：底部 bar item 的实现，装配填充底部 bar 专用的数据
 */
public final class BottomTab extends BaseBottomTab implements TabRefreshListener {

    /**
     * Created once by inflating into this view in the constructor; every setter reaches its views
     * through it.
     */
    private final BottomTabBinding binding;


    @Override
    public void onRefreshChanged(boolean is_refresh) {
        if (is_refresh) {
            binding.rlTabBarConnect.setVisibility(VISIBLE);
            binding.rlTabBar.setVisibility(GONE);
            // A new rotation animation is loaded on each refresh-on call, and the linear
            // interpolator keeps the spin at constant speed instead of easing in and out.
            Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_connecting);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setInterpolator(lin);
            binding.ivTabBarConnectScan.startAnimation(rotateAnim);
        } else {
            binding.rlTabBar.setVisibility(VISIBLE);
            binding.rlTabBarConnect.setVisibility(GONE);
            // Clearing stops the scan spin so it does not keep animating while its row is hidden.
            binding.ivTabBarConnectScan.clearAnimation();

        }
    }

    @NonNull
    @Override
    public TabAnimator<? extends TabAnimRes> createAnimator(@NonNull AnimType animType, @NonNull BottomTabBuilder builder) {
        // NATIVE falls through to the default branch, so it gets the same no-op animator as NONE.
        switch (animType) {
            case SVGA: // SVGA 逻辑
                AppCompatImageView ivIconSVGA = binding.ivTabBarIcon;
                TextView tvTextSVGA = binding.tvTabBarText;
                SVGAImageView sString = binding.tabBarSVGAView;
                // The config is built from the builder's values at this moment, so builder setters
                // called later do not reach this animator.
                TabAnimRes.SVGAAnimRes config = builder.createSvgaConfig();
                return new SvgaTab(ivIconSVGA, tvTextSVGA, sString, config);

            case LOTTIE:
                AppCompatImageView ivIconLottie = binding.ivTabBarIcon;
                TextView tvTextLottie = binding.tvTabBarText;
                LottieAnimationView lottieAnimationView = binding.tabBarLottieView;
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
     * Takes an Android view visibility constant such as VISIBLE or GONE.
     */
    public void setBadgeVisibility(int visibility) {
        binding.tabBarBadge.setVisibility(visibility);
    }

    /**
     * 设置 Badge 数字或小点
     *
     * @param count 大于 0：显示 count 其他：显示小点
     */
    public void setCountOrDots(int count) {
        // Example: 3 shows the number 3, while 0 or -1 both show the dot.
        if (count > 0) {
            binding.tabBarBadge.setCount(count);
        } else {
            binding.tabBarBadge.showDot();
        }
    }

    public BottomTab(@NonNull Context context) {
        // Delegates with no attributes and style 0, so tabs created in code inflate the same
        // layout.
        this(context, null, 0);
    }

    public BottomTab(@NonNull Context context, @Nullable AttributeSet attributeSet, int styleId) {
        super(context, attributeSet, styleId);
        // Attaching to root adds the inflated layout as this view's child.
        binding = BottomTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

}
