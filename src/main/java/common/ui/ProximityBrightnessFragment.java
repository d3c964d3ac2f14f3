/*
 * Fragment version of proximity darkening: the listener compares each reading with the last one, a
 * fall calls onNear and a rise calls onFar. Darkening acts on the host activity from
 * getBaseActivity: it sets that window's brightness to 0, enters full screen and hides the
 * activity's root view, and restoring reverses each step. The listener is registered in onResume
 * and unregistered in onPause, both only when a sensor exists and the user setting allows it.
 */
package common.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import app.AppState;
import app.BrightnessUtils;
import common.config.UserSettings;
import app.device.ScreenUtils;

public abstract class ProximityBrightnessFragment extends BaseFragment {
    /**
     * -255 means nothing is saved; a 1 in brightnessOverridden means darkening switched auto
     * brightness off.
     */
    private int savedBrightness = -255;
    private int brightnessOverridden = -1;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private SensorEventListener proximityListener;
    /**
     * -1 means no reading yet, so the first event is only recorded.
     */
    private float lastProximityValue = -1.0f;
    private boolean proximityEnabled;
    private boolean hasProximitySensor;

    protected void applyDarkBrightness() {
        savedBrightness = BrightnessUtils.getScreenBrightness();

        if (BrightnessUtils.isAutoBrightness()) {
            brightnessOverridden = 1;
            BrightnessUtils.setAutoBrightness(false);
        }

        BrightnessUtils.setWindowBrightness(getBaseActivity().getWindow(), 0);
        ScreenUtils.enterFullScreen(getBaseActivity());
        getBaseActivity().getRootView().setVisibility(View.GONE);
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

        // Auto brightness is switched off here without setting brightnessOverridden, so it is
        // switched back on below only if applyDarkBrightness had set the flag.
        if (BrightnessUtils.isAutoBrightness()) {
            BrightnessUtils.setAutoBrightness(false);
        }

        BrightnessUtils.setWindowBrightness(getBaseActivity().getWindow(), savedBrightness);
        ScreenUtils.exitFullScreen(getBaseActivity());
        getBaseActivity().getRootView().setVisibility(View.VISIBLE);

        if (brightnessOverridden == 1) {
            BrightnessUtils.setAutoBrightness(true);
        }

        // Reset to the sentinels so the next darkening starts fresh.
        brightnessOverridden = -1;
        savedBrightness = -255;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) AppState.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        hasProximitySensor = proximitySensor != null;
        if (hasProximitySensor) {
            proximityListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Runs directly in the sensor callback. Readings 5 then 0 call onNear, 0 then
                    // 5 call onFar, and an unchanged reading calls neither.
                    float value = event.values[0];
                    if (lastProximityValue != -1) {
                        if (value < lastProximityValue) {
                            onNear();
                        } else if (value > lastProximityValue) {
                            onFar();
                        }
                    }
                    lastProximityValue = value;
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }

        // Enabled even without a sensor; startProximity still does nothing then, because it checks
        // hasProximitySensor.
        proximityEnabled = true;
    }

    @Override
    public void onPause() {
        stopProximity();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (proximityEnabled) {
            startProximity();
        }
    }
}
