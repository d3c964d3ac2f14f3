/*
 * Binds the view_input_voice_record layout, a RelativeLayout root holding an icon, a nested
 * RelativeLayout and a ripple view. The inflate overloads build a detached tree, optionally attach
 * it to a parent and pass it to bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import common.widget.RippleView;

import androidx.viewbinding.ViewBinding;

public final class ViewInputVoiceRecordBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView inputRecordIcon;

    public final RelativeLayout inputRecordSimple;

    public final RippleView inputRecordWave;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    private ViewInputVoiceRecordBinding(RelativeLayout rootView, ImageView inputRecordIcon, RelativeLayout inputRecordSimple, RippleView inputRecordWave) {
        this.rootView = rootView;
        this.inputRecordIcon = inputRecordIcon;
        this.inputRecordSimple = inputRecordSimple;
        this.inputRecordWave = inputRecordWave;
    }

    public static ViewInputVoiceRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * Passing parent with attachToRoot false lets it supply layout params. addView attaches the
     * root afterwards and requires parent to be non-null.
     */
    public static ViewInputVoiceRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_input_voice_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewInputVoiceRecordBinding bind(View rootView) {

        int id;
        // id is set before each lookup, so at the break it names the child that failed. If only
        // input_record_wave is missing, the first two lookups succeed and the message names
        // input_record_wave.
        missingId:
        {
            id = R.id.input_record_icon;
            ImageView inputRecordIcon = rootView.findViewById(id);
            if (inputRecordIcon == null) {
                break missingId;
            }

            id = R.id.input_record_simple;
            RelativeLayout inputRecordSimple = rootView.findViewById(id);
            if (inputRecordSimple == null) {
                break missingId;
            }

            id = R.id.input_record_wave;
            RippleView inputRecordWave = rootView.findViewById(id);
            if (inputRecordWave == null) {
                break missingId;
            }

            // The cast of the root throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            return new ViewInputVoiceRecordBinding((RelativeLayout) rootView, inputRecordIcon, inputRecordSimple, inputRecordWave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
