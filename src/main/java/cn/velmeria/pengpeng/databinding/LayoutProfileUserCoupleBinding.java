/*
 * Wraps an inflated profile layout whose root is a ConstraintLayout and exposes four of its
 * children as typed fields: a Space, a CoupleProfileView, a HeartFlyView and an SVGAImageView.
 * Both inflate overloads create the view tree and then pass it to bind. So does a caller that
 * already holds a root. bind looks up each child by id and builds the binding only when all four
 * are found. The fields are final, so callers can read the views repeatedly without searching the
 * tree again.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import couple.widget.CoupleProfileView;

import profile.widget.HeartFlyView;

public final class LayoutProfileUserCoupleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Space coupleAnchorView;

    @NonNull
    public final CoupleProfileView cpAvatarView;

    @NonNull
    public final HeartFlyView cpHeartFlyView;

    @NonNull
    public final SVGAImageView cpSvgaView;

    private LayoutProfileUserCoupleBinding(@NonNull ConstraintLayout rootView, @NonNull Space coupleAnchorView,
            @NonNull CoupleProfileView cpAvatarView, @NonNull HeartFlyView cpHeartFlyView,
            @NonNull SVGAImageView cpSvgaView) {
        this.rootView = rootView;
        this.coupleAnchorView = coupleAnchorView;
        this.cpAvatarView = cpAvatarView;
        this.cpHeartFlyView = cpHeartFlyView;
        this.cpSvgaView = cpSvgaView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutProfileUserCoupleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProfileUserCoupleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent is passed only so the root's
        // layout attributes resolve against it, and attaching is done by hand below. When
        // attachToParent is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.layout_profile_user_couple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProfileUserCoupleBinding bind(@NonNull View rootView) {
        int id;
        // If cpAvatarView is absent, the block breaks with id still holding R.id.cpAvatarView. The
        // exception then names that id, and the last two lookups never run.
        missingId: {
            id = R.id.coupleAnchorView;
            Space coupleAnchorView = rootView.findViewById(id);
            if (coupleAnchorView == null) {
                break missingId;
            }

            id = R.id.cpAvatarView;
            CoupleProfileView cpAvatarView = rootView.findViewById(id);
            if (cpAvatarView == null) {
                break missingId;
            }

            id = R.id.cpHeartFlyView;
            HeartFlyView cpHeartFlyView = rootView.findViewById(id);
            if (cpHeartFlyView == null) {
                break missingId;
            }

            id = R.id.cpSvgaView;
            SVGAImageView cpSvgaView = rootView.findViewById(id);
            if (cpSvgaView == null) {
                break missingId;
            }

            return new LayoutProfileUserCoupleBinding((ConstraintLayout) rootView, coupleAnchorView, cpAvatarView,
                    cpHeartFlyView, cpSvgaView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
