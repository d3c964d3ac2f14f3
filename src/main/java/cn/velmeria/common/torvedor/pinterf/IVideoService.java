package cn.velmeria.common.torvedor.pinterf;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Video chat as offered by the video plugin. The app only talks to this interface; the plugin
 * registers its implementation with {@link ServiceManager} when it is loaded, and until then
 * there is none.
 */
public interface IVideoService {

    /** Told how a video session goes. */
    interface OnVideoStateListener {
        /** @param state a plugin-defined state code, 0 meaning the session has started */
        void onVideoStateChanged(int state);
    }

    /**
     * Starts the camera and shows its preview in the container without sending the video
     * anywhere when no session key is given.
     *
     * @param frontCamera  whether the front camera is used
     * @param width        capture width in pixels
     * @param height       capture height in pixels
     * @param bitrateKbps  encoder bit rate
     * @param fps          capture frame rate
     * @param sessionKey   relay session, empty for a local preview
     * @param userId       the local user, 0 for none
     * @param peerId       the remote user, 0 for none
     * @param roomId       the room of the session, 0 for none
     * @param listener     may be null
     */
    void startRelayingVideoCaptureOnly(Activity activity, ViewGroup container, boolean frontCamera,
                                       int width, int height, int bitrateKbps, int fps,
                                       String sessionKey, int userId, int peerId, int roomId,
                                       OnVideoStateListener listener);

    /** Stops capture and any session started for the activity, and releases the preview. */
    void stopVideoChat(Activity activity);
}
