/*
 * Attaches a TextWatcher to an EditText that passes every callback to an optional outside watcher.
 * After each change it then trims the text with TextLengthFilter.limitText(). The alias methods
 * all lead into bindLimitWithListeners() and unbind().
 */
package home.rank2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import home.widget.TextLengthFilter;

public class TextInputLimiter {

    /**
     * Holds only the most recently bound watcher, since each bind replaces it. unbind() therefore
     * removes just that last one, and earlier watchers stay on their EditText.
     */
    private TextWatcher watcher;

    public void bindLimit(EditText text, int maxLength) {
        bindLimitWithListeners(text, maxLength, null, null);
    }

    public void bindLimitWithListeners(final EditText text, final int maxLength, final TextLengthFilter.BeyondListener listener, final TextWatcher externalWatcher) {
        text.addTextChangedListener(this.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (externalWatcher != null) {
                    externalWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (externalWatcher != null) {
                    externalWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The outside watcher sees the text before trimming.
                if (externalWatcher != null) {
                    externalWatcher.afterTextChanged(s);
                }

                // When trimming is needed, limitText() calls setText(), which fires this watcher
                // again. The nested pass notifies the outside watcher once more and then rechecks
                // the shortened text.
                TextLengthFilter.limitText(text, maxLength, listener);
            }
        });
    }

    public void unbind(EditText text) {
        // Does nothing for a null EditText or when nothing has been bound yet.
        if (text != null && watcher != null) {
            text.removeTextChangedListener(watcher);
        }
    }

    /** Same as bindLimit. */
    public void limit(EditText text, int maxLength) {
        bindLimit(text, maxLength);
    }

    /** Same as bindLimitWithListeners. */
    public void attach(EditText text, int maxLength, TextLengthFilter.BeyondListener listener, TextWatcher externalWatcher) {
        bindLimitWithListeners(text, maxLength, listener, externalWatcher);
    }

    /** Same as bindLimitWithListeners. */
    public void bind(EditText text, int maxLength, TextLengthFilter.BeyondListener listener, TextWatcher externalWatcher) {
        bindLimitWithListeners(text, maxLength, listener, externalWatcher);
    }

    /** Same as unbind. */
    public void detach(EditText text) {
        unbind(text);
    }
}
