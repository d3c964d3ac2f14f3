/*
 * Binds the view_sign_in_remind layout, rooted in a LinearLayout, to a holder exposing its single
 * setting_sign_in_checkbox CheckBox; inflate creates the views and hands them to bind, which
 * either returns the holder or throws naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewSignInRemindBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox settingSignInCheckbox;

    private ViewSignInRemindBinding(@NonNull LinearLayout rootView, @NonNull CheckBox settingSignInCheckbox) {
        this.rootView = rootView;
        this.settingSignInCheckbox = settingSignInCheckbox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSignInRemindBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root is created detached and nothing is added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSignInRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_sign_in_remind, parent, false);
        // A true attachToParent requires a non-null parent, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSignInRemindBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.setting_sign_in_checkbox;
            CheckBox settingSignInCheckbox = rootView.findViewById(id);
            if (settingSignInCheckbox == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so binding a view of another class throws
            // ClassCastException.
            return new ViewSignInRemindBinding((LinearLayout) rootView, settingSignInCheckbox);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
