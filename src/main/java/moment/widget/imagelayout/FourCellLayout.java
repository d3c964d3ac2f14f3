/*
 * Arranges four images in a two-by-two grid of half-width squares, filling a square area;
 * coordinates are fractions of the layout width.
 */
package moment.widget.imagelayout;

/**
 * 4个单元格布局
 */
public class FourCellLayout implements CellLayout {

    public static FourCellLayout getInstance() {
        return FourCellLayoutHolder.INSTANCE;
    }

    private static class FourCellLayoutHolder {
        private static final FourCellLayout INSTANCE = new FourCellLayout();
    }

    private FourCellLayout() {

    }

    /**
     * Indexes 0 and 1 form the top row, 2 and 3 the bottom; any other index yields null, and each
     * call builds a new CellBounds.
     */
    @Override
    public CellBounds getCell(int index) {
        switch (index) {
            case 0:
                return new CellBounds(0f, 0f, 0.5f, 0.5f);
            case 1:
                return new CellBounds(0.5f, 0f, 1f, 0.5f);
            case 2:
                return new CellBounds(0f, 0.5f, 0.5f, 1f);
            case 3:
                return new CellBounds(0.5f, 0.5f, 1f, 1f);
            default:
                return null;
        }
    }

    @Override
    public float getHeight() {
        return 1f;
    }
}
