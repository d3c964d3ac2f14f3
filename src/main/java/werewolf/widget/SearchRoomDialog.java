/*
 * Dialog that reads a room number, passes it as an int to a SearchRoomListener, then closes. Two
 * text watchers gate the confirm button: one enables it for any non-blank text, the other makes it
 * red and clickable only at exactly four characters. Confirm can be triggered by the button or by
 * the keyboard's Go action, while cancel, back and outside taps just dismiss.
 */
package werewolf.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class SearchRoomDialog extends YWBaseDialog {
    /** 确定 */
    private TextView confirmButton;
    /** 取消 */
    private TextView cancelButton;
    /** 房号 */
    private EditText idInput;

    /**
     * Set through setOnSearchListener; while it is null, confirm and Go do nothing and the dialog
     * stays open.
     */
    private SearchRoomListener searchListener;

    public SearchRoomDialog(Context context) {
        super(context, R.style.WerewolfDialogStyle);
        setContentView(R.layout.dialog_werewolf_search_room);

        confirmButton = findViewById(R.id.text_search_room_ok);
        cancelButton = findViewById(R.id.text_search_room_cancle);
        idInput = findViewById(R.id.edt_search_id);

        idInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(idInput.getText().toString().trim().length() > 0);
            }
        });

        idInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Go action checks only isEnabled, so any non-blank text is submitted here
                // regardless of its length.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (confirmButton.isEnabled()) {
                        if (searchListener != null) {
                            // parseInt runs on the trimmed text, e.g. " 1024 " gives 1024.
                            searchListener.onRoomSearch(Integer.parseInt(idInput.getText().toString().trim()));
                            dismiss();
                        }
                    }
                }
                // Returning false lets the editor also run its default handling of the action.
                return false;
            }
        });

        idInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Counts the untrimmed text, so a trailing space counts toward the four
                // characters.
                if (text.length() == 4) {
                    confirmButton.setTextColor(0xfff23a4b);
                    confirmButton.setClickable(true);
                } else {
                    confirmButton.setTextColor(0xff898989);
                    confirmButton.setClickable(false);
                }
            }
        });

        // Registering the click listener marks the button clickable again, so until the first text
        // change only the disabled state set below blocks it.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onRoomSearch(Integer.parseInt(idInput.getText().toString().trim()));
                    dismiss();
                }
            }
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Starts disabled because the input is empty and no watcher has fired yet.
        confirmButton.setEnabled(false);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnSearchListener(SearchRoomListener listener) {
        this.searchListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public interface SearchRoomListener {
        void onRoomSearch(int roomId);
    }

}
