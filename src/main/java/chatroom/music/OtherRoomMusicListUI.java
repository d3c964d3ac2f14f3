/*
 * Shows the play list of one room, whose id is passed in at start. onCreate registers for message
 * 40121057 and only then requests the list, so the reply can be handled when it arrives.
 * handleMessage replaces the adapter's items with the received records. A tap sends a play request
 * for the tapped song's id to that room.
 */
package chatroom.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import java.util.List;

import app.request.ChatRoomRequest;
import chatroom.music.adapter.OtherRoomMusicAdapter;
import chatroom.music.share.MusicRecord;
import cn.velmeria.pengpeng.R;
import common.ui.BaseActivity;

/**
 * The play list of another room that shares its music. The list is asked for when the screen
 * opens and arrives as message 40121057; tapping a song follows the room playing it.
 */
public class OtherRoomMusicListUI extends BaseActivity {

    /**
     * Intent key that carries the room id; a missing extra reads as 0 in onCreate.
     */
    private static final String EXTRA_ROOM_ID = "extra_room_id";

    private OtherRoomMusicAdapter adapter;
    private int roomId;

    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, OtherRoomMusicListUI.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // A context that is not an activity cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        adapter = new OtherRoomMusicAdapter(this, 0);
        setContentView(R.layout.music_room_share_list_ui);
        ListView listView = findViewById(R.id.music_main_container_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            MusicRecord record = adapter.getItem(position);
            ChatRoomRequest.playShareMusic(roomId, record.getMusicId());
        });
        registerMessages(40121057);
        ChatRoomRequest.getMusicList(roomId);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean handleMessage(Message msg) {
        // Any other message, or a payload that is not a list, is ignored. The room check reads
        // only the first record's share count; an empty list passes the check and clears the shown
        // items.
        if (msg.what == 40121057 && msg.obj instanceof List) {
            List<MusicRecord> records = (List<MusicRecord>) msg.obj;
            // A list is shown only when it came from this room.
            if (!records.isEmpty() && records.get(0).getShareCount() != roomId) {
                return false;
            }
            adapter.getItems().clear();
            adapter.getItems().addAll(records);
            adapter.notifyDataSetChanged();
        }
        // False on every path, so the message is never marked as consumed here.
        return false;
    }
}
