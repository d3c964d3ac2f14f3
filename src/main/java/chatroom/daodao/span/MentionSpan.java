package chatroom.daodao.span;

import android.text.style.ReplacementSpan;

/**
 * An @mention in an input text: the span covering the mentioned user's name, carrying that
 * user's id. Find them with getSpans(..., MentionSpan.class).
 */
public abstract class MentionSpan extends ReplacementSpan {

    public abstract int getTagId();

    public abstract String getText();

    public int getUserId() {
        return getTagId();
    }

    public String getUserName() {
        return getText();
    }
}
