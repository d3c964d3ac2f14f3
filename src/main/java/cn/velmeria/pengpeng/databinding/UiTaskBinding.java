/*
 * Binds the ui_task layout: a RelativeLayout root with a required RecyclerView and a required
 * TextView, whose IDs are recyclerView and taskCoin. inflate creates the tree and hands it to
 * bind, which finds both children in order and throws naming the first missing one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiTaskBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RecyclerView recyclerView;

    public final TextView taskCoin;

    private UiTaskBinding(RelativeLayout rootView, RecyclerView recyclerView, TextView taskCoin) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.taskCoin = taskCoin;
    }

    public static UiTaskBinding bind(View view) {
        // missingId moves to taskCoin only after recyclerView is found. If recyclerView is absent,
        // the message names it and taskCoin is never searched.
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.taskCoin;
            TextView taskCoin = view.findViewById(R.id.taskCoin);
            if (taskCoin != null) {
                // Both children exist here; the cast still throws ClassCastException if the root
                // is not a RelativeLayout.
                return new UiTaskBinding((RelativeLayout) view, recyclerView, taskCoin);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static UiTaskBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiTaskBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is always false; viewGroup only supplies layout params unless
        // attachToParent adds the root to it, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ui_task, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
