/*
 * Binds the ui_unregister_introduce layout to a holder with nine required children under a
 * RelativeLayout root: seven TextViews, a Button and a LinearLayout. inflate builds the tree, and
 * bind looks the children up one at a time in a fixed order. The first null result skips
 * construction and throws a NullPointerException naming that ID. Callers therefore get either a
 * fully populated holder or an exception, never a partial one. They then reach the views through
 * the public fields and getRoot.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiUnregisterIntroduceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView introduceConditionThree;

    @NonNull
    public final TextView introduceConditionThreeContent;

    @NonNull
    public final TextView introduceConditionThreeTitle;

    /**
     * introduceImportTips and introduceImportantReminderLink come from separate IDs, import_tips
     * and important_reminder_link, whose prefixes differ.
     */
    @NonNull
    public final TextView introduceImportTips;

    @NonNull
    public final Button introduceImportantNextBtn;

    @NonNull
    public final TextView introduceImportantReminderLink;

    /**
     * A LinearLayout child, distinct from the RelativeLayout root; bind resolves it like any other
     * view and does not check what it contains.
     */
    @NonNull
    public final LinearLayout introduceImportantReminderRoot;

    @NonNull
    public final TextView introduceTips;

    @NonNull
    public final TextView introduceTitle;

    /**
     * Private; only bind calls it, after each of the nine lookups has returned a non-null view.
     */
    private UiUnregisterIntroduceBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView introduceConditionThree,
            @NonNull TextView introduceConditionThreeContent,
            @NonNull TextView introduceConditionThreeTitle, @NonNull TextView introduceImportTips,
            @NonNull Button introduceImportantNextBtn,
            @NonNull TextView introduceImportantReminderLink,
            @NonNull LinearLayout introduceImportantReminderRoot,
            @NonNull TextView introduceTips, @NonNull TextView introduceTitle) {
        this.rootView = rootView;
        this.introduceConditionThree = introduceConditionThree;
        this.introduceConditionThreeContent = introduceConditionThreeContent;
        this.introduceConditionThreeTitle = introduceConditionThreeTitle;
        this.introduceImportTips = introduceImportTips;
        this.introduceImportantNextBtn = introduceImportantNextBtn;
        this.introduceImportantReminderLink = introduceImportantReminderLink;
        this.introduceImportantReminderRoot = introduceImportantReminderRoot;
        this.introduceTips = introduceTips;
        this.introduceTitle = introduceTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiUnregisterIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiUnregisterIntroduceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind always sees the layout's own root. If attachToParent is
        // true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.ui_unregister_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiUnregisterIntroduceBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it identifies which of the nine views was
        // not found.
        int id;
        missingId: {
            id = R.id.introduce_condition_three;
            TextView introduceConditionThree = rootView.findViewById(id);
            if (introduceConditionThree == null) {
                break missingId;
            }

            id = R.id.introduce_condition_three_content;
            TextView introduceConditionThreeContent = rootView.findViewById(id);
            if (introduceConditionThreeContent == null) {
                break missingId;
            }

            id = R.id.introduce_condition_three_title;
            TextView introduceConditionThreeTitle = rootView.findViewById(id);
            if (introduceConditionThreeTitle == null) {
                break missingId;
            }

            id = R.id.introduce_import_tips;
            TextView introduceImportTips = rootView.findViewById(id);
            if (introduceImportTips == null) {
                break missingId;
            }

            // The Button is looked up between two TextViews; the order only decides which ID is
            // reported when several are missing.
            id = R.id.introduce_important_next_btn;
            Button introduceImportantNextBtn = rootView.findViewById(id);
            if (introduceImportantNextBtn == null) {
                break missingId;
            }

            id = R.id.introduce_important_reminder_link;
            TextView introduceImportantReminderLink = rootView.findViewById(id);
            if (introduceImportantReminderLink == null) {
                break missingId;
            }

            // findViewById returns the view cast to the declared type, so a view with this ID but
            // of another class fails with ClassCastException here, not with the missing-view
            // message.
            id = R.id.introduce_important_reminder_root;
            LinearLayout introduceImportantReminderRoot = rootView.findViewById(id);
            if (introduceImportantReminderRoot == null) {
                break missingId;
            }

            id = R.id.introduce_tips;
            TextView introduceTips = rootView.findViewById(id);
            if (introduceTips == null) {
                break missingId;
            }

            id = R.id.introduce_title;
            TextView introduceTitle = rootView.findViewById(id);
            if (introduceTitle == null) {
                break missingId;
            }

            // Arguments follow the order in which the fields are declared, matching the
            // constructor's parameter list.
            return new UiUnregisterIntroduceBinding((RelativeLayout) rootView,
                    introduceConditionThree, introduceConditionThreeContent,
                    introduceConditionThreeTitle, introduceImportTips, introduceImportantNextBtn,
                    introduceImportantReminderLink, introduceImportantReminderRoot, introduceTips,
                    introduceTitle);
        }
        // Example: with introduce_tips and introduce_title both missing, the break happens at
        // introduce_tips, so only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
