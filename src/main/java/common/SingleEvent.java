package common;

public class SingleEvent<T> {
    private final T content;
    private boolean handled;

    public SingleEvent(T content) {
        this.content = content;
    }

    /**
     * Returns the content and prevents its use again.
     */
    public final T consume() {
        if (handled) return null;
        handled = true;
        return content;
    }

    /**
     * Returns the content
     */
    public final T peekContent() {
        return content;
    }
}
