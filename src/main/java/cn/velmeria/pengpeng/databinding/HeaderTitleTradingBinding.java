/*
 * Holds the views of the header_title_trading layout: a price text, four span views, and the
 * ConstraintLayout root, which is also exposed as tradingHeader. inflate creates the layout and
 * passes it to bind; bind looks up price and the four spans in a fixed order and builds the
 * binding only when all five are found. The first missing one ends the search with a
 * NullPointerException that names its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class HeaderTitleTradingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatTextView price;

    public final View span0;

    public final View span1;

    public final View span2;

    public final View span3;

    /**
     * Always the same object as rootView, since bind fills both from the root.
     */
    public final ConstraintLayout tradingHeader;

    private HeaderTitleTradingBinding(ConstraintLayout rootView, AppCompatTextView price,
            View span0, View span1, View span2, View span3, ConstraintLayout tradingHeader) {
        this.rootView = rootView;
        this.price = price;
        this.span0 = span0;
        this.span1 = span1;
        this.span2 = span2;
        this.span3 = span3;
        this.tradingHeader = tradingHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HeaderTitleTradingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderTitleTradingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the parent supply layout params without adding the view
        // twice.
        View root = inflater.inflate(R.layout.header_title_trading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderTitleTradingBinding bind(View rootView) {
        int id;
        // Lookups run in order price, span0 to span3; after the first null, break leaves id on
        // that view so the error can name it.
        missingId: {
            id = R.id.price;
            AppCompatTextView price = (AppCompatTextView) ((View) rootView).findViewById(id);
            if (price == null) {
                break missingId;
            }
            id = R.id.span0;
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
            // No lookup is done here: the root view itself is the header, so the root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            ConstraintLayout tradingHeader = (ConstraintLayout) rootView;

            return new HeaderTitleTradingBinding((ConstraintLayout) rootView, price, span0, span1, span2, span3, tradingHeader);
        }
        // Example: if price and span0 exist but span1 is missing, id is R.id.span1 and the message
        // ends with its full resource name.
        String missingId = ((View) rootView).getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
