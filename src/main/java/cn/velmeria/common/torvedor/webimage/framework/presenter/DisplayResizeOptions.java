package cn.velmeria.common.torvedor.webimage.framework.presenter;

/**
 * Size in pixels an image is decoded at, about; the decoded image keeps its aspect.
 */
public class DisplayResizeOptions {

    private final int width;
    private final int height;

    public DisplayResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
