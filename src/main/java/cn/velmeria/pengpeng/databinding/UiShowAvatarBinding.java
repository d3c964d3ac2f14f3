/*
 * Binds the ui_show_avatar layout, whose root is a RelativeLayout, to four typed child fields.
 * inflate builds the view tree and passes it to bind. bind looks up avatar_container,
 * background_mask, show_avatar_avatar and show_avatar_progressBar in that order and constructs the
 * binding only when all four exist. Otherwise it throws a NullPointerException carrying the first
 * missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.GestureWebImageProxyView;

public final class UiShowAvatarBinding implements ViewBinding {

    private final RelativeLayout rootView;
    /**
     * avatarContainer is a separate child found by its own ID, not the root, unlike the container
     * fields of the shake and sign-in help bindings.
     */
    public final RelativeLayout avatarContainer;
    /**
     * Typed as plain View, so any view class under background_mask satisfies the lookup.
     */
    public final View backgroundMask;//蒙层
    public final GestureWebImageProxyView showAvatarAvatar;//头像
    public final ProgressBar showAvatarProgressBar;//加载条

    private UiShowAvatarBinding(RelativeLayout rootView, RelativeLayout avatarContainer, View backgroundMask,
                                GestureWebImageProxyView showAvatarAvatar, ProgressBar showAvatarProgressBar) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.backgroundMask = backgroundMask;
        this.showAvatarAvatar = showAvatarAvatar;
        this.showAvatarProgressBar = showAvatarProgressBar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiShowAvatarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for its layout params without attaching, then adds the root only on
     * request; attaching requires a non-null parent.
     */
    public static UiShowAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_show_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiShowAvatarBinding bind(View rootView) {
        int id;
        missingId: {
            RelativeLayout avatarContainer = rootView.findViewById(R.id.avatar_container);
            if (avatarContainer != null) {
                View backgroundMask = rootView.findViewById(R.id.background_mask);
                if (backgroundMask != null) {
                    GestureWebImageProxyView showAvatarAvatar = rootView.findViewById(R.id.show_avatar_avatar);
                    if (showAvatarAvatar != null) {
                        ProgressBar showAvatarProgressBar = rootView.findViewById(R.id.show_avatar_progressBar);
                        if (showAvatarProgressBar != null) {
                            // The root is cast to RelativeLayout only here, after every lookup has
                            // succeeded, so a wrong root type surfaces as ClassCastException only
                            // when all children were found.
                            return new UiShowAvatarBinding((RelativeLayout) rootView, avatarContainer,
                                    backgroundMask, showAvatarAvatar, showAvatarProgressBar);
                        }
                        id = R.id.show_avatar_progressBar;
                    } else {
                        id = R.id.show_avatar_avatar;
                    }
                } else {
                    id = R.id.background_mask;
                }
            } else {
                id = R.id.avatar_container;
            }
        }
        // Example: with avatar_container and background_mask found but show_avatar_avatar missing,
        // the progress bar is never looked up and the message names show_avatar_avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
