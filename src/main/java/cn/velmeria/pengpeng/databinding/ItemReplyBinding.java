/*
 * Binds item_reply, whose FrameLayout root holds the single TextView tvReply; inflate defers to
 * bind, which builds the binding only if tvReply is found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemReplyBinding implements ViewBinding {
    /**
     * Typed as FrameLayout, so getRoot returns that narrower type, and bind's cast fails with
     * ClassCastException for any other root.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvReply;

    private ItemReplyBinding(@NonNull FrameLayout rootView, @NonNull TextView tvReply) {
        this.rootView = rootView;
        this.tvReply = tvReply;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReplyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the FrameLayout root that bind
        // casts.
        View root = inflater.inflate(R.layout.item_reply, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReplyBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.tvReply;
            TextView tvReply = rootView.findViewById(id);
            if (tvReply == null) {
                break missingId;
            }

            return new ItemReplyBinding((FrameLayout) rootView, tvReply);
        }
        // Reached only when tvReply is absent, so the message always names R.id.tvReply.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
