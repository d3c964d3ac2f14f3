/*
 * Gives direct references to the views of the header_title_trading_mine layout: a price text and
 * four span views under a ConstraintLayout root. inflate creates the layout and calls bind; bind
 * searches for the five ids in order and returns a binding only when all are found, and otherwise
 * throws a NullPointerException naming the first id it could not find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class HeaderTitleTradingMineBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView price;

    public final View span0;

    public final View span1;

    public final View span2;

    public final View span3;

    private HeaderTitleTradingMineBinding(ConstraintLayout rootView, AppCompatTextView price,
            View span0, View span1, View span2, View span3) {
        this.rootView = rootView;
        this.price = price;
        this.span0 = span0;
        this.span1 = span1;
        this.span2 = span2;
        this.span3 = span3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HeaderTitleTradingMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderTitleTradingMineBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the parent's layout params still apply; the view is added
        // below only if attachToParent is true.
        View root = inflater.inflate(R.layout.header_title_trading_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderTitleTradingMineBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the shared error code below, with id set
        // to the lookup that returned null.
        missingId: {
            id = R.id.price;
            // The view with id price must be an AppCompatTextView, or the cast throws
            // ClassCastException.
            AppCompatTextView price = (AppCompatTextView) ((View) rootView).findViewById(id);
            if (price == null) {
                break missingId;
            }
            id = R.id.span0;
            // The four spans need only be Views, so no narrower type is checked.
            View span0 = ((View) rootView).findViewById(id);
            if (span0 == null) {
                break missingId;
            }
            id = R.id.span1;
            View span1 = ((View) rootView).findViewById(id);
            if (span1 == null) {
                break missingId;
            }
            id = R.id.span2;
            View span2 = ((View) rootView).findViewById(id);
            if (span2 == null) {
                break missingId;
            }
            id = R.id.span3;
            View span3 = ((View) rootView).findViewById(id);
            if (span3 == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; unlike the trading header binding, the root is
            // not also exposed as a named field.
            return new HeaderTitleTradingMineBinding((ConstraintLayout) rootView, price, span0, span1, span2, span3);
        }
        // Example: with span3 missing, the first four lookups pass, id is R.id.span3, and the
        // exception message names that resource.
        String missingId = ((View) rootView).getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
