/*
 * Activity that edits one piece of text and returns it as the "return_text" extra with RESULT_OK.
 * onPreInitView reads mode, title, hint, maximum length and initial text from the launching
 * intent. onInitView picks the single- or multi-line field and wires up the length filter and
 * character counter, and onInitData fills in the starting text. Both the header's left button and
 * the back key finish through finishWithText.
 */
package common.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

public class TextEditUI extends BaseActivity2 implements TextView.OnEditorActionListener {
    private EditText editText;
    private TextView charCountView;
    private int mode;
    private String title;
    private String hint;
    private int maxLength;
    private String text;

    private void finishWithText() {
        Intent intent = new Intent();
        // Trims outer whitespace, then strips every tab and newline: " a\tb\nc " becomes "a\tb\nc"
        // and then "abc".
        intent.putExtra("return_text", editText.getText().toString().trim().replace("\t", "").replace("\n", ""));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_text_edit);
    }

    @Override
    public void onHeaderLeftButtonClick(View headerLeftButton) {
        finishWithText();
    }

    @Override
    protected void onInitData() {
        editText.setText(text);
        // Places the cursor after the last character; this needs editText to have been assigned in
        // onInitView.
        editText.setSelection(editText.length());
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(title);
        charCountView = findViewById(R.id.editor_num_of_char);

        // Mode 1, which is also the default when the extra is missing, selects the single-line
        // field; any other value selects the multi-line one.
        if (mode == 1) {
            editText = findViewById(R.id.editor_single_line_edit_text);
        } else {
            editText = findViewById(R.id.editor_multi_line_edit_text);
        }
        editText.setVisibility(View.VISIBLE);

        editText.setHint(hint);
        editText.setOnEditorActionListener(this);
        // Caps input at maxLength characters, 10 when the extra is missing; the counter then reads
        // like "3/10".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int count = editText.getText().length();
                charCountView.setText(count + "/" + maxLength);
            }
        });
        ActivityHelper.showSoftInput(this, editText);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and returns the text just like the header button, so going
        // back yields RESULT_OK instead of cancelling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithText();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPreInitView() {
        mode = getIntent().getIntExtra("extra_mode", 1);
        title = getIntent().getStringExtra("extra_title");
        hint = getIntent().getStringExtra("extra_hint");
        maxLength = getIntent().getIntExtra("extra_length", 10);
        text = getIntent().getStringExtra("extra_text");
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reports every editor action as handled, so the default handling of the keyboard's action
        // key does not run.
        return true;
    }
}
