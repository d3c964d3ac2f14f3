/*
 * Lays nine images out as a three-by-three grid of 0.33-wide squares filling a square area, with
 * coordinates as fractions of the layout width.
 */
package moment.widget.imagelayout;

public class NineCellLayout implements CellLayout {

    /**
     * Returns one shared instance, built when this call first loads the holder class.
     */
    public static NineCellLayout getInstance() {
        return NineCellLayoutHolder.INSTANCE;
    }

    private static class NineCellLayoutHolder {
        private static final NineCellLayout INSTANCE = new NineCellLayout();
    }

    private NineCellLayout() {

    }


    /**
     * Indexes 0 to 2 form the top row, 3 to 5 the middle and 6 to 8 the bottom; any other index
     * falls out of the switch to null.
     */
    @Override
    public CellBounds getCell(int index) {
        switch (index) {
            case 0:
                return new CellBounds(0f, 0f, 0.33f, 0.33f);
            case 1:
                return new CellBounds(0.33f, 0f, 0.66f, 0.33f);
            case 2:
                return new CellBounds(0.66f, 0f, 1f, 0.33f);
            case 3:
                return new CellBounds(0f, 0.33f, 0.33f, 0.66f);
            case 4:
                return new CellBounds(0.33f, 0.33f, 0.66f, 0.66f);
            case 5:
                return new CellBounds(0.66f, 0.33f, 1f, 0.66f);
            case 6:
                return new CellBounds(0f, 0.66f, 0.33f, 1f);
            case 7:
                return new CellBounds(0.33f, 0.66f, 0.66f, 1f);
            case 8:
                return new CellBounds(0.66f, 0.66f, 1f, 1f);
        }
        return null;
    }

    @Override
    public float getHeight() {
        return 1f;
    }
}
