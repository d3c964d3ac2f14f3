/*
 * Shows a large emoji in a full-width PopupWindow placed at the top of the window's visible area.
 * On show, a spotlight slides down, a shadow fades in to 0.8 alpha, and the emoji image becomes
 * visible only when that fade ends. show calls dismiss first, so a second show replaces the popup
 * and restarts both animations on the same inflated views.
 */
package common.widget.inputbox;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.velmeria.pengpeng.R;

import common.widget.emoji.model.EmojiInfo;

import image.view.WebImageProxyView;

import message.cache.EmojiManager;

public class EmojiViewer {

    /**
     * Shared by both the slide and the fade, so they start and end together.
     */
    private static long animationDuration = 500;

    private View rootView;

    // 背景光束
    private ImageView spotlightView;
    // 背景光束阴影
    private ImageView shadowView;
    // 显示的表情
    private WebImageProxyView imageView;

    private PopupWindow popupWindow;

    public EmojiViewer(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated once with no parent and reused by every popup this viewer creates.
        rootView = inflater.inflate(R.layout.view_emoji_display, null);

        initViews();
    }

    private Animation createFadeInAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 0.8F);
        alphaAnimation.setDuration(animationDuration);
        // Keeps the shadow at 0.8 alpha after the fade instead of snapping back.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the only place the image is revealed. dismiss removes this listener, so
                // clearing a running fade does not show the image.
                imageView.setVisibility(View.VISIBLE);
            }
        });

        return alphaAnimation;
    }

    private Animation createSlideAnimation() {
        // Moves from 400 px above the final position down to it, slowing toward the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(0F, 0F, -400F, 0F);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setFillAfter(true);

        return translateAnimation;
    }

    private void initViews() {
        spotlightView = rootView.findViewById(R.id.emoji_viewer_spotlight);
        spotlightView.setBackgroundResource(cn.velmeria.lmkit.R.drawable.emoji_viewer_spotlight);

        shadowView = rootView.findViewById(R.id.emoji_viewer_shadow);
        shadowView.setBackgroundResource(cn.velmeria.lmkit.R.drawable.emoji_viewer_shadow);

        imageView = rootView.findViewById(R.id.emoji_viewer_image);
    }

    public void dismiss() {
        Animation anim = shadowView.getAnimation();
        if (anim != null) {
            // Detaching the listener before clearAnimation keeps the end callback from making the
            // image visible after dismissal.
            anim.setAnimationListener(null);
        }

        spotlightView.clearAnimation();
        shadowView.clearAnimation();

        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * The top of the visible display frame is where the usable window area starts below the status
     * bar. show uses it as the popup's y offset.
     */
    public int getVisibleTop(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 显示大表情图片
     */
    public void show(EmojiInfo emojiInfo, int height, View v) {
        // Hidden before the new emoji loads, so it appears only after the new fade completes.
        imageView.setVisibility(View.GONE);
        dismiss();
        // The height is taken from the caller. The outside-touch setting is applied before
        // showAtLocation, so it holds for this popup.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(v, Gravity.TOP, 0, getVisibleTop(v));
        popupWindow.update();

        spotlightView.startAnimation(createSlideAnimation());
        shadowView.startAnimation(createFadeInAnimation());
        EmojiManager.displayEmoji(emojiInfo, imageView);

    }
}
