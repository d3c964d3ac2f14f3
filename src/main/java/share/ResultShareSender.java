package share;

/**
 * A share channel that finishes in another app and reports back through an activity result.
 */
public interface ResultShareSender extends ActivityResultListener {
}
