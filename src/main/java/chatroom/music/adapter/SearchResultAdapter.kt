/*
 * Shows music search results in a list: setMusicList replaces the rows and forces a full rebind,
 * and SearchResultViewHolder draws one MusicShare per row. A row click goes to the
 * OnItemClickListener given to the constructor, the master name opens the profile for the item's
 * roomId, and the show-all button opens that room's music list. Play-state views are worked out in
 * bind from ChatRoomManager2, MasterManager and PlaylistManager at the moment of binding, so a
 * change in their state shows only after the rows are bound again.
 */
package chatroom.music.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chatroom.core.room.ChatRoomManager2
import chatroom.music.OtherRoomMusicListUI
import chatroom.music.playlist.PlaylistManager
import chatroom.music.share.MusicShare
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMusicSearchResultBinding
import app.AppState
import app.image.WebImageFacade
import friend.FriendHomeActivity

class SearchResultAdapter(val itemClickListener: OnItemClickListener):
    RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    /**
     * 点击单个歌曲时的回调接口
     */
    interface OnItemClickListener {
        fun onMusicClick(music: MusicShare)
    }

    /**
     * Owned by the adapter and filled only by copying in setMusicList, so the caller's list can
     * change later without changing the rows.
     */
    private val musicList: MutableList<MusicShare> = arrayListOf()

    /**
     * 渲染主体
     */
    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val musicShare = musicList[position]
        holder.bind(musicShare)
        // Set again on every bind because holders are recycled; the lambda captures this
        // position's item, so a reused holder never reports its previous song.
        holder.itemView.setOnClickListener { v ->
            itemClickListener.onMusicClick(musicShare)
        }
        // A new listener is made per bind so that it holds this row's item.
        holder.binding.btnShowAllMusic.setOnClickListener(ShowAllClickListener(musicShare))
    }

    /**
     * 搜索结果的ViewHolder
     */
    class SearchResultViewHolder (val binding: ItemMusicSearchResultBinding):
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Rounding is set once per holder in init, since every later bind reuses the same
            // cover view.
            binding.imgCover.roundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2pxf(2f))
        }

        /**
         * 渲染的流程
         */
        fun bind(music: MusicShare) {
            // The cover is loaded by the item's roomId, not by anything about the song.
            WebImageFacade.getImageDisplayHelper().displayAvatarWithDefaults(music.roomId, binding.imgCover)
            binding.tvTitle.text = music.musicName
            val context = binding.root.context
            binding.tvMasterName.text = music.masterName
            binding.tvMasterName.setOnClickListener {
                openProfile(context, music, it)
            }
            val tvState = binding.tvState
            // Chooses the status text and its left icon, for example isPlaying true gives
            // music_is_playing with the playing icon; the btnPlay visibility set here is then
            // overridden by the branch below.
            if (music.isPlaying) {
                binding.btnPlay.visibility = View.VISIBLE
                tvState.setText(R.string.music_is_playing)
                tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_music_playing, 0, 0, 0)
            } else {
                binding.btnPlay.visibility = View.GONE
                tvState.setText(R.string.music_in_list)
                tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_music_in_list, 0, 0, 0)
            }

            // The cast throws ClassCastException if the layout's animCover drawable is not an
            // AnimationDrawable.
            val animDrawable = binding.animCover.drawable as AnimationDrawable
            // For a special user the animation and the play button swap: when this row is
            // PlaylistManager's playing item and a sync is pending, the animation runs and the
            // button is hidden, otherwise the button shows.
            if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                binding.animCover.visibility = View.VISIBLE
                if (PlaylistManager.isPlayingItem(music) && PlaylistManager.isPendingSync()) {
                    binding.animCover.visibility = View.VISIBLE
                    animDrawable.start()
                    binding.btnPlay.visibility = View.INVISIBLE
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    animDrawable.stop()
                    binding.btnPlay.visibility = View.VISIBLE
                }
            } else {
                // Other users never get the play button; only the animation follows the playing
                // and pending-sync check.
                binding.btnPlay.visibility = View.INVISIBLE
                if (PlaylistManager.isPlayingItem(music) && PlaylistManager.isPendingSync()) {
                    binding.animCover.visibility = View.VISIBLE
                    animDrawable.start()
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    animDrawable.stop()
                }
            }
        }

        /**
         * 点击查看个人信息
         */
        private fun openProfile(context: Context, music: MusicShare, view: View) {
            FriendHomeActivity.start(context, music.roomId)
        }
    }

    /**
     * 更新歌曲列表
     */
    fun setMusicList(musicList: List<MusicShare>) {
        this.musicList.clear()
        this.musicList.addAll(musicList)
        // The whole list is redrawn, since no per-item change is worked out.
        notifyDataSetChanged()
    }

    /**
     * 获取到歌曲的数量
     */
    override fun getItemCount(): Int {
        return musicList.size
    }

    /**
     * 查看该房间的全部歌曲
     */
    private class ShowAllClickListener(private val music: MusicShare): OnSingleClickListener(1000) {
        override fun onSingleClick(v: View) {
            // Starts from the top activity rather than from the clicked view's context.
            OtherRoomMusicListUI.start(AppState.getTopActivity(), music.roomId)
        }
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        // Inflated without a parent, so the row's root layout params are not taken from the
        // RecyclerView.
        val binding = ItemMusicSearchResultBinding.inflate(LayoutInflater.from(parent.context))
        return SearchResultViewHolder(binding)
    }

}
