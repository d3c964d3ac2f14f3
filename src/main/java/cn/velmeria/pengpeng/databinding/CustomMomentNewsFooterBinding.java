/*
 * Binds the custom_moment_news_footer layout, keeping its RelativeLayout root, a footer_root
 * RelativeLayout and the more TextView. inflate creates the tree and calls bind. bind looks up
 * footer_root and then more, and builds the holder only when both exist.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomMomentNewsFooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found through findViewById rather than reused from the root. It is the root object only if
     * the root itself has ID footer_root.
     */
    @NonNull
    public final RelativeLayout footerRoot;

    @NonNull
    public final TextView more;

    private CustomMomentNewsFooterBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout footerRoot, @NonNull TextView more) {
        this.rootView = rootView;
        this.footerRoot = footerRoot;
        this.more = more;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomMomentNewsFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomMomentNewsFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only. The addView below attaches, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.custom_moment_news_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomMomentNewsFooterBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            RelativeLayout footerRoot = rootView.findViewById(R.id.footer_root);
            if (footerRoot == null) {
                id = R.id.footer_root;
                break missingId;
            }

            // Reached only after footer_root was found, so if more is absent the message names
            // more. If both are missing, only footer_root is reported.
            TextView more = rootView.findViewById(R.id.more);
            if (more == null) {
                id = R.id.more;
                break missingId;
            }

            return new CustomMomentNewsFooterBinding((RelativeLayout) rootView, footerRoot, more);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
