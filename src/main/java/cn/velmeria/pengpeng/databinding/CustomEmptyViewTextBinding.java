/*
 * Binds the custom_empty_view_text layout to a holder with its RelativeLayout root and the
 * empty_view_text TextView. The inflate overloads produce the view tree and pass it to bind, which
 * is the single place that checks for the child and builds the instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomEmptyViewTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView emptyViewText;

    private CustomEmptyViewTextBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView emptyViewText) {
        this.rootView = rootView;
        this.emptyViewText = emptyViewText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomEmptyViewTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new root rather than the parent.
        // attachToParent then adds it by hand, and a null parent at that point throws.
        View root = inflater.inflate(R.layout.custom_empty_view_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomEmptyViewTextBinding bind(@NonNull View rootView) {
        // Looks up the required child views; the first missing one is reported by its ID.
        int id;
        missingId: {
            TextView emptyViewText = rootView.findViewById(R.id.empty_view_text);
            if (emptyViewText == null) {
                id = R.id.empty_view_text;
                break missingId;
            }

            return new CustomEmptyViewTextBinding((RelativeLayout) rootView, emptyViewText);
        }
        // This line is reached only through the break, so id is always assigned. getResourceName
        // turns id into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
