package farm.model.vegetable;

/**
 * How the farm's vegetable list is ordered; the native int is the order type the server takes
 * and the one kept in the settings.
 */
public enum SortType {
    LEVEL(0);

    private final int nativeInt;

    SortType(int nativeInt) {
        this.nativeInt = nativeInt;
    }

    public int getNativeInt() {
        return nativeInt;
    }

    /** The type stored under the given int; an unknown value falls back to LEVEL. */
    public static SortType fromNativeInt(int value) {
        for (SortType type : values()) {
            if (type.nativeInt == value) {
                return type;
            }
        }
        return LEVEL;
    }
}
