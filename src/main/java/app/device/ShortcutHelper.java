/*
 * Builds a pin request for one activity class and passes it to the launcher through
 * ShortcutManagerCompat; false means the launcher can't pin or refused the request.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * Puts a launcher shortcut for an activity on the home screen, where the launcher allows it.
 */
public final class ShortcutHelper {

    private ShortcutHelper() {
    }

    public static boolean create(Context context, Class<? extends Activity> target, int iconRes, int labelRes) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        // ACTION_MAIN with the launcher category starts the activity the way its launcher icon
        // would.
        Intent intent = new Intent(context, target)
                .setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        // The class name is the shortcut id, so each activity has one shortcut.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, target.getName())
                .setShortLabel(context.getString(labelRes))
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .setIntent(intent)
                .build();
        // No callback is passed, so the app is not told whether the user confirmed the pin.
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
