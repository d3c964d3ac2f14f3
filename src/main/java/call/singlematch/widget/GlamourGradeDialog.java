/*
 * Asks the user to rate a finished match with a star bar and shows the chosen count in a text
 * label. Back presses and outside taps cannot cancel the dialog, so it closes only through its two
 * buttons. One button leaves the match screen without a rating, and the other sends the whole-star
 * mark to SingleMatchHelper.endMatch. Both buttons dismiss the dialog and then notify the optional
 * callback.
 */
package call.singlematch.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import call.singlematch.manager.SingleMatchHelper;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.BaseCustomDialog;

public class GlamourGradeDialog extends BaseCustomDialog {
    private CustomRatingBar ratingBar;
    private TextView valueText;
    private GlamourGradeCallback callback;

    public GlamourGradeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.view_single_match_glamour_grade);

        ratingBar = (CustomRatingBar) $(R.id.glamour_grade_rating_bar);
        valueText = (TextView) $(R.id.glamour_grade_value);

        ratingBar.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
            @Override
            public void onStarChanged(float mark) {
                // A mark below 1 is pushed back to 1. That setStarMark call fires this listener
                // again with 1, which then updates the text, so after a touch the label never
                // shows zero.
                if (mark < 1) {
                    ratingBar.setStarMark(1);
                } else {
                    valueText.setText(getStringResFormatted(R.string.single_match_dialog_glamour_grade, (int) mark));
                }
            }
        });

        $(R.id.glamour_grade_no_comment).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SingleMatchHelper.exitMatchUi();
                dismiss();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });

        $(R.id.glamour_grade_ok).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SingleMatchHelper.endMatch((int) ratingBar.getStarMark());
                dismiss();
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });

        // The listener is not called during setup, so the first text uses the bar's XML mark
        // truncated to an int.
        valueText.setText(getStringResFormatted(R.string.single_match_dialog_glamour_grade, (int) ratingBar.getStarMark()));
    }

    public interface GlamourGradeCallback {
        void onFinished();
    }
}
