package moment.widget.imagelayout;

/**
 * The edges of one cell of a picture grid, each a fraction of the layout width on both axes, so a
 * cell of (0, 0.5, 0.33, 0.83) starts half a width down and is a third of the width wide.
 */
public class CellBounds {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public CellBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    @Override
    public String toString() {
        return "CellBounds{" + left + ", " + top + ", " + right + ", " + bottom + '}';
    }
}
