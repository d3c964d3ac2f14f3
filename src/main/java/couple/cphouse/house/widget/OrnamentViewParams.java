package couple.cphouse.house.widget;

/**
 * Where an ornament (or the pet) sits in the house container, in design pixels: left and top
 * offsets from the container's edges, and the slot's size.
 */
public final class OrnamentViewParams {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public OrnamentViewParams(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
