package profile;

/**
 * Profile screen state shared with the edit screens: whether a profile page is in front while an
 * edit screen is open over it.
 */
public final class ProfileUI {

    public static boolean sProfileVisible;

    private ProfileUI() {
    }
}
