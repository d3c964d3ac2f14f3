/*
 * Drives one bottom tab's icon through Lottie clips, swapping a static ImageView for a
 * LottieAnimationView while a clip plays and back when it ends. playTabAnim and playRefreshAnim
 * pick the day or night asset pair from the LottieAnimRes by the current night mode, and both end
 * in playLottie, which loads from under lottie/tabbar/ and keeps at most one internal listener
 * attached. The animating flag is set only for the refresh clip and blocks resetAnim and further
 * playRefreshAnim calls until that clip ends or is cancelled. The showRefresh flag, set from
 * outside, makes playTabAnim show the refresh icon and text statically instead of animating.
 */
package home.bottomtab.anim;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.DarkModeHelper;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

import com.airbnb.lottie.LottieAnimationView;

import common.log.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/*
TabAnimator with lottie anim.
 */
public final class LottieTabAnimator implements TabAnimator<TabAnimRes.LottieAnimRes> {
    private final ImageView tabIcon;
    private final TextView tabText;
    private final LottieAnimationView lottieView;
    /**
     * True only from the start of a refresh clip until its end or cancel callback; while set,
     * resetAnim and playRefreshAnim do nothing.
     */
    private boolean animating;
    private TabAnimRes.LottieAnimRes animRes;
    private boolean showRefresh;
    /**
     * The listener that playLottie last attached to lottieView, kept so the next call can detach
     * it before adding its own.
     */
    private Animator.AnimatorListener currentListener;

    public LottieTabAnimator(@NotNull ImageView mTabIcon,
                          @NotNull TextView mTabText,
                          @NotNull LottieAnimationView mLottieView,
                          @NotNull TabAnimRes.LottieAnimRes animRes) {
        this.tabIcon = mTabIcon;
        this.tabText = mTabText;
        this.lottieView = mLottieView;
        this.animRes = animRes;
        this.logDebug(this.getAnimRes().toString());
        // The Lottie view takes the tab's id; a LottieAnimRes built with the default id gives -1,
        // the value of View.NO_ID.
        this.lottieView.setId(this.getAnimRes().getTabId());
    }

