package couple.cphouse2;

/**
 * Text of a couple tip message: the content, and an optional part of it shown in a highlight
 * colour (-1 when none is set).
 */
public class CpTipParams {
    private final String content;
    private final String highlightText;
    private final int highlightColor;

    public CpTipParams(String content) {
        this(content, null, -1);
    }

    public CpTipParams(String content, String highlightText, int highlightColor) {
        this.content = content;
        this.highlightText = highlightText;
        this.highlightColor = highlightColor;
    }

    public String getContent() {
        return content;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public int getHighlightColor() {
        return highlightColor;
    }
}
