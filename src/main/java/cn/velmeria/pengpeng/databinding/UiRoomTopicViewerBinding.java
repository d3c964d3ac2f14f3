/*
 * Inflates the ui_room_topic_viewer layout, or wraps one already inflated, and keeps typed
 * references to its child views and the root ConstraintLayout. Both inflate overloads end in bind,
 * which looks the child views up by id and throws, naming the first one it cannot find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiRoomTopicViewerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvContent;

    private UiRoomTopicViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRoomTopicViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRoomTopicViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params. The view is
        // attached through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_room_topic_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRoomTopicViewerBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // rootLayout is not looked up: it is the root itself, so this field and getRoot return
            // the same object. id is left unchanged because this step cannot fail on a missing id.
            // A root that is not a ConstraintLayout throws ClassCastException here, before
            // tvContent is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            return new UiRoomTopicViewerBinding((ConstraintLayout) rootView, btnClose, contentLayout, rootLayout,
                    tvContent);
        }
        // Reached only by a break, with id naming whichever of btnClose, contentLayout or
        // tvContent was missing first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
