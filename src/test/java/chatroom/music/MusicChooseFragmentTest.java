/*
 * Drives the room music screens under Robolectric. RecordingPpcpClient records outgoing requests,
 * and the server's replies are fed in by calling the ChatRoomMusicResponse and ChatRoomResponse
 * handlers directly with JSON strings. setUp puts the user in their own room with an empty song
 * list and writes one small file into a scanned music folder, so every test starts from one known
 * local song and no recorded requests. Each test opens MusicUI, taps views, and checks which
 * request names were recorded and what the views show once the matching reply is fed back.
 * tearDown empties the room list, the scanner, the recorded requests and the master user, so later
 * tests start from nothing.
 */
package chatroom.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import api.cpp.response.ChatRoomMusicResponse;
import api.cpp.response.ChatRoomResponse;

import booter.ppcp.RecordingPpcpClient;

import chatroom.music.playlist.MusicPlayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.music.local.LocalMusicScanner;
import common.ui.Finger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room's song list page: its "add music" name leads to the device's music folders, whose songs go to the room's list;
 * the owner pauses and resumes the room's song, clears the list and changes the play order by touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MusicChooseFragmentTest {
    /**
     * Used as the user id and as the room id alike, so the joined room is the user's own and the
     * user is its owner.
     */
    private static final int ME = 4711;

    @Before
    public void setUp() throws Exception {
        // With LazyApplication ON, getApplication() is what creates the application, so the host
        // is installed before that first access.
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // Set before the join reply below, whose _ownerUserId and only seated member carry this
        // same id.
        MasterManager.getMaster().setUserId(ME);
        // The user's own room, on its first seat; the server allows 50 songs.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":" + ME + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"mine\",\"_ownerUserId\":" + ME
                + ",\"_memberNum\":1,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[{\"_userId\":" + ME
                + ",\"_userName\":\"me\",\"_joinDT\":0,\"_status\":1,\"_userSeat\":0,\"_forbidSpeak\":0}]}");
        // The list starts empty, so the only song a test can add is the file written below.
        ChatRoomMusicResponse.onSelfGetMusicList(0, "{\"_order\":0,\"_power\":1,\"_roomID\":" + ME + ",\"_topMusicID\":0,"
                + "\"_memberMusicMax\":10,\"_masterMusicMax\":50,\"_list\":[]}");
        // A song in a folder the music scan found.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "walks");
        // mkdirs returns false when the folder is already there, which does no harm because only
        // the folder's presence matters.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "river.mp3"))) {
            // Sixteen zero bytes are enough for the file to exist; the tests check its name, not
            // its content.
            out.write(new byte[16]);
        }
        // The folder is added and the pending folders scanned before any screen opens.
        LocalMusicScanner.addFolder(folder);
        LocalMusicScanner.scanPendingFolders();
        // Drops requests sent during setup, so each test's checks see only what its own actions
        // sent.
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        ChatRoomMusicResponse.onMemberMusicListChange(0, "{\"_isDelAll\":1,\"_list\":[]}"); // no song left for the tests after
        LocalMusicScanner.clear();
        RecordingPpcpClient.clear();
        // Undoes the user id set in setUp.
        MasterManager.resetMaster();
    }

    /**
     * Runs the main looper ten times with 20 ms sleeps between, about 200 ms in all, so work that
     * other threads post to the main looper can arrive and run before the next check.
     */
    private static void idle() throws InterruptedException {
        for (int t = 0; t < 10; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static MusicUI openPlayer() throws InterruptedException {
        // setup() takes the activity through create, start and resume, with MUSIC_FROM_TYPE 101 as
        // the only extra; the idle lets posted work settle before any view is tapped.
        MusicUI player = Robolectric.buildActivity(MusicUI.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicUI.class).putExtra("MUSIC_FROM_TYPE", 101)).setup().get();
        idle();
        return player;
    }

    @Test
    public void aSongFromAMusicFolderGoesToTheRoomsList() throws Exception {
        MusicUI player = openPlayer();
        player.findViewById(R.id.chat_room_bgm_player_music_name).performClick();
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built by hand from that intent.
        Intent opened = shadowOf(player).getNextStartedActivity();
        assertNotNull("the \"add music\" name opened nothing", opened);

        MusicCollectFolderListUI folders = Robolectric.buildActivity(MusicCollectFolderListUI.class, opened).setup().get();
        ListView folderList = folders.findViewById(R.id.music_folder_listview);
        // Waits up to 100 idle rounds, about 20 s, for the folder list to fill, and stops as soon
        // as it holds one entry.
        for (int t = 0; t < 100 && folderList.getAdapter().getCount() == 0; t++) {
            idle();
        }
        // Position 0 is the only folder, the one from setUp; no view or id is needed for the
        // click.
        folderList.performItemClick(null, 0, 0);
        MusicCollectListUI songs = Robolectric.buildActivity(MusicCollectListUI.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        ListView songList = songs.findViewById(R.id.music_list_listview);
        // One row: river.mp3, the file written in setUp.
        assertEquals(1, songList.getAdapter().getCount());
        // Picking the song and then the header's right button confirms the pick, which is expected
        // to finish the song list.
        songList.performItemClick(null, 0, 0);
        songs.onHeaderRightButtonClick(null);
        assertTrue(songs.isFinishing());

        // The add request goes out from the folder screen, not from the song list that just
        // closed.
        folders.findViewById(R.id.music_add).performClick();
        idle();
        JSONObject add = RecordingPpcpClient.last("addMusic");
        assertNotNull("the picked song never went to the room's list", add);
        // The first entry of the request's _list must carry the file's name.
        assertEquals("river.mp3", add.getJSONArray("_list").getJSONObject(0).getString("music_name"));
        assertTrue(folders.isFinishing());
    }

    @Test
    public void selectAllAfterDroppingAPickedSongPicksEverySongAgain() throws Exception {
        MusicUI player = openPlayer();
        player.findViewById(R.id.chat_room_bgm_player_music_name).performClick();
        MusicCollectFolderListUI folders = Robolectric.buildActivity(MusicCollectFolderListUI.class, shadowOf(player).getNextStartedActivity()).setup().get();
        ListView folderList = folders.findViewById(R.id.music_folder_listview);
        for (int t = 0; t < 100 && folderList.getAdapter().getCount() == 0; t++) {
            idle();
        }
        folderList.performItemClick(null, 0, 0);
        MusicCollectListUI songs = Robolectric.buildActivity(MusicCollectListUI.class, shadowOf(folders).getNextStartedActivity()).setup().get();
        CheckBox selectAll = songs.findViewById(R.id.music_select_all_checkbox);

        // The select-all row is what gets tapped; the checkbox is only read for its state.
        songs.findViewById(R.id.custom_music_select_all_layout).performClick();
        assertTrue(selectAll.isChecked());
        ((ListView) songs.findViewById(R.id.music_list_listview)).performItemClick(null, 0, 0); // the song is dropped again
        assertFalse(selectAll.isChecked());
        songs.findViewById(R.id.custom_music_select_all_layout).performClick();
        // Checks that select all, used a second time, picks the song again after it was dropped.
        assertTrue("select all picked nothing", selectAll.isChecked());
        // Nothing is added in this test, so the folder screen is finished by hand.
        folders.finish();
    }

    @Test
    public void aPausedSongResumesFromThePlayButton() throws Exception {
        // The start reply names the user as player (_playID) in the user's own room (_roomID)
        // before the player opens, so the play button should open selected.
        ChatRoomMusicResponse.onMemberMusicStart(0, "{\"_musicID\":11,\"_musicName\":\"river.mp3\",\"_playID\":" + ME + ",\"_roomID\":" + ME + "}");
        View play = openPlayer().findViewById(R.id.chat_room_bgm_player_play);
        assertTrue("a playing song does not show as playing", play.isSelected());

        // A tap only records a request; the button's state is expected to change only after the
        // matching reply is fed in and the looper idled.
        Finger.tap(play);
        assertTrue(RecordingPpcpClient.names.contains("pauseMusic"));
        ChatRoomMusicResponse.onMemberMusicPause(0, "{}"); // the server tells the room
        idle();
        assertFalse("the paused song still shows as playing", play.isSelected());

        // Cleared so the next check sees only what the second tap sent.
        RecordingPpcpClient.clear();
        Finger.tap(play);
        assertTrue("the paused song was not resumed", RecordingPpcpClient.names.contains("resumeMusic"));
        ChatRoomMusicResponse.onMemberMusicResume(0, "{}");
        idle();
        assertTrue(play.isSelected());
    }

    @Test
    public void theRoomsResumeAndPauseReachTheLocalPlayerAsSuch() {
        // A local start followed by resume and pause; the list equality runs after stopMusic, so
        // it also requires the start and the stop to record nothing, and the two records to come
        // in this order.
        ChatRoomMusicResponse.onSelfStartLocalMusic(0, "{\"_musicID\":\"river.mp3\",\"_musicTime\":90}");
        ChatRoomMusicResponse.onMemberResumeMusic(0, "{\"_musicID\":11}");
        ChatRoomMusicResponse.onMemberPauseMusic(0, "{\"_musicID\":11}");
        MusicPlayer.stopMusic();
        assertEquals(List.of("resumeBackgroundMusic", "pauseBackgroundMusic"), RecordingPpcpClient.names);
    }

    @Test
    @Config(shadows = chatroom.core.RoomOwnerToolsTest.SentRequests.class) // the server stand-in answers
    public void clearAndThePlayOrderAnswerATouch() throws Exception {
        // One song is added first, so the clear has something to remove.
        ChatRoomMusicResponse.onMemberMusicListChange(0, "{\"_isDelAll\":0,\"_list\":[{\"play_id\":" + ME
                + ",\"music_id\":11,\"music_name\":\"river.mp3\",\"before_order\":0,\"after_order\":1}]}");
        MusicUI player = openPlayer();
        Finger.tap(player.findViewById(R.id.chat_room_bgm_player_play_order));
        // A tap on the play order sends saveMusicPlayOrder at once, with no reply needed.
        assertNotNull("the play order did not change", RecordingPpcpClient.last("saveMusicPlayOrder"));

        // The header's right text button is the clear; it is expected to ask for confirmation in a
        // dialog.
        Finger.tap(player.findViewById(R.id.common_header_right_text_btn));
        idle();
        assertNotNull("Clear asked nothing", ShadowDialog.getLatestDialog());
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button));
        // Confirming sends delMusic with _opType 2.
        assertEquals(2, RecordingPpcpClient.last("delMusic").getInt("_opType"));
        ViewGroup list = player.findViewById(R.id.chat_room_music_choose_list);
        // Waits up to 20 idle rounds, about 4 s, for the list's rows to go.
        for (int t = 0; t < 20 && list.getChildCount() > 0; t++) {
            idle();
        }
        assertEquals("the cleared list still shows its song", 0, list.getChildCount());
    }
}
