/*
 * Text watcher that, after each edit, writes the current length and the dialog's maximum into a
 * TextView using the text_num_limit format string.
 */
package couple.widget;

import android.text.Editable;
import android.widget.TextView;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

import home.widget.TextLengthFilter;

import java.util.Arrays;

public final class InputCountWatcher extends SimpleTextWatcher {
    final TextView textView;
    final CoupleEditNameDialog dialog;

    InputCountWatcher(TextView textView,CoupleEditNameDialog dialog) {
        this.textView = textView;
        this.dialog=dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length comes from TextLengthFilter.getTextLength, the same class that limits the edit
        // field, so the count is measured the same way as the limit.
        int count = TextLengthFilter.getTextLength(editable.toString());
        TextView view = textView;
        String string = dialog.getString(R.string.text_num_limit);
        // For five counted characters and the limit of 8, the two format arguments are 5 and 8.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(count), Integer.valueOf(dialog.getMaxNameLength())}, 2));
        view.setText(format);
    }
}
