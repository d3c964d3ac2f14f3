/*
 * Performs one countdown tick on the main thread: starting at 3, ticks show 2, 1 and 0, and the
 * fourth tick cancels the dialog.
 */
package call.widget;

class TickRunnable implements Runnable {
    final CountdownTask countdownTask;

    TickRunnable(CountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        countdownTask.remainingSeconds--;
        if (countdownTask.remainingSeconds < 0) {
            countdownTask.tipDialog.cancel();
        } else {
            countdownTask.tipDialog.messageView.setText(String.format(countdownTask.tipDialog.builder.message, countdownTask.remainingSeconds));
        }
    }
}
