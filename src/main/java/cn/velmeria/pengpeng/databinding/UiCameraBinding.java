/*
 * Holds typed references to the views of the ui_camera layout. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up each of the seven required children by id and then
 * either calls the private constructor or throws, naming the missing view. The fields never change
 * after construction, and getRoot returns the same RelativeLayout that bind received.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.CameraSurfaceView;

public final class UiCameraBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView cameraBack;

    public final ImageView cameraFlash;

    public final ImageView cameraFocus;

    public final RelativeLayout cameraFocusLayout;

    public final ImageView cameraShutter;

    /**
     * The declared type means the view with this id must be a CameraSurfaceView or a subclass; any
     * other class fails with ClassCastException at its assignment in bind.
     */
    public final CameraSurfaceView cameraSurfaceview;

    public final ImageView cameraSwitch;

    private UiCameraBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cameraBack,
            @NonNull ImageView cameraFlash, @NonNull ImageView cameraFocus,
            @NonNull RelativeLayout cameraFocusLayout, @NonNull ImageView cameraShutter,
            @NonNull CameraSurfaceView cameraSurfaceview, @NonNull ImageView cameraSwitch) {
        this.rootView = rootView;
        this.cameraBack = cameraBack;
        this.cameraFlash = cameraFlash;
        this.cameraFocus = cameraFocus;
        this.cameraFocusLayout = cameraFocusLayout;
        this.cameraShutter = cameraShutter;
        this.cameraSurfaceview = cameraSurfaceview;
        this.cameraSwitch = cameraSwitch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiCameraBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the error.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below, so the
        // constructor is skipped. The lookups run in a fixed order, so if both camera_flash and
        // camera_switch were absent, the message would name camera_flash.
        missingId: {
            id = R.id.camera_back;
            ImageView cameraBack = rootView.findViewById(id);
            if (cameraBack == null) {
                break missingId;
            }

            id = R.id.camera_flash;
            ImageView cameraFlash = rootView.findViewById(id);
            if (cameraFlash == null) {
                break missingId;
            }

            id = R.id.camera_focus;
            ImageView cameraFocus = rootView.findViewById(id);
            if (cameraFocus == null) {
                break missingId;
            }

            id = R.id.camera_focus_layout;
            RelativeLayout cameraFocusLayout = rootView.findViewById(id);
            if (cameraFocusLayout == null) {
                break missingId;
            }

            id = R.id.camera_shutter;
            ImageView cameraShutter = rootView.findViewById(id);
            if (cameraShutter == null) {
                break missingId;
            }

            id = R.id.camera_surfaceview;
            CameraSurfaceView cameraSurfaceview = rootView.findViewById(id);
            if (cameraSurfaceview == null) {
                break missingId;
            }

            id = R.id.camera_switch;
            ImageView cameraSwitch = rootView.findViewById(id);
            if (cameraSwitch == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed. A root that is not a RelativeLayout
            // throws ClassCastException here instead of the missing-view error.
            return new UiCameraBinding((RelativeLayout) rootView, cameraBack, cameraFlash,
                    cameraFocus, cameraFocusLayout, cameraShutter, cameraSurfaceview, cameraSwitch);
        }
        // This line is reached only through break, and id still holds the identifier whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static UiCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root rather than the parent, while a non-null
        // parent still supplies layout params for that root; attaching is done by hand below.
        View root = inflater.inflate(R.layout.ui_camera, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }
}
