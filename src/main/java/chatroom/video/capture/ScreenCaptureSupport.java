package chatroom.video.capture;

import android.content.Context;

import app.AppState;

/**
 * Whether the screen itself can be captured (through media projection); without it a room shot
 * is drawn from the room's own views.
 */
public final class ScreenCaptureSupport {

    private ScreenCaptureSupport() {
    }

    public static boolean isSupported() {
        return AppState.getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE) != null;
    }
}
