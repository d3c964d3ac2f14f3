/*
 * Binds the ui_rank layout to its LinearLayout root and the one ViewPager it requires. Both
 * inflate overloads end in bind, which throws NullPointerException naming renlalia_viewpager when
 * the tree does not contain it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

/**
 * Binds ui_rank; renlaliaViewpager is non-null after bind succeeds.
 */
public final class UiRankBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ViewPager renlaliaViewpager;

    private UiRankBinding(LinearLayout rootView,
            ViewPager renlaliaViewpager) {
        this.rootView = rootView;
        this.renlaliaViewpager = renlaliaViewpager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiRankBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root is left detached and has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    public static UiRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and then added with addView only if requested, so
        // passing true requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiRankBinding bind(View rootView) {
        int id;
        // id is set before the lookup, so a break leaves it set to the missing id for the message
        // below.
        missingId: {
            id = R.id.renlalia_viewpager;
            ViewPager renlaliaViewpager = rootView.findViewById(id);
            if (renlaliaViewpager == null) {
                break missingId;
            }

            return new UiRankBinding((LinearLayout) rootView, renlaliaViewpager);
        }
        // getResourceName yields the package:type/entry name of that id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
