/*
 * Drops any text typed or pasted at offset zero while the non-empty field already holds
 * TextTagSpan spans, by returning an empty replacement; null keeps the input unchanged.
 */
package chatroom.daodao.span;

import android.text.InputFilter;
import android.text.Spanned;

import message.manager.MessageHelper;

public class SpanDeleteFilter implements InputFilter {


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        if (dest.length() > 0 && dstart == 0) {
            TextTagSpan[] spans = MessageHelper.getAtSpans(dest);//得到span数组

            if (spans != null && spans.length > 0) {
                return "";
            }
        }

        return null;
    }
}
