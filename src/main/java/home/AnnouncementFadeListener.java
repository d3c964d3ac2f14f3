/*
 * Second half of an announcement swap. When the slide-out animation ends, it sets the new text on
 * the shared announcement view and readies its scrolling. It then slides the view back in from
 * height pixels below while fading it from transparent to opaque.
 */
package home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class AnnouncementFadeListener extends AnimatorListenerAdapter {
    final AnnouncementSwitchRunnable runnable;
    final String text;
    final float height;

    AnnouncementFadeListener(AnnouncementSwitchRunnable runnable, String text, float height) {
        this.runnable = runnable;
        this.text = text;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.runnable.timerTask.homeUI.announcementText.setText(this.text);
        this.runnable.timerTask.homeUI.announcementText.prepareScroll();
        ObjectAnimator show = this.runnable.timerTask.homeUI.createSlideAnimator(this.runnable.timerTask.homeUI.announcementText, this.height, 0.0f, 0.0f, 1.0f);
        show.start();
    }
}
