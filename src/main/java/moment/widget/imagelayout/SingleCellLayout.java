/*
 * Gives a lone image the whole square area, one layout width on each side.
 */
package moment.widget.imagelayout;

/**
 * 一个单元格布局
 */
public class SingleCellLayout implements CellLayout {

    public static SingleCellLayout getInstance() {
        return SingleCellLayoutHolder.INSTANCE;
    }

    private static class SingleCellLayoutHolder {
        private static final SingleCellLayout INSTANCE = new SingleCellLayout();
    }

    private SingleCellLayout() {

    }

    /**
     * The index is ignored: every call returns a new full-area CellBounds.
     */
    @Override
    public CellBounds getCell(int index) {
        return new CellBounds(0f, 0f, 1f, 1f);
    }

    @Override
    public float getHeight() {
        return 1f;
    }
}
