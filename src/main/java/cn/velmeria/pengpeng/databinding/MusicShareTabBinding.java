/*
 * Binds the music_share_tab layout, rooted at a ConstraintLayout, to its single TextView
 * customText. inflate creates the tree unattached, adds it to the parent on request and hands the
 * root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class MusicShareTabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView customText;

    private MusicShareTabBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView customText) {
        this.rootView = rootView;
        this.customText = customText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicShareTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicShareTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that adding is controlled only by attachToParent. If
        // attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.music_share_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up custom_text under rootView. If it is absent, the break jumps to the throw, whose
     * message names custom_text. If the root is not a ConstraintLayout, the cast in the return
     * throws ClassCastException.
     */
    @NonNull
    public static MusicShareTabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.custom_text;
            TextView customText = rootView.findViewById(id);
            if (customText == null) {
                break missingId;
            }

            return new MusicShareTabBinding((ConstraintLayout) rootView, customText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
