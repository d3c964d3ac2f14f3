/*
 * Text span that changes only the drawing color, never the text metrics. It switches between the
 * color given at construction and a highlight color that defaults to opaque black. highlight and
 * restore set the current color, which updateDrawState applies, so a change shows only when the
 * text is drawn again. The span id and label also serve as a mentioned user's id and name through
 * the alias getters.
 */
package moment.model;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class ColorSpan extends MetricAffectingSpan {
    private String label;
    private String text;
    private int spanId;

    private int originalColor;
    private int currentColor;
    private int highlightColor = 0xff000000;

    public ColorSpan(int spanId, String text, int color) {
        super();
        this.spanId = spanId;
        this.text = text;
        this.currentColor = color;
        this.originalColor = color;
    }

    public int getSpanId() {
        return spanId;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public boolean isHighlighted() {
        return currentColor != highlightColor;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void highlight() {
        this.currentColor = this.highlightColor;
    }

    public void restore() {
        this.currentColor = this.originalColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(currentColor);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
    }

    // A span marks a mentioned user: the span id is the user, the label the name.

    public int getId() {
        return getSpanId();
    }

    public int getUserId() {
        return getSpanId();
    }

    public String getName() {
        return getLabel();
    }

    public String getUserName() {
        return getLabel();
    }

    public boolean isEnabled() {
        return isHighlighted();
    }

    /**
     * A span id of 0 marks a span that is not a mention.
     */
    public boolean isMention() {
        return getSpanId() != 0;
    }
}
