/*
 * Binds the accompany_room_auditor_list layout: a LinearLayout root with one required child
 * LinearLayout named container, which bind finds after inflate.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class AccompanyRoomAuditorListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;

    private AccompanyRoomAuditorListBinding(LinearLayout rootView, LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public static AccompanyRoomAuditorListBinding bind(View view) {
        // findViewById also checks the root itself, so a root carrying the container ID would be
        // returned here and bound as both fields.
        LinearLayout container = view.findViewById(R.id.container);
        if (container != null) {
            return new AccompanyRoomAuditorListBinding((LinearLayout) view, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
    }

    public static AccompanyRoomAuditorListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AccompanyRoomAuditorListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with false keeps the result as the inflated root that bind needs. When
        // attachToParent is true, the root is added to viewGroup afterwards.
        View root = layoutInflater.inflate(R.layout.accompany_room_auditor_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
