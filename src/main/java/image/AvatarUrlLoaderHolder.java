package image;

import app.image.display.AvatarLoader;

/**
 * Holds the one AvatarLoader that turns a user id and a size key into the avatar's URL.
 */
public final class AvatarUrlLoaderHolder {
    private static final AvatarLoader INSTANCE = new AvatarLoader();

    private AvatarUrlLoaderHolder() {
    }

    public static AvatarLoader getInstance() {
        return INSTANCE;
    }
}
