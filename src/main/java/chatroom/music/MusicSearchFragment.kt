/*
 * Shows search results from SearchViewModel: onViewCreated wires the RecyclerView, observes the
 * music list LiveData into onMusicListChanged, and routes pull-to-refresh and idle-scroll paging
 * to viewModel.search with the current keyword, passing false and true respectively. Registered
 * messages only redraw rows, and taps by special users either pause the playing track or go to
 * viewModel.playMusic.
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
import chatroom.music.adapter.SearchResultAdapter
import chatroom.music.playlist.PlaylistManager
import chatroom.music.playlist.SearchViewModel
import chatroom.music.share.MusicShare
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentMusicSearchBinding
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import common.toast.ToastUtil
import common.ui.BaseFragment
import common.util.AnalyticsLogger

class MusicSearchFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentMusicSearchBinding
    /**
     * Debounce clock for taps: a tap less than 700 ms after the last accepted one is dropped
     * without moving it.
     */
    private var lastClickTime: Long = 0
    private val viewModel: SearchViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<SearchViewModel>()
    }

    private val messageIds = listOf(
        40121042,
        40121040,
        40121002
    )

    private val adapter: SearchResultAdapter by lazy {
        SearchResultAdapter(object : SearchResultAdapter.OnItemClickListener {
            override fun onMusicClick(music: MusicShare) {
                // Taps on a track whose player id or room id equals the current user's id are
                // refused with a toast before the debounce check.
                if (music.playerId == MasterManager.getMasterId()
                    || music.roomId == MasterManager.getMasterId()
                ) {
                    ToastUtil.show(R.string.share_music_playlist_playing_tips)
                    return
                }
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime < 700L) {
                    return
                }

                lastClickTime = currentTime
                // Non-special users get nothing beyond the debounce update.
                if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                    // Pauses only when this exact room and track are playing and a sync is
                    // pending; otherwise it logs code 10 while a search is active or 6 if not,
                    // then plays through the view model.
                    if (PlaylistManager.isPlayingMusic(music.roomId, music.musicId)
                        && PlaylistManager.isPendingSync()
                    ) {
                        ChatRoomRequest.pauseMusic()
                    } else {
                        val isSearching = viewModel.searching
                        if (isSearching) {
                            AnalyticsLogger.logSearchClick(10, music.musicName)
                        } else {
                            AnalyticsLogger.logSearchClick(6, music.musicName)
                        }
                        viewModel.playMusic(music)
                    }
                }
            }
        })
    }

    private fun loadMoreIfNeeded() {
        val layoutManager = viewBinding.musicRecyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
        // No item cap here; paging stops only through hasMore in the scroll listener. With 30
        // rows, a last fully visible position of 29 requests the next page and 28 does not.
        if (adapter.itemCount - lastVisibleItemPosition <= 1) {
            viewModel.search(viewModel.getKeyword(), true)
        }
    }

    /**
     * A null list only stops the spinner; an empty one swaps the list for the empty view and turns
     * pull-to-refresh off until a non-empty result arrives.
     */
    private fun onMusicListChanged(musicList: List<MusicShare>?) {
        viewBinding.swipeRefreshLayout.isRefreshing = false
        if (musicList != null) {
            adapter.setMusicList(musicList)
            viewBinding.swipeRefreshLayout.isEnabled = musicList.isNotEmpty()

            if (musicList.isEmpty()) {
                viewBinding.searchEmptyView.visibility = View.VISIBLE
                viewBinding.swipeRefreshLayout.visibility = View.GONE
                viewBinding.searchEmptyView.showEmpty()
            } else {
                viewBinding.searchEmptyView.visibility = View.GONE
                viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun onRefresh() {
        viewModel.search(viewModel.getKeyword(), false)
    }

    override fun handleMessage(msg: Message?): Boolean {
        // Any registered id redraws the whole list, and the method returns false whatever the id.
        when (msg?.what) {
            in messageIds -> adapter.notifyDataSetChanged()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentMusicSearchBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerMessages(messageIds)

        viewBinding.musicRecyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.musicRecyclerView.adapter = adapter
        // Nothing here calls search, so the list shows only what the view model posts to this
        // LiveData.
        viewModel.getMusicListLive().observe(viewLifecycleOwner) {
            onMusicListChanged(it)
        }

        viewBinding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        viewBinding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color)
        // Stays off until onMusicListChanged receives a non-empty list.
        viewBinding.swipeRefreshLayout.isEnabled = false
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }

        viewBinding.musicRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Paging runs once scrolling stops and only while the view model reports more
                // results.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && viewModel.hasMore) {
                    loadMoreIfNeeded()
                }
            }
        })
    }
}
