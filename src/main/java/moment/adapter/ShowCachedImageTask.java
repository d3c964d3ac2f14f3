/*
 * Runs on the UI thread with an attachment found in the cache or the database, making the row's
 * picture view visible and loading the image into it.
 */
package moment.adapter;

import android.view.View;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;

class ShowCachedImageTask implements Runnable {

    final NewsLoadTask task;
    final AttachInfo attach;

    ShowCachedImageTask(NewsLoadTask task, AttachInfo attach) {
        this.task = task;
        this.attach = attach;
    }

    @Override
    public void run() {
        task.holder.pictureView.setVisibility(View.VISIBLE);
        MomentImageLoader.displayPictureDefault(attach, task.holder.pictureView);
    }
}
