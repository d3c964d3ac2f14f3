/*
 * Plays a tab's SVGA animation in place of its icon, hiding the icon while the animation runs and
 * showing it again once the single loop ends or the file fails to parse. The flag set through
 * setShowRefresh decides whether playTabAnim shows the static refresh state instead. showSelected
 * and resetAnim switch the icon and text between the refresh and normal resources, and showNormal
 * stops any animation and restores the normal look.
 */
package home.bottomtab.anim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.DarkModeHelper;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

/**
 * TabAnimator that plays the tab's SVGA file (day or night, from the assets) over the icon once,
 * then shows the icon again. The refresh state is the static refresh icon and text.
 */
public final class SvgaTab implements TabAnimator<TabAnimRes.SVGAAnimRes> {
    private final ImageView tabIcon;
    private final TextView tabText;
    private final SVGAImageView svgaView;
    private final TabAnimRes.SVGAAnimRes animRes;
    private boolean showRefresh;

    public SvgaTab(@NotNull ImageView tabIcon, @NotNull TextView tabText,
                   @NotNull SVGAImageView svgaView, @NotNull TabAnimRes.SVGAAnimRes animRes) {
        this.tabIcon = tabIcon;
        this.tabText = tabText;
        this.svgaView = svgaView;
        this.animRes = animRes;
        // One loop, with the view cleared after it stops, means the animation plays once and
        // leaves no last frame over the icon.
        svgaView.setLoops(1);
        svgaView.setClearsAfterStop(true);
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // After the single loop the icon comes back and the SVGA view is hidden, so the
                // tab looks as it did before the tap.
                SvgaTab.this.tabIcon.setVisibility(View.VISIBLE);
                SvgaTab.this.svgaView.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    private void playSvga(String fileName) {
        // A name made only of spaces, or an empty one, plays nothing and leaves the icon as it is.
        if (fileName.trim().isEmpty()) {
            return;
        }
        // A running animation is stopped first, so a repeated tap starts it again instead of
        // running two at once.
        if (svgaView.isAnimating()) {
            svgaView.stopAnimation();
        }
        // The icon is swapped for the SVGA view only in the completion callback, so it stays shown
        // until a parsed video is ready, and it is shown again on a parse error.
        new SVGAParser(svgaView.getContext()).y(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                tabIcon.setVisibility(View.GONE);
                svgaView.setVisibility(View.VISIBLE);
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                tabIcon.setVisibility(View.VISIBLE);
                svgaView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void resetAnim() {
        // Restores the normal icon and text; showNormal relies on this after an animation or a
        // refresh state.
        tabIcon.setImageResource(animRes.getTabIconResId());
        tabText.setText(animRes.getTabTextResId());
    }

    @Override
    public void playRefreshAnim() {
        // The refresh animation is only the static refresh icon and text.
        showSelected();
    }

    @Override
    public void playTabAnim() {
        // The static refresh state wins when it is on and a refresh icon exists.
        if (showRefresh && animRes.getRefreshIconResId() != 0) {
            showSelected();
        } else if (DarkModeHelper.INSTANCE.isNightMode(tabIcon.getContext())) {
            // Night mode picks the night file; a blank file name there means no animation at all.
            playSvga(animRes.getNightSVGAFileName());
        } else {
            playSvga(animRes.getDaySVGAFileName());
        }
    }

    @Override
    public void showSelected() {
        // Only the icon and text change here; the SVGA view's visibility is left as it is.
        tabIcon.setImageResource(animRes.getRefreshIconResId());
        tabText.setText(animRes.getRefreshTextResId());
    }

    @Override
    public void showNormal() {
        // The icon is made visible before the animation is stopped and cleared and the SVGA view
        // is hidden, so the tab never ends up with neither shown.
        tabIcon.setVisibility(View.VISIBLE);
        resetAnim();
        svgaView.stopAnimation(true);
        svgaView.setVisibility(View.GONE);
    }

    @Override
    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }
}
