/*
 * Binds the ui_record_moment_edit layout, whose LinearLayout root must contain a RecordViewNew
 * with id moment_record_view. Both inflate overloads lead to bind, which returns a binding holding
 * that view or throws NullPointerException naming the missing id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import moment.widget.RecordViewNew;

public final class UiRecordMomentEditBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final RecordViewNew momentRecordView;

    private UiRecordMomentEditBinding(LinearLayout rootView,
            RecordViewNew momentRecordView) {
        this.rootView = rootView;
        this.momentRecordView = momentRecordView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiRecordMomentEditBinding inflate(LayoutInflater inflater) {
        // A null parent and false give a detached root that has no parent layout params.
        return inflate(inflater, null, false);
    }

    public static UiRecordMomentEditBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by addView only when asked, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.ui_record_moment_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiRecordMomentEditBinding bind(View rootView) {
        int id;
        // id is written before the lookup, so after a break it still identifies the view that
        // findViewById did not find.
        missingId: {
            id = R.id.moment_record_view;
            RecordViewNew momentRecordView = rootView.findViewById(id);
            if (momentRecordView == null) {
                break missingId;
            }

            return new UiRecordMomentEditBinding((LinearLayout) rootView, momentRecordView);
        }
        // getResourceName converts that id to its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
