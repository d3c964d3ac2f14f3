/*
 * Shows one shared-music list chosen by the listType argument: 0 pairs the local playlist queue
 * with the playlist LiveData, and any other value uses the shared queue, though only 1 also
 * observes the shared LiveData. onViewCreated wires the RecyclerView, idle-scroll paging and
 * pull-to-refresh, all feeding viewModel.fetchHonor, then subscribes and fetches once. Results
 * return through onAllListLoaded or onRecommendListLoaded into the adapter, registered messages
 * only redraw rows, and taps pause or request playback through ChatRoomRequest.
 */
package chatroom.music

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.request.ChatRoomRequest
import chatroom.core.room.ChatRoomManager2
import chatroom.music.adapter.ShareMusicAdapter
import chatroom.music.playlist.MusicShareManager
import chatroom.music.playlist.MusicShareViewModel
import chatroom.music.playlist.PlaylistManager
import chatroom.music.share.MusicQueue
import chatroom.music.share.MusicShare
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MusicHotShareFragmentBinding
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import common.toast.ToastUtil
import common.ui.BaseFragment
import common.util.AnalyticsLogger

class MusicHotShareFragment : BaseFragment() {

    private lateinit var viewBinding: MusicHotShareFragmentBinding
    /**
     * Read in onViewCreated before the lazy adapter is first built, because the adapter captures
     * this value when it is constructed.
     */
    private var listType: Int = 0
    /**
     * Time of the last accepted tap; a tap accepted at 1000 ms blocks one at 1500 ms (gap 500 <
     * 700) but not one at 1800 ms, and dropped taps do not move it.
     */
    private var lastClickTime: Long = 0L
    private val viewModel: MusicShareViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<MusicShareViewModel>()
    }

    /**
     * Ids registered with the base fragment in onViewCreated; receiving any of them only triggers
     * a full adapter redraw in handleMessage.
     */
    private val messageIds = listOf(
        40121042,
        40121040,
        40121002
    )

    private val adapter: ShareMusicAdapter by lazy {
        ShareMusicAdapter(listType, object : ShareMusicAdapter.OnItemClickListener {
            // 播放音乐
            override fun onMusicClick(music: MusicShare) {
                // A track whose player id or room id equals the current user's id is refused with
                // a toast before the debounce, so it never updates lastClickTime.
                if (music.playerId == MasterManager.getMasterId()
                    || music.roomId == MasterManager.getMasterId()
                ) {
                    ToastUtil.show(R.string.share_music_playlist_playing_tips)
                    return
                }
                val curTime = System.currentTimeMillis()
                if (curTime - lastClickTime < 700L) {
                    return
                }
                lastClickTime = curTime

                // Only special users act on a tap; for anyone else an accepted tap just restarts
                // the debounce window.
                if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                    // A tap on the playing room while a sync is pending pauses; otherwise it logs
                    // analytics code 7 or 8 by list type and requests that room's track.
                    if (PlaylistManager.isPlayingId(music.roomId)
                        && PlaylistManager.isPendingSync()
                    ) {
                        ChatRoomRequest.pauseMusic()
                    } else {
                        if (listType == 0) {
                            AnalyticsLogger.logSearchClick(7, music.musicName)
                        } else if (listType == 1) {
                            AnalyticsLogger.logSearchClick(8, music.musicName)
                        }
                        ChatRoomRequest.playShareMusic(
                            music.roomId,
                            music.musicId
                        )
                    }
                }
            }
        })
    }

    private fun loadMoreIfNeeded(musicQueue: MusicQueue) {
        val layoutManager = viewBinding.musicList.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        // 距离底部还有1首时，加载更多
        if (adapter.itemCount < 100 && adapter.itemCount - lastVisibleItemPosition <= 1) {
            viewModel.fetchHonor(musicQueue, true)
        }
    }

    private fun onRefresh(musicQueue: MusicQueue) {
        viewModel.fetchHonor(musicQueue,false)
    }

    /**
     * A null queue only stops the spinner; an empty one hides the list behind the empty tips and
     * turns pull-to-refresh off until a later non-empty result.
     */
    private fun onAllListLoaded(musicQueue: MusicQueue?) {
        viewBinding.swipeRefreshLayout.isRefreshing = false
        if (musicQueue != null) {
            if (musicQueue.items.isEmpty()) {
                viewBinding.swipeRefreshLayout.visibility = View.GONE
                viewBinding.tvEmptyTips.visibility = View.VISIBLE
            } else {
                viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
                viewBinding.tvEmptyTips.visibility = View.GONE
            }
            adapter.setMusicList(musicQueue.items)
            viewBinding.swipeRefreshLayout.isEnabled = musicQueue.items.isNotEmpty()
        }
    }

    /**
     * Like onAllListLoaded but without the empty tips, so an empty shared list leaves a blank
     * RecyclerView.
     */
    private fun onRecommendListLoaded(musicQueue: MusicQueue?) {
        viewBinding.swipeRefreshLayout.isRefreshing = false
        if (musicQueue != null) {
            adapter.setMusicList(musicQueue.items)
            viewBinding.swipeRefreshLayout.isEnabled = musicQueue.items.isNotEmpty()
        }
    }

    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            in messageIds ->
                adapter.notifyDataSetChanged()

        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = MusicHotShareFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerMessages(messageIds)

        listType = arguments?.getInt(ARG_LIST_TYPE) ?: 0

        // Any listType other than 0 reads the shared queue, and the listeners below capture this
        // same queue.
        val musicQueue = if (listType == 0) {
            MusicShareManager.INSTANCE.localPlaylist
        } else {
            MusicShareManager.INSTANCE.sharedPlaylist
        }
        viewBinding.musicList.layoutManager = LinearLayoutManager(context)
        viewBinding.musicList.adapter = adapter
        viewBinding.musicList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !musicQueue.isDirty) {
                    loadMoreIfNeeded(musicQueue)
                }
            }
        })

        viewBinding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        viewBinding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color)
        // Off until a load callback receives a non-empty queue.
        viewBinding.swipeRefreshLayout.isEnabled = false
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh(musicQueue)
        }

        // A listType other than 0 or 1 observes nothing, so its fetched data is never shown.
        if (listType == 0) {
            viewModel.getPlaylistLive().observe(viewLifecycleOwner) {
                onAllListLoaded(it)
            }
        } else if (listType == 1) {
            viewModel.getSharedLive().observe(viewLifecycleOwner) {
                onRecommendListLoaded(it)
            }
        }

        // 每次初始化都刷新音乐列表
        viewModel.fetchHonor(musicQueue,false)
    }

    companion object {

        private const val ARG_LIST_TYPE = "arg_list_type"

        /**
         * @param listType 0：本地歌单；1：房间共享歌单；
         */
        fun newInstance(listType: Int): MusicHotShareFragment {
            // Stores the type in the arguments for onViewCreated; a missing value reads back as 0.
            val args = Bundle()
            args.putInt(ARG_LIST_TYPE, listType)
            return MusicHotShareFragment().apply {
                arguments = args
            }
        }
    }
}
