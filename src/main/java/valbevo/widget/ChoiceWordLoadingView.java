/*
 * Displays a user's avatar in a pill and hides itself after a given number of seconds. show loads
 * the avatar, makes the view visible and arms a one-shot timer that calls hide. A later show
 * replaces the pending timer, and detaching cancels it.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.HandlerTimer;

import valbevo.manager.ValbeVoManager;

import app.image.WebImageFacade;

import image.view.WebImageProxyView;

public class ChoiceWordLoadingView extends LinearLayout {
    private WebImageProxyView avatarView;
    private HandlerTimer hideTimer;
    private ImageOptions circleAvatarOpts;

    public ChoiceWordLoadingView(Context context) {
        this(context, null);
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_draw_guess_choice_word_be_doing, this);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundResource(R.drawable.bg_draw_guess_choice_word_be_doing);

        avatarView = findViewById(
                R.id.draw_guess_choice_word_be_doing_avatar);
    }

    private ImageOptions getCircleAvatarDisplayOpts() {
        if (circleAvatarOpts == null) {
            // Built once and cached: a fully rounded avatar with the same placeholder for loading
            // and for failure.
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.isRounded(true);
            builder.RoundedType(ImageOptions.RoundedType.Full);
            builder.showImageOnLoading(R.drawable.default_avatar_failed);
            builder.showImageOnFail(R.drawable.default_avatar_failed);
            circleAvatarOpts = builder.build();
        }
        return circleAvatarOpts;
    }

    public void hide() {
        // Only a visible view is changed, so an INVISIBLE state set elsewhere is left alone.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void show(int userId, long delay) {
        ValbeVoManager.log("ChoiceWordLoadingView show ==>>> " + "userId: " + userId + "  duration: " + delay);
        // A zero or negative duration leaves the view unchanged; nothing is loaded or shown.
        if (delay <= 0) {
            return;
        }
        WebImageFacade.getInstance().loadAvatar(userId, avatarView);
        setVisibility(VISIBLE);

        cancelHideTimer();
        hideTimer = new HandlerTimer();
        // delay is given in seconds and converted to milliseconds, so 10 hides the view after
        // 10000 ms.
        hideTimer.startOnce(new HandlerTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                hide();
            }
        }, delay * 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelHideTimer();
        // The cached options are dropped, so they are rebuilt on the next request after
        // reattaching.
        circleAvatarOpts = null;
    }

    public ChoiceWordLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceWordLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
