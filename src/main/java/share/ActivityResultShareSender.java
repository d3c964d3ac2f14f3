package share;

/**
 * A share channel that is told the activity result it waits for.
 */
public interface ActivityResultShareSender extends ActivityResultListener {
}
