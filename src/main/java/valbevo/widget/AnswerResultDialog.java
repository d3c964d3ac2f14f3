/*
 * Shows a dialog with a title and the bitmap of a correctly guessed answer, with share and save
 * buttons, and closes it after a delay. The nested Builder gathers the values, and build passes
 * them to a new dialog through its setters. show starts a one-shot HandlerTimer that dismisses the
 * dialog after autoDismissMillis, and detaching from the window cancels that timer. Either button
 * hands the share title, word id, answer and image to ValbeVoActions and then dismisses.
 */
package valbevo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.HandlerTimer;
import common.ui.BaseCustomDialog;

import valbevo.manager.ValbeVoActions;

/**
 * 猜对结果的图片展示对话框
 */

public class AnswerResultDialog extends BaseCustomDialog implements View.OnClickListener {

    private String resultTitle;
    private TextView titleView;
    private RecyclingImageView imageView;
    private Bitmap image;
    private TextView shareView;
    private TextView saveView;
    private int wordId;
    private String answer;
    private HandlerTimer countDownTimer;
    private String shareTitle;
    /**
     * Defaults to 5000 ms, but Builder.build always overwrites it through setAutoDismissSeconds,
     * so the Builder's 5-second default is the value that takes effect.
     */
    private int autoDismissMillis = 5000;

    /**
     * Private, so instances come only from Builder.build.
     */
    private AnswerResultDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_draw_guess_answer_result);
        titleView = (TextView) $(R.id.draw_guess_answer_result_title);
        imageView = (RecyclingImageView) $(R.id.draw_guess_answer_result_image);
        shareView = (TextView) $(R.id.draw_guess_answer_result_share);
        saveView = (TextView) $(R.id.draw_guess_answer_result_save);
        // The title and image are copied into the views here, so later calls to setResultTitle or
        // setImage change only the fields, not the views.
        titleView.setText(resultTitle);
        // A recycled bitmap cannot be drawn, so it is skipped and the image view keeps what the
        // layout gives it.
        if (null != image && !image.isRecycled()) {
            imageView.setImageBitmap(image);
        }
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    public void setShareTitle(String userName) {
        // Stores the formatted string resource with the given name inserted, not the raw argument;
        // Builder.build passes its own shareTitle value in as that name.
        this.shareTitle = getStringResFormatted(R.string.draw_guess_share_img_title,userName);
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setAutoDismissSeconds(int autoDismissSeconds) {
        // Converts seconds to milliseconds, so the Builder default of 5 becomes 5000.
        this.autoDismissMillis = autoDismissSeconds * 1000;
    }

    public void setResultTitle(String resultTitle) {
        this.resultTitle = resultTitle;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 分享
            case R.id.draw_guess_answer_result_share:
                ValbeVoActions.shareAnswerResult(shareTitle,wordId, answer, image);
                break;
            // 保存图片
            case R.id.draw_guess_answer_result_save:
                ValbeVoActions.shareAnswerResult0(shareTitle,wordId, answer, image);
                break;
            default:
                break;
        }
        // Runs for every clicked view, so each button closes the dialog after its action.
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending auto-dismiss once the dialog leaves the window.
        cancelTimer();
    }

    @Override
    public void show() {
        super.show();
        // The timer starts only after super.show, so the delay counts from the moment the dialog
        // is shown.
        startTimer();
    }

    private void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startTimer() {
        // Cancelling first keeps at most one timer if show is called again.
        cancelTimer();
        countDownTimer = new HandlerTimer();
        countDownTimer.startOnce(new HandlerTimer.TickListener() {
            @Override
            public void onTick(long tick) {
                dismiss();
            }
        }, autoDismissMillis);
    }

    /**
     * The builder of {@link AnswerResultDialog}
     */
    public static class Builder{

        /**
         * Empty default, so a title that is never set still gives setText a non-null string.
         */
        private String resultTitle = "";
        private int autoDismissSeconds = 5;
        private Bitmap image;
        private int wordId;
        private String answer;
        private String shareTitle;

        /**
         * Copies every builder field into a new dialog; the dialog is not shown here.
         */
        public AnswerResultDialog build(Activity context) {
            AnswerResultDialog superTipsDialog = new AnswerResultDialog(context);
            superTipsDialog.setResultTitle(resultTitle);
            superTipsDialog.setAutoDismissSeconds(autoDismissSeconds);
            superTipsDialog.setImage(image);
            superTipsDialog.setWordId(wordId);
            superTipsDialog.setAnswer(answer);
            superTipsDialog.setShareTitle(shareTitle);
            return superTipsDialog;
        }

        public Builder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public Builder setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        public Builder setAutoDismissSeconds(int autoDismissSeconds) {
            this.autoDismissSeconds = autoDismissSeconds;
            return this;
        }

        public Builder setResultTitle(String resultTitle) {
            this.resultTitle = resultTitle;
            return this;
        }

        public Builder setWordId(int wordId) {
            this.wordId = wordId;
            return this;
        }

        public Builder setAnswer(String answer) {
            this.answer = answer;
            return this;
        }
    }
}
