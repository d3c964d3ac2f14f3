/*
 * Holds three text views found inside an inflated layout whose root is a RelativeLayout. inflate
 * builds the tree and bind checks each required view in a fixed order. bind then either returns a
 * filled instance or throws, and getRoot later returns the root it was given. Once an instance
 * exists, every field refers to a view that was found, so callers need no null checks.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemBeanHistoryBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView beanCount;

    @androidx.annotation.NonNull
    public final android.widget.TextView beanDate;

    @androidx.annotation.NonNull
    public final android.widget.TextView beanReason;

    private ItemBeanHistoryBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
                                   @androidx.annotation.NonNull android.widget.TextView beanCount,
                                   @androidx.annotation.NonNull android.widget.TextView beanDate,
                                   @androidx.annotation.NonNull android.widget.TextView beanReason) {
        this.rootView = rootView;
        this.beanCount = beanCount;
        this.beanDate = beanDate;
        this.beanReason = beanReason;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemBeanHistoryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // The tree is inflated detached, with no parent and nothing attached, so the root gets no
        // layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemBeanHistoryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                                 @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach the view, because it would then return the parent
        // instead of this layout's root, and bind needs the root.
        android.view.View root = inflater.inflate(R.layout.item_bean_history, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemBeanHistoryBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        missingId: {
            // Lookups run in the order count, date, reason, and only the first missing view is
            // reported. For example, if bean_count is found but bean_date is not, id holds
            // R.id.bean_date when the block is left, and the message names bean_date.
            id = R.id.bean_count;
            android.widget.TextView beanCount = rootView.findViewById(id);
            if (beanCount == null) {
                break missingId;
            }

            id = R.id.bean_date;
            android.widget.TextView beanDate = rootView.findViewById(id);
            if (beanDate == null) {
                break missingId;
            }

            id = R.id.bean_reason;
            android.widget.TextView beanReason = rootView.findViewById(id);
            if (beanReason == null) {
                break missingId;
            }

            return new ItemBeanHistoryBinding((android.widget.RelativeLayout) rootView, beanCount, beanDate,
                    beanReason);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
