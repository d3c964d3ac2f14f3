package task.widget;

import android.content.Context;

/**
 * The first-time guide shown in a room once a video is on.
 */
public class VideoGuideDialog extends GuideDialog {

    public VideoGuideDialog(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
