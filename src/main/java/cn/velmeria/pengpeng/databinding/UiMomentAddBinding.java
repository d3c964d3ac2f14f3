/*
 * Binds the ui_moment_add layout, whose root is a RelativeLayout, to typed fields for one Button
 * and two TextViews, using the same inflate-then-bind path: inflate creates the tree and may
 * attach it, and bind looks up the three views by id, throwing on the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMomentAddBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final Button momentAddClose;

    public final TextView momentAddRecord;

    public final TextView momentTextPicture;

    private UiMomentAddBinding(RelativeLayout rootView, Button momentAddClose,
            TextView momentAddRecord, TextView momentTextPicture) {
        this.rootView = rootView;
        this.momentAddClose = momentAddClose;
        this.momentAddRecord = momentAddRecord;
        this.momentTextPicture = momentTextPicture;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static UiMomentAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiMomentAddBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the layout root, which bind requires; attaching happens
        // on the next line instead, and needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_moment_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiMomentAddBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.moment_add_close;
            // Lookups run moment_add_close, moment_add_record, moment_text_picture in that order;
            // with moment_add_record absent, id holds its id at the break and the error names it,
            // leaving moment_text_picture unchecked.
            Button momentAddClose = rootView.findViewById(id);
            if (momentAddClose == null) {
                break missingId;
            }

            id = R.id.moment_add_record;
            TextView momentAddRecord = rootView.findViewById(id);
            if (momentAddRecord == null) {
                break missingId;
            }

            id = R.id.moment_text_picture;
            TextView momentTextPicture = rootView.findViewById(id);
            if (momentTextPicture == null) {
                break missingId;
            }

            return new UiMomentAddBinding((RelativeLayout) rootView, momentAddClose, momentAddRecord,
                    momentTextPicture);
        }
        // getResourceName yields the package:type/entry name of the id that failed, for example
        // one ending in :id/moment_add_record.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
