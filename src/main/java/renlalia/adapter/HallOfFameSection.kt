package renlalia.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.model.Callback
import cn.velmeria.common.torvedor.base.model.CallbackRef
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.HeaderHallOfFameSectionBinding
import cn.velmeria.pengpeng.databinding.ItemHallOfFameBinding
import common.util.UserCardManager
import app.image.WebImageFacade
import friend.focus.FriendManager
import renlalia.model.HallOfFameEntry

class HallOfFameSection(private val year:String,private val hallOfFameList:List<HallOfFameEntry>):d0.a.c.d_2(d0.a.c.b.a().apply {
    p(R.layout.item_hall_of_fame)
    n(R.layout.header_hall_of_fame_section)
}.m()) {

    private class HeaderViewHolder(val binding: HeaderHallOfFameSectionBinding):RecyclerView.ViewHolder(binding.root)

    internal class ItemViewHolder(val binding: ItemHallOfFameBinding):RecyclerView.ViewHolder(binding.root),Callback<UserCard> {

        /**
         * Set on each bind. onCallback checks incoming cards against it, so a card for a user that
         * this recycled holder no longer shows is dropped.
         */
        var userId:Int = 0
            private set

        init {
            // The 6dp corner rounding is the same for every row, so it is set once per holder
            // rather than on each bind.
            binding.avatarView.roundParams = RoundParams(false, radius = ViewHelper.dp2pxf(6.0f))
        }

        fun bind(hallOfFame: HallOfFameEntry,peatsImgMap:Map<Int,Int>){
            userId = hallOfFame.userId
            WebImageFacade.getAvatarLoader().displayAvatar(userId,binding.avatarView,"xs")

            // Reset before the lookup because holders are reused. Without it, a badge from an
            // earlier entry would stay visible for a peats value with no drawable, such as 1 or
            // 21.
            binding.imgLevel.visibility = View.GONE
            if(peatsImgMap.containsKey(hallOfFame.peats)) {
                binding.imgLevel.setImageResource(peatsImgMap[hallOfFame.peats]!!)
                binding.imgLevel.visibility = View.VISIBLE
            }
            binding.tvDate.text = hallOfFame.dateText
            binding.tvUserId.text = "ID:$userId"

            // The card comes back later through onCallback or onTimeout; tvName is filled only by
            // refreshViews.
            UserCardManager.loadCard(userId, CallbackRef(this),false,false)
        }

        /**
         * 用户卡片加载结果
         */
        override fun onCallback(requestId: Int, resultCode: Int, card: UserCard?) {
            if(card != null && card.userId == userId){
                // The view updates are posted to the UI thread before they touch the binding.
                Dispatcher.runOnUiThread { refreshViews(this) }
            }
        }

        /**
         * 用户卡片加载超时
         */
        override fun onTimeout(requestId: Int) {

        }

        companion object{

            /**
             * Shows the friend display name with emoji parsed at small size, falling back to the
             * numeric ID string, then displays the avatar again for the same user.
             */
            private fun refreshViews(holder: ItemViewHolder){
                holder.binding.tvName.text = ParseIOSEmoji.getContainFaceString(holder.binding.root.context,FriendManager.getDisplayNameOrDefault(holder.userId,holder.userId.toString()),ParseIOSEmoji.EmojiType.SMALL)

                WebImageFacade.getAvatarLoader().displayAvatar(holder.userId,holder.binding.avatarView,"xs")
            }
        }
    }

    companion object{

        /**
         * Maps peats values 2 through 20 to badge drawables; any other value leaves the badge
         * hidden.
         */
        private val levelImageMap = mapOf(
            2 to R.drawable.hall_of_fame_level_2,
            3 to R.drawable.hall_of_fame_level_3,
            4 to R.drawable.hall_of_fame_level_4,
            5 to R.drawable.hall_of_fame_level_5,
            6 to R.drawable.hall_of_fame_level_6,
            7 to R.drawable.hall_of_fame_level_7,
            8 to R.drawable.hall_of_fame_level_8,
            9 to R.drawable.hall_of_fame_level_9,
            10 to R.drawable.hall_of_fame_level_10,
            11 to R.drawable.hall_of_fame_level_11,
            12 to R.drawable.hall_of_fame_level_12,
            13 to R.drawable.hall_of_fame_level_13,
            14 to R.drawable.hall_of_fame_level_14,
            15 to R.drawable.hall_of_fame_level_15,
            16 to R.drawable.hall_of_fame_level_16,
            17 to R.drawable.hall_of_fame_level_17,
            18 to R.drawable.hall_of_fame_level_18,
            19 to R.drawable.hall_of_fame_level_19,
            20 to R.drawable.hall_of_fame_level_20
        )
    }

    @SuppressLint("SetTextI18n")
    override fun J(holder: RecyclerView.ViewHolder?, position: Int) {
        // Positions index straight into hallOfFameList, so they must stay below the count that a()
        // returns.
        val hallOfFame = hallOfFameList[position]
        (holder as ItemViewHolder).bind(hallOfFame,levelImageMap)
        // A new listener is set on each bind, so clicks use the entry that the row currently
        // shows.
        holder.itemView.setOnClickListener(HallOfFameItemClickListener(holder,hallOfFame))
    }

    override fun a(): Int {
        return hallOfFameList.size
    }

    override fun I(holder: RecyclerView.ViewHolder?) {
        (holder as HeaderViewHolder).binding.tvYear.text = year
    }

    override fun m(view: View): RecyclerView.ViewHolder {
        val binding = HeaderHallOfFameSectionBinding.bind(view)
        return HeaderViewHolder(binding)
    }

    override fun p(view: View): RecyclerView.ViewHolder {
        val binding = ItemHallOfFameBinding.bind(view)
        return ItemViewHolder(binding)
    }
}
