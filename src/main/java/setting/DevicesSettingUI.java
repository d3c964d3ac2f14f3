/*
 * Shows device options: the current audio mode title, the video orientation label, and two check
 * boxes that write straight through to UserSettings and AppSettings on each change. The mode rows
 * open their own selector screens, and onResume rereads both labels so a choice made there shows
 * on return.
 */
package setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.audio.mode.AudioModeController;
import common.audio.mode.AudioModeSelectorUI;
import common.config.AppSettings;
import common.config.SystemSettings;
import common.config.UserSettings;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;

/**
 * 设备设置页面
 */
public class DevicesSettingUI extends BaseActivity2 {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_devices_setting);
    }

    @Override
    protected boolean handleMessage(final Message message) {
        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.setting_devices);

        TextView audio_mode_tips = findViewById(R.id.audio_mode_tips);
        int audioMode = SystemSettings.getLocalAudioMode();
        audio_mode_tips.setText(AudioModeController.getInstance().getCaseTitle(this, audioMode));

        CheckBox enableProximitySensorCheckBox = findViewById(R.id.sensor_setting_enable_proximity_sensor_checkbox);
        boolean isEnableProximitySensor = UserSettings.isEnableProximitySensor();
        enableProximitySensorCheckBox.setChecked(isEnableProximitySensor);
        // The listener is attached after setChecked, so setting the initial state does not write
        // the setting back.
        enableProximitySensorCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> UserSettings.setEnableProximitySensor(isChecked));

        CheckBox bluetoothRecordCheckBox = findViewById(R.id.device_setting_enable_bluetoolth_record_checkbox);
        bluetoothRecordCheckBox.setChecked(AppSettings.isBluetoothRecordEnabled());
        bluetoothRecordCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.setBluetoothRecordEnabled(isChecked));

        findViewById(R.id.layout_audio_mode).setOnClickListener(this::onAudioModeClicked);
        findViewById(R.id.layout_video_mode).setOnClickListener(this::onVideoModeClicked);
    }

    private void onAudioModeClicked(View view) {
        startActivity(new Intent(getContext(), AudioModeSelectorUI.class));
    }

    private void onVideoModeClicked(View view) {
        VideoSettingUI.startActivity(getContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the audio label from onInitView because the selector opened by
        // onAudioModeClicked may have changed the mode while this screen was paused.
        TextView audio_mode_tips = findViewById(R.id.audio_mode_tips);
        int audioMode = SystemSettings.getLocalAudioMode();
        audio_mode_tips.setText(AudioModeController.getInstance().getCaseTitle(this, audioMode));
        AudioModeController.getInstance().init(this);

        String[] videoModes = getResources().getStringArray(R.array.video_modes);
        int videoOrientationMode = AppSettings.getVideoOrientationMode();
        // The stored orientation mode is used directly as an index into the video_modes array, so
        // it must lie between 0 and the array length minus one, or this throws.
        String videoMode = videoModes[videoOrientationMode];
        ((TextView) findViewById(R.id.video_mode_tips)).setText(videoMode);
    }
}
