package cn.velmeria.lmkit.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 用于过滤EditText，真实长度不超过给定的最大长度，支持emoji类型。
 */

public class LengthFilter implements InputFilter {

    private final int mMax;

    private OnBeyondMaxLengthListener mListener;

    public LengthFilter(int max, OnBeyondMaxLengthListener listener) {
        mMax = max;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The room left is the maximum minus the text that survives the edit. For example, with
        // max 10, dest length 8 and 2 chars being replaced, keep = 10 - 6 = 4.
        int keep = mMax - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            // Returning null tells the framework to accept the source unchanged.
            return null;
        } else {
            // Turns the kept count into an end index within source.
            keep += start;
            // Do not cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            // The listener fires only when part of the input is kept; the two cases that return an
            // empty string do not notify.
            if (mListener != null) {
                mListener.onBeyond();
            }
            return source.subSequence(start, keep);
        }
    }

    public int getMax() {
        return mMax;
    }

    public interface OnBeyondMaxLengthListener {
        void onBeyond();
    }
}
