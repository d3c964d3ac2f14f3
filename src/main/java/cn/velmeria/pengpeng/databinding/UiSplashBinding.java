/*
 * Binds the ui_splash layout's root and its four child views to typed fields. inflate produces the
 * tree. bind then checks the four ids in order and either throws naming the first missing one, or
 * casts the root to ConstraintLayout and builds the binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class UiSplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView close;

    @NonNull
    public final ImageView splashAppLogo;

    @NonNull
    public final WebImageProxyView splashRoot;

    @NonNull
    public final ImageView splashTopImage;

    /**
     * Private, so bind is its only caller, and bind calls it only after all four views have been
     * found.
     */
    private UiSplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
            @NonNull ImageView splashAppLogo, @NonNull WebImageProxyView splashRoot,
            @NonNull ImageView splashTopImage) {
        this.rootView = rootView;
        this.close = close;
        this.splashAppLogo = splashAppLogo;
        this.splashRoot = splashRoot;
        this.splashTopImage = splashTopImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so that the layout's own root comes back; when attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.ui_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiSplashBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // id holds the last id tried, so if splash_root is absent, the message names splash_root
        // and splash_top_image is never looked up.
        missingId: {
            id = R.id.close;
            TextView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.splash_app_logo;
            ImageView splashAppLogo = rootView.findViewById(id);
            if (splashAppLogo == null) {
                break missingId;
            }

            id = R.id.splash_root;
            WebImageProxyView splashRoot = rootView.findViewById(id);
            if (splashRoot == null) {
                break missingId;
            }

            id = R.id.splash_top_image;
            ImageView splashTopImage = rootView.findViewById(id);
            if (splashTopImage == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after all four
            // lookups have succeeded.
            return new UiSplashBinding((ConstraintLayout) rootView, close, splashAppLogo, splashRoot, splashTopImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
