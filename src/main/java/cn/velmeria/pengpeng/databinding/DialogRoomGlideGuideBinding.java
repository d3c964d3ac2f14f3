/*
 * Binds the dialog_room_glide_guide layout, whose only bound view is its RelativeLayout root. bind
 * looks up no children, so it cannot fail on a missing ID; it checks for null and casts.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class DialogRoomGlideGuideBinding implements ViewBinding {
    /**
     * Holds the same object as rootView, because the root itself is the guide layout.
     */
    public final RelativeLayout distributeGiftGuideLayout;
    private final RelativeLayout rootView;

    private DialogRoomGlideGuideBinding(RelativeLayout rootView, RelativeLayout distributeGiftGuideLayout) {
        this.rootView = rootView;
        this.distributeGiftGuideLayout = distributeGiftGuideLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogRoomGlideGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogRoomGlideGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_room_glide_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRoomGlideGuideBinding bind(View view) {
        // Fails fast with a NullPointerException carrying the message rootView, before the cast
        // would fail less clearly.
        Objects.requireNonNull(view, "rootView");
        RelativeLayout distributeGiftGuideLayout = (RelativeLayout) view;
        // The one root is passed twice, so getRoot() and distributeGiftGuideLayout always refer to
        // the same view; a root that is not a RelativeLayout throws ClassCastException on the cast
        // above.
        return new DialogRoomGlideGuideBinding(distributeGiftGuideLayout, distributeGiftGuideLayout);
    }
}
