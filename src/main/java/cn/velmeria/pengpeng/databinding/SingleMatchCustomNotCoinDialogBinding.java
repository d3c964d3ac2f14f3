/*
 * Binds a layout whose root is a LinearLayout holding one required TextView, so a dialog can reach
 * that view without repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds the TextView and wraps it together with the root. If the TextView is absent,
 * bind throws rather than returning a partly filled object.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleMatchCustomNotCoinDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    
    public final TextView singleCustomSure;

    private SingleMatchCustomNotCoinDialogBinding(LinearLayout rootView, TextView singleCustomSure) {
        this.rootView = rootView;
        this.singleCustomSure = singleCustomSure;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    
    public static SingleMatchCustomNotCoinDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static SingleMatchCustomNotCoinDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params that suit it, while false leaves
        // attaching to the addView below. That means parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.single_match_custom_not_coin_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static SingleMatchCustomNotCoinDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.single_custom_sure;
            TextView singleCustomSure = rootView.findViewById(id);
            if (singleCustomSure == null) {
                break missingId;
            }

            return new SingleMatchCustomNotCoinDialogBinding((LinearLayout) rootView, singleCustomSure);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
