/*
 * Wraps the dialog_simple_options layout in a view binding that exposes its root ConstraintLayout
 * and the text views neg and pos. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up each child by id and throws if any is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogSimpleOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView neg;

    public final AppCompatTextView pos;

    private DialogSimpleOptionsBinding(ConstraintLayout rootView,
            AppCompatTextView neg, AppCompatTextView pos) {
        this.rootView = rootView;
        this.neg = neg;
        this.pos = pos;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSimpleOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSimpleOptionsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView makes bind receive the
        // inflated root itself; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_simple_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSimpleOptionsBinding bind(View rootView) {
        int id;
        // Each step sets id to the id it is about to search for, so a break out of this block
        // leaves id at the first view not found, and the exception below names it.
        missingId: {
            id = R.id.neg;
            AppCompatTextView neg = rootView.findViewById(id);
            if (neg == null) {
                break missingId;
            }

            id = R.id.pos;
            AppCompatTextView pos = rootView.findViewById(id);
            if (pos == null) {
                break missingId;
            }

            return new DialogSimpleOptionsBinding((ConstraintLayout) rootView, neg, pos);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
