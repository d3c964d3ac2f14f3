/*
 * Binds the ui_setup_edittext layout: a LinearLayout root holding a plain EditText, a
 * ClearableEditText and a TextView. inflate builds the tree and delegates to bind, which looks up
 * the three children in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.widget.ClearableEditText;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class UiSetupEdittextBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final EditText edittext;
    /**
     * edittext2 has its own ID and is assigned as a ClearableEditText, so the view under that ID
     * must be of that class or the assignment in bind throws ClassCastException.
     */
    public final ClearableEditText edittext2;
    public final TextView textNumOfChar;

    private UiSetupEdittextBinding(LinearLayout rootView, EditText edittext, ClearableEditText edittext2,
                                   TextView textNumOfChar) {
        this.rootView = rootView;
        this.edittext = edittext;
        this.edittext2 = edittext2;
        this.textNumOfChar = textNumOfChar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiSetupEdittextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root picks up parent's layout params, and
     * then attaches it only on request.
     */
    public static UiSetupEdittextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_setup_edittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiSetupEdittextBinding bind(View rootView) {
        int id;
        // The labeled block ends with id holding the first missing ID. Example: if edittext is
        // found but edittext2 is not, text_num_of_char is never looked up and the message names
        // edittext2.
        missingId: {
            EditText edittext = rootView.findViewById(R.id.edittext);
            if (edittext != null) {
                ClearableEditText edittext2 = rootView.findViewById(R.id.edittext2);
                if (edittext2 != null) {
                    TextView textNumOfChar = rootView.findViewById(R.id.text_num_of_char);
                    if (textNumOfChar != null) {
                        // Reached only when all three lookups succeed; the cast requires a
                        // LinearLayout root.
                        return new UiSetupEdittextBinding((LinearLayout) rootView, edittext, edittext2,
                                textNumOfChar);
                    }
                    id = R.id.text_num_of_char;
                } else {
                    id = R.id.edittext2;
                }
            } else {
                id = R.id.edittext;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
