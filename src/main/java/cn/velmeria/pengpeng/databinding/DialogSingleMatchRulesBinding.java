/*
 * Binds the dialog_single_match_rules layout. inflate produces the view tree, and bind finds
 * btnConfirm, tvContent and tvTitle and packs them with the root ConstraintLayout into an
 * immutable holder. A missing view aborts binding with an exception naming its resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogSingleMatchRulesBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnConfirm;

    public final TextView tvContent;

    public final TextView tvTitle;

    private DialogSingleMatchRulesBinding(ConstraintLayout rootView,
            TextView btnConfirm, TextView tvContent, TextView tvTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogSingleMatchRulesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSingleMatchRulesBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_single_match_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSingleMatchRulesBinding bind(View rootView) {
        int id;
        // Views are looked up in the order btnConfirm, tvContent, tvTitle. If both tvContent and
        // tvTitle are absent, the error names tvContent, because the search stops at the first
        // miss.
        missingId: {
            id = R.id.btnConfirm;
            TextView btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given root is not a ConstraintLayout,
            // even if all three children were found.
            return new DialogSingleMatchRulesBinding((ConstraintLayout) rootView, btnConfirm,
                                                     tvContent, tvTitle);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
