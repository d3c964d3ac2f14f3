/*
 * Holds a static audio-enabled flag and starts room audio, either by server-side id or from a
 * sound bundled in the app's assets under roomvoice/.
 */
package chatroom.core.room;

import android.content.res.AssetManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.util.StoragePaths;

import app.AppState;
import app.FileUtil;
import app.request.ChatRoomRequest;

public class RoomAudioController {
    private static boolean audioEnabled = false;

    public static boolean isAudioEnabled() {
        return audioEnabled;
    }

    public static void playAudio(int audioId) {
        ChatRoomRequest.playRoomAudio(audioId);
    }

    public static void playAssetAudio(String assetName) {
        AssetManager assetManager = AppState.getApplication().getAssets();
        String audioFile = StoragePaths.roomOwnerVoiceDir() + "/" + assetName;
        // The first play of an asset copies it into the room-owner voice directory on the common
        // thread and plays it once the copy ends; later calls play the existing copy directly.
        if (!FileUtil.exists(audioFile)) {
            Dispatcher.runOnCommonThread(() -> {
                FileUtil.copyAssetFile(assetManager, "roomvoice/" + assetName, audioFile);
                ChatRoomRequest.playLocalAudio(audioFile);
            });
        } else {
            ChatRoomRequest.playLocalAudio(audioFile);
        }
    }

    public static void setAudioEnabled(boolean audioEnabled) {
        RoomAudioController.audioEnabled = audioEnabled;
    }
}
