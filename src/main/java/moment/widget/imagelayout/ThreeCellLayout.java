/*
 * Places three images as a full-width cell 0.66 tall above two half-width squares, in fractions of
 * the layout width.
 */
package moment.widget.imagelayout;

/**
 * 3个单元格布局
 */

public class ThreeCellLayout implements CellLayout {

    public static ThreeCellLayout getInstance() {
        return ThreeCellLayoutHolder.INSTANCE;
    }

    private static class ThreeCellLayoutHolder {
        private static final ThreeCellLayout INSTANCE = new ThreeCellLayout();
    }

    private ThreeCellLayout() {

    }

    /**
     * Indexes other than 0 to 2 give null.
     */
    @Override
    public CellBounds getCell(int index) {
        switch (index) {
            case 0:
                return new CellBounds(0f, 0f, 1f, 0.66f);
            case 1:
                return new CellBounds(0f, 0.66f, 0.5f, 1.16f);
            case 2:
                return new CellBounds(0.5f, 0.66f, 1f, 1.16f);
            default:
                return null;
        }
    }

    /**
     * 0.66 for the top cell plus 0.5 for the bottom pair.
     */
    @Override
    public float getHeight() {
        return 1.16f;
    }
}
