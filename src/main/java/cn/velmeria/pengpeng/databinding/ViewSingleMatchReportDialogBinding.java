/*
 * Binds the view_single_match_report_dialog layout, rooted in a LinearLayout, to the rb_report
 * RadioGroup and the rb_pornography and rb_rude RadioButtons; inflate creates the tree, and bind
 * returns a holder with all three set or throws naming the first id not found.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchReportDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton rbPornography;
    @NonNull
    public final RadioGroup rbReport;
    @NonNull
    public final RadioButton rbRude;

    private ViewSingleMatchReportDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbPornography,
                                               @NonNull RadioGroup rbReport, @NonNull RadioButton rbRude) {
        this.rootView = rootView;
        this.rbPornography = rbPornography;
        this.rbReport = rbReport;
        this.rbRude = rbRude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchReportDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleMatchReportDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is decided after inflation, so the same root object is bound whether or not it
        // ends up in parent.
        View root = inflater.inflate(R.layout.view_single_match_report_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleMatchReportDialogBinding bind(@NonNull View rootView) {
        int id;
        // rb_pornography is tried first, then rb_report, then rb_rude; the first null ends the
        // block with id still set to that entry.
        missingId:
        {
            id = R.id.rb_pornography;
            RadioButton rbPornography = rootView.findViewById(id);
            if (rbPornography == null) {
                break missingId;
            }

            // The buttons and the group are each resolved by id across the whole root, so the
            // holder does not depend on where the buttons sit relative to the group.
            id = R.id.rb_report;
            RadioGroup rbReport = rootView.findViewById(id);
            if (rbReport == null) {
                break missingId;
            }

            id = R.id.rb_rude;
            RadioButton rbRude = rootView.findViewById(id);
            if (rbRude == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ViewSingleMatchReportDialogBinding((LinearLayout) rootView, rbPornography,
                    rbReport, rbRude);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
