/*
 * Binds a picture item layout whose root must be a RelativeLayout holding two required children
 * found by ID. Both inflate paths end in bind, and a binding is created only when both views
 * exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class LayoutDiscoverMomentPicBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final WebImageProxyView momentPicture;
    public final ImageView momentPictureType;

    private LayoutDiscoverMomentPicBinding(RelativeLayout rootView, WebImageProxyView momentPicture, ImageView momentPictureType) {
        this.rootView = rootView;
        this.momentPicture = momentPicture;
        this.momentPictureType = momentPictureType;
    }

    public static LayoutDiscoverMomentPicBinding bind(View rootView) {
        // id tracks the current lookup so the exception names the view that was missing; if
        // moment_picture is absent, the second lookup never runs.
        int id = R.id.moment_picture;
        WebImageProxyView momentPicture = rootView.findViewById(id);
        if (momentPicture != null) {
            id = R.id.moment_picture_type;
            ImageView momentPictureType = rootView.findViewById(id);
            if (momentPictureType != null) {
                // The root cast happens only after both lookups succeed; a root that is not a
                // RelativeLayout gives ClassCastException, not the missing-view exception.
                return new LayoutDiscoverMomentPicBinding((RelativeLayout) rootView, momentPicture, momentPictureType);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LayoutDiscoverMomentPicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutDiscoverMomentPicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached, with parent only supplying layout params, then attaches if asked;
        // attachToParent true with a null parent fails at addView after inflation.
        View rootView = inflater.inflate(R.layout.layout_discover_moment_pic, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
