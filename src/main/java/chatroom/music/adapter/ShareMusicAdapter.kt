/*
 * Shows a ranked list of shared music, capped at 100 rows, with a rank number and a share count on
 * each row unless listType is 1. setMusicList copies the data and rebinds everything, and
 * ShareMusicViewHolder draws each MusicShare. Row clicks go to the OnItemClickListener, the master
 * name opens a profile by roomId, and show-all opens that room's music list. The playing indicator
 * matches rows by roomId against PlaylistManager, and for a special user the playing row's title
 * is replaced by the pending or current track title.
 */
package chatroom.music.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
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
import cn.velmeria.pengpeng.databinding.ItemMusicShareBinding
import app.AppState
import app.image.WebImageFacade
import friend.FriendHomeActivity

class ShareMusicAdapter(
    private val listType: Int,
    val onItemClickListener: OnItemClickListener
): RecyclerView.Adapter<ShareMusicAdapter.ShareMusicViewHolder>() {

    /**
     * Holds every item passed in, even past the 100 that getItemCount exposes.
     */
    private val musicList: MutableList<MusicShare> = arrayListOf()

    override fun onBindViewHolder(holder: ShareMusicViewHolder, position: Int) {
        // Guards against a position beyond the backing list; the bind is skipped rather than
        // letting the index throw.
        if (position >= musicList.size) {
            return
        }
        val musicShare = musicList[position]
        holder.bind(musicShare, position)
        holder.itemView.setOnClickListener { v ->
            onItemClickListener.onMusicClick(musicShare)
        }
        holder.binding.btnShowAllMusic.setOnClickListener(ShowAllClickListener(musicShare))
        // Only listType 1 hides the count and the rank; any other value leaves the visibility the
        // views already have.
        if (listType == 1) {
            holder.binding.tvShareCnt.visibility = View.GONE
            holder.binding.tvRank.visibility = View.GONE
        }
    }

    class ShareMusicViewHolder(val binding: ItemMusicShareBinding):
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.imgCover.roundParams = RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2pxf(2f))
        }

        fun bind(music: MusicShare, position: Int) {
            WebImageFacade.getImageDisplayHelper().displayAvatarWithDefaults(music.roomId, binding.imgCover)
            binding.tvTitle.text = music.musicName
            val context = binding.tvTitle.context
            binding.tvMasterName.text = music.masterName
            binding.tvMasterName.setOnClickListener {
                openProfile(context, music, it)
            }
            // The share count is formatted into the music_share_cnt string resource.
            binding.tvShareCnt.text = context.getString(R.string.music_share_cnt, music.shareMusicCnt)
            // Rank is position plus one, so the first row shows 1 and the row at position 99 shows
            // 100.
            binding.tvRank.text = (position + 1).toString()

            val animDrawable = binding.animCover.drawable as AnimationDrawable
            if (ChatRoomManager2.isSpecialUserId(MasterManager.getMasterId())) {
                binding.animCover.visibility = View.VISIBLE
                // Matches by room id rather than by item, so any row for the playing room counts
                // as playing.
                if (PlaylistManager.isPlayingId(music.roomId) && PlaylistManager.isPendingSync()) {
                    // Title fallback: a non-empty pending title wins, otherwise a non-empty
                    // current title, otherwise musicName from above stays; for example an empty
                    // pending title with a current title "A" shows "A".
                    val pendingMusicTitle = PlaylistManager.getPendingMusic().title
                    if (!TextUtils.isEmpty(pendingMusicTitle)) {
                        binding.tvTitle.text = pendingMusicTitle
                    } else {
                        val playingMusicTitle = PlaylistManager.getCurrentMusic().title
                        if (!TextUtils.isEmpty(playingMusicTitle)) {
                            binding.tvTitle.text = playingMusicTitle
                        }
                    }
                    binding.animCover.visibility = View.VISIBLE
                    animDrawable.start()
                    binding.btnPlay.visibility = View.INVISIBLE
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    animDrawable.stop()
                    binding.btnPlay.visibility = View.VISIBLE
                }
            } else {
                binding.btnPlay.visibility = View.INVISIBLE
                // Non-special users get no play button; only the animation follows the room and
                // pending-sync check.
                if (PlaylistManager.isPlayingId(music.roomId) && PlaylistManager.isPendingSync()) {
                    binding.animCover.visibility = View.VISIBLE
                    animDrawable.start()
                } else {
                    binding.animCover.visibility = View.INVISIBLE
                    animDrawable.stop()
                }
            }
        }

        private fun openProfile(context: Context, music: MusicShare, view: View) {
            FriendHomeActivity.start(context, music.roomId)
        }
    }

    fun setMusicList(musicList: List<MusicShare>) {
        this.musicList.clear()
        this.musicList.addAll(musicList)
        // Forces a full rebind; the 100-row cap is applied on read by getItemCount.
        notifyDataSetChanged()
    }

    // 最多显示100条数据
    override fun getItemCount(): Int {
        // For example 150 items give 100 rows, so items from index 100 onward are never bound; 40
        // items give 40.
        if (musicList.size <= 100) {
            return musicList.size
        }
        return 100
    }

    private class ShowAllClickListener(private val music: MusicShare): OnSingleClickListener(1000) {
        override fun onSingleClick(v: View) {
            // Opens the room's list from the top activity, not from the clicked view's context.
            OtherRoomMusicListUI.start(AppState.getTopActivity(), music.roomId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareMusicViewHolder {
        // Passing the parent with attachToParent false gives the row layout params from the
        // RecyclerView and leaves attaching to the RecyclerView.
        val binding = ItemMusicShareBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareMusicViewHolder(binding)
    }

    /**
     * Receives the item of the row that was clicked; the adapter does nothing else on a row click.
     */
    interface OnItemClickListener {
        fun onMusicClick(music: MusicShare)
    }
}
