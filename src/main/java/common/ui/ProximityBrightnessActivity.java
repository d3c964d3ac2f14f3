/*
 * Activity base that darkens the screen when the proximity reading falls and restores it when the
 * reading rises. onCreate looks up the default proximity sensor and builds the listener only if
 * one exists. onResume registers the listener and onPause and onDestroy unregister it, each only
 * when a sensor exists and the user setting allows it. A fall calls onNear, which saves the
 * brightness, switches auto brightness off if it is on, sets window brightness to 0 and hides the
 * root view. A rise calls onFar, which reverses these steps and resets the saved state.
 */
package common.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.AppState;
import app.BrightnessUtils;
import common.config.UserSettings;
import common.log.LogUtil;

public abstract class ProximityBrightnessActivity extends BaseActivity2 {
    /**
     * -255 marks that no brightness has been saved; applyDarkBrightness sets it and
     * restoreBrightness resets it.
     */
    private int savedBrightness = -255;
    /**
     * 1 when auto brightness was switched off here and must be switched back on in
     * restoreBrightness, -1 otherwise.
     */
    private int brightnessOverridden = -1;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private SensorEventListener proximityListener;
    /**
     * -1 means no reading yet, so the first event only records its value.
     */
    private float lastProximityValue = -1.0f;
    private boolean proximityEnabled;
    private boolean hasProximitySensor;

    protected void applyDarkBrightness() {
        savedBrightness = BrightnessUtils.getScreenBrightness();
        Log.i("dev-Brightness", "Brightness " + savedBrightness);

        if (BrightnessUtils.isAutoBrightness()) {
            brightnessOverridden = 1;
            BrightnessUtils.setAutoBrightness(false);
        }

        BrightnessUtils.setWindowBrightness(getWindow(), 0);
        getRootView().setVisibility(View.GONE);
    }

    protected void stopProximity() {
        if (hasProximitySensor && UserSettings.isEnableProximitySensor()) {
            sensorManager.unregisterListener(proximityListener);
        }
    }

    protected void startProximity() {
        if (hasProximitySensor && UserSettings.isEnableProximitySensor()) {
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) AppState.getApplication().getSystemService(Context.SENSOR_SERVICE);
        //是否有距离感应器（proximity sensor ）
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        hasProximitySensor = proximitySensor != null;
        if (hasProximitySensor) {
            proximityListener = new SensorEventListener() {
                // Compares each reading with the previous one: readings 5 then 0 call onNear, 0
                // then 5 call onFar, and equal readings call neither.
                private void handleValue(SensorEvent event) {
                    float value = event.values[0];
                    if (lastProximityValue != -1) {
                        LogUtil.e2("ProximitySensorActivity", "onSensorChanged mLastProximityValue = " + lastProximityValue + " value = " + value);

                        if (value < lastProximityValue) {
                            onNear();
                        } else if (value > lastProximityValue) {
                            onFar();
                        }
                    }
                    lastProximityValue = value;
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Handling goes through Dispatcher.runOnUiThread instead of running inside the
                    // sensor callback, because it changes the window and views.
                    Dispatcher.runOnUiThread(() -> handleValue(event));
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }

        // Proximity handling starts enabled only when a sensor exists; setProximityEnabled can
        // change this later.
        proximityEnabled = hasProximitySensor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopProximity();
    }

    @Override
    protected void onPause() {
        stopProximity();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (proximityEnabled) {
            startProximity();
        }
    }

    protected void onNear() {
        applyDarkBrightness();
    }

    protected void onFar() {
        restoreBrightness();
    }

    protected void restoreBrightness() {
        // A saved value of 0 is replaced by a fresh getScreenBrightness reading before it is
        // applied.
        if (savedBrightness == 0) {
            savedBrightness = BrightnessUtils.getScreenBrightness();
        }

        if (BrightnessUtils.isAutoBrightness()) {
            // Auto brightness is turned off while the saved value is applied, then turned back on
            // because it was on here or darkening had turned it off.
            brightnessOverridden = 1;
            BrightnessUtils.setAutoBrightness(false);
        }

        // Example: if applyDarkBrightness saved 120, the window goes back to 120 and the root view
        // is shown again.
        BrightnessUtils.setWindowBrightness(getWindow(), savedBrightness);
        getRootView().setVisibility(View.VISIBLE);

        if (brightnessOverridden == 1) {
            BrightnessUtils.setAutoBrightness(true);
        }

        // Both fields return to their sentinels so the next darkening starts fresh.
        brightnessOverridden = -1;
        savedBrightness = -255;
    }

    protected void setProximityEnabled(boolean enabled) {
        // Enabling registers at once only while isVisible is true; otherwise onResume does it.
        // Disabling unregisters at once.
        proximityEnabled = enabled;
        if (enabled) {
            if (isVisible()) {
                startProximity();
            }
        } else {
            stopProximity();
        }
    }
}
