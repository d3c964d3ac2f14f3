/*
 * Maps a number of images to the shared cell arrangement for exactly that many; ImageWrapperLayout
 * looks one up with its visible-child count while measuring and again while laying out.
 */
package moment.widget.imagelayout;

public class CellLayoutFactory {

    /**
     * Counts 1 to 9 return that arrangement's single shared instance; 0, negative counts and
     * anything over 9 return null, so a caller must check for null or never ask it for a cell.
     */
    public static CellLayout getLayout(int count) {
        CellLayout cellLayout;
        switch (count) {
            case 1:
                cellLayout = SingleCellLayout.getInstance();
                break;
            case 2:
                cellLayout = TwoCellLayout.getInstance();
                break;
            case 3:
                cellLayout = ThreeCellLayout.getInstance();
                break;
            case 4:
                cellLayout = FourCellLayout.getInstance();
                break;
            case 5:
                cellLayout = FiveCellLayout.getInstance();
                break;
            case 6:
                cellLayout = SixCellLayout.getInstance();
                break;
            case 7:
                cellLayout = SevenCellLayout.getInstance();
                break;
            case 8:
                cellLayout = EightCellLayout.getInstance();
                break;
            case 9:
                cellLayout = NineCellLayout.getInstance();
                break;
            default:
                cellLayout = null;
        }
        return cellLayout;
    }
}
