/*
 * Timer task holding a death-card view and its show flag; when run, it posts a RefreshRunnable to
 * the main looper so the view is updated on the UI thread.
 */
package werewolf.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class DelayedRefreshTask extends TimerTask {
    final WerewolfDeathCardView cardView;
    final boolean show;

    DelayedRefreshTask(WerewolfDeathCardView cardView, boolean show) {
        this.cardView = cardView;
        this.show = show;
    }
    @Override
    public void run() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new RefreshRunnable(this));
    }
}
