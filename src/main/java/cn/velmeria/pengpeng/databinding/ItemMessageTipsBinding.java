/*
 * Binds the item_message_tips layout, whose LinearLayout root holds a MessageTipsView and a date
 * TextView. inflate builds the tree and passes it to bind. bind requires both children and builds
 * the binding only when both are found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import message.widget.MessageTipsView;

public final class ItemMessageTipsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MessageTipsView itemTipsView;

    public final TextView textDate;

    private ItemMessageTipsBinding(LinearLayout rootView, MessageTipsView itemTipsView, TextView textDate) {
        this.rootView = rootView;
        this.itemTipsView = itemTipsView;
        this.textDate = textDate;
    }

    /**
     * item_tips_view is checked first, so if both views are missing the error names
     * item_tips_view. text_date is reported only when the tips view exists but the date does not.
     */
    public static ItemMessageTipsBinding bind(View view) {
        int id;
        MessageTipsView itemTipsView = view.findViewById(R.id.item_tips_view);
        if (itemTipsView != null) {
            TextView textDate = view.findViewById(R.id.text_date);
            if (textDate != null) {
                return new ItemMessageTipsBinding((LinearLayout) view, itemTipsView, textDate);
            }
            id = R.id.text_date;
        } else {
            id = R.id.item_tips_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemMessageTipsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup fails at addView with NullPointerException,
     * because inflation itself never attaches.
     */
    public static ItemMessageTipsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_message_tips, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
