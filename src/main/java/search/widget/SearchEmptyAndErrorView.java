/*
 * Shows either a "no results" panel or a network-error panel with a reload button and an animated
 * icon, inside one frame. showEmpty and showError switch between the inner panels but leave the
 * frame's own visibility alone, so the caller must make the frame visible. hideAll hides the whole
 * frame and stops the animation.
 */
package search.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class SearchEmptyAndErrorView extends FrameLayout {
    private View emptyView;
    private View networkErrorView;
    private TextView reloadButton;
    private ImageView errorIcon;
    /**
     * Cached the first time the animation starts and reused afterwards. stopErrorAnimation does
     * nothing while it is null.
     */
    private AnimationDrawable errorAnimation;

    public SearchEmptyAndErrorView(Context context) {
        super(context);
        initView(context);
    }

    public SearchEmptyAndErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_search_empty, this);
        // empty view
        emptyView = findViewById(R.id.ptr_with_list_view_empty_view);
        // error view
        networkErrorView = findViewById(R.id.ptr_with_list_view_network_error_view);
        errorIcon = networkErrorView.findViewById(R.id.ptr_with_grid_view_network_error_icon);
        reloadButton = findViewById(R.id.ptr_with_list_view_network_error_reload);
    }

    private void startErrorAnimation() {
        if (errorIcon != null) {
            errorIcon.setImageResource(R.drawable.ptr_with_list_network_error_anim);
            if (errorAnimation == null) {
                // The drawable resource must be an animation drawable, or this cast throws
                // ClassCastException.
                errorAnimation = (AnimationDrawable) errorIcon.getDrawable();
            }
            // Skips starting when it is already running, so repeated showError calls do not
            // restart the animation.
            if (!errorAnimation.isRunning()) {
                errorAnimation.start();
            }
        }
    }

    private void stopErrorAnimation() {
        if (errorAnimation != null && errorAnimation.isRunning()) {
            errorAnimation.stop();
        }
    }

    public void hideAll() {
        // The inner panels keep their last state; only the outer frame is hidden.
        setVisibility(View.GONE);
        stopErrorAnimation();
    }

    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        stopErrorAnimation();
    }

    public void showError(View.OnClickListener listener) {
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        // Each call replaces the reload listener, so only the latest retry callback fires.
        reloadButton.setOnClickListener(listener);
        startErrorAnimation();
    }
}
