/*
 * Runs on the UI thread on each timer tick. It slides the announcement view up by its own height
 * and fades it out, leaving the text swap and slide-in to the listener it attaches.
 */
package home;

import android.animation.ObjectAnimator;

class AnnouncementSwitchRunnable implements Runnable {
    final AnnouncementTimerTask timerTask;

    AnnouncementSwitchRunnable(AnnouncementTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        float height = (float) this.timerTask.homeUI.announcementText.getHeight();
        // Writes the new index back into the shared array so the next tick continues from it; with
        // 3 texts the index goes 0, 1, 2, 0.
        int index = this.timerTask.indexHolder[0] = (this.timerTask.indexHolder[0] + 1) % this.timerTask.texts.size();
        final String text = (String) this.timerTask.texts.get(index);
        ObjectAnimator animator = this.timerTask.homeUI.createSlideAnimator(this.timerTask.homeUI.announcementText, 0.0f, -height, 1.0f, 0.0f);
        animator.addListener(new AnnouncementFadeListener(this, text, height));
        animator.start();
    }
}
