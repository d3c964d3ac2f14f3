/*
 * A pie-shaped progress indicator for a video upload. Reported progress is clamped to 5–98, and
 * the pie never moves backward. Each accepted value is copied into the VideoAttachmentData held in
 * the view's tag.
 */
package message.widget;

import android.content.Context;
import android.util.AttributeSet;

import message.data.VideoAttachmentData;
import message.manager.upload.UploadListener;

import moment.widget.PieImageView;

public class UploadVideoProgressBar extends PieImageView implements UploadListener {

    public UploadVideoProgressBar(Context context) {
        super(context);
    }

    public UploadVideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onProgress(int progress) {
        // Examples: 0 becomes 5, 100 becomes 98, and 50 is ignored when the pie already shows 60.
        if (progress <= 0) {
            progress = 5;
        } else if (progress > 98) {
            progress = 98;
        }
        if (progress > getProgress()) {
            setProgress(progress);
            // The tag must be a VideoAttachmentData or null; any other type throws
            // ClassCastException.
            VideoAttachmentData tag = (VideoAttachmentData) getTag();
            if (tag != null) {
                tag.setUploadProgress(progress);
            }
        }
    }

    @Override
    public void onComplete() {
        // Completion sets the pie to 98 without updating the tag.
        setProgress(98);
    }
}
