/*
 * Opens and closes a radial menu around a centre button, animating the button's rotation and the
 * items' position and alpha together. Two flags gate the calls: opened flips as soon as an
 * animation starts, and animating stays set until the item animations end, so an open or close
 * called mid-animation is ignored. The items start and end each animation centred on the button,
 * with offsets computed from layout positions, and are made invisible while closed. A tap on the
 * button toggles the menu; the open-click listener is notified only for taps that find the menu
 * closed.
 */
package home.sliding.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A centre button that opens a menu of items. Opening turns the centre button (collapse listener)
 * and moves the items out from behind it (item show listener); closing moves them back and hides
 * them (item hide listener) and turns the centre button back (expand listener).
 */
public final class FloatingMenu {

    /**
     * The rotation and the item animations share this duration, so they end together.
     */
    private static final long DURATION = 250L;

    private final View centerView;
    private final List<View> items;
    private boolean opened;
    private boolean animating;

    private Animator.AnimatorListener itemShowListener;
    private Animator.AnimatorListener itemHideListener;
    private Animator.AnimatorListener collapseListener;
    private Animator.AnimatorListener expandListener;
    private View.OnClickListener openClickListener;

    public FloatingMenu(View centerView, List<? extends View> items) {
        this.centerView = centerView;
        // The list is copied, so later changes to the caller's list do not change which items are
        // animated.
        this.items = new ArrayList<>(items);
        for (View item : this.items) {
            // INVISIBLE rather than GONE keeps each item's layout position, which the offset
            // calculations need.
            item.setVisibility(View.INVISIBLE);
        }
        centerView.setOnClickListener(view -> {
            if (opened) {
                close();
            } else {
                open();
                // This runs after any tap that finds the menu closed, including one that open
                // ignores because a close is still animating.
                if (openClickListener != null) {
                    openClickListener.onClick(view);
                }
            }
        });
    }

    public void open() {
        if (opened || animating) {
            return;
        }
        opened = true;
        animating = true;
        play(centerView, 0f, 45f, collapseListener);
        List<Animator> animators = new ArrayList<>();
        for (View item : items) {
            item.setVisibility(View.VISIBLE);
            // Worked example: a button at left 100 with width 60 has its centre at 130, and an
            // item at left 20 with width 40 has its centre at 40, so the item starts shifted by 90
            // onto the button and animates back to 0.
            item.setTranslationX(centerOffsetX(item));
            item.setTranslationY(centerOffsetY(item));
            item.setAlpha(0f);
            animators.add(ObjectAnimator.ofFloat(item, View.TRANSLATION_X, item.getTranslationX(), 0f));
            animators.add(ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, item.getTranslationY(), 0f));
            animators.add(ObjectAnimator.ofFloat(item, View.ALPHA, 0f, 1f));
        }
        playTogether(animators, itemShowListener, false);
    }

    public void close() {
        if (!opened || animating) {
            return;
        }
        opened = false;
        animating = true;
        List<Animator> animators = new ArrayList<>();
        for (View item : items) {
            // Items animate from wherever they are now; after a finished open that is a
            // translation of 0 and an alpha of 1.
            animators.add(ObjectAnimator.ofFloat(item, View.TRANSLATION_X, item.getTranslationX(), centerOffsetX(item)));
            animators.add(ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, item.getTranslationY(), centerOffsetY(item)));
            animators.add(ObjectAnimator.ofFloat(item, View.ALPHA, item.getAlpha(), 0f));
        }
        playTogether(animators, itemHideListener, true);
        // The rotation runs from its current angle, normally 45 after an open, back to 0.
        play(centerView, centerView.getRotation(), 0f, expandListener);
    }

    private float centerOffsetX(View item) {
        // Only layout position and size are used, not the current translation, so the offset stays
        // the same whatever state the animation is in.
        return (centerView.getLeft() + centerView.getWidth() / 2f) - (item.getLeft() + item.getWidth() / 2f);
    }

    private float centerOffsetY(View item) {
        return (centerView.getTop() + centerView.getHeight() / 2f) - (item.getTop() + item.getHeight() / 2f);
    }

    private static void play(View view, float from, float to, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        animator.setDuration(DURATION);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private void playTogether(List<Animator> animators, Animator.AnimatorListener listener, boolean hideAtEnd) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(DURATION);
        // This listener is added first, so the caller's listener sees the final state.
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (hideAtEnd) {
                    // Hiding the items after close keeps them from taking taps, because invisible
                    // views receive no clicks.
                    for (View item : items) {
                        item.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * Listeners are read each time an animation starts, so a new one takes effect from the next
     * open or close; null means none.
     */
    public void setItemShowListener(Animator.AnimatorListener listener) {
        this.itemShowListener = listener;
    }

    public void setItemHideListener(Animator.AnimatorListener listener) {
        this.itemHideListener = listener;
    }

    public void setCollapseListener(Animator.AnimatorListener listener) {
        this.collapseListener = listener;
    }

    public void setExpandListener(Animator.AnimatorListener listener) {
        this.expandListener = listener;
    }

    public void setOpenClickListener(View.OnClickListener listener) {
        this.openClickListener = listener;
    }
}
