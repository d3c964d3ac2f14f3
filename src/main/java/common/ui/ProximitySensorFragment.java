/*
 * Turns proximity sensor readings into onNear and onFar callbacks, which by default dim the screen
 * and hide the activity's root view, then bring them back. onCreate builds the listener, onResume
 * registers it and onPause removes it, each only when a sensor exists and AppSettings enables it.
 * dimScreen leaves the brightness and its mode in fields for restoreScreen to read and reset.
 */
package common.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;

import cn.velmeria.lmkit.device.ScreenHelper;

import common.config.AppSettings;

public abstract class ProximitySensorFragment extends BaseFragment {

	private boolean hasProximitySensor;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	private SensorEventListener sensorListener;

	/**
	 * 是否准备好
	 */
	private boolean ready;

	/**
	 * 保存当前屏幕亮度
	 */
	private int savedBrightness = 0;

	/**
	 * 保存屏幕是否是自动调节亮度模式
	 */
	private int savedAutoBrightness = -1;

	/**
	 * 上次距离传感器的值
	 */
	private float lastDistance = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager) getBaseActivity().getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Without a proximity sensor the listener stays null, and the start and stop methods both
		// skip it.
		hasProximitySensor = proximitySensor != null;
		if (hasProximitySensor) {
			sensorListener = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent event) {
					float distance = event.values[0];
					// The first reading, while lastDistance is still -1, is only stored. After
					// that, a drop calls onNear, a rise calls onFar and an equal value calls
					// neither. For example, readings 5, 0, 5 give one onNear and then one onFar.
					if (lastDistance != -1) {
						if (distance < lastDistance) {
							onNear();
						} else if (distance > lastDistance) {
							onFar();
						}
					}
					// lastDistance is not reset on pause, so the first reading after resuming is
					// compared with the last one taken before pausing.
					lastDistance = distance;
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {

				}
			};
		}
		// ready is set last in onCreate, and onResume registers the listener only once it is true.
		ready = true;
	}

	@Override
	public void onPause() {
		stopSensorListening();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ready) {
			startSensorListening();
		}
	}

	/**
	 * 当有物体接近屏幕时会调用，此时屏幕变暗
	 */
	protected void onNear() {
		dimScreen();
	}

	/**
	 * 当接近屏幕的物体离开时，此时恢复屏幕亮度
	 */
	protected void onFar() {
		restoreScreen();
	}

	/**
	 * 变暗屏幕
	 */
	protected void dimScreen() {
		savedBrightness = ScreenHelper.getCurrentBrightness(getBaseActivity());
		if (ScreenHelper.isAutoBrightness(getBaseActivity())) {
			// Setting this to 1 records that the mode was automatic, so restoreScreen can set it
			// back after the brightness has been applied.
			savedAutoBrightness = 1;
			ScreenHelper.setBrightnessMode(getBaseActivity(), 0);
		}
		ScreenHelper.setBrightness(getBaseActivity(), 0.0F);
		ScreenHelper.fullScreen(getBaseActivity());
		getBaseActivity().getRootView().setVisibility(View.GONE);
	}

	/**
	 * 恢复屏幕亮度
	 */
	protected void restoreScreen() {
		// With no saved value, as when onFar comes without an onNear before it, the brightness is
		// set to 50.
		if (savedBrightness == 0) {
			savedBrightness = 50;
		}
		if (ScreenHelper.isAutoBrightness(getBaseActivity())) {
			ScreenHelper.setBrightnessMode(getBaseActivity(), 0);
		}
		ScreenHelper.setBrightness(getBaseActivity(), savedBrightness);
		ScreenHelper.exitFullScreen(getBaseActivity());
		getBaseActivity().getRootView().setVisibility(View.VISIBLE);
		// Both fields go back to their sentinels here, so a later restore without a dim in between
		// uses 50 again.
		if (savedAutoBrightness == 1) {
			ScreenHelper.setBrightnessMode(getBaseActivity(), savedAutoBrightness);
		}
		savedAutoBrightness = -1;
		savedBrightness = 0;
	}

	protected void startSensorListening() {
		if (hasProximitySensor && AppSettings.isProximitySensorEnabled()) {
			sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	protected void stopSensorListening() {
		if (hasProximitySensor && AppSettings.isProximitySensorEnabled()) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
}
