/*
 * Binds the dialog_draw_guess_choice_word layout, whose views carry draw_guess ids while the Java
 * fields use valbeVo names. It holds a RecyclerView list, a title, timer and second text views, a
 * change button and a gold text. bind maps each draw_guess id to its field in turn, and any
 * missing view ends in NullPointerException. inflate is the usual entry point and funnels into
 * bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class DialogValbeVoChoiceWordBinding implements ViewBinding {
    private final RelativeLayout rootView;
    @NonNull
    public final TextView valbeVoChangeWordGold;
    @NonNull
    public final TextView valbeVoChoiceWordChangeBtn;
    /**
     * bind only finds this RecyclerView. It sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView valbeVoChoiceWordList;
    @NonNull
    public final TextView valbeVoChoiceWordSecond;
    @NonNull
    public final TextView valbeVoChoiceWordTimer;
    @NonNull
    public final TextView valbeVoChoiceWordTitle;

    /**
     * Private, so bind is the only way to create an instance. The argument order must match the
     * order of the lookups in bind.
     */
    private DialogValbeVoChoiceWordBinding(@NonNull RelativeLayout rootView, @NonNull TextView valbeVoChangeWordGold, @NonNull TextView valbeVoChoiceWordChangeBtn, @NonNull RecyclerView valbeVoChoiceWordList, @NonNull TextView valbeVoChoiceWordSecond, @NonNull TextView valbeVoChoiceWordTimer, @NonNull TextView valbeVoChoiceWordTitle) {
        this.rootView = rootView;
        this.valbeVoChangeWordGold = valbeVoChangeWordGold;
        this.valbeVoChoiceWordChangeBtn = valbeVoChoiceWordChangeBtn;
        this.valbeVoChoiceWordList = valbeVoChoiceWordList;
        this.valbeVoChoiceWordSecond = valbeVoChoiceWordSecond;
        this.valbeVoChoiceWordTimer = valbeVoChoiceWordTimer;
        this.valbeVoChoiceWordTitle = valbeVoChoiceWordTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogValbeVoChoiceWordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogValbeVoChoiceWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The class name does not match this resource. Layout edits for this binding belong in
        // dialog_draw_guess_choice_word, and new views need matching draw_guess ids there.
        View root = inflater.inflate(R.layout.dialog_draw_guess_choice_word, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogValbeVoChoiceWordBinding bind(@NonNull View rootView) {
        String missingId;
        // The field names do not come from the ids: valbeVoChangeWordGold is read from
        // draw_guess_change_word_gold, and likewise for the rest. When a view is missing,
        // getResourceName reports the draw_guess id, not the field name. For example, an absent
        // timer yields a message naming draw_guess_choice_word_timer.
        int id = R.id.draw_guess_change_word_gold;
        TextView valbeVoChangeWordGold = rootView.findViewById(R.id.draw_guess_change_word_gold);
        if (valbeVoChangeWordGold != null) {
            id = R.id.draw_guess_choice_word_change_btn;
            TextView valbeVoChoiceWordChangeBtn = rootView.findViewById(R.id.draw_guess_choice_word_change_btn);
            if (valbeVoChoiceWordChangeBtn != null) {
                id = R.id.draw_guess_choice_word_list;
                RecyclerView valbeVoChoiceWordList = rootView.findViewById(R.id.draw_guess_choice_word_list);
                if (valbeVoChoiceWordList != null) {
                    id = R.id.draw_guess_choice_word_second;
                    TextView valbeVoChoiceWordSecond = rootView.findViewById(R.id.draw_guess_choice_word_second);
                    if (valbeVoChoiceWordSecond != null) {
                        id = R.id.draw_guess_choice_word_timer;
                        TextView valbeVoChoiceWordTimer = rootView.findViewById(R.id.draw_guess_choice_word_timer);
                        if (valbeVoChoiceWordTimer != null) {
                            id = R.id.draw_guess_choice_word_title;
                            TextView valbeVoChoiceWordTitle = rootView.findViewById(R.id.draw_guess_choice_word_title);
                            if (valbeVoChoiceWordTitle != null) {
                                // The root must be a RelativeLayout for this cast to succeed.
                                return new DialogValbeVoChoiceWordBinding((RelativeLayout) rootView, valbeVoChangeWordGold, valbeVoChoiceWordChangeBtn, valbeVoChoiceWordList, valbeVoChoiceWordSecond, valbeVoChoiceWordTimer, valbeVoChoiceWordTitle);
                            }
                        }
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
