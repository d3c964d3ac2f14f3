/*
 * Binds the ui_oom_check layout, a ScrollView holding eight buttons, an EditText and a TextView,
 * to typed public fields. inflate builds the tree and delegates to bind. bind checks ten ids in a
 * fixed order: bt1 through bt8, then et_digtal, then tv_dashboard. It throws as soon as one is
 * missing, naming that id. An instance exists only after all ten lookups succeed, so no field is
 * null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiOomCheckBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind requires it to be a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button bt1;

    @NonNull
    public final Button bt2;

    @NonNull
    public final Button bt3;

    @NonNull
    public final Button bt4;

    @NonNull
    public final Button bt5;

    @NonNull
    public final Button bt6;

    @NonNull
    public final Button bt7;

    @NonNull
    public final Button bt8;

    @NonNull
    public final EditText etDigtal;

    @NonNull
    public final TextView tvDashboard;

    /**
     * Argument order must match the call in bind. The eight Button parameters share one type, so
     * swapping two of them would still compile and silently mismatch the fields.
     */
    private UiOomCheckBinding(@NonNull ScrollView rootView, @NonNull Button bt1, @NonNull Button bt2, @NonNull Button bt3, @NonNull Button bt4, @NonNull Button bt5, @NonNull Button bt6, @NonNull Button bt7, @NonNull Button bt8, @NonNull EditText etDigtal, @NonNull TextView tvDashboard) {
        this.rootView = rootView;
        this.bt1 = bt1;
        this.bt2 = bt2;
        this.bt3 = bt3;
        this.bt4 = bt4;
        this.bt5 = bt5;
        this.bt6 = bt6;
        this.bt7 = bt7;
        this.bt8 = bt8;
        this.etDigtal = etDigtal;
        this.tvDashboard = tvDashboard;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiOomCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is detached and gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiOomCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout parameters even though attaching is
        // deferred to the manual addView below.
        View root = inflater.inflate(R.layout.ui_oom_check, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiOomCheckBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so leaving the block reports the first view not found.
        // For example, if bt1 to bt4 exist but bt5 does not, id is R.id.bt5 when control falls
        // through and bt6 onward are never looked up.
        missingId: {
            id = R.id.bt1;
            Button bt1 = rootView.findViewById(R.id.bt1);
            if (bt1 != null) {
                id = R.id.bt2;
                Button bt2 = rootView.findViewById(R.id.bt2);
                if (bt2 != null) {
                    id = R.id.bt3;
                    Button bt3 = rootView.findViewById(R.id.bt3);
                    if (bt3 != null) {
                        id = R.id.bt4;
                        Button bt4 = rootView.findViewById(R.id.bt4);
                        if (bt4 != null) {
                            id = R.id.bt5;
                            Button bt5 = rootView.findViewById(R.id.bt5);
                            if (bt5 != null) {
                                id = R.id.bt6;
                                Button bt6 = rootView.findViewById(R.id.bt6);
                                if (bt6 != null) {
                                    id = R.id.bt7;
                                    Button bt7 = rootView.findViewById(R.id.bt7);
                                    if (bt7 != null) {
                                        id = R.id.bt8;
                                        Button bt8 = rootView.findViewById(R.id.bt8);
                                        if (bt8 != null) {
                                            id = R.id.et_digtal;
                                            EditText etDigtal = rootView.findViewById(R.id.et_digtal);
                                            if (etDigtal != null) {
                                                id = R.id.tv_dashboard;
                                                TextView tvDashboard = rootView.findViewById(R.id.tv_dashboard);
                                                if (tvDashboard != null) {
                                                    // ClassCastException here if the root passed in is
                                                    // not a ScrollView.
                                                    return new UiOomCheckBinding((ScrollView) rootView, bt1, bt2, bt3, bt4, bt5, bt6, bt7, bt8, etDigtal, tvDashboard);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup; resolves the int id to its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
