/*
 * Implemented by the QQ and Qzone senders to take activity results.
 */
package share;

import android.content.Intent;

public interface ShareResultReceiver {
    void handleActivityResult(int requestCode, int resultCode, Intent data);
}
