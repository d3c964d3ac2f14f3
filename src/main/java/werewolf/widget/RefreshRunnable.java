/*
 * Advances the death-card sequence by one phase on the main thread; exceptions are printed, not
 * rethrown.
 */
package werewolf.widget;

class RefreshRunnable implements Runnable {
    final DelayedRefreshTask task;

    RefreshRunnable(DelayedRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            WerewolfDeathCardView cardView = this.task.cardView;
            // A shown card i leads to showCard(i + 1, false), and a hidden gap at i leads to
            // showCard(i, true).
            int index = task.show ? cardView.currentIndex + 1 : cardView.currentIndex;
            this.task.cardView.showCard(index, !task.show);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
