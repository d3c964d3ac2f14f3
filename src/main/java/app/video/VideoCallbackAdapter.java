/*
 * Supplies do-nothing bodies for the LMVideoMgr.VideoEventListener callbacks below, so an abstract
 * subclass overrides only the events it handles.
 */
package app.video;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.velmeria.video.chat.LMVideoMgr;

public abstract class VideoCallbackAdapter implements LMVideoMgr.VideoEventListener {
    @Override
    public void onSessionStarted(int res) {

    }

    @Override
    public LMVideoMgr.StreamStats getStreamStats(long ssrc) {
        return null;
    }

    @Override
    public void onSessionStopped() {

    }

    @Override
    public void onCaptureStarted(int res) {

    }

    @Override
    public void onDisplayStarted(long ssrc, int res) {

    }

    @Override
    public void onCaptureStopped() {

    }

    @Override
    public void onDisplayStopped(long ssrc) {

    }

    @Override
    public void onVideoSizeChanged(GLSurfaceView glSurfaceView, long ssrc, int width, int height) {

    }

    @Override
    public void onCaptureLostRateUpdated(float lostRate) {

    }

    @Override
    public void onServerLostrate(String resvIp, int resvPort, String pcAddr, int resvMaxLostRate) {

    }

    @Override
    public void onAlivePacketTimeout() {

    }

    /**
     * Left empty, so a captured Bitmap is dropped unless a subclass takes it.
     */
    @Override
    public void onImageCaptured(long ssrc, Bitmap bitmap) {

    }

    @Override
    public void onDisplayError(long ssrc, int res) {

    }

    @Override
    public void onPlayStreamLostRateUpdated(long ssrc, float lostRate, float jitter) {

    }
}
