package message.adapter;

/**
 * Told by LimitTaskAdapter each time a user's box is checked or unchecked: apply(userId, checked).
 */
public abstract class CheckChangeListener extends PlaceholderStub {
    @Override
    public abstract void apply(int userId, boolean checked);
}
