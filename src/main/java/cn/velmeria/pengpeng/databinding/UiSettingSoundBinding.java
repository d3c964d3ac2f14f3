/*
 * Binds the ui_setting_sound layout, a LinearLayout root whose only required child is the CheckBox
 * setting_call_checkbox. inflate builds the layout and passes it to bind, which returns a binding
 * when the checkbox is found and otherwise throws a NullPointerException naming the missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiSettingSoundBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final CheckBox settingCallCheckbox;

    private UiSettingSoundBinding(LinearLayout rootView, CheckBox settingCallCheckbox) {
        this.rootView = rootView;
        this.settingCallCheckbox = settingCallCheckbox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiSettingSoundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params during inflation; the root is added to it only when
     * attachToParent is true, and that case needs a non-null parent.
     */
    public static UiSettingSoundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_setting_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiSettingSoundBinding bind(View rootView) {
        // With a single required view there is no labeled block; a plain if/else chooses between
        // building the binding and throwing.
        CheckBox settingCallCheckbox = rootView.findViewById(R.id.setting_call_checkbox);
        if (settingCallCheckbox != null) {
            return new UiSettingSoundBinding((LinearLayout) rootView, settingCallCheckbox);
        } else {
            String missingId = rootView.getResources().getResourceName(R.id.setting_call_checkbox);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
