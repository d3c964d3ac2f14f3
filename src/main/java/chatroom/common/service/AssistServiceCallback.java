/*
 * Declares three notifications for when the assist service becomes ready, starts and stops.
 */
package chatroom.common.service;

public interface AssistServiceCallback {
    void onAssistReady();

    void onAssistStarted();

    void onAssistStopped();
}
