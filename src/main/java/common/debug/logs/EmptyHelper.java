package common.debug.logs;

/**
 * 空操作工具类
 */

public final class EmptyHelper {

    /**
     * 空操作
     */
    public static final void noOp() {
        // Empty Operation.
    }
}
