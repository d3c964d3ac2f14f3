package moment.widget.imagelayout;

/**
 * Cell bounds are fractions of the layout width on both axes, and index follows the child's
 * visible order.
 */
public interface CellLayout {

    CellBounds getCell(int index);

    /**
     * Total height as a fraction of the layout width.
     */
    float getHeight();

}
