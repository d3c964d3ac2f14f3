/*
 * Sends debug messages to Logcat under the same lmv_edit tag that VideoClipper uses.
 */
package editor.log;

import android.util.Log;

public class EditorLog {

    public static void logDebug(String msg) {
        Log.d("lmv_edit", msg);
    }
}
