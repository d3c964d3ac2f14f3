/*
 * Binds the ui_order layout, a LinearLayout root holding a FrameLayout, a nested LinearLayout and
 * a TextView, to public fields. inflate creates the tree and passes it to bind. bind looks up the
 * three ids in order and throws naming the first missing one; otherwise it builds the only kind of
 * instance the private constructor allows.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout orderDialogContent;

    @NonNull
    public final LinearLayout orderDialogMask;

    @NonNull
    public final TextView orderDialogOrderText;

    /**
     * Private: only bind creates instances, after confirming that all three views exist.
     */
    private UiOrderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout orderDialogContent, @NonNull LinearLayout orderDialogMask, @NonNull TextView orderDialogOrderText) {
        this.rootView = rootView;
        this.orderDialogContent = orderDialogContent;
        this.orderDialogMask = orderDialogMask;
        this.orderDialogOrderText = orderDialogOrderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given for layout parameters only; attachment happens on the next lines
        // when requested.
        View root = inflater.inflate(R.layout.ui_order, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiOrderBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order order_dialog_content, order_dialog_mask,
        // order_dialog_orderText. The first null leaves the labeled block with id still naming
        // that view, which the throw below reports.
        missingId: {
            id = R.id.order_dialog_content;
            FrameLayout orderDialogContent = rootView.findViewById(R.id.order_dialog_content);
            if (orderDialogContent != null) {
                id = R.id.order_dialog_mask;
                LinearLayout orderDialogMask = rootView.findViewById(R.id.order_dialog_mask);
                if (orderDialogMask != null) {
                    id = R.id.order_dialog_orderText;
                    TextView orderDialogOrderText = rootView.findViewById(R.id.order_dialog_orderText);
                    if (orderDialogOrderText != null) {
                        // Throws ClassCastException if the root is not a LinearLayout.
                        return new UiOrderBinding((LinearLayout) rootView, orderDialogContent, orderDialogMask, orderDialogOrderText);
                    }
                }
            }
        }
        // Converts the id of the missing view into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
