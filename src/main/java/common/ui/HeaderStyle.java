package common.ui;

/**
 * The header modes under the name some screens use for initHeader: the same values as
 * {@link HeaderMode}.
 */
public final class HeaderStyle {

    public static final HeaderMode NONE = HeaderMode.NONE;
    public static final HeaderMode ICON = HeaderMode.ICON;
    public static final HeaderMode TEXT = HeaderMode.TEXT;
    public static final HeaderMode TAB = HeaderMode.TAB;

    private HeaderStyle() {
    }
}
