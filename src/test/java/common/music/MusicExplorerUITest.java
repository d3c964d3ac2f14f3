/*
 * Writes a one-byte song.mp3 and a notes.txt into the device's Music folder, then opens
 * MusicExplorerUI from a plain activity. It walks the folder list by tapping entries by name.
 * Inside Music only song.mp3 is listed, so the text file is left out. Picking the song enables the
 * add button. Adding finishes the explorer with result code 303 and a SongInfo list holding the
 * song's path.
 */
package common.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.music.model.SongInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** The music explorer a room's music list opens, over a song put on the device's Music folder. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MusicExplorerUITest {

    /**
     * Each adapter item is a File, and the names are returned in list order.
     */
    private static List<String> listed(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((File) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void tap(ListView list, String name) {
        // Position and id are both the index. No row view is passed, so the click listener
        // receives null for its view.
        int position = listed(list).indexOf(name);
        list.performItemClick(null, position, position);
        // Idling applies the list's change after the click before the next read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSongUnderMusicIsListedAndPicked() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");
        song.getParentFile().mkdirs();
        // One byte is enough here, since the checks below read only the file's name and path.
        Files.write(song.toPath(), new byte[]{1});
        Files.write(new File(song.getParentFile(), "notes.txt").toPath(), new byte[]{1});

        // A plain Activity is the caller, so the intent that start launches can be read from its
        // shadow.
        Activity musicList = Robolectric.buildActivity(Activity.class).setup().get();
        MusicExplorerUI.start(musicList);
        ActivityController<MusicExplorerUI> controller =
                Robolectric.buildActivity(MusicExplorerUI.class, shadowOf(musicList).getNextStartedActivity()).setup();
        MusicExplorerUI explorer = controller.get();
        ListView list = explorer.findViewById(R.id.music_folder_listview);
        assertTrue(listed(list).contains("Music"));
        tap(list, "Music");
        // The listing holds only song.mp3; notes.txt, in the same folder, is not in it.
        assertEquals(List.of("song.mp3"), listed(list));
        tap(list, "song.mp3");
        assertTrue(explorer.findViewById(R.id.music_explorer_add).isEnabled());

        explorer.findViewById(R.id.music_explorer_add).performClick();
        // Up to 200 rounds of 50 ms on the looper clock plus 50 ms of real time, about 10 seconds,
        // are allowed for the add to finish the explorer.
        for (int i = 0; i < 200 && !explorer.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(explorer.isFinishing());
        assertEquals(303, shadowOf(explorer).getResultCode());
        ArrayList<SongInfo> songs = shadowOf(explorer).getResultIntent().getParcelableArrayListExtra("extra_music_list");
        assertEquals(1, songs.size());
        assertEquals(song.getPath(), songs.get(0).getPath());
        // This test keeps its own controller, so the explorer is shut down here.
        controller.pause().stop().destroy();
    }
}