    private final Context getContext() {
        // The context comes from the icon view, so night mode is read from the tab's own context.
        Context context = this.tabIcon.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "mTabIcon.context");
        return context;
    }

    private final void playTabLottie() {
        // The plain tab clip passes no outer listener, so its end only swaps the views back and
        // leaves animating untouched.
        if (DarkModeHelper.INSTANCE.isNightMode(getContext())) {
            this.playLottie(this.getAnimRes().getNightLottieImageFolderPath(), this.getAnimRes().getNightLottieJsonFileName(), (Animator.AnimatorListener) null);
        } else {
            this.playLottie(this.getAnimRes().getDayLottieImageFolderPath(), this.getAnimRes().getDayLottieJsonFileName(), (Animator.AnimatorListener) null);
        }
    }

    private final void playRefreshLottie() {
        if (DarkModeHelper.INSTANCE.isNightMode(getContext())) {
            this.startRefreshLottie(this.getAnimRes().getNightRefreshLottieImageFolderPath(), this.getAnimRes().getNightRefreshLottieJsonFileName());
        } else {
            this.startRefreshLottie(this.getAnimRes().getDayRefreshLottieImageFolderPath(), this.getAnimRes().getDayRefreshLottieJsonFileName());
        }
    }

    private final void logDebug(String message) {
        LogUtil.e2("BottomTabLottieAnim", message);
    }

    private final void showRefreshText() {
        this.setTextRes(this.getAnimRes().getRefreshTextResId());
    }

    private final void setIconRes(int iconRes) {
        this.tabIcon.setImageResource(iconRes);
    }

    private final void setTextRes(int textRes) {
        this.tabText.setText(textRes);
    }

    private final void playLottie(String imageFolder, String jsonFileName, @Nullable Animator.AnimatorListener animatorListener) {
        // If either the JSON name or the image folder is blank, such as the empty defaults of
        // LottieAnimRes, nothing is loaded or played and no listener changes.
        if (!StringsKt.isBlank(jsonFileName) && !StringsKt.isBlank(imageFolder)) {
            this.lottieView.setSafeMode(true);
            // A clip still running is cancelled before the new composition is set, and its cancel
            // goes to the listener still attached at that moment.
            if (this.lottieView.isAnimating()) {
                this.lottieView.cancelAnimation();
            }

            this.lottieView.setVisibility(View.VISIBLE);
            // Both paths are relative to lottie/tabbar/ in the assets, e.g. folder night_home and
            // file home.json become lottie/tabbar/night_home and lottie/tabbar/home.json.
            this.lottieView.setImageAssetsFolder("lottie/tabbar/" + imageFolder);
            String jsonPath = "lottie/tabbar/" + jsonFileName;
            this.lottieView.setAnimation(jsonPath);
            this.logDebug("imageAssetsFolder = " + this.lottieView.getImageAssetsFolder() + ", jsonPath = " + jsonPath);
            // Removing the previous listener first stops callbacks from older plays from piling up
            // and firing on every later clip.
            if (this.currentListener != null) {
                this.lottieView.removeAnimatorListener(this.currentListener);
            }
            this.currentListener = new SimpleAnimatorListener() {
                // Cancel only forwards to the caller; the views are not swapped back here.
                public void onAnimationCancel(Animator animator) {
                    if (animatorListener != null) {
                        animatorListener.onAnimationCancel(animator);
                    }
                }

                public void onAnimationEnd(@NotNull Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    // At the end the static icon returns and the Lottie view is hidden before the
                    // caller's own end callback runs, so that callback sees the restored layout.
                    getIconView(LottieTabAnimator.this).setVisibility(View.VISIBLE);
                    getLottieView(LottieTabAnimator.this).setVisibility(View.GONE);
                    if (animatorListener != null) {
                        animatorListener.onAnimationEnd(animation);
                    }
                }

                public void onAnimationStart(@NotNull Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    // The static icon is hidden while the clip draws in its place.
                    getIconView(LottieTabAnimator.this).setVisibility(View.GONE);
                }
            };
            this.lottieView.addAnimatorListener(this.currentListener);
            // Repeat count 0 plays the clip once, so the end callback follows unless the clip is
            // cancelled.
            this.lottieView.setRepeatCount(0);
            this.lottieView.playAnimation();
        }
    }

    private final boolean showRefreshIfNeeded() {
        // A refresh icon id of 0 means none is set, so the static refresh state is used only when
        // showRefresh is on and an icon exists.
        if (this.isShowRefresh() && this.getAnimRes().getRefreshIconResId() != 0) {
            this.showSelected();
            return true;
        } else {
            return false;
        }
    }

    private final void startRefreshLottie(String imageFolder, String jsonFileName) {
        if (!StringsKt.isBlank(jsonFileName) && !StringsKt.isBlank(imageFolder)) {
            // The flag is set before playing so a second playRefreshAnim during the clip is
            // ignored; blank paths skip this and leave it false.
            this.animating = true;
            // The refresh label stays up for the length of the clip.
            this.showRefreshText();
            this.playLottie(imageFolder, jsonFileName, new SimpleAnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                    setAnimating(LottieTabAnimator.this, false);
                }

                public void onAnimationEnd(@NotNull Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    // The flag must be cleared before resetAnim, whose guard would otherwise skip
                    // restoring the normal icon and text.
                    setAnimating(LottieTabAnimator.this, false);
                    resetAnim();
                }
            });
        }
    }

    /**
     * These static accessors let the anonymous listeners reach private state of the enclosing
     * animator.
     */
    public static final void setAnimating(@NotNull LottieTabAnimator isAnimating, boolean value) {
        isAnimating.animating = value;
    }

    public static final LottieAnimationView getLottieView(@NotNull LottieTabAnimator mLottieView) {
        return mLottieView.lottieView;
    }

    public static final ImageView getIconView(@NotNull LottieTabAnimator mTabIcon) {
        return mTabIcon.tabIcon;
    }

    @Override
    public void resetAnim() {
        // Skipped while a refresh clip plays; the clip's end callback calls this again once the
        // flag is cleared.
        if (!this.animating) {
            this.setIconRes(this.getAnimRes().getTabIconResId());
            this.setTextRes(this.getAnimRes().getTabTextResId());
        }
    }

    @Override
    public void playRefreshAnim() {
        this.logDebug("[playRefreshAnim]");
        // A call while the refresh clip is running neither restarts nor queues it.
        if (!this.animating) {
            this.playRefreshLottie();
        }
    }

    @Override
    public void playTabAnim() {
        this.logDebug("[playTabAnim]");
        // When the static refresh state applies, showSelected has already updated the views and no
        // clip plays.
        if (this.showRefreshIfNeeded()) {
        } else {
            this.playTabLottie();
        }
    }

    @Override
    public void showSelected() {
        // Uses the refresh resources, not the normal ones.
        this.setIconRes(this.getAnimRes().getRefreshIconResId());
        this.setTextRes(this.getAnimRes().getRefreshTextResId());
    }

    @Override
    public void showNormal() {
        this.tabIcon.setVisibility(View.VISIBLE);
        this.setIconRes(this.getAnimRes().getTabIconResId());
        this.tabIcon.setVisibility(View.VISIBLE);
        this.setTextRes(this.getAnimRes().getTabTextResId());
        // Stopping the clip and hiding its view leaves only the static icon, whatever play was
        // running.
        this.lottieView.cancelAnimation();
        this.lottieView.setVisibility(View.GONE);
    }

    @Override
    public void setShowRefresh(boolean showRefresh) {
        // Only stored; it takes effect at the next playTabAnim.
        this.showRefresh = showRefresh;
    }

    @NotNull
    public TabAnimRes.LottieAnimRes getAnimRes() {
        return this.animRes;
    }

    public boolean isShowRefresh() {
        return this.showRefresh;
    }

}
