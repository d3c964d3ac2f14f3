package message.manager;

/**
 * The recording events of the input box's record layer; the same events as RecordCallback, so a
 * layer callback can be handed to MessageText.
 */
public interface BaseFragment extends RecordCallback {
}
