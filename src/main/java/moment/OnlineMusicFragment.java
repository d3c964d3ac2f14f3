/*
 * Shows a paged list of online recommended music with preview playback. Creating the view
 * registers message 40200046, builds the adapter and requests the first page through confirmExit,
 * which calls MomentApi.getMusicList with the current cursor. Pull-to-refresh resets the cursor to
 * 0, and load-more keeps it. Previews go through the shared AudioPlayerManager, whose callbacks
 * flip each RecommendItem's hot flag and send the message so the adapter redraws in handleMessage.
 * onUse toggles a streamed preview, and onPlay plays a valid cached file or downloads it in
 * MusicDownloadDialog.
 */
package moment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.MomentApi;

import common.player.listener.PlayerCallback;
import common.ui.BaseFragment;

import moment.adapter.OnlineMusicAdapter;
import moment.data.AudioPlayerManager;
import moment.data.MomentManager;
import moment.model.RecommendItem;
import moment.model.RecommendResult;

public class OnlineMusicFragment extends BaseFragment implements OnRefreshListener, OnlineMusicAdapter.OnMusicActionListener {
    @SuppressWarnings("FieldCanBeLocal")
    private View rootView;

    /**
     * The message ids this fragment registers; handleMessage acts only on this one, by redrawing
     * the adapter.
     */
    private int[] messageIds = {
            40200046
    };
    private PtrWithListView listView;

    private OnlineMusicAdapter adapter;

    /**
     * 当前分页的游标
     */
    private long cursor;

    /**
     * 是否还有更多的数据
     */
    private boolean hasMore;

    /**
     * Shared player singleton. initPlayer adds the listener and onDestroy removes it.
     */
    private AudioPlayerManager player;

    //正在播放列表中的音乐
    private RecommendItem playingMusic;

    /**
     * Created on the first download and reused for later ones.
     */
    private MusicDownloadDialog downloadDialog;

