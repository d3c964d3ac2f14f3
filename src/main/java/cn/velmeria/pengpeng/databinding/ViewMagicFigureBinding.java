/*
 * Binds the view_magic_figure layout, a LinearLayout root containing one RecyclerView. The inflate
 * overloads build the tree and pass it to bind. bind returns a binding only when the RecyclerView
 * is found under the root and otherwise throws a NullPointerException naming view_mozhi_recycler.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ViewMagicFigureBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final RecyclerView viewMozhiRecycler;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }


    private ViewMagicFigureBinding(LinearLayout rootView, RecyclerView viewMozhiRecycler) {
        this.rootView = rootView;
        this.viewMozhiRecycler = viewMozhiRecycler;
    }

    public static ViewMagicFigureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * The parent supplies layout params. The root is added to it only when attachToParent is true,
     * which then needs a non-null parent.
     */
    public static ViewMagicFigureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_magic_figure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * findViewById searches the root and all of its descendants, so the RecyclerView may sit at
     * any depth. A null rootView throws at the findViewById call.
     */
    public static ViewMagicFigureBinding bind(View rootView) {

        int id;
        missingId:
        {
            id = R.id.view_mozhi_recycler;
            RecyclerView viewMozhiRecycler = rootView.findViewById(id);
            if (viewMozhiRecycler == null) {
                break missingId;
            }

            return new ViewMagicFigureBinding((LinearLayout) rootView, viewMozhiRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
