/*
 * Bridges ShakeHelper's detector to an activity-level handler through static state.
 * initShakePlugin stores the activity and a ShakeListener, and enableShake registers one shared
 * callback that forwards each shake to that handler with the stored activity. uninitShakePlugin
 * clears both, so later shakes are ignored, while the callback stays registered until
 * disableShake.
 */
package cn.velmeria.shake;

import cn.velmeria.shake.manager.ShakeHelper;
import cn.velmeria.shake.manager.ShakeListener;

import common.ui.BaseActivity;

public class ShakePlugin {

    private static final String SHAKE_PLUGIN_NAME = "shake";

    public interface IShakeListener {
        void onShake(BaseActivity activity);
    }

    private static IShakeListener sShakeListener;
    private static BaseActivity sActivity;

    private static ShakeHelper.OnShakeListener sOnShakeListener = new ShakeHelper.OnShakeListener() {

        @Override
        public void onShake() {
            if (sShakeListener != null) {
                sShakeListener.onShake(sActivity);
            }
        }
    };

    public static void initShakePlugin(BaseActivity activity) {
        sActivity = activity;
        sShakeListener = new ShakeListener();
    }

    public static void uninitShakePlugin() {
        sActivity = null;
        sShakeListener = null;
    }

    public static void disableShake() {
        ShakeHelper.unregisterOnShakeListener(sOnShakeListener);
    }

    public static void enableShake() {
        disableShake();
        ShakeHelper.registerOnShakeListener(sOnShakeListener, null);
    }
}