    /**
     * 初始化播放状态，精确定位播放的音乐
     */
    private void getListener() {
        // Runs after a first page replaces the items. If an item was playing, it takes the first
        // list entry of the same type that is a different object, makes that entry the tracked
        // playingMusic and marks it selected. Example: a type-3 item was playing, so the new
        // page's type-3 entry takes over the selection mark.
        if (this.playingMusic != null) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                //如果正在播放的在列表中找到了 ，就更新状态
                if (playingMusic.getType() == adapter.getItems().get(i).getType() && playingMusic != adapter.getItems().get(i)) {
                    playingMusic = adapter.getItems().get(i);
                    playingMusic.setSelectedStub(true);
                    return;
                }
            }
        }
    }

    private void confirmExit() {
        // Despite its name, this requests one page of the music list from the current cursor.
        // onMusicListResponse moves the result to the UI thread before any views change.
        MomentApi.getMusicList(cursor, result -> onMusicListResponse(result));
    }


    private void initPlayer() {
        // The first page is requested before the player listener is attached.
        confirmExit();
        player = AudioPlayerManager.getInstance();
        player.addListener(playerListener);
    }

    private void initView(View rootView) {
        listView = rootView.findViewById(R.id.online_music_list_listview);
        listView.setOnRefreshListener(this);
        adapter = new OnlineMusicAdapter(getContext());
        listView.getListView().setAdapter(adapter);
        adapter.setListener(this);
        initPlayer();
    }

    private void onMusicListResponse(ApiResult musciList) {
        // A failed call or a null result only ends the refresh, and the current items stay.
        if (musciList.isSuccess() && musciList.getResult() != null) {
            Dispatcher.runOnUiThread(() -> applyMusicList(musciList));
        } else {
            Dispatcher.runOnUiThread(() -> showLoadFailed());
        }
    }

    private void applyMusicList(ApiResult result) {
        RecommendResult recommendResult = (RecommendResult) result.getResult();
        if (recommendResult.getItems() != null && recommendResult.getItems().size() > 0) {
            // A cursor of 0 means a fresh load, from first open or pull-to-refresh, so the page
            // replaces the items; any other cursor appends them.
            if (cursor == 0) {
                adapter.getItems().clear();
                adapter.getItems().addAll(recommendResult.getItems());
                getListener();
            } else {
                adapter.getItems().addAll(recommendResult.getItems());
            }

            // The server's time becomes the next cursor, and any non-zero end flag ends paging.
            // Example: time 500 with end flag 0 sets cursor 500 and keeps load-more on.
            cursor = recommendResult.getTime();
            hasMore = !(recommendResult.getEndFlag() != 0);
            listView.onRefreshComplete(adapter.isEmpty(), hasMore);
            adapter.notifyDataSetChanged();

        } else {
            // An empty page ends the refresh but keeps load-more enabled, as showLoadFailed also
            // does.
            listView.onRefreshComplete(adapter.isEmpty(), true);
        }
    }

    private void showLoadFailed() {
        listView.onRefreshComplete(adapter.isEmpty(), true);
    }


    public static OnlineMusicFragment newInstance() {
        return new OnlineMusicFragment();
    }

    /**
     * 广播通知刷新当前界面的adapter
     */
    private void postAdapterRefresh() {
        // The adapter redraw goes through the handler message rather than running inside the
        // player callback.
        getHandler().sendEmptyMessage(40200046);
    }

    private PlayerCallback playerListener = new PlayerCallback() {

        @Override
        public void onProgress(Object tag, int duration, int position) {
        }

        @Override
        public void onError(Object tag, int what, int extra) {
            // Any error shows a toast, but only RecommendItem tags get their hot flag cleared.
            showToast(getString(R.string.moment_online_music_play_error));
            if (tag instanceof RecommendItem) {
                ((RecommendItem) tag).setHot(false);
                postAdapterRefresh();
            }
        }

        @Override
        public void onBufferingChanged(Object tag, int percent) {
        }

        @Override
        public void onSeekComplete(Object tag, int duration, int position) {
        }

        @Override
        public void onPause(Object tag) {
            if (tag instanceof RecommendItem) {
                ((RecommendItem) tag).setHot(false);
                postAdapterRefresh();
            }
        }

        @Override
        public void onPrepare(Object tag) {
        }

        @Override
        public void onBuffering(Object tag) {
        }

        @Override
        public void onResume(Object tag) {
            if (tag instanceof RecommendItem) {
                ((RecommendItem) tag).setHot(true);
                postAdapterRefresh();
            }
        }

        @Override
        public void onStart(Object tag) {
            if (tag instanceof RecommendItem) {
                ((RecommendItem) tag).setHot(true);
                postAdapterRefresh();
            }
        }

        @Override
        public void onStop(Object tag) {
            if (tag instanceof RecommendItem) {
                ((RecommendItem) tag).setHot(false);
                postAdapterRefresh();
            }
        }
    };

    private void playMusic(RecommendItem item) {
        // Removes the selection mark from the item that getListener restored. After this,
        // playingMusic stays null until the next first page arrives.
        if (playingMusic != null) {
            playingMusic.setSelectedStub(false);
            adapter.notifyDataSetChanged();
            playingMusic = null;
        }
        releasePlayer();
        // The item itself is the player's tag, so the callbacks and onUse can tell which item is
        // playing.
        player.start4(item.getUrl(), item);
        item.setHot(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlay(RecommendItem item) {
        // Stops any preview first, so it does not play alongside the attached music.
        releasePlayer();
        if (MomentManager.isCachedFileValid(item)) {
            MomentManager.playMusicAttach(getActivity(), item);
        } else {
            // An empty URL or a missing network ends here with a toast, before any dialog opens.
            if (TextUtils.isEmpty(item.getUrl())) {
                showToast(getString(R.string.moment_online_download_error));
                return;
            }
            if (!NetworkHelper.isConnected(getContext())) {
                showToast(getString(R.string.moment_online_music_net_disconnect));
                return;
            }
            if (downloadDialog == null) {
                downloadDialog = new MusicDownloadDialog();
            }
            // The same dialog instance is shown and then given the new item, which replaces its
            // currentMusic.
            downloadDialog.showSafely(getActivity(), "");
            downloadDialog.downloadMusic(item);

        }
    }

    private void releasePlayer() {
        player.stop2();
        player.disableHeadsetReceiver();
    }

    @Override
    public void onUse(RecommendItem item) {
        // Toggle rule: if the player holds a different type or is not playing, the tapped item
        // starts. If the tapped type is playing, playback stops and the item's hot flag is
        // cleared. Example: type 2 is playing, so tapping type 2 stops it and tapping type 5
        // switches to type 5.
        if (player.getTag() != null && player.getTag() instanceof RecommendItem) {
            RecommendItem itemTemp = (RecommendItem) player.getTag();
            if (itemTemp.getType() != item.getType() || !player.isPlaying()) {
                playMusic(item);
            } else {
                releasePlayer();
                item.setHot(false);
                if (itemTemp != item) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            playMusic(item);
        }
    }


    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200046:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept. Returning to the fragment reuses it without
        // registering messages or requesting the first page again.
        if (rootView == null) {
            registerMessages(messageIds);
            rootView = inflater.inflate(R.layout.fragment_record_online_music, container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the player is released, so the player stops calling back
        // into this fragment.
        player.removeListener(playerListener);
        playerListener = null;
        playingMusic = null;
        downloadDialog = null;
        releasePlayer();
    }


    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        confirmExit();
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // A cursor of 0 makes applyMusicList replace the items instead of appending.
        cursor = 0;
        confirmExit();
    }
}
