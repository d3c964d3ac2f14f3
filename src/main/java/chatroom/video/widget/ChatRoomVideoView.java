/*
 * A base tile that pairs an avatar image with a video surface and tracks which user it shows,
 * where 0 means empty. Subclasses supply the layout, which must contain the little_video_avatar
 * and little_video_view ids. The tile's Integer tag gives its position and decides the mic status
 * set in setUserId.
 */
package chatroom.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.pengpeng.R;

import com.velmeria.video.display.LMVGLSurfaceView;

import common.log.LogUtil;

import app.image.WebImageFacade;

import image.view.WebImageProxyView;

public abstract class ChatRoomVideoView extends RelativeLayout {

    private WebImageProxyView avatarView;
    private LMVGLSurfaceView videoView;
    private int userId;

    public ChatRoomVideoView(Context context) {
        this(context, null);
    }

    public ChatRoomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomVideoView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from the base constructor before subclass field initializers run, so implementations
     * must not rely on their own fields.
     */
    public abstract void initLayout();

    private void initViews(){
        initLayout();

        avatarView=findViewById(R.id.little_video_avatar);
        videoView=findViewById(R.id.little_video_view);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public boolean isEmpty(){
        return userId==0;
    }

    /**
     * Fully empties the tile: it clears the user, hides the avatar, surface and tile, and drops
     * the overlay flag. clearUserId only zeroes the id and leaves the display as it is.
     */
    public void reset() {
        userId = 0;
        avatarView.setVisibility(INVISIBLE);
        videoView.setZOrderMediaOverlay(false);
        videoView.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
    }

    public void clearUserId() {
        userId = 0;
    }

    public void setVideoMode(boolean isRemoteVideo) {
    }

    public void showVideo(){
        videoView.setVisibility(VISIBLE);
        // Reads the surface's layout params, so the surface must already be attached to a parent
        // with params.
        LogUtil.info("VideoViewLayoutParams:","width = "+videoView.getLayoutParams().width+"   height : "+videoView.getLayoutParams().height);
        setVisibility(VISIBLE);
    }

    public void setAvatarVisible(boolean isVisible){
        avatarView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public WebImageProxyView getAvatarView() {
        return avatarView;
    }

    public int getUserId() {
        return userId;
    }

    public LMVGLSurfaceView getVideoView() {
        return videoView;
    }

    /**
     * Requires an Integer tag set beforehand, because the cast unboxes getTag(). Tag 0 passes true
     * to setMicStatus and any other tag passes false.
     */
    public void setUserId(int userId) {
        this.userId = userId;
        WebImageFacade.getInstance().loadAvatar(this.userId, avatarView, "xxs");

        if ((int)(getTag()) == 0) {
            ChatRoomManager2.setMicStatus(userId, true);
        } else {
            ChatRoomManager2.setMicStatus(userId, false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
