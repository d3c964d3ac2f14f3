/*
 * Callbacks the share-screen presenter uses: code registration, countdown display, share start and
 * stop, and progress dismissal.
 */
package app.share.view;

public interface ShareScreenView {

    void listenForCodes(int... codes);

    void showCountdown(String num);

    void hideCountdown();

    void onShareStarted(int userId);

    void onShareStopped();

    void dismissProgress();
}
