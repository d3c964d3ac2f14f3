package web;

/**
 * Constants shared by the web image url builders.
 */
public final class WebConstants {

    private WebConstants() {
    }

    /**
     * Image variants a CDN url can ask for.
     */
    public interface ImageType {
        /** The full image as uploaded. */
        int DEFAULT = 0;
    }
}
