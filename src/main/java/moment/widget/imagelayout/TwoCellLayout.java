/*
 * Sets two images side by side as half-width squares, so the total height is half the width.
 */
package moment.widget.imagelayout;

public class TwoCellLayout implements CellLayout {

    public static TwoCellLayout getInstance() {
        return TwoCellLayoutHolder.INSTANCE;
    }

    private static class TwoCellLayoutHolder {
        private static final TwoCellLayout INSTANCE = new TwoCellLayout();
    }

    private TwoCellLayout() {

    }

    /**
     * Index 1 gets the right half; every other index, including out-of-range ones, gets the left.
     */
    @Override
    public CellBounds getCell(int index) {
        return index == 1 ? new CellBounds(0.5f, 0f, 1f, 0.5f) : new CellBounds(0f, 0f, 0.5f, 0.5f);
    }

    @Override
    public float getHeight() {
        return 0.5f;
    }
}
