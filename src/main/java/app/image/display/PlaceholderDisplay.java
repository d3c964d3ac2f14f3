package app.image.display;

/**
 * Adds nothing to BaseImageDisplay; it is a separate type only.
 */
public final class PlaceholderDisplay extends BaseImageDisplay {
}
