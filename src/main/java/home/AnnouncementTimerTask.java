/*
 * Timer task that, on each scheduled tick on the timer's thread, posts an
 * AnnouncementSwitchRunnable to the UI thread, because view animation must run there.
 */
package home;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.List;
import java.util.TimerTask;

class AnnouncementTimerTask extends TimerTask {
    final HomeUI homeUI;
    final List texts;
    final int[] indexHolder;

    AnnouncementTimerTask(HomeUI homeUI, List texts, int[] indexHolder) {
        this.homeUI = homeUI;
        this.texts = texts;
        this.indexHolder = indexHolder;
    }

    @Override
    public void run() {
        Dispatcher.runOnUiThread(new AnnouncementSwitchRunnable(this));
    }
}
