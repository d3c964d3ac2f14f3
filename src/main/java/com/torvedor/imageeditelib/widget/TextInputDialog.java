/*
 * Full-screen dialog for entering styled text. The typed string is rebuilt as a SpannableString
 * whose colour spans follow the swatch selected in the colour group and the background toggle, and
 * the result is kept in a HarvestViewModel. onStart loads that model, or a fresh white model with
 * no background. Colour changes and toggle taps re-run applyStyle, and Done hands the model to the
 * TextDoneListener when the text is not empty.
 */
package com.torvedor.imageeditelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.torvedor.imageeditelib.R;
import com.torvedor.imageeditelib.core.text.HarvestViewModel;

public class TextInputDialog extends Dialog implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    private IMGColorGroup colorGroup;
    private EditText editText;
    private SpannableString spannedText;
    private ImageView bgToggle;
    private int checkedId;
    private ForegroundColorSpan foregroundSpan;
    private BackgroundColorSpan backgroundSpan;
    private TextDoneListener listener;
    private HarvestViewModel textState;

    public TextInputDialog(Context context, TextDoneListener listener) {
        super(context, R.style.ImageTextDialog);
        setContentView(R.layout.image_text_dialog);
        this.listener = listener;
        Window window = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        if (window != null)
            window.setLayout(-1, -1);
    }

    private void syncColor() {
        colorGroup.setCheckColor(textState.getColor());
    }

    private void toggleBgAndApply() {
        toggleBackground();
        applyStyle();
    }

    private void toggleBackground() {
        // The selected swatch is captured here because applyStyle, which runs right after,
        // branches on checkedId.
        checkedId = colorGroup.getCheckedRadioButtonId();
        // The current state is read from the icon itself: if it matches the plain text icon's
        // ConstantState, the background is off and this turns it on, otherwise it turns it off.
        Drawable.ConstantState current = bgToggle.getDrawable().getCurrent().getConstantState();
        if (current.equals(ContextCompat.getDrawable(getContext(), R.mipmap.image_ic_text).getConstantState())) {
            textState.setBackgroundEnabled(true);
            bgToggle.setImageResource(R.mipmap.image_textbg_on);
        } else {
            textState.setBackgroundEnabled(false);
            bgToggle.setImageResource(R.mipmap.image_ic_text);
        }
    }

    private void updateBgIcon() {
        // Sets the icon from the model rather than from user input; used after onStart loads a
        // model.
        if (textState.isBackgroundEnabled()) {
            bgToggle.setImageResource(R.mipmap.image_textbg_on);
        } else {
            bgToggle.setImageResource(R.mipmap.image_ic_text);
        }
    }


    private void confirmText() {
        String text = editText.getText().toString();
        // Styles the text first so the model handed to the listener carries the latest spans and
        // colour; empty text skips the callback, but the dialog still closes.
        applyStyle();
        if (!TextUtils.isEmpty(text) && listener != null) {
            listener.onTextDone(textState);
        }
        dismiss();
    }
    private void applyStyle() {
        if (spannedText != null)
            spannedText = null;
        // Built from the plain string, so every previous span is dropped and the whole text gets
        // exactly one foreground span and one background span.
        spannedText = new SpannableString(editText.getText().toString());
        if (textState.isBackgroundEnabled()) {
            // With the background on, the swatch fills the background and the text is grey on the
            // white swatch and white on any other. checkedId is 0 until a swatch is picked or the
            // toggle is tapped, so that case takes the white branch.
            if (R.id.cr_white == checkedId) {
                foregroundSpan = new ForegroundColorSpan(Color.GRAY);
                backgroundSpan = new BackgroundColorSpan(colorGroup.getCheckColor());
            } else {
                foregroundSpan = new ForegroundColorSpan(getContext().getResources()
                        .getColor(R.color.image_color_white));
                backgroundSpan = new BackgroundColorSpan(colorGroup.getCheckColor());
            }
            textState.setColor(colorGroup.getCheckColor());
        } else {
            foregroundSpan = new ForegroundColorSpan(colorGroup.getCheckColor());
            backgroundSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            // With the background off, the checked colour goes on the text, and the model colour
            // is stored as -1001 instead of the swatch colour.
            textState.setColor(-1001);
        }
        // SPAN_EXCLUSIVE_INCLUSIVE lets characters typed at the end fall inside both spans, so new
        // input keeps the style.
        spannedText.setSpan(foregroundSpan, 0, spannedText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannedText.setSpan(backgroundSpan, 0, spannedText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        editText.setText(spannedText);
        textState.setText(spannedText);
        // setText moves the cursor, so it is put back at the end.
        editText.setSelection(spannedText.length());
    }

    public void clearText() {
        spannedText = new SpannableString("");
        editText.setText("");
        foregroundSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.image_color_white));
        spannedText.setSpan(foregroundSpan, 0, spannedText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        backgroundSpan = new BackgroundColorSpan(Color.TRANSPARENT);
        spannedText.setSpan(backgroundSpan, 0, spannedText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Replaces any model given through setTextState, so resetting discards the earlier text
        // and its style.
        textState = new HarvestViewModel();
        textState.setText(spannedText);
        textState.setBackgroundEnabled(false);
        textState.setColor(getContext().getResources().getColor
                (R.color.image_color_white));
        editText.setSelection(spannedText.length());
    }

    public void resetInput() {
        clearText();
    }

    public void setTextState(HarvestViewModel state) {
        textState = state;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedItemId) {
        // Records the new swatch before applyStyle, which reads checkedId and the group's checked
        // colour.
        checkedId = checkedItemId;
        editText.setTextColor(colorGroup.getCheckColor());
        applyStyle();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_done) {
            confirmText();
        } else if (viewId == R.id.tv_cancel) {
            dismiss();
        } else if (viewId == R.id.fill_bg) {
            toggleBgAndApply();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorGroup = findViewById(R.id.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);
        editText = findViewById(R.id.et_text);
        // Caps input at 100 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        bgToggle = findViewById(R.id.fill_bg);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        bgToggle.setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A model set through setTextState before the dialog shows is restored as it is, spans
        // included; with no model, the dialog starts from a blank white one.
        if (textState != null) {
            spannedText = textState.getText();
            editText.setText(spannedText);
            editText.setSelection(spannedText.length());
            syncColor();
        } else {
            clearText();
        }
        updateBgIcon();
    }

    public interface TextDoneListener {
        void onTextDone(HarvestViewModel textState);
    }
}
