/*
 * Inflates the eulogy_rank_ui layout, or wraps a view inflated from it, and exposes its
 * pull-to-refresh list and a filler view under a FrameLayout root. inflate hands the root to bind,
 * which looks up each required child by id in a fixed order and throws on the first one that is
 * absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class EulogyRankUiBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PtrWithListView ptrListview;

    @NonNull
    public final View viewFilling;

    private EulogyRankUiBinding(@NonNull FrameLayout rootView,
                                @NonNull PtrWithListView ptrListview,
                                @NonNull View viewFilling) {
        this.rootView = rootView;
        this.ptrListview = ptrListview;
        this.viewFilling = viewFilling;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EulogyRankUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EulogyRankUiBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so that the FrameLayout root, not the parent, reaches bind;
        // attaching happens only through the explicit addView below.
        View root = inflater.inflate(R.layout.eulogy_rank_ui, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EulogyRankUiBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores its id before searching, so a break leaves id naming the view that was
        // missing; if ptr_listview is found but view_filling is not, id holds R.id.view_filling
        // when the message is built.
        missingId: {
            id = R.id.ptr_listview;
            PtrWithListView ptrListview = rootView.findViewById(id);
            if (ptrListview == null) {
                break missingId;
            }

            id = R.id.view_filling;
            View viewFilling = rootView.findViewById(id);
            if (viewFilling == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast throws ClassCastException if the
            // layout root is not a FrameLayout.
            return new EulogyRankUiBinding((FrameLayout) rootView, ptrListview, viewFilling);
        }
        // Runs only after a break and turns the stored int id into a readable resource name for
        // the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
