/*
 * Places eight images as two half-width squares on top and two rows of three below, with every
 * coordinate a fraction of the layout width, so 0.83 and 1.16 are 0.5 plus one and two rows of
 * 0.33.
 */
package moment.widget.imagelayout;

/**
 * 8个单元格布局
 */
public class EightCellLayout implements CellLayout {

    /**
     * The holder class is loaded, and the only instance built, on the first call.
     */
    public static EightCellLayout getInstance() {
        return EighCellLayoutHolder.INSTANCE;
    }

    private static class EighCellLayoutHolder {
        private static final EightCellLayout INSTANCE = new EightCellLayout();
    }

    private EightCellLayout() {

    }

    /**
     * Builds a new CellBounds on each call; indexes outside 0 to 7 give null.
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
            case 5:
                return new CellBounds(0f, 0.83f, 0.33f, 1.16f);
            case 6:
                return new CellBounds(0.33f, 0.83f, 0.66f, 1.16f);
            case 7:
                return new CellBounds(0.66f, 0.83f, 1f, 1.16f);
            default:
                return null;
        }
    }

    @Override
    public float getHeight() {
        return 1.16f;
    }
}
