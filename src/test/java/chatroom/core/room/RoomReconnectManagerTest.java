/*
 * Checks that a room whose audio was on before a dropped connection has its audio on again once
 * the rejoin answer arrives. The test drives the reconnect path by hand: it starts a reconnect for
 * a new room, turns audio off as the rejoin would, forces the manager's state and then hands it a
 * join result.
 */
package chatroom.core.room;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;
import chatroom.core.model.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A room rejoined after a dropped connection gets back the settings it had. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomReconnectManagerTest {

    @Test
    public void roomAudioPlayingBeforeTheDropPlaysAfterTheRejoin() {
        // Every manager used below is static, so the settings made here are still in place when
        // handleJoinResult runs.
        AppState.init(RuntimeEnvironment.getApplication());
        RoomAudioController.setAudioEnabled(true);
        // Tips are switched off before the reconnect starts, so only the audio setting is under
        // test.
        ChatRoomManager2.setTipsEnabled(false);
        RoomReconnectManager.startReconnect(new Room());
        RoomAudioController.setAudioEnabled(false); // as the rejoin clears the room
        // The state is forced before the result arrives, so handleJoinResult is reached without a
        // real network rejoin.
        RoomReconnectManager.setState(5);

        RoomReconnectManager.handleJoinResult(0, 0, RoomUiManager.getRoomMode());
        assertTrue(RoomAudioController.isAudioEnabled());
    }
}
