package common.ui;

/**
 * Handles one bus message registered by id; the MessageCallback under the name presenters,
 * fragments and view models register with.
 */
public interface MessageHandler extends MessageCallback {
}
