/*
 * Callback that receives a Context and a PushConfig during initialisation.
 */
package push.callback;

import android.content.Context;

import push.message.PushConfig;

public interface ServiceCallback {
    void onInit(Context context, PushConfig config);
}
