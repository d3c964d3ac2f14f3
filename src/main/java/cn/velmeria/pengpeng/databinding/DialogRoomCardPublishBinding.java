/*
 * Binds the dialog_room_card_publish layout: a ConstraintLayout root with a FragmentContainerView
 * content area, a close image and a title text. inflate loads the layout and calls bind, which
 * finds the three children by ID and throws on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogRoomCardPublishBinding implements ViewBinding {
    /**
     * Only the container view is bound; the fragment placed in it is managed elsewhere through the
     * fragment manager.
     */
    public final FragmentContainerView content;
    public final AppCompatImageView ivClose;
    private final ConstraintLayout rootView;
    public final AppCompatTextView tvTitle;

    private DialogRoomCardPublishBinding(ConstraintLayout rootView, FragmentContainerView content, AppCompatImageView ivClose, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.content = content;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DialogRoomCardPublishBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent, so the root gets no generated layout params and stays unattached.
        return inflate(layoutInflater, null, false);
    }

    public static DialogRoomCardPublishBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_room_card_publish, viewGroup, false);
        // The inflater never attaches the view, so attaching happens only here and then requires a
        // non-null viewGroup.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogRoomCardPublishBinding bind(View view) {
        // missingId tracks the current lookup: if ivClose is absent the exception names ivClose,
        // and tvTitle is not searched.
        int missingId = R.id.content;
        FragmentContainerView content = view.findViewById(R.id.content);
        if (content != null) {
            missingId = R.id.ivClose;
            AppCompatImageView ivClose = view.findViewById(R.id.ivClose);
            if (ivClose != null) {
                missingId = R.id.tvTitle;
                AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    // Reached only when all three views exist; the cast throws ClassCastException
                    // for a root that is not a ConstraintLayout.
                    return new DialogRoomCardPublishBinding((ConstraintLayout) view, content, ivClose, tvTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
