/*
 * Binds the ui_unregister_important_reminder layout under a RelativeLayout root. inflate builds
 * the tree, and bind resolves one button and five TextViews by ID, in a fixed order, before
 * building the holder. Any missing child ends the bind with a NullPointerException naming the
 * first absent ID, so a holder exists only when all six views are present.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterImportantReminderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The only Button here; bind sets no click listener on it.
     */
    @NonNull
    public final Button importantReminderOkBtn;

    @NonNull
    public final TextView textImportTips;

    @NonNull
    public final TextView textTips;

    /**
     * textTips1 to textTips3 map to the IDs text_tips_1 to text_tips_3; the field names drop the
     * underscore before the digit.
     */
    @NonNull
    public final TextView textTips1;

    @NonNull
    public final TextView textTips2;

    @NonNull
    public final TextView textTips3;

    private UiUnregisterImportantReminderBinding(@NonNull RelativeLayout rootView,
            @NonNull Button importantReminderOkBtn, @NonNull TextView textImportTips,
            @NonNull TextView textTips, @NonNull TextView textTips1, @NonNull TextView textTips2,
            @NonNull TextView textTips3) {
        this.rootView = rootView;
        this.importantReminderOkBtn = importantReminderOkBtn;
        this.textImportTips = textImportTips;
        this.textTips = textTips;
        this.textTips1 = textTips1;
        this.textTips2 = textTips2;
        this.textTips3 = textTips3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnregisterImportantReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnregisterImportantReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent only shapes the layout params, since attachToRoot is false; attachment
        // happens once, through addView below.
        View root = inflater.inflate(R.layout.ui_unregister_important_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnregisterImportantReminderBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so the error path can report exactly which view was
        // missing.
        int id;
        missingId: {
            id = R.id.important_reminder_ok_btn;
            Button importantReminderOkBtn = rootView.findViewById(id);
            if (importantReminderOkBtn == null) {
                break missingId;
            }

            id = R.id.text_import_tips;
            TextView textImportTips = rootView.findViewById(id);
            if (textImportTips == null) {
                break missingId;
            }

            id = R.id.text_tips;
            TextView textTips = rootView.findViewById(id);
            if (textTips == null) {
                break missingId;
            }

            id = R.id.text_tips_1;
            TextView textTips1 = rootView.findViewById(id);
            if (textTips1 == null) {
                break missingId;
            }

            id = R.id.text_tips_2;
            TextView textTips2 = rootView.findViewById(id);
            if (textTips2 == null) {
                break missingId;
            }

            id = R.id.text_tips_3;
            TextView textTips3 = rootView.findViewById(id);
            if (textTips3 == null) {
                break missingId;
            }

            // Reached only after all six lookups succeeded; the cast makes a non-RelativeLayout
            // root fail with ClassCastException.
            return new UiUnregisterImportantReminderBinding((RelativeLayout) rootView,
                    importantReminderOkBtn, textImportTips, textTips, textTips1, textTips2,
                    textTips3);
        }
        // Example: if text_tips_2 were absent, id would still be R.id.text_tips_2 after the break,
        // and the message would carry that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
