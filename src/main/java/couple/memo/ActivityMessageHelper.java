/*
 * Returns true only when the activity and message are both non-null, ActivityHelper reports the
 * activity as running, and the message carries an obj.
 */
package couple.memo;

import android.app.Activity;
import android.os.Message;

import cn.velmeria.lmkit.ui.ActivityHelper;

public class ActivityMessageHelper {
    public static boolean isMessageForActivity(Activity activity, Message msg) {
        if (activity == null || msg == null) {
            return false;
        } else if (!ActivityHelper.isActivityRunning(activity)) {
            return false;
        }

        return msg.obj != null;
    }
}
