/*
 * Feeds room music replies straight into ChatRoomMusicResponse and checks what PlaylistManager
 * then holds, and which messages reach a main-looper handler registered through MessageProxy for
 * three message ids. setUp joins room 501, owned by user 77, and registers the handler; tearDown
 * unregisters it and leaves the room. The handler copies each message with Message.obtain because
 * the looper recycles the original once handleMessage returns.
 */
package chatroom.music.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomMusicResponse;
import api.cpp.response.ChatRoomResponse;
import chatroom.music.share.MusicRecord;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Room music replies: the room's playlist and its members' changes to it, and the song that
 * starts playing, as the music screens read them from PlaylistManager.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlaylistManagerTest {
    /**
     * The message ids the handler is registered for; the first test expects the first message it
     * receives to carry the first id.
     */
    private static final int[] IDS = {40121038, 40121039, 40121057};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":501,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\","
                + "\"_ownerUserId\":77,\"_memberNum\":1,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // out of the room again, for the tests after
    }

    /**
     * Builds one JSON song entry with play_id fixed at 90; the before_order and after_order pair
     * decides whether the change adds or removes the song.
     */
    private static String song(long id, String name, int before, int after) {
        return "{\"play_id\":90,\"music_id\":" + id + ",\"music_name\":\"" + name + "\",\"before_order\":" + before
                + ",\"after_order\":" + after + "}";
    }

    /**
     * Collects the playlist's song names in the order PlaylistManager keeps them.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (MusicRecord r : PlaylistManager.getPlaylistItems()) {
            names.add(r.getMusicName());
        }
        return names;
    }

    /**
     * A deleteAll of 1 empties the whole list; songs is a comma-joined run of song() entries and
     * may be empty.
     */
    private static void change(int deleteAll, String songs) {
        ChatRoomMusicResponse.onMemberMusicListChange(0, "{\"_isDelAll\":" + deleteAll + ",\"_list\":[" + songs + "]}");
    }

    @Test
    public void theRoomsPlaylistLoadsAndMembersAddRemoveAndClearIt() {
        ChatRoomMusicResponse.onSelfGetMusicList(0, "{\"_order\":0,\"_power\":1,\"_roomID\":501,\"_topMusicID\":0,"
                + "\"_memberMusicMax\":5,\"_masterMusicMax\":10,\"_list\":[" + song(1, "a", 0, 0) + "," + song(2, "b", 0, 0) + "]}");
        assertEquals(List.of("a", "b"), names());
        assertTrue(PlaylistManager.isShareAllowed());

        // From a, b: before_order 0 with after_order 3 appends c, giving a, b, c; a with
        // before_order 1 and after_order 0 then removes a, giving b, c.
        change(0, song(3, "c", 0, 3));
        assertEquals(List.of("a", "b", "c"), names());
        change(0, song(1, "a", 1, 0));
        assertEquals(List.of("b", "c"), names());
        change(1, "");
        assertTrue(names().isEmpty());

        // Messages are only delivered once the looper runs, so these checks come after idling it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40121038, received.get(0).what);
        assertEquals(1, received.get(received.size() - 1).arg1);
    }

    @Test
    public void aSongStartedHereIsCurrentOneFromAnotherRoomIsOnlyPending() {
        // Room 501 is the joined room, so this song becomes current, and its position reads back
        // as the music id, 5.
        ChatRoomMusicResponse.onMemberMusicStart(0, "{\"_musicID\":5,\"_musicName\":\"tune\",\"_playID\":200,\"_roomID\":501}");
        assertEquals("tune", PlaylistManager.getCurrentMusic().getTitle());
        assertEquals(5, PlaylistManager.getCurrentMusic().getPosition());

        // A start for room 777, not the joined one, goes to the pending song and leaves the
        // current song with an empty title.
        ChatRoomMusicResponse.onMemberMusicStart(0, "{\"_musicID\":6,\"_musicName\":\"far\",\"_playID\":201,\"_roomID\":777}");
        assertEquals("far", PlaylistManager.getPendingMusic().getTitle());
        assertEquals("", PlaylistManager.getCurrentMusic().getTitle());
    }
}
