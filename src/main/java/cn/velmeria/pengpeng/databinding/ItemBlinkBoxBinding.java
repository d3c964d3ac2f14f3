/*
 * Gives typed access to a RecyclerView and two text views inside a layout whose root is a
 * ConstraintLayout. Inflation feeds bind, which finds each view by id under the root and builds
 * the instance. If a view cannot be found, bind throws and names the first such id. Nothing here
 * sets an adapter or layout manager on the list.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBlinkBoxBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvBlinkBoxName;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvDollsCnt;

    private ItemBlinkBoxBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
                                @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerView,
                                @androidx.annotation.NonNull android.widget.TextView tvBlinkBoxName,
                                @androidx.annotation.NonNull android.widget.TextView tvDollsCnt) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvBlinkBoxName = tvBlinkBoxName;
        this.tvDollsCnt = tvDollsCnt;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemBlinkBoxBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemBlinkBoxBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                              @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView below, because inflating with attachment would return
        // the parent, and bind would then look up the ids and cast the parent instead of this
        // layout's root.
        android.view.View root = inflater.inflate(R.layout.item_blink_box, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemBlinkBoxBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        // findViewById searches the root and all of its descendants, so these views may sit at any
        // depth. The first one absent in the order recyclerView, tvBlinkBoxName, tvDollsCnt is the
        // one reported.
        missingId: {
            id = R.id.recyclerView;
            androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvBlinkBoxName;
            android.widget.TextView tvBlinkBoxName = rootView.findViewById(id);
            if (tvBlinkBoxName == null) {
                break missingId;
            }

            id = R.id.tvDollsCnt;
            android.widget.TextView tvDollsCnt = rootView.findViewById(id);
            if (tvDollsCnt == null) {
                break missingId;
            }

            return new ItemBlinkBoxBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, recyclerView,
                    tvBlinkBoxName, tvDollsCnt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
