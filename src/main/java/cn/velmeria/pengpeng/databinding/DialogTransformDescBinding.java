/*
 * Binds the dialog_transform_desc layout, whose root is a CardView. inflate produces the tree, and
 * bind finds content1, content2, del and icon by id (three AppCompatImageViews and one
 * AppCompatTextView) before wrapping them with the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogTransformDescBinding implements ViewBinding {
    /**
     * Typed as CardView, so getRoot returns the card directly and bind casts the root to that
     * type.
     */
    private final CardView rootView;

    public final AppCompatImageView content1;

    public final AppCompatTextView content2;

    public final AppCompatImageView del;

    public final AppCompatImageView icon;

    private DialogTransformDescBinding(CardView rootView,
            AppCompatImageView content1, AppCompatTextView content2,
            AppCompatImageView del, AppCompatImageView icon) {
        this.rootView = rootView;
        this.content1 = content1;
        this.content2 = content2;
        this.del = del;
        this.icon = icon;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static DialogTransformDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTransformDescBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand, so bind always gets the CardView root, never the
        // parent.
        View root = inflater.inflate(R.layout.dialog_transform_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTransformDescBinding bind(View rootView) {
        int id;
        // Four lookups run in the order content1, content2, del, icon. Each sets id first, so a
        // break leaves the id of the view that was not found.
        missingId: {
            id = R.id.content1;
            AppCompatImageView content1 = rootView.findViewById(id);
            if (content1 == null) {
                break missingId;
            }

            id = R.id.content2;
            AppCompatTextView content2 = rootView.findViewById(id);
            if (content2 == null) {
                break missingId;
            }

            id = R.id.del;
            AppCompatImageView del = rootView.findViewById(id);
            if (del == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // Reached only with all four views found; a root that is not a CardView still makes
            // this cast throw.
            return new DialogTransformDescBinding((CardView) rootView, content1, content2, del,
                                                  icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
