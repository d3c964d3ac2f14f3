package app.avatar;

/**
 * The sizes avatar images are served in, smallest first; evicting an avatar clears all of them.
 */
public final class AvatarSizes {
    public static final String[] allSizes = {"xxs", "xs", "s", "m", "l"};

    private AvatarSizes() {
    }
}
