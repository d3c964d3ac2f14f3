/*
 * Binds the mounts animation layer, which holds three animation views: an entry bubble, an MP4
 * gift player and an SVGA player. inflate attaches the layout into a required parent and binds
 * that parent. bind looks up the three views in order and throws if any of them is missing.
 */
package cn.velmeria.pengpeng.databinding;

import torvavan.VideoGiftView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import anim.mounts.MountsEnterBubbleAnimView;

import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes the three animation views as final fields that only bind creates.
 */
public final class ViewMountsAnimLayerBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MountsEnterBubbleAnimView bubbleAnimView;

    @NonNull
    public final VideoGiftView mp4AnimView;

    @NonNull
    public final YWSVGAView svgaAnimView;

    private ViewMountsAnimLayerBinding(@NonNull View rootView,
            @NonNull MountsEnterBubbleAnimView bubbleAnimView, @NonNull VideoGiftView mp4AnimView,
            @NonNull YWSVGAView svgaAnimView) {
        this.rootView = rootView;
        this.bubbleAnimView = bubbleAnimView;
        this.mp4AnimView = mp4AnimView;
        this.svgaAnimView = svgaAnimView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent must be non-null, because the layout is added into it and the parent becomes the
     * root that getRoot returns.
     */
    @NonNull
    public static ViewMountsAnimLayerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaching here is what lets bind(parent) find the new views.
        inflater.inflate(R.layout.view_mounts_anim_layer, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewMountsAnimLayerBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so that a missing view can be reported by name.
        int id;
        // The first null lookup breaks out with id still set to that view's ID, which skips
        // construction.
        missingId: {
            id = R.id.bubbleAnimView;
            MountsEnterBubbleAnimView bubbleAnimView = rootView.findViewById(id);
            if (bubbleAnimView == null) {
                break missingId;
            }

            id = R.id.mp4AnimView;
            VideoGiftView mp4AnimView = rootView.findViewById(id);
            if (mp4AnimView == null) {
                break missingId;
            }

            id = R.id.svgaAnimView;
            YWSVGAView svgaAnimView = rootView.findViewById(id);
            if (svgaAnimView == null) {
                break missingId;
            }

            return new ViewMountsAnimLayerBinding(rootView, bubbleAnimView, mp4AnimView,
                    svgaAnimView);
        }
        // Only reached after a failed lookup; the resource name lets the exception message
        // identify which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
