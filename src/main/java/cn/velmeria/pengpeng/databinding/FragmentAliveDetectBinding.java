/*
 * Inflates the fragment_alive_detect layout, or wraps a view inflated from it, and holds typed
 * references to its camera preview, face outline, animated GIF, tip views and four step labels
 * under a ConstraintLayout root. Both inflate overloads pass the root to bind, which looks up the
 * ten children in a fixed order. bind throws on the first missing child, so a holder exists only
 * when every view is present, and its fields never change after construction.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.netease.nis.alivedetected.NISCameraPreview;

import pl.droidsonroids.gif.GifImageView;

import setting.widget.FaceDetectRoundView;

public final class FragmentAliveDetectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionProgress;

    @NonNull
    public final FaceDetectRoundView faceDetectRoundView;

    @NonNull
    public final GifImageView gifAction;

    @NonNull
    public final ImageView imgDetectTips;

    /**
     * Typed as the camera preview class from the alivedetected package; the field name does not
     * match that type, but the view is found by the id surfaceView.
     */
    @NonNull
    public final NISCameraPreview surfaceView;

    @NonNull
    public final TextView tvDetectTips;

    /**
     * First of four step labels bound to the snake_case ids tv_step_1 to tv_step_4, unlike the
     * camelCase ids used for the other views.
     */
    @NonNull
    public final TextView tvStep1;

    @NonNull
    public final TextView tvStep2;

    @NonNull
    public final TextView tvStep3;

    @NonNull
    public final TextView tvStep4;

    /**
     * Arguments are positional and follow bind's lookup order; the four step labels share one
     * type, so swapping two of them would compile.
     */
    private FragmentAliveDetectBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout actionProgress,
                                       @NonNull FaceDetectRoundView faceDetectRoundView,
                                       @NonNull GifImageView gifAction,
                                       @NonNull ImageView imgDetectTips,
                                       @NonNull NISCameraPreview surfaceView,
                                       @NonNull TextView tvDetectTips,
                                       @NonNull TextView tvStep1,
                                       @NonNull TextView tvStep2,
                                       @NonNull TextView tvStep3,
                                       @NonNull TextView tvStep4) {
        this.rootView = rootView;
        this.actionProgress = actionProgress;
        this.faceDetectRoundView = faceDetectRoundView;
        this.gifAction = gifAction;
        this.imgDetectTips = imgDetectTips;
        this.surfaceView = surfaceView;
        this.tvDetectTips = tvDetectTips;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep4 = tvStep4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAliveDetectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAliveDetectBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout's ConstraintLayout root rather
        // than the parent.
        View root = inflater.inflate(R.layout.fragment_alive_detect, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAliveDetectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ten lookups run in order and stop at the first failure; if gifAction is missing,
        // imgDetectTips through tvStep4 are never searched and the message names gifAction.
        missingId: {
            id = R.id.actionProgress;
            LinearLayout actionProgress = rootView.findViewById(id);
            if (actionProgress == null) {
                break missingId;
            }

            id = R.id.faceDetectRoundView;
            FaceDetectRoundView faceDetectRoundView = rootView.findViewById(id);
            if (faceDetectRoundView == null) {
                break missingId;
            }

            id = R.id.gifAction;
            GifImageView gifAction = rootView.findViewById(id);
            if (gifAction == null) {
                break missingId;
            }

            id = R.id.imgDetectTips;
            ImageView imgDetectTips = rootView.findViewById(id);
            if (imgDetectTips == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            NISCameraPreview surfaceView = rootView.findViewById(id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tvDetectTips;
            TextView tvDetectTips = rootView.findViewById(id);
            if (tvDetectTips == null) {
                break missingId;
            }

            // The step ids switch to snake_case here, so a rename in the layout must keep this
            // form or the lookup fails.
            id = R.id.tv_step_1;
            TextView tvStep1 = rootView.findViewById(id);
            if (tvStep1 == null) {
                break missingId;
            }

            id = R.id.tv_step_2;
            TextView tvStep2 = rootView.findViewById(id);
            if (tvStep2 == null) {
                break missingId;
            }

            id = R.id.tv_step_3;
            TextView tvStep3 = rootView.findViewById(id);
            if (tvStep3 == null) {
                break missingId;
            }

            id = R.id.tv_step_4;
            TextView tvStep4 = rootView.findViewById(id);
            if (tvStep4 == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new FragmentAliveDetectBinding((ConstraintLayout) rootView, actionProgress,
                    faceDetectRoundView, gifAction, imgDetectTips, surfaceView, tvDetectTips,
                    tvStep1, tvStep2, tvStep3, tvStep4);
        }
        // id still holds the value set before the failed lookup, so the message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
