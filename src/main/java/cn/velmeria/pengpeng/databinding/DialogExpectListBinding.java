/*
 * Binds the dialog_expect_list layout, a FrameLayout holding two included sub-layouts. Each
 * sub-layout is exposed through its own binding class rather than as a raw view. bind finds each
 * included root by id and hands it to that sub-layout's bind, so callers reach the nested views
 * through layoutExpectList and layoutExpectNoteBook.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogExpectListBinding implements ViewBinding {
    private final FrameLayout rootView;
    @NonNull
    public final LayoutExpectListBinding layoutExpectList;
    @NonNull
    public final LayoutExpectNoteBookBinding layoutExpectNoteBook;

    private DialogExpectListBinding(@NonNull FrameLayout rootView, @NonNull LayoutExpectListBinding layoutExpectList, @NonNull LayoutExpectNoteBookBinding layoutExpectNoteBook) {
        this.rootView = rootView;
        this.layoutExpectList = layoutExpectList;
        this.layoutExpectNoteBook = layoutExpectNoteBook;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogExpectListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogExpectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind always wraps the inflated root. Adding it to
        // parent is left to addView.
        View root = inflater.inflate(R.layout.dialog_expect_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogExpectListBinding bind(@NonNull View rootView) {
        int id = R.id.layoutExpectList;
        View layoutExpectList = rootView.findViewById(R.id.layoutExpectList);
        if (layoutExpectList != null) {
            // The first included view is bound as soon as it is found, before layoutExpectNoteBook
            // is looked up. id advances only after this call, so the message below names whichever
            // of the two included views was not found.
            LayoutExpectListBinding bind = LayoutExpectListBinding.bind(layoutExpectList);
            id = R.id.layoutExpectNoteBook;
            View layoutExpectNoteBook = rootView.findViewById(R.id.layoutExpectNoteBook);
            if (layoutExpectNoteBook != null) {
                return new DialogExpectListBinding((FrameLayout) rootView, bind, LayoutExpectNoteBookBinding.bind(layoutExpectNoteBook));
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
