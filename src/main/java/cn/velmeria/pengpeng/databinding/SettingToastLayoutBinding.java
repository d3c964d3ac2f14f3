/*
 * Binds the setting toast layout, a RelativeLayout root with one text view. The root itself fills
 * the toastLayout field, so only toast_txt is searched by ID. bind returns a binding when
 * toast_txt is found and throws naming it otherwise.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SettingToastLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout toastLayout;

    public final TextView toastTxt;

    private SettingToastLayoutBinding(RelativeLayout rootView, RelativeLayout toastLayout,
                                      TextView toastTxt) {
        this.rootView = rootView;
        this.toastLayout = toastLayout;
        this.toastTxt = toastTxt;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SettingToastLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static SettingToastLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // Parent only supplies layout params; attaching is a separate addView, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.setting_toast_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingToastLayoutBinding bind(View rootView) {
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a non-RelativeLayout root fails with
            // ClassCastException before toast_txt is checked.
            RelativeLayout toastLayout = (RelativeLayout) rootView;

            id = R.id.toast_txt;
            TextView toastTxt = rootView.findViewById(id);
            if (toastTxt == null) {
                break missingId;
            }

            return new SettingToastLayoutBinding((RelativeLayout) rootView, toastLayout, toastTxt);
        }
        // Only toast_txt can reach here, since it is the one ID assigned in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
