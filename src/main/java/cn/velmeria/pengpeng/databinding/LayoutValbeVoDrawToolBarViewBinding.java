/*
 * Binds the layout_draw_guess_draw_tool_bar_view layout, which is inflated straight into a
 * required parent, so the binding's root is that parent rather than a view of the layout. bind
 * then finds an ImageView and a ViewStub by id beneath it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class LayoutValbeVoDrawToolBarViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView valbeVoDrawToolDrawerHandle;

    public final ViewStub valbeVoDrawToolStub;

    private LayoutValbeVoDrawToolBarViewBinding(View rootView,
                                                  ImageView valbeVoDrawToolDrawerHandle, ViewStub valbeVoDrawToolStub) {
        this.rootView = rootView;
        this.valbeVoDrawToolDrawerHandle = valbeVoDrawToolDrawerHandle;
        this.valbeVoDrawToolStub = valbeVoDrawToolStub;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutValbeVoDrawToolBarViewBinding inflate(LayoutInflater inflater,
                                                                ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to the non-null parent, so the new views are already
        // children when bind searches the parent.
        inflater.inflate(R.layout.layout_draw_guess_draw_tool_bar_view, parent);
        return bind(parent);
    }

    public static LayoutValbeVoDrawToolBarViewBinding bind(View rootView) {
        // Each lookup records its id so the error can name the first missing view.
        int id;
        missingId:
        {
            id = R.id.draw_guess_draw_tool_drawer_handle;
            ImageView valbeVoDrawToolDrawerHandle = rootView.findViewById(id);
            if (valbeVoDrawToolDrawerHandle == null) {
                break missingId;
            }

            id = R.id.draw_guess_draw_tool_stub;
            // The field keeps the ViewStub itself; once the stub is inflated it replaces itself in
            // its parent, so a later bind on the same tree would not find this id and would throw.
            ViewStub valbeVoDrawToolStub = rootView.findViewById(id);
            if (valbeVoDrawToolStub == null) {
                break missingId;
            }

            return new LayoutValbeVoDrawToolBarViewBinding(rootView, valbeVoDrawToolDrawerHandle,
                    valbeVoDrawToolStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
