/*
 * Wraps a layout rooted in a FrameLayout, exposing four looked-up descendants plus the root itself
 * under a second field name. The inflate overloads inflate detached, optionally add the root to
 * parent, then call bind. bind checks each id in order and throws a NullPointerException naming
 * the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ViewSearchHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llSearchRoot;

    @NonNull
    public final ImageButton searchBack;

    @NonNull
    public final TextView searchCancel;

    @NonNull
    public final ClearableEditText searchEditText;

    /**
     * Refers to the same FrameLayout as rootView; it is not found by id but assigned from the root
     * in bind.
     */
    @NonNull
    public final FrameLayout v5CommonHeader;

    private ViewSearchHeaderBinding(@NonNull FrameLayout rootView,
                                    @NonNull LinearLayout llSearchRoot,
                                    @NonNull ImageButton searchBack, @NonNull TextView searchCancel,
                                    @NonNull ClearableEditText searchEditText,
                                    @NonNull FrameLayout v5CommonHeader) {
        this.rootView = rootView;
        this.llSearchRoot = llSearchRoot;
        this.searchBack = searchBack;
        this.searchCancel = searchCancel;
        this.searchEditText = searchEditText;
        this.v5CommonHeader = v5CommonHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attaching happens via addView, so a null
        // parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.view_search_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If several ids are missing, the error names only the first in this sequence.
            id = R.id.ll_search_root;
            LinearLayout llSearchRoot = rootView.findViewById(id);
            if (llSearchRoot == null) {
                break missingId;
            }

            id = R.id.search_back;
            ImageButton searchBack = rootView.findViewById(id);
            if (searchBack == null) {
                break missingId;
            }

            id = R.id.search_cancel;
            TextView searchCancel = rootView.findViewById(id);
            if (searchCancel == null) {
                break missingId;
            }

            id = R.id.search_edit_text;
            ClearableEditText searchEditText = rootView.findViewById(id);
            if (searchEditText == null) {
                break missingId;
            }

            // The root itself is taken as this field, with no findViewById call and no null check;
            // because id is not reassigned, a failure message can only name one of the four
            // looked-up ids.
            FrameLayout v5CommonHeader = (FrameLayout) rootView;

            // The first and last arguments are the same root object, so getRoot and v5CommonHeader
            // return identical references.
            return new ViewSearchHeaderBinding((FrameLayout) rootView, llSearchRoot, searchBack,
                    searchCancel, searchEditText, v5CommonHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
