package ui.recyclerview.circlemenu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the carousel's items on an arc: the centre item is full size, and the further an item is
 * from it, the smaller it gets and the more it falls back along the arc.
 */
public class CircleMenuPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    /**
     * The angle between two neighbouring items on the arc.
     */
    private static final double ITEM_ANGLE = Math.PI / 6;

    private final float scaleMultiplier;

    /**
     * @param scaleMultiplier how fast items shrink away from the centre: an item n places away is
     *                        shown at 1 / (1 + n * scaleMultiplier) of its size
     */
    public CircleMenuPostLayoutListener(float scaleMultiplier) {
        this.scaleMultiplier = scaleMultiplier;
    }

    @Override
    public void transformChild(View child, float offsetFromCenter, int orientation) {
        float scale = 1f / (1f + scaleMultiplier * Math.abs(offsetFromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);

        boolean horizontal = orientation == RecyclerView.HORIZONTAL;
        float itemSize = horizontal ? child.getWidth() : child.getHeight();
        // A radius at which neighbouring items stand one item size apart along the main axis.
        double radius = itemSize / Math.sin(ITEM_ANGLE);
        double angle = Math.max(-Math.PI / 2, Math.min(Math.PI / 2, offsetFromCenter * ITEM_ANGLE));
        float along = (float) (radius * Math.sin(angle) - offsetFromCenter * itemSize);
        float across = (float) (radius * (1 - Math.cos(angle)));
        if (horizontal) {
            child.setTranslationX(along);
            child.setTranslationY(across);
        } else {
            child.setTranslationY(along);
            child.setTranslationX(across);
        }
    }
}
