/*
 * Places five images as two half-width squares over a row of three thirds, all coordinates being
 * fractions of the layout width; the cells match the first five of the eight-cell arrangement.
 */
package moment.widget.imagelayout;

/**
 * 5个单元格布局
 */
public class FiveCellLayout implements CellLayout {

    public static FiveCellLayout getInstance() {
        return FiveCellLayoutHolder.INSTANCE;
    }

    private static class FiveCellLayoutHolder {
        private static final FiveCellLayout INSTANCE = new FiveCellLayout();
    }

    private FiveCellLayout() {

    }

    /**
     * Each call returns a new CellBounds; indexes outside 0 to 4 give null.
     */
    @Override
    public CellBounds getCell(int index) {
        switch (index) {
            case 0:
                return new CellBounds(0f, 0f, 0.5f, 0.5f);
            case 1:
                return new CellBounds(0.5f, 0f, 1f, 0.5f);
            case 2:
                return new CellBounds(0f, 0.5f, 0.33f, 0.83f);
            case 3:
                return new CellBounds(0.33f, 0.5f, 0.66f, 0.83f);
            case 4:
                return new CellBounds(0.66f, 0.5f, 1f, 0.83f);
            default:
                return null;
        }
    }

    /**
     * 0.83 is the 0.5 top row plus the 0.33 lower row.
     */
    @Override
    public float getHeight() {
        return 0.83f;
    }
}
