/*
 * GL surface that takes its default size from the measure specs until a video size is set. After
 * that it enlarges one side so it covers the measured area at the video's aspect ratio.
 */
package moment.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class MomentVideoRecordFullSurfaceView extends GLSurfaceView {

    private int videoWidth;
    private int videoHeight;

    public MomentVideoRecordFullSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        if (videoWidth == 0 && videoHeight == 0) {
            width = getDefaultSize(0, widthMeasureSpec);
            height = getDefaultSize(0, heightMeasureSpec);
        } else {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Starts from the previous measured size. For a 1280x720 video in 1080x1920, wh is
            // 0.5625, below 1.78, so the height stays 1920 and the width becomes 3413.
            float wh = (float) videoHeight / videoWidth;
            if (wh > (float) height / width) {   //比控件高，保持宽度，加高
                height = (int) (width * wh);
            } else {   //比控件矮，保持高度，加宽
                width = (int) (height / wh);
            }
        }
        setMeasuredDimension(width, height);
    }

}
