/*
 * Binds the moment list layout, giving typed access to its pull-to-refresh list, two empty-state
 * views, a header container and a progress bar under a RelativeLayout root. inflate produces the
 * view from R.layout.ui_moment_list and passes it to bind. bind checks the five child IDs in a
 * fixed order and builds the binding only when all of them are present; otherwise it throws an
 * exception naming the first absent ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMomentListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutEmptyTip;

    @NonNull
    public final PtrWithListView list;

    @NonNull
    public final TextView otherEmptyTip;

    /**
     * Unlike the field of the same name in UiMomentNewBinding, this header is a child found by
     * R.id.v5_common_header, not the root itself.
     */
    @NonNull
    public final FrameLayout v5CommonHeader;

    @NonNull
    public final ProgressBar waitingProgressbar;

    private UiMomentListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout layoutEmptyTip,
            @NonNull PtrWithListView list, @NonNull TextView otherEmptyTip,
            @NonNull FrameLayout v5CommonHeader, @NonNull ProgressBar waitingProgressbar) {
        this.rootView = rootView;
        this.layoutEmptyTip = layoutEmptyTip;
        this.list = list;
        this.otherEmptyTip = otherEmptyTip;
        this.v5CommonHeader = v5CommonHeader;
        this.waitingProgressbar = waitingProgressbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiMomentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMomentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams here. Attachment is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_moment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMomentListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow field order. For example, if only other_empty_tip is absent,
        // layoutEmptyTip and list are found, the third lookup breaks with id set to
        // R.id.other_empty_tip, and the header and progress bar are never searched.
        missingId: {
            id = R.id.layout_empty_tip;
            LinearLayout layoutEmptyTip = rootView.findViewById(id);
            if (layoutEmptyTip == null) {
                break missingId;
            }

            id = R.id.list;
            PtrWithListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.other_empty_tip;
            TextView otherEmptyTip = rootView.findViewById(id);
            if (otherEmptyTip == null) {
                break missingId;
            }

            id = R.id.v5_common_header;
            FrameLayout v5CommonHeader = rootView.findViewById(id);
            if (v5CommonHeader == null) {
                break missingId;
            }

            id = R.id.waiting_progressbar;
            ProgressBar waitingProgressbar = rootView.findViewById(id);
            if (waitingProgressbar == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; each of the five child references was
            // checked for null above.
            return new UiMomentListBinding((RelativeLayout) rootView, layoutEmptyTip, list, otherEmptyTip,
                    v5CommonHeader, waitingProgressbar);
        }
        // id still holds the ID whose lookup failed, so the message names that one view and no
        // other.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
