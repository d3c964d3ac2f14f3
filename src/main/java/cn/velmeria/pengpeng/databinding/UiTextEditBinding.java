/*
 * Binds the ui_text_edit layout: a LinearLayout root with two ClearableEditText fields and a
 * TextView between them in lookup order. inflate builds the tree and calls bind. bind checks the
 * multi-line field, the counter and the single-line field in that order, and throws at the first
 * one that is absent. Both editor fields always exist in the binding; this class does not decide
 * which one is shown or used.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

public final class UiTextEditBinding implements ViewBinding {
    public final ClearableEditText editorMultiLineEditText;

    public final TextView editorNumOfChar;

    public final ClearableEditText editorSingleLineEditText;

    private final LinearLayout rootView;

    /**
     * Two parameters share the ClearableEditText type, so swapping editorMultiLineEditText and
     * editorSingleLineEditText here or in bind would compile but expose each field under the
     * other's name.
     */
    private UiTextEditBinding(LinearLayout rootView, ClearableEditText editorMultiLineEditText, TextView editorNumOfChar, ClearableEditText editorSingleLineEditText) {
        this.rootView = rootView;
        this.editorMultiLineEditText = editorMultiLineEditText;
        this.editorNumOfChar = editorNumOfChar;
        this.editorSingleLineEditText = editorSingleLineEditText;
    }

    public static UiTextEditBinding bind(View view) {
        // missingId follows the lookups. If the multi-line field and the counter are found but
        // editor_single_line_edit_text is not, missingId ends as that ID and the message names it.
        int missingId = R.id.editor_multi_line_edit_text;
        ClearableEditText editorMultiLineEditText = view.findViewById(R.id.editor_multi_line_edit_text);
        if (editorMultiLineEditText != null) {
            missingId = R.id.editor_num_of_char;
            TextView editorNumOfChar = view.findViewById(R.id.editor_num_of_char);
            if (editorNumOfChar != null) {
                missingId = R.id.editor_single_line_edit_text;
                ClearableEditText editorSingleLineEditText = view.findViewById(R.id.editor_single_line_edit_text);
                if (editorSingleLineEditText != null) {
                    // All three children were found; the cast throws ClassCastException if the
                    // root is not a LinearLayout.
                    return new UiTextEditBinding((LinearLayout) view, editorMultiLineEditText, editorNumOfChar, editorSingleLineEditText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static UiTextEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static UiTextEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching; viewGroup, if given, supplies layout params, and the root is
        // added to it only when attachToParent is true, in which case viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.ui_text_edit, viewGroup, false);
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
