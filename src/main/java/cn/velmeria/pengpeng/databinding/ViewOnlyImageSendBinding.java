/*
 * Wraps the view_only_image_send layout: getRoot exposes its RelativeLayout root, and a field
 * exposes its single required child, call_send_picture. inflate builds the tree and bind checks
 * that child.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewOnlyImageSendBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView callSendPicture;

    private ViewOnlyImageSendBinding(RelativeLayout rootView, TextView callSendPicture) {
        this.rootView = rootView;
        this.callSendPicture = callSendPicture;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ViewOnlyImageSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewOnlyImageSendBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout params; attaching is left to addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_only_image_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewOnlyImageSendBinding bind(View rootView) {
        int id = R.id.call_send_picture;
        TextView callSendPicture = rootView.findViewById(id);
        // With one required view no labeled block is needed; a missing call_send_picture throws at
        // once with its resource name.
        if (callSendPicture == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewOnlyImageSendBinding((RelativeLayout) rootView, callSendPicture);
    }
}
