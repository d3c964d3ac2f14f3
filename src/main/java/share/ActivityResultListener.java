/*
 * Callback taking a request code, an offset to that code, and result data.
 */
package share;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int requestCodeOffset, Intent data);
}
