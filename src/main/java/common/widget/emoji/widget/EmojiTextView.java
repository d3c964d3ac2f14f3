/*
 * Shows every piece of text it is given after running it through
 * ParseIOSEmoji.getContainFaceString with the BIG emoji type, so emoji are converted wherever
 * setText is called.
 */
package common.widget.emoji.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.lmkit.utils.ParseIOSEmoji;

@Deprecated
public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(ParseIOSEmoji.getContainFaceString(getContext(), text, ParseIOSEmoji.EmojiType.BIG), type);
    }
}
