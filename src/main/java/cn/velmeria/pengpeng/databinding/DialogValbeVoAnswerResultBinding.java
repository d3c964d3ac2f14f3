/*
 * Binds the dialog_draw_guess_answer_result layout to fields with the valbeVo prefix: a
 * RecyclingImageView, two DrawableCenterTextView actions and a title TextView under a LinearLayout
 * root. The IDs looked up use the draw_guess prefix, so bind alone ties each field to its view.
 * inflate builds the layout and passes it to bind, which throws on the first missing ID.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import valbevo.widget.DrawableCenterTextView;

public final class DialogValbeVoAnswerResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclingImageView valbeVoAnswerResultImage;

    @NonNull
    public final DrawableCenterTextView valbeVoAnswerResultSave;

    @NonNull
    public final DrawableCenterTextView valbeVoAnswerResultShare;

    @NonNull
    public final TextView valbeVoAnswerResultTitle;

    /**
     * Private constructor; the four views are stored as given, so bind must pass them in the
     * declared order.
     */
    private DialogValbeVoAnswerResultBinding(@NonNull LinearLayout rootView,
                                               @NonNull RecyclingImageView valbeVoAnswerResultImage,
                                               @NonNull DrawableCenterTextView valbeVoAnswerResultSave,
                                               @NonNull DrawableCenterTextView valbeVoAnswerResultShare,
                                               @NonNull TextView valbeVoAnswerResultTitle) {
        this.rootView = rootView;
        this.valbeVoAnswerResultImage = valbeVoAnswerResultImage;
        this.valbeVoAnswerResultSave = valbeVoAnswerResultSave;
        this.valbeVoAnswerResultShare = valbeVoAnswerResultShare;
        this.valbeVoAnswerResultTitle = valbeVoAnswerResultTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogValbeVoAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogValbeVoAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root, and parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_draw_guess_answer_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogValbeVoAnswerResultBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each field maps to the draw_guess ID with the same suffix: image, save, share,
            // title.
            id = R.id.draw_guess_answer_result_image;
            RecyclingImageView valbeVoAnswerResultImage = rootView.findViewById(id);
            if (valbeVoAnswerResultImage == null) {
                break missingId;
            }

            id = R.id.draw_guess_answer_result_save;
            // Both action views are DrawableCenterTextView; the generic lookup casts to that type,
            // so a plain TextView under these IDs throws ClassCastException.
            DrawableCenterTextView valbeVoAnswerResultSave = rootView.findViewById(id);
            if (valbeVoAnswerResultSave == null) {
                break missingId;
            }

            id = R.id.draw_guess_answer_result_share;
            DrawableCenterTextView valbeVoAnswerResultShare = rootView.findViewById(id);
            if (valbeVoAnswerResultShare == null) {
                break missingId;
            }

            id = R.id.draw_guess_answer_result_title;
            TextView valbeVoAnswerResultTitle = rootView.findViewById(id);
            if (valbeVoAnswerResultTitle == null) {
                break missingId;
            }

            // Built only after all four lookups succeed; the root must be a LinearLayout or the
            // cast throws.
            return new DialogValbeVoAnswerResultBinding((LinearLayout) rootView,
                    valbeVoAnswerResultImage, valbeVoAnswerResultSave, valbeVoAnswerResultShare,
                    valbeVoAnswerResultTitle);
        }
        // id still holds the ID of the view not found, for example draw_guess_answer_result_share
        // when only the image and save views exist, and getResourceName gives its full name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
