/*
 * Binds the stub_room_event layout: a ConstraintLayout root holding a close ImageView and a
 * WebImageProxyView, both looked up by ID under the root. Inflation always ends in bind, which
 * either returns a binding with both children present or throws naming the missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class StubRoomEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final WebImageProxyView eventImg;

    private StubRoomEventBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView closeBtn, @NonNull WebImageProxyView eventImg) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.eventImg = eventImg;
    }

    @NonNull
    public static StubRoomEventBinding bind(@NonNull View view) {
        // id tracks the lookup in progress so that the exception below names the first missing
        // view. For example, if closeBtn is found but eventImg is absent, id is left at
        // R.id.eventImg and the message names eventImg.
        int id = R.id.closeBtn;
        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        if (closeBtn != null) {
            id = R.id.eventImg;
            WebImageProxyView eventImg = view.findViewById(R.id.eventImg);
            if (eventImg != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a wrong root type would be.
                return new StubRoomEventBinding((ConstraintLayout) view, closeBtn, eventImg);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static StubRoomEventBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StubRoomEventBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.stub_room_event, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
