/*
 * Holds the LinearLayout root of stickers_indicator and its single DrawableCenterTextView child,
 * title. inflate builds the tree and hands it to bind, which finds title by ID and throws
 * NullPointerException naming that ID if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import valbevo.widget.DrawableCenterTextView;

public final class StickersIndicatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DrawableCenterTextView title;

    private StickersIndicatorBinding(@NonNull LinearLayout rootView,
            @NonNull DrawableCenterTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StickersIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickersIndicatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so it can supply the root's LayoutParams; it must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.stickers_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickersIndicatorBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, a break here always means R.id.title was not found.
        missingId: {
            id = R.id.title;
            DrawableCenterTextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The view passed to bind must be a LinearLayout, otherwise this cast throws
            // ClassCastException.
            return new StickersIndicatorBinding((LinearLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
