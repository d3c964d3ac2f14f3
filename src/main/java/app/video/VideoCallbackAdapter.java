package app.video;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.velmeria.video.chat.LMVideoMgr;

/**
 * No-op base for the SDK listener, so subclasses override only the callbacks they need.
 */
public abstract class VideoCallbackAdapter implements LMVideoMgr.VideoEventListener {
    @Override
    public void onSessionStarted(int i) {

    }

    @Override
    public LMVideoMgr.StreamStats getStreamStats(long l) {
        // With no stats supplied, the SDK gets null.
        return null;
    }

    @Override
    public void onSessionStopped() {

    }

    @Override
    public void onCaptureStarted(int i) {

    }

    @Override
    public void onDisplayStarted(long l, int i) {

    }

    @Override
    public void onCaptureStopped() {

    }

    @Override
    public void onDisplayStopped(long l) {

    }

    @Override
    public void onVideoSizeChanged(GLSurfaceView glSurfaceView, long l, int i, int i2) {

    }

    @Override
    public void onCaptureLostRateUpdated(float v) {

    }

    @Override
    public void onServerLostrate(String s, int i, String s1, int i2) {

    }

    @Override
    public void onAlivePacketTimeout() {

    }

    @Override
    public void onImageCaptured(long l, Bitmap bitmap) {

    }

    @Override
    public void onDisplayError(long l, int i) {

    }

    @Override
    public void onPlayStreamLostRateUpdated(long l, float v, float v2) {

    }
}
