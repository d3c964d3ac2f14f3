/*
 * Places six images with one large two-thirds square at top left, two small squares stacked beside
 * it and a row of three along the bottom, in fractions of the layout width.
 */
package moment.widget.imagelayout;

public class SixCellLayout implements CellLayout {

    public static SixCellLayout getInstance() {
        return SixCellLayoutHolder.INSTANCE;
    }

    private static class SixCellLayoutHolder {
        private static final SixCellLayout INSTANCE = new SixCellLayout();
    }

    private SixCellLayout() {

    }

    /**
     * Index 0 is the large cell, 1 and 2 the right column, 3 to 5 the bottom row; other indexes
     * give null.
     */
    @Override
    public CellBounds getCell(int index) {
        switch (index) {
            case 0:
                return new CellBounds(0f, 0f, 0.66f, 0.66f);
            case 1:
                return new CellBounds(0.66f, 0f, 1f, 0.33f);
            case 2:
                return new CellBounds(0.66f, 0.33f, 1f, 0.66f);
            case 3:
                return new CellBounds(0f, 0.66f, 0.33f, 1f);
            case 4:
                return new CellBounds(0.33f, 0.66f, 0.66f, 1f);
            case 5:
                return new CellBounds(0.66f, 0.66f, 1f, 1f);
            default:
                return null;
        }
    }

    @Override
    public float getHeight() {
        return 1f;
    }
}
