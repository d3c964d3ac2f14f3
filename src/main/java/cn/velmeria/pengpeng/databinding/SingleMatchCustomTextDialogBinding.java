/*
 * Wraps a layout rooted in a RelativeLayout that holds three required TextViews, whose ids name a
 * cancel action, a confirm action and a content text. inflate builds the tree from the layout
 * resource and hands it to bind. bind looks up the three views in a fixed order. It then either
 * returns them bundled with the root or throws, naming the first view it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class SingleMatchCustomTextDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    
    public final TextView singleCustomCancel;

    
    public final TextView singleCustomSure;

    
    public final TextView singleMatchContent;

    private SingleMatchCustomTextDialogBinding(RelativeLayout rootView, TextView singleCustomCancel,
                                               TextView singleCustomSure, TextView singleMatchContent) {
        this.rootView = rootView;
        this.singleCustomCancel = singleCustomCancel;
        this.singleCustomSure = singleCustomSure;
        this.singleMatchContent = singleMatchContent;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    
    public static SingleMatchCustomTextDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static SingleMatchCustomTextDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                             boolean attachToParent) {
        // The parent, if given, supplies layout params, but attaching is left to the explicit
        // addView below so that it happens only when attachToParent is true. In that case parent
        // must not be null.
        View root = inflater.inflate(R.layout.single_match_custom_text_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    
    public static SingleMatchCustomTextDialogBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was not found. For example, if the cancel and confirm views exist but the content view
        // does not, the exception names the content view's id.
        int id;
        missingId: {
            id = R.id.single_custom_cancel;
            TextView singleCustomCancel = rootView.findViewById(id);
            if (singleCustomCancel == null) {
                break missingId;
            }

            id = R.id.single_custom_sure;
            TextView singleCustomSure = rootView.findViewById(id);
            if (singleCustomSure == null) {
                break missingId;
            }

            id = R.id.single_match_content;
            TextView singleMatchContent = rootView.findViewById(id);
            if (singleMatchContent == null) {
                break missingId;
            }

            return new SingleMatchCustomTextDialogBinding((RelativeLayout) rootView, singleCustomCancel,
                    singleCustomSure, singleMatchContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
