/*
 * Dims the screen and hides the content when the proximity reading falls, and restores both when
 * it rises, for activities that can switch this behaviour on or off. The listener is registered in
 * onResume and removed in onPause and onDestroy, in each case only when the device has the sensor
 * and UserSettings enables it. dimScreen saves the brightness and auto-brightness mode, and
 * restoreBrightness puts them back and clears them.
 */
package common.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import common.config.UserSettings;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.ScreenHelper;

public abstract class ProximitySensorActivity extends BaseActivity {
    private SensorManager sensorManager;
    private Sensor sensor;
    private boolean proximityEnabled;
    /**
     * Brightness saved by dimScreen; 0 means nothing is saved, and restoreBrightness then uses 50.
     */
    private int savedBrightness = 0;
    /**
     * Set to the auto mode value when dimScreen found auto brightness on, otherwise -1.
     */
    private int savedBrightnessMode = -1;
    /**
     * -1 means there is no reading yet, so the first event only records the distance.
     */
    private float lastDistance = -1;
    private boolean hasProximitySensor;
    private SensorEventListener sensorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sensorManager = (SensorManager) AppUtils.getContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        hasProximitySensor = sensor != null;

        if (hasProximitySensor) {
            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    final float distance = event.values[0];

                    // Only the direction of change matters: a lower reading than the last one
                    // calls onNear, a higher one calls onFar, and an equal one calls neither. For
                    // example, 5 then 0 dims the screen and 0 then 5 restores it.
                    if (lastDistance == -1) {
                        // nothing to do
                    } else if (distance < lastDistance) {
                        onNear();
                    } else if (distance > lastDistance) {
                        onFar();
                    }
                    lastDistance = distance;
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }

        // Sensing starts enabled exactly when the device has a proximity sensor.
        proximityEnabled = hasProximitySensor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterSensor();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no reading is handled while the activity is
        // paused.
        unregisterSensor();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (proximityEnabled) {
            registerSensor();
        }
    }

    protected void dimScreen() {
        // dim the screen and hide the gui
        savedBrightness = ScreenHelper.getCurrentBrightness(ProximitySensorActivity.this);
        // Auto mode is switched off so that the explicit brightness of 0 takes effect.
        if (ScreenHelper.isAutoBrightness(ProximitySensorActivity.this)) {
            savedBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            ScreenHelper.setBrightnessMode(ProximitySensorActivity.this, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        ScreenHelper.setBrightness(ProximitySensorActivity.this, 0.0F);
        getRootView().setVisibility(View.GONE);
    }

    protected void restoreBrightness() {
        // restore brightness and show the gui
        if (savedBrightness == 0) {
            savedBrightness = 50;
        }

        // Forces manual mode while the saved level is applied, then switches back to auto only if
        // dimScreen saw auto. For example, a saved 120 in auto mode gets 120 applied and then auto
        // restored.
        if (ScreenHelper.isAutoBrightness(ProximitySensorActivity.this)) {
            ScreenHelper.setBrightnessMode(ProximitySensorActivity.this, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
        ScreenHelper.setBrightness(ProximitySensorActivity.this, savedBrightness);
        getRootView().setVisibility(View.VISIBLE);

        if (savedBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            ScreenHelper.setBrightnessMode(ProximitySensorActivity.this, savedBrightnessMode);
        }
        // Clearing both values means a restore without a dim before it falls back to 50 and leaves
        // manual mode.
        savedBrightnessMode = -1;
        savedBrightness = 0;
    }

    protected void unregisterSensor() {
        // Same condition as registerSensor; the listener is only created on devices that have the
        // sensor.
        if (hasProximitySensor && UserSettings.isEnableProximitySensor()) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    protected void registerSensor() {
        if (hasProximitySensor && UserSettings.isEnableProximitySensor()) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    protected void setProximityEnabled(boolean enabled) {
        proximityEnabled = enabled;

        if (enabled) {
            // Registers at once only while the activity is visible; otherwise onResume registers
            // it later.
            if (isVisible()) {
                registerSensor();
            }
        } else {
            unregisterSensor();
        }
    }

    /**
     * Subclasses can override onNear and onFar to react differently.
     */
    protected void onNear() {
        dimScreen();
    }

    protected void onFar() {
        restoreBrightness();
    }
}
