/*
 * Binds the sex choose layout, a LinearLayout root with two TextViews for the opposite-sex and
 * same-sex choices. inflate builds the tree from R.layout.sex_choose_layout and passes it to bind.
 * bind finds both views by ID in that order and returns a binding, or throws naming the first one
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SexChooseLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView buttonOppositeSex;

    public final TextView buttonSameSex;

    private SexChooseLayoutBinding(LinearLayout rootView, TextView buttonOppositeSex,
                                   TextView buttonSameSex) {
        this.rootView = rootView;
        this.buttonOppositeSex = buttonOppositeSex;
        this.buttonSameSex = buttonSameSex;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SexChooseLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent gives no layout params and no attach.
        return inflate(inflater, null, false);
    }

    public static SexChooseLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Parent only supplies layout params; the view is attached just by addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.sex_choose_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SexChooseLayoutBinding bind(View rootView) {
        int id;
        // If button_opposite_sex is missing, the message names it and button_same_sex is never
        // searched; if only the second is missing, the message names button_same_sex.
        missingId:
        {
            id = R.id.button_opposite_sex;
            TextView buttonOppositeSex = rootView.findViewById(id);
            if (buttonOppositeSex == null) {
                break missingId;
            }

            id = R.id.button_same_sex;
            TextView buttonSameSex = rootView.findViewById(id);
            if (buttonSameSex == null) {
                break missingId;
            }

            // The root cast happens last, so a root of another type throws ClassCastException only
            // once both buttons are found.
            return new SexChooseLayoutBinding((LinearLayout) rootView, buttonOppositeSex,
                    buttonSameSex);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
