/*
 * Binds the room roll layout to its VelocityViewPager by inflating the layout straight into a
 * caller's parent, which then serves as the root. inflate needs a non-null parent and calls bind
 * on that parent, so the pager can be any descendant of it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.VelocityViewPager;

import java.util.Objects;

/**
 * 房间滑动切换
 */

public final class UiRoomRollBinding implements ViewBinding {
    /**
     * Holds the view given to bind, which after inflate is the caller's parent, not a view from
     * the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final VelocityViewPager rollRoomPager;

    private UiRoomRollBinding(@NonNull View rootView,
            @NonNull VelocityViewPager rollRoomPager) {
        this.rootView = rootView;
        this.rollRoomPager = rollRoomPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomRollBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with message "parent" before inflating, since the layout is attached to this
        // parent and then bound through it.
        Objects.requireNonNull(parent, "parent");
        // Attaches the inflated views to parent, and the returned view, which is parent itself, is
        // not needed.
        inflater.inflate(R.layout.ui_room_roll, parent);
        return bind(parent);
    }

    @NonNull
    public static UiRoomRollBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.roll_room_pager;
            VelocityViewPager rollRoomPager = rootView.findViewById(id);
            if (rollRoomPager == null) {
                break missingId;
            }

            // The root is kept as a plain View, so no cast can fail here.
            return new UiRoomRollBinding(rootView, rollRoomPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
