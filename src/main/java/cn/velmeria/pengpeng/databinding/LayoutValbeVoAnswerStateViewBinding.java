/*
 * Binds a draw-state view with three TextViews and an ImageView, loaded from draw_guess IDs into
 * fields with different names. bind checks the four IDs in a fixed nested order and throws on the
 * first absent one. inflate attaches the layout to a required parent and binds that parent itself
 * as the root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class LayoutValbeVoAnswerStateViewBinding implements ViewBinding {
    private final View rootView;
    public final TextView valbeVoDrawStateCorrect;
    public final TextView valbeVoDrawStateError;
    public final TextView valbeVoErrorIcon;
    public final ImageView valbeVoFlagDrawing;

    private LayoutValbeVoAnswerStateViewBinding(View rootView, TextView valbeVoDrawStateCorrect, TextView valbeVoDrawStateError, TextView valbeVoErrorIcon, ImageView valbeVoFlagDrawing) {
        this.rootView = rootView;
        this.valbeVoDrawStateCorrect = valbeVoDrawStateCorrect;
        this.valbeVoDrawStateError = valbeVoDrawStateError;
        this.valbeVoErrorIcon = valbeVoErrorIcon;
        this.valbeVoFlagDrawing = valbeVoFlagDrawing;
    }

    public static LayoutValbeVoAnswerStateViewBinding bind(View rootView) {
        // Checks run in the order correct, error, error icon, flag drawing. If both the error and
        // flag views were absent, only draw_guess_draw_state_error would be reported, since the
        // chain stops at the first null.
        int id = R.id.draw_guess_draw_state_correct;
        TextView valbeVoDrawStateCorrect = rootView.findViewById(id);
        if (valbeVoDrawStateCorrect != null) {
            id = R.id.draw_guess_draw_state_error;
            TextView valbeVoDrawStateError = rootView.findViewById(id);
            if (valbeVoDrawStateError != null) {
                id = R.id.draw_guess_error_icon;
                TextView valbeVoErrorIcon = rootView.findViewById(id);
                if (valbeVoErrorIcon != null) {
                    id = R.id.draw_guess_flag_drawing;
                    ImageView valbeVoFlagDrawing = rootView.findViewById(id);
                    if (valbeVoFlagDrawing != null) {
                        return new LayoutValbeVoAnswerStateViewBinding(rootView, valbeVoDrawStateCorrect, valbeVoDrawStateError, valbeVoErrorIcon, valbeVoFlagDrawing);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LayoutValbeVoAnswerStateViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The layout is attached to parent before any lookup, so if a view is missing the inflated
        // content stays in parent when bind throws. getRoot then returns parent, not the layout's
        // own top view.
        inflater.inflate(R.layout.layout_draw_guess_answer_state_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
