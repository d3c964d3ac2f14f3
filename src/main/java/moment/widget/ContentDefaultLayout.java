/*
 * Shows one content sub-layout per moment, chosen by the moment's type code, inside a FrameLayout.
 * Each sub-layout is created lazily on first use, added as a child once, and then reused on later
 * setData calls, which suits recycled list rows. Every setData call first hides all children, so
 * only the chosen sub-layout is visible afterwards. The showTextMore flag is copied into the
 * chosen child during setData, so setShowTextMore must be called before setData for a new value to
 * reach the child.
 */
package moment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import moment.adapter.MomentListAdapter;
import moment.model.MomentInfo;

class ContentDefaultLayout extends FrameLayout {

    /**
     * Each of these four stays null until a moment of its type is first shown; after that the same
     * instance is reused.
     */
    private ContentImageDefaultLayout imageLayout;
    private ContentRecordDefaultLayout recordLayout;
    private ContentVideoDefaultLayout videoLayout;
    private ContentShareDefaultLayout shareLayout;

    /**
     * Copied into whichever child setData picks; true lets that child cap long text and offer a
     * more button.
     */
    private boolean showTextMore = true;

    public ContentDefaultLayout(Context context) {
        this(context, null);
    }

    public ContentDefaultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentDefaultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

    }


    /**
     * Makes every existing child GONE, including any child not created by this class, so the
     * switch below can turn on exactly one.
     */
    private void hideAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }
    }


    public void setData(MomentInfo momentInfo, MomentListAdapter.OnMomentActionListener actionListener) {

        hideAllChildren();

        // Type 5 uses the share layout, 2 and 3 the record layout, 6 and 10 the video layout, and
        // any other code falls to the image layout.
        switch (momentInfo.getType()) {
            case 5:
                if (shareLayout == null) {
                    shareLayout = new ContentShareDefaultLayout(getContext());
                }
                shareLayout.setShowTextMore(showTextMore);
                // indexOfChild returns -1 only when the view is not yet a child, so a reused
                // layout is never added twice.
                if (indexOfChild(shareLayout) == -1) {
                    addView(shareLayout);
                }
                shareLayout.setVisibility(VISIBLE);
                shareLayout.setData(momentInfo);
                break;
            case 2:
            case 3:
                if (recordLayout == null) {
                    recordLayout = new ContentRecordDefaultLayout(getContext());
                }
                recordLayout.setShowTextMore(showTextMore);
                if (indexOfChild(recordLayout) == -1) {
                    addView(recordLayout);
                }
                recordLayout.setVisibility(VISIBLE);
                // The record layout is the only branch that receives the action listener, which it
                // uses for its primary and secondary actions.
                recordLayout.setData(momentInfo, actionListener);
                break;
            case 6:
            case 10:
                if (videoLayout == null) {
                    videoLayout = new ContentVideoDefaultLayout(getContext());
                }
                videoLayout.setShowTextMore(showTextMore);
                if (indexOfChild(videoLayout) == -1) {
                    addView(videoLayout);
                }
                videoLayout.setVisibility(VISIBLE);
                videoLayout.setData(momentInfo);
                break;
            // Covers every type code not listed above, so an unknown type is still rendered, as
            // image content.
            default:
                if (imageLayout == null) {
                    imageLayout = new ContentImageDefaultLayout(getContext());
                }
                imageLayout.setShowTextMore(showTextMore);
                if (indexOfChild(imageLayout) == -1) {
                    addView(imageLayout);
                }
                imageLayout.setVisibility(VISIBLE);
                imageLayout.setData(momentInfo);
                break;
        }
    }


    /**
     * Takes effect only on the next setData call, which copies it into the child.
     */
    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }
}
