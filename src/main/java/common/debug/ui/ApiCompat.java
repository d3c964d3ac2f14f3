/*
 * Provides a static init entry point whose body performs no work.
 */
package common.debug.ui;

import android.annotation.TargetApi;
import android.os.Build;

public class ApiCompat {

    // Intentionally empty.
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void init() {
    }
}
