/*
 * Binds the room rank layout, a FrameLayout root holding one ViewPager. The inflate overloads
 * build the root detached, optionally add it to a parent, and hand it to bind. bind requires the
 * viewpager id and casts the root to FrameLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

/**
 * 房间排行榜
 */

public final class UiRoomRankBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager viewpager;

    private UiRoomRankBinding(@NonNull FrameLayout rootView, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, then attaches by hand only when asked. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.ui_room_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomRankBinding bind(@NonNull View rootView) {
        int id;
        // Only one lookup, so a missing view always reports R.id.viewpager by name.
        missingId: {
            id = R.id.viewpager;
            ViewPager viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a FrameLayout.
            return new UiRoomRankBinding((FrameLayout) rootView, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
