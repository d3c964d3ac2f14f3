/*
 * Binds the update_dialog_download layout, a LinearLayout root with three buttons, a progress bar
 * and four text views, to public final fields. inflate creates the tree, adds it to a parent when
 * asked, then calls bind, which resolves the eight children by ID in order. Construction happens
 * only after every lookup succeeds, so a binding never holds a null field. The first missing ID
 * aborts bind with a NullPointerException carrying that ID's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UpdateDialogDownloadBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button closeButton;

    public final TextView dividingLine;

    public final TextView message;

    public final Button negativeButton;

    public final Button pauseButton;

    public final TextView title;

    public final ProgressBar updateProgress;

    public final TextView updateProgressText;

    private UpdateDialogDownloadBinding(LinearLayout rootView, Button closeButton,
            TextView dividingLine, TextView message, Button negativeButton, Button pauseButton,
            TextView title, ProgressBar updateProgress, TextView updateProgressText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dividingLine = dividingLine;
        this.message = message;
        this.negativeButton = negativeButton;
        this.pauseButton = pauseButton;
        this.title = title;
        this.updateProgress = updateProgress;
        this.updateProgressText = updateProgressText;
    }

    public static UpdateDialogDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpdateDialogDownloadBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attachment is kept apart from inflation: false always goes to the inflater, and addView
        // runs only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.update_dialog_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each findViewById so the shared error path after the labelled block
     * knows which lookup failed. For instance, a layout lacking pauseButton passes closeButton,
     * dividing_line, message and negativeButton, then breaks with id set to R.id.pauseButton.
     */
    public static UpdateDialogDownloadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dividing_line;
            TextView dividingLine = rootView.findViewById(id);
            if (dividingLine == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = rootView.findViewById(id);
            if (message == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            Button negativeButton = rootView.findViewById(id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.pauseButton;
            Button pauseButton = rootView.findViewById(id);
            if (pauseButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.update_progress;
            ProgressBar updateProgress = rootView.findViewById(id);
            if (updateProgress == null) {
                break missingId;
            }

            id = R.id.update_progress_text;
            TextView updateProgressText = rootView.findViewById(id);
            if (updateProgressText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here, after all children were found.
            return new UpdateDialogDownloadBinding((LinearLayout) rootView, closeButton,
                    dividingLine, message, negativeButton, pauseButton, title, updateProgress,
                    updateProgressText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
