/*
 * An edit text that turns emoji codes in any text set into it into small emoji images. It runs the
 * text through ParseIOSEmoji before the normal setText.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;

/**
 * The chat input field: text set into it shows its emoji codes as small emoji images.
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView sends the one-argument setText through this overload, so both ways of setting text
     * get converted.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text skip the conversion and are passed on as they are.
        if (text != null && text.length() > 0) {
            text = ParseIOSEmoji.getContainFaceString(getContext(), text, ParseIOSEmoji.EmojiType.SMALL);
        }
        super.setText(text, type);
    }
}
