/*
 * Holds typed references to the views of the ui_devices_setting layout, so callers can reach its
 * two checkboxes, two RelativeLayout rows and two TextViews without repeated lookups. Callers
 * either inflate, which builds the view tree and passes its root to bind, or call bind directly on
 * a tree that already exists. bind looks up each of the six ids in a fixed order and stops at the
 * first one that is absent. It runs the private constructor only when all six are found, so every
 * public field of a returned instance is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiDevicesSettingBinding implements ViewBinding {
    /**
     * bind casts whatever view it receives to LinearLayout after all lookups succeed, so a root of
     * another type ends in ClassCastException.
     */
    private final LinearLayout rootView;

    public final TextView audioModeTips;

    public final CheckBox deviceSettingEnableBluetoolthRecordCheckbox;

    public final RelativeLayout layoutAudioMode;

    public final RelativeLayout layoutVideoMode;

    public final CheckBox sensorSettingEnableProximitySensorCheckbox;

    public final TextView videoModeTips;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private UiDevicesSettingBinding(LinearLayout rootView, TextView audioModeTips,
            CheckBox deviceSettingEnableBluetoolthRecordCheckbox, RelativeLayout layoutAudioMode,
            RelativeLayout layoutVideoMode, CheckBox sensorSettingEnableProximitySensorCheckbox,
            TextView videoModeTips) {
        this.rootView = rootView;
        this.audioModeTips = audioModeTips;
        this.deviceSettingEnableBluetoolthRecordCheckbox = deviceSettingEnableBluetoolthRecordCheckbox;
        this.layoutAudioMode = layoutAudioMode;
        this.layoutVideoMode = layoutVideoMode;
        this.sensorSettingEnableProximitySensorCheckbox = sensorSettingEnableProximitySensorCheckbox;
        this.videoModeTips = videoModeTips;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiDevicesSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiDevicesSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is always passed to the inflater, and the parent is used there only for layout
        // parameters. The addView below does the attaching, so bind gets the inflated root rather
        // than the parent. Passing attachToParent true with a null parent fails at addView with
        // NullPointerException.
        View root = inflater.inflate(R.layout.ui_devices_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiDevicesSettingBinding bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out of the labeled block, skipping the return and landing on
        // the throw. If audio_mode_tips is present but the Bluetoolth checkbox is not, id is left
        // at that checkbox id and the message names it. Only the first missing id in this order is
        // reported.
        missingId: {
            id = R.id.audio_mode_tips;
            TextView audioModeTips = rootView.findViewById(id);
            if (audioModeTips == null) {
                break missingId;
            }

            id = R.id.device_setting_enable_bluetoolth_record_checkbox;
            CheckBox deviceSettingEnableBluetoolthRecordCheckbox = rootView.findViewById(id);
            if (deviceSettingEnableBluetoolthRecordCheckbox == null) {
                break missingId;
            }

            id = R.id.layout_audio_mode;
            RelativeLayout layoutAudioMode = rootView.findViewById(id);
            if (layoutAudioMode == null) {
                break missingId;
            }

            id = R.id.layout_video_mode;
            RelativeLayout layoutVideoMode = rootView.findViewById(id);
            if (layoutVideoMode == null) {
                break missingId;
            }

            id = R.id.sensor_setting_enable_proximity_sensor_checkbox;
            CheckBox sensorSettingEnableProximitySensorCheckbox = rootView.findViewById(id);
            if (sensorSettingEnableProximitySensorCheckbox == null) {
                break missingId;
            }

            id = R.id.video_mode_tips;
            TextView videoModeTips = rootView.findViewById(id);
            if (videoModeTips == null) {
                break missingId;
            }

            return new UiDevicesSettingBinding((LinearLayout) rootView, audioModeTips,
                    deviceSettingEnableBluetoolthRecordCheckbox, layoutAudioMode, layoutVideoMode,
                    sensorSettingEnableProximitySensorCheckbox, videoModeTips);
        }
        // getResourceName turns the int id into its package:type/name form and throws
        // Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
