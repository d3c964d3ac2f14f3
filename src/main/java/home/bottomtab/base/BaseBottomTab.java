/*
 * A RelativeLayout tab that hands every animation request to a TabAnimator built by the subclass
 * in createAnimator. setupAnim must run first: until then animator is null and each play, reset
 * and show method does nothing. Calling setupAnim again replaces the animator. tabModel is an int
 * that is only stored and returned here.
 */
package home.bottomtab.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import home.bottomtab.BottomTabBuilder;
import home.bottomtab.anim.AnimType;
import home.bottomtab.anim.TabAnimRes;
import home.bottomtab.anim.TabAnimator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public abstract class BaseBottomTab extends RelativeLayout {

    private int tabModel;

    public BaseBottomTab(@NotNull Context context) {
        // Delegates with no attributes and style 0.
        this(context, null, 0);
    }

    public BaseBottomTab(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Default-arguments constructor: mask bit 2 defaults attrs to null, bit 4 defaults defStyleAttr to 0
    public BaseBottomTab(Context context, AttributeSet attrs, int defStyleAttr, int mask, Object marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Null until setupAnim, and also null if createAnimator returns null, which the guards below
     * tolerate.
     */
    private TabAnimator<? extends TabAnimRes> animator;

    public final void setupAnim(@NotNull AnimType animType, @NotNull BottomTabBuilder builder) {
        animator = createAnimator(animType, builder);
    }

    public final void playRefreshAnim() {
        if (animator != null) {
            animator.playRefreshAnim();
        }
    }

    public final void playTabAnim() {
        if (animator != null) {
            animator.playTabAnim();
        }
    }

    public final void resetAnim() {
        if (animator != null) {
            animator.resetAnim();
        }
    }

    public final void showSelected() {
        if (animator != null) {
            animator.showSelected();
        }
    }

    public final int getTabModel() {
        return tabModel;
    }

    public final void showNormal() {
        if (animator != null) {
            animator.showNormal();
        }
    }

    /**
     * For a LottieTabAnimator the value takes effect at its next playTabAnim.
     */
    public final void setIsShowRefresh(boolean showRefresh) {
        if (animator != null) {
            animator.setShowRefresh(showRefresh);
        }
    }

    public abstract TabAnimator<? extends TabAnimRes> createAnimator(@NotNull AnimType animType, @NotNull BottomTabBuilder builder);

    /**
     * Sets the click listener on the whole tab; null clears it.
     */
    public final void setOnTabClickListener(@Nullable View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public final void setTabModel(int value) {
        tabModel = value;
    }
}
