/*
 * Wraps the single-view video guide layout. bind makes no child lookups: it only checks that the
 * view is non-null and casts it to RelativeLayout. The inflate overloads feed
 * R.layout.chat_room_video_guide into bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class ChatRoomVideoGuideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout distributeGiftGuideLayout;
    @NonNull
    private final RelativeLayout rootView;

    private ChatRoomVideoGuideBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout distributeGiftGuideLayout) {
        this.rootView = rootView;
        this.distributeGiftGuideLayout = distributeGiftGuideLayout;
    }

    @NonNull
    public static ChatRoomVideoGuideBinding bind(@NonNull View view) {
        // This is the only check bind makes, because no ids are looked up; a null view fails with
        // a NullPointerException whose message is rootView.
        Objects.requireNonNull(view, "rootView");
        RelativeLayout distributeGiftGuideLayout = (RelativeLayout) view;
        // One view fills both rootView and distributeGiftGuideLayout, so getRoot and that field
        // are interchangeable.
        return new ChatRoomVideoGuideBinding(distributeGiftGuideLayout, distributeGiftGuideLayout);
    }

    @NonNull
    public static ChatRoomVideoGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ChatRoomVideoGuideBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, then added by hand only when attachToParent is true, which then
        // requires a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.chat_room_video_guide, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
