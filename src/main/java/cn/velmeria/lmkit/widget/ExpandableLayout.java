/*
 * A vertical layout with exactly two children: tapping the first child (the header) toggles the
 * second (the content) between collapsed and expanded by animating the content's layout height.
 * onFinishInflate collects both children, starts the content at height 0 and installs the click
 * toggle, so expand and collapse work only after the children have been inflated. mExpanded
 * records the last requested state, and the optional listener is told after each tap-driven
 * change.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 默认第一个子view为标题，单击标题后展开，第二个view为内容
 */
public class ExpandableLayout extends LinearLayout {

    /**
     * The duration is in milliseconds and is used for both expanding and collapsing.
     */
    private int mAnimationDuration = 200;
    private View mGroupHeader;
    private View mGroupContent;
    private OnExpandListener mOnExpandListener;
    /**
     * It starts false, matching the zero content height set in onFinishInflate; it is updated as
     * soon as an animation starts, not when it ends.
     */
    private boolean mExpanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void setContentHeight(int i) {
        mGroupContent.getLayoutParams().height = i;
        mGroupContent.requestLayout();
    }

    public void collapse(boolean useAnimation) {
        // This is the height before shrinking; each frame sets it to initialHeight minus
        // initialHeight times t, so 300 px at t = 0.5 becomes 150.
        final int initialHeight = mGroupContent.getMeasuredHeight();

        if (useAnimation) {
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // On the final frame the content becomes GONE instead of height 0; expand sets
                    // it VISIBLE again.
                    if (interpolatedTime == 1f) {
                        mGroupContent.setVisibility(GONE);
                    } else {
                        mGroupContent.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        mGroupContent.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    // Returning true tells the animation system that the layout bounds change on
                    // every frame.
                    return true;
                }
            };
            a.setDuration(mAnimationDuration);
            startAnimation(a);
        } else {
            // Without animation, only the height drops to 0 and the visibility is left as it was.
            setContentHeight(0);
        }
        mExpanded = false;
    }

    public void expand(boolean useAnimation) {
        // This measures the content at this layout's inner width exactly and with unbounded
        // height, to find its natural height; for example, a width of 720 with 16 px of padding
        // per side gives an exact 688.
        mGroupContent.measure(
                View.MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = mGroupContent.getMeasuredHeight();
        // The height is zeroed and the content made visible before the animation starts, so it
        // grows from nothing instead of flashing at full size.
        mGroupContent.getLayoutParams().height = 0;
        mGroupContent.setVisibility(View.VISIBLE);

        if (useAnimation) {
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Earlier frames scale the target height, so 400 px at t = 0.25 gives 100; the
                    // last frame switches to WRAP_CONTENT, so later content changes can resize the
                    // content.
                    setContentHeight(interpolatedTime == 1f ? LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime));
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setDuration(mAnimationDuration);
            startAnimation(a);
        } else {
            setContentHeight(targetHeight);
        }
        mExpanded = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any child count other than two throws here, at inflation.
        if (getChildCount() != 2) {
            throw new IllegalStateException("ExpandableLayout只能拥有两个子View，第一个子View为Header，第二个子View为Content。");
        }

        mGroupHeader = getChildAt(0);
        mGroupContent = getChildAt(1);

        // In the layout editor the content keeps its own height, so both children are visible in
        // the preview.
        if (!isInEditMode()) {
            mGroupContent.getLayoutParams().height = 0;
            mGroupContent.requestLayout();
        }

        mGroupHeader.setOnClickListener(new ToggleListener());
    }

    public void setOnExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /**
     * 展开/关闭监听器
     */
    public interface OnExpandListener {
        void onExpand();
        void onCollapse();
    }

    private class ToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The listener runs right after the animation starts, not when it finishes.
            if (mExpanded) {
                collapse(true);
                mGroupHeader.setSelected(false);
                if (mOnExpandListener != null) {
                    mOnExpandListener.onCollapse();
                }
            } else {
                expand(true);
                mGroupHeader.setSelected(true);
                if (mOnExpandListener != null) {
                    mOnExpandListener.onExpand();
                }
            }
        }
    }
}
