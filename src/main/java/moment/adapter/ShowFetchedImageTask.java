/*
 * Runs on the UI thread after a detail fetch, making the row's picture view visible and loading
 * the first fetched attachment, which NewsFetchCallback has already checked is present.
 */
package moment.adapter;

import android.view.View;

import java.util.List;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;

class ShowFetchedImageTask implements Runnable {

    final NewsFetchCallback callback;
    final List<AttachInfo> attaches;

    ShowFetchedImageTask(NewsFetchCallback callback, List<AttachInfo> attaches) {
        this.callback = callback;
        this.attaches = attaches;
    }

    @Override
    public void run() {
        callback.task.holder.pictureView.setVisibility(View.VISIBLE);
        MomentImageLoader.displayPictureDefault(attaches.get(0), callback.task.holder.pictureView);
    }
}
