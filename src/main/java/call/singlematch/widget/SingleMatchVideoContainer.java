/*
 * Holds two VideoView panes, left and right, and exposes their video states. Both panes start
 * closed. The left pane has its close, clarity and camera buttons hidden, while the right keeps
 * them and reports its events through setRightVideoEventListener. The show flag is only stored and
 * returned here.
 */
package call.singlematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

public class SingleMatchVideoContainer extends RelativeLayout {


    private VideoView leftVideoView;
    private VideoView rightVideoView;
    private boolean show = false;

    public SingleMatchVideoContainer(Context context) {
        // Each constructor chains to the three-argument one, which inflates the layout before
        // initViews looks up the panes.
        this(context, null);
    }

    public SingleMatchVideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleMatchVideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_match_video_container, this);
        initViews();
    }


    private void initViews() {
        leftVideoView   = findViewById(R.id.left_video_view );
        rightVideoView  = findViewById(R.id.right_video_view);

        leftVideoView.setTag("mLeftVideoView");
        rightVideoView.setTag("mRightVideoView");

        setLeftVideoState(0);
        setRightVideoState(0);
        
        leftVideoView.hideControls();
    }

    /**
     * 判断左右视频是否都是关
     *
     * */
    public boolean isBothVideosClosed() {
        // True only when both panes are in state 0; a pane in state 1 or 2 makes it false.
        return leftVideoView.getVideoState() == 0
                && rightVideoView.getVideoState() == 0;
    }

    public boolean isShow() {
        return show;
    }

    /*==============================================视频控制==============================================*/

    /**
     * 设置左视频是否显示以及显示效果
     *
     * @param state 0 为关闭，1、2 为打开（2 时显示模糊蒙层）
     * */
    public void setLeftVideoState(int state) {
        leftVideoView.setVideoState(state);
    }

    /**
     * 设置右视频是否显示以及显示效果
     *
     * @param state 0 为关闭，1、2 为打开（2 时显示模糊蒙层）
     * */
    public void setRightVideoState(int state) {
        rightVideoView.setVideoState(state);
    }

    /*==============================================get/set==============================================*/
    public VideoView getLeftVideoView() {
        return leftVideoView;
    }

    public VideoView getRightVideoView() {
        return rightVideoView;
    }

    /**
     * 设置VideoView事件回调
     */
    public void setRightVideoEventListener(VideoView.VideoEventListener listener) {
        // Only the right pane is wired here; the left pane's listener can be set through
        // getLeftVideoView.
        if (rightVideoView != null) {
            rightVideoView.setListener(listener);
        }
    }

    /**
     * Plain flag; nothing in this class changes visibility from it.
     */
    public void setShow(boolean show) {
        this.show = show;
    }
}
