/*
 * Shows the room's shared music and lets users with music permission play or pause an entry. The
 * entries come from MusicManager's share list. When that list is empty, the owner's list is
 * requested, and the view is redrawn when 40121054 arrives. refreshShareList moves the current
 * share track to the top before copying the list into the adapter.
 */
package chatroom.music;

import androidx.core.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.request.ChatRoomRequest;

import chatroom.core.room.ChatRoomManager2;
import chatroom.movie.manager.MovieManager;
import chatroom.music.adapter.MusicShareAdapter;
import chatroom.music.manager.MusicManager;
import chatroom.music.model.MusicTrackEntry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;

import java.util.Iterator;
import java.util.List;

public class MusicSharePresenter extends Presenter<MusicShareFragment> implements AdapterView.OnItemClickListener {

    private final ListView listView;
    private final TextView nextListButton;
    private MusicShareAdapter adapter;
    /**
     * Holds the time of the last accepted tap; taps that come within 700 ms of it are dropped.
     */
    private long lastClickTime;

    public MusicSharePresenter(MusicShareFragment container) {
        super(container);
        listView = (ListView) findView(R.id.music_share_list);
        nextListButton = (TextView) findView(R.id.music_share_btn_next_list);
        listView.setOnItemClickListener(this);
        setupList();
        loadShareList();
    }

    private void setupList() {
        adapter = new MusicShareAdapter(getContainer().getActivity());
        listView.setAdapter(adapter);
        // Users without music permission don't see the next-list button. It is INVISIBLE rather
        // than GONE, so it still takes its space.
        if (!ChatRoomManager2.hasMusicPermission(MasterManager.getMasterId())) {
            nextListButton.setVisibility(View.INVISIBLE);
        } else {
            nextListButton.setVisibility(View.VISIBLE);
        }
        nextListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomRequest.getMusicList(ChatRoomManager2.getCurrentRoom().getOwnerId());
            }
        });
    }

    /**
     * 加载分享列表
     */
    private void loadShareList() {
        // A null or empty share list triggers a fetch instead of a redraw.
        if (MusicManager.getShareList() != null && MusicManager.getShareList().size() != 0) {
            refreshShareList();
        } else {
            ChatRoomRequest.getMusicList(ChatRoomManager2.getCurrentRoom().getOwnerId());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, a tap 500 ms after the last accepted one is dropped. A tap at 700 ms passes
        // and resets the clock.
        if ((System.currentTimeMillis() - lastClickTime) < 700) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        // Without permission, during a movie or while the room is busy, the tap does nothing apart
        // from the movie toast.
        if (!ChatRoomManager2.hasMusicPermission(MasterManager.getMasterId())) {
            return;
        } else if (MovieManager.getInstance().isPlaying()) {
            AppUtils.showToast(getContext().getString(R.string.chat_room_music_mode_playing_movie));
            return;
        } else if (ChatRoomManager2.isBusy()) {
            return;
        }
        // Tapping the share track that is currently playing pauses it. Any other tap asks to play
        // that entry.
        if (MusicManager.isCurrentShareMusic(((MusicTrackEntry) adapter.getItem(position)).getMusicId()) && MusicManager.isPlaying()) {//正在播放
            ChatRoomRequest.pauseMusic();
        } else {
            ChatRoomRequest.playShareMusic(ChatRoomManager2.getRoomId(), ((MusicTrackEntry) adapter.getItem(position)).getMusicId());
        }
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages(MessageHandlerBuilder builder) {
        return builder
                .register(40121054, msg -> refreshShareList())
                .register(40121042, msg -> adapter.notifyDataSetChanged())
                .register(40121040, msg -> adapter.notifyDataSetChanged())
                .register(40121002, msg -> adapter.notifyDataSetChanged())
                .build();
    }

    public void refreshShareList() {

        // Starts from an entry built from the current share music, which is used when no list
        // entry matches.
        MusicTrackEntry currentMusic = new MusicTrackEntry(MusicManager.getCurrentShareMusic());
        List<MusicTrackEntry> list = MusicManager.getShareList();
        // Under the list's lock, finds the entry with the current id, removes it and keeps that
        // instance.
        synchronized(list){
            Iterator<MusicTrackEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                MusicTrackEntry currentTrackEntry = iterator.next();
                if (currentTrackEntry.getMusicId() == currentMusic.getMusicId()) {
                    iterator.remove();
                    currentMusic = currentTrackEntry;
                    break;
                }
            }
        }

        // An id of 0 means there is no current share track, so nothing is moved to the top. For
        // example, list [5, 7, 9] with current id 7 becomes [7, 5, 9]. With a current id of 3 that
        // is not in the list, it becomes [3, 5, 7, 9].
        if (currentMusic.getMusicId() != 0) {
            list.add(0, currentMusic);
        }

        // The adapter's items are replaced with the reordered entries. The empty view shows only
        // when the adapter ends up with no items.
        adapter.getItems().clear();
        adapter.getItems().addAll(list);
        adapter.notifyDataSetChanged();
        findView(R.id.chat_room_music_no_share_music).setVisibility(adapter.getItems().size() != 0 ? View.GONE : View.VISIBLE);
    }
}
