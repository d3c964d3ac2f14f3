/*
 * Wraps the subscribe_user_list layout, whose root is a single RecommendRoomLayout from
 * chatroom.roomlist.widget. The binding exposes that object under both getRoot and
 * recommendRoomLayout, and every path through inflate ends in bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import chatroom.roomlist.widget.RecommendRoomLayout;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class SubscribeUserListBinding implements ViewBinding {
    @NonNull
    private final RecommendRoomLayout rootView;

    @NonNull
    public final RecommendRoomLayout recommendRoomLayout;

    private SubscribeUserListBinding(@NonNull RecommendRoomLayout rootView,
            @NonNull RecommendRoomLayout recommendRoomLayout) {
        this.rootView = rootView;
        this.recommendRoomLayout = recommendRoomLayout;
    }

    @NonNull
    public static SubscribeUserListBinding bind(@NonNull View view) {
        Objects.requireNonNull(view, "rootView");
        // The root must be a RecommendRoomLayout or a subclass of it; otherwise this cast throws
        // ClassCastException.
        RecommendRoomLayout recommendRoomLayout = (RecommendRoomLayout) view;
        return new SubscribeUserListBinding(recommendRoomLayout, recommendRoomLayout);
    }

    @NonNull
    public static SubscribeUserListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SubscribeUserListBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only provides layout params for the root. bind receives the inflated root,
        // never the parent, whether or not it is later attached.
        View inflate = layoutInflater.inflate(R.layout.subscribe_user_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RecommendRoomLayout getRoot() {
        return this.rootView;
    }
}
