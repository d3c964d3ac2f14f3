/*
 * Draws a tagged stretch of text in its own color with no underline, sized to the text's measured
 * width, and carries a tag id and a label that callers read through getTagId and getText.
 */
package chatroom.daodao.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class TextTagSpan extends MentionSpan {
    private String text;

    private int tagId;

    private int color;

    public TextTagSpan(int tagId, String text, int color) {
        this.tagId = tagId;
        this.color = color;
        // draw renders the characters of the buffer it is handed, not this field; the field is
        // only read back through getText.
        this.text = text;
    }

    public int getTagId() {
        return tagId;
    }

    public String getText() {
        return text;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        paint.setUnderlineText(false);
        paint.setColor(color);
        canvas.drawText(text, start, end, x, y, paint);

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // fm is null when only the width is asked for; when given, it is filled with the paint's
        // own metrics so the line keeps the height of ordinary text.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return (int) paint.measureText(text, start, end);
    }

}
