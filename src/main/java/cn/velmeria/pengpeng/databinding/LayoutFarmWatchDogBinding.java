/*
 * Binds layout_farm_watch_dog, whose root ConstraintLayout must contain one SVGAImageView with ID
 * watchDogSvga. inflate creates the tree and passes it to bind. bind either wraps the root and
 * that view or throws, naming the ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class LayoutFarmWatchDogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The holder only keeps this reference; starting or stopping the animation is left to callers.
     */
    @NonNull
    public final SVGAImageView watchDogSvga;

    private LayoutFarmWatchDogBinding(@NonNull ConstraintLayout rootView,
            @NonNull SVGAImageView watchDogSvga) {
        this.rootView = rootView;
        this.watchDogSvga = watchDogSvga;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFarmWatchDogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFarmWatchDogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root is what bind receives. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_farm_watch_dog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFarmWatchDogBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break here can only carry R.id.watchDogSvga into the exception
        // message.
        missingId: {
            id = R.id.watchDogSvga;
            SVGAImageView watchDogSvga = rootView.findViewById(id);
            if (watchDogSvga == null) {
                break missingId;
            }

            // The root is cast, so a root other than a ConstraintLayout throws ClassCastException
            // even when watchDogSvga is present.
            return new LayoutFarmWatchDogBinding((ConstraintLayout) rootView, watchDogSvga);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
