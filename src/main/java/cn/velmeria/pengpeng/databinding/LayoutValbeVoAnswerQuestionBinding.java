/*
 * Binds an answer-input layout with one EditText and one TextView, loaded from IDs prefixed
 * draw_guess into fields with different names. inflate attaches the layout to a required, non-null
 * parent and binds against that parent, so the binding's root is the parent and not a view from
 * the layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutValbeVoAnswerQuestionBinding implements ViewBinding {
    private final View rootView;
    public final EditText valbeVoAnswerQuestionInput;
    public final TextView valbeVoAnswerQuestionInputBtn;

    private LayoutValbeVoAnswerQuestionBinding(View rootView, EditText valbeVoAnswerQuestionInput, TextView valbeVoAnswerQuestionInputBtn) {
        this.rootView = rootView;
        this.valbeVoAnswerQuestionInput = valbeVoAnswerQuestionInput;
        this.valbeVoAnswerQuestionInputBtn = valbeVoAnswerQuestionInputBtn;
    }

    public static LayoutValbeVoAnswerQuestionBinding bind(View rootView) {
        // The loaded IDs differ from the field names, so searching resources for a field name will
        // not find its ID. id is updated before each lookup so the error names the one that
        // failed.
        int id = R.id.draw_guess_answer_question_input;
        EditText valbeVoAnswerQuestionInput = rootView.findViewById(id);
        if (valbeVoAnswerQuestionInput != null) {
            id = R.id.draw_guess_answer_question_input_btn;
            TextView valbeVoAnswerQuestionInputBtn = rootView.findViewById(id);
            if (valbeVoAnswerQuestionInputBtn != null) {
                return new LayoutValbeVoAnswerQuestionBinding(rootView, valbeVoAnswerQuestionInput, valbeVoAnswerQuestionInputBtn);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LayoutValbeVoAnswerQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, and bind then searches from parent, so the
        // views are looked up among all of parent's descendants, not only the ones just inflated.
        inflater.inflate(R.layout.layout_draw_guess_answer_question, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
