/*
 * Renders a profile's gift page as one RecyclerView list of mixed rows: arrow entries, section
 * titles, gift-rank senders, blind-box dolls and gift counts. Each UserGiftData carries a GiftType
 * whose id becomes the view type. onCreateViewHolder picks the holder class by that id, and
 * onBindViewHolder casts the payload to the model that type implies and passes it to the holder's
 * bind. After binding, receive-gift titles get a top margin chosen from the row above, and entry,
 * rank and gift-count rows forward taps to the onItemClick lambda. The row list changes only
 * through setItems.
 */
package profile.gift

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import app.image.WebImageFacade
import app.pet.MessageHelper
import app.pet.PetResManager
import chatroom.core.model.RoomSummary
import chatroom.core.room.DollManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemDollBinding
import cn.velmeria.pengpeng.databinding.ItemProfileUserGiftArrowEntryBinding
import cn.velmeria.pengpeng.databinding.ItemProfileUserGiftBindBoxSeriesBinding
import cn.velmeria.pengpeng.databinding.ItemProfileUserGiftBlindBoxTitleBinding
import cn.velmeria.pengpeng.databinding.ItemProfileUserGiftRankBinding
import cn.velmeria.pengpeng.databinding.ItemProfileUserGiftTitleEntryBinding
import cn.velmeria.pengpeng.databinding.ItemProfileUserGiftWeekRankBinding
import cn.velmeria.pengpeng.databinding.LayoutItemRoomInfoGiftBinding
import common.model.UserCardCallback
import common.model.UserInfoDispatcher
import common.ui.FriendUiHelper
import gift.cache.GiftCache
import gift.image.GiftImages
import gift.model.GiftCountEntry
import gift.model.GiftItem2
import profile.functionui.DollViewerUI
import profile.model.GiftType
import profile.model.UserGiftData
import profile.model.UserGiftTitle

/**
 * onItemClick receives the tapped row's UserGiftData exactly as it sits in the list.
 */
class GiftListAdapter(
    private val onItemClick: (UserGiftData<Any>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter; RecyclerView positions index straight into it.
     */
    private val items = mutableListOf<UserGiftData<Any>>()

    /**
     * Copies the given rows into the internal list, so later changes to the caller's list are not
     * seen, then asks for a full rebind because no per-item diff is computed.
     */
    fun setItems(dataList: List<UserGiftData<Any>>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type's id doubles as the view type, so rows with the same GiftType share recycled
     * holders, and onCreateViewHolder must map exactly the same ids.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.id
    }

    /**
     * The three entry types share one arrow layout, and the two user gift types share the room
     * gift layout; any id not listed also gets a RoomGiftHolder, so creation never fails for an
     * unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GiftType.ENTRY_GIFT_NOTIFY.id,
            GiftType.ENTRY_GIFT_GENERATOR.id,
            GiftType.ENTRY_MY_GIFT_RANK.id -> ArrowEntryHolder(
                ItemProfileUserGiftArrowEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.TITLE_GIFT_WEEK_RANK.id -> WeekRankHolder(
                ItemProfileUserGiftWeekRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.ITEM_GIFT_RANK.id -> RankHolder(
                ItemProfileUserGiftRankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.TITLE_BLIND_BOX.id -> BlindBoxTitleHolder(
                ItemProfileUserGiftBlindBoxTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.TITLE_BLIND_BOX_SERIES.id -> BlindBoxSeriesHolder(
                ItemProfileUserGiftBindBoxSeriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.ITEM_BLIND_BOX_DOLL.id -> DollHolder(
                ItemDollBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.TITLE_RECEIVE_GIFT.id -> TitleEntryHolder(
                ItemProfileUserGiftTitleEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            GiftType.ITEM_USER_FLOWER.id, GiftType.ITEM_USER_GIFT.id -> RoomGiftHolder(
                LayoutItemRoomInfoGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> RoomGiftHolder(
                LayoutItemRoomInfoGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Precondition: data.data must be the model its type implies (UserGiftTitle, GiftItem2,
     * RoomSummary or GiftCountEntry), otherwise the cast throws ClassCastException. Types without
     * a branch here, such as TITLE_GIFT_WEEK_RANK and TITLE_BLIND_BOX, keep only their inflated
     * layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        when (data.type) {
            GiftType.ENTRY_GIFT_NOTIFY, GiftType.ENTRY_GIFT_GENERATOR, GiftType.ENTRY_MY_GIFT_RANK -> {
                val delegateData = data.data as UserGiftTitle
                (holder as ArrowEntryHolder).bind(delegateData)
            }
            GiftType.TITLE_BLIND_BOX_SERIES -> {
                (holder as BlindBoxSeriesHolder).bind(data.data as UserGiftTitle)
            }
            GiftType.TITLE_RECEIVE_GIFT -> {
                (holder as TitleEntryHolder).bind(data.data as UserGiftTitle)
            }
            GiftType.ITEM_GIFT_RANK -> {
                (holder as RankHolder).bind(data.data as GiftItem2)
            }
            GiftType.ITEM_BLIND_BOX_DOLL -> {
                (holder as DollHolder).bind(data.data as RoomSummary)
            }
            GiftType.ITEM_USER_FLOWER, GiftType.ITEM_USER_GIFT -> {
                (holder as RoomGiftHolder).bind(data.data as GiftCountEntry)
            }
            else -> {}
        }

        // Runs on every bind, so a recycled title holder never keeps the margin it had at an
        // earlier position.
        if (data.type == GiftType.TITLE_RECEIVE_GIFT) {
            val titleHolder = holder as TitleEntryHolder
            // At position 0 there is no row above, so the title's own type is used, which falls to
            // the 24dp default. Example: a title right after ENTRY_MY_GIFT_RANK gets 10dp, after a
            // doll row 8dp, and after anything else 24dp.
            val lastData = if (position > 0) items[position - 1] else null
            val lastType = lastData?.type ?: data.type
            // The title's top spacing depends on the type of the row above it
            val layoutParams = titleHolder.binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams
            when (lastType) {
                GiftType.ENTRY_MY_GIFT_RANK -> layoutParams.topMargin = ViewHelper.dp2px(10f)
                GiftType.ITEM_BLIND_BOX_DOLL -> layoutParams.topMargin = ViewHelper.dp2px(8f)
                else -> layoutParams.topMargin = ViewHelper.dp2px(24f)
            }
            // Assigning the params back makes the view request a layout with the new margin.
            titleHolder.binding.tvTitle.layoutParams = layoutParams
        }

        // Only these six types get a row listener. Title, week-rank and blind-box rows never get
        // one, and doll rows handle taps on their image instead. A fresh listener capturing the
        // current data is set on each bind, so a recycled view reports the row it now shows.
        if (data.type == GiftType.ENTRY_GIFT_NOTIFY ||
            data.type == GiftType.ENTRY_GIFT_GENERATOR ||
            data.type == GiftType.ENTRY_MY_GIFT_RANK ||
            data.type == GiftType.ITEM_GIFT_RANK ||
            data.type == GiftType.ITEM_USER_FLOWER ||
            data.type == GiftType.ITEM_USER_GIFT
        ) {
            holder.itemView.setOnClickListener { onRowClick(data, it) }
        }
    }

    /**
     * The clicked view is not passed on; only the row data reaches onItemClick.
     */
    private fun onRowClick(data: UserGiftData<Any>, v: View) {
        onItemClick(data)
    }

    /**
     * Shows the subtitle as the red number beside the title and hides it when the subtitle is
     * empty, so no blank badge remains.
     */
    class ArrowEntryHolder(private val binding: ItemProfileUserGiftArrowEntryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: UserGiftTitle) {
            binding.tvTitle.text = data.mainTitle
            binding.tvRedNum.text = data.subtitle
            binding.tvRedNum.visibility = if (data.subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Static layout with no bind, so nothing in it changes per row.
     */
    class WeekRankHolder(binding: ItemProfileUserGiftWeekRankBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Sender row of the gift rank; for non-pet users the name, avatar and gender arrive later
     * through the UserCardCallback methods.
     */
    class RankHolder(
        private val binding: ItemProfileUserGiftRankBinding
    ) : RecyclerView.ViewHolder(binding.root), UserCardCallback {

        /**
         * Id of the user currently bound. A card for any other id, for example one answering a
         * request made before this holder was recycled, is ignored in onGetUserCard.
         */
        private var userId = 0

        /**
         * Pet users are drawn at once through PetResManager with gender and age hidden; other
         * users start queryUserCard, whose answer comes back through onGetUserCard. Both paths set
         * the send date and the flower image.
         */
        fun bind(data: GiftItem2) {
            userId = data.userId
            if (MessageHelper.isPetUser(data.userId)) {
                PetResManager.showPetName(data.userId, binding.tvUserName, binding.userAvatar)
                binding.tvGenderAndAge.visibility = View.GONE
                // sendTime is in seconds and Date expects milliseconds, so 1_700_000_000 becomes
                // 1_700_000_000_000.
                binding.tvDateTime.text = DateUtil.parseString(java.util.Date(data.sendTime * 1000L), "yyyy.M.d 赠送")
            } else {
                FriendUiHelper.queryUserCard(data.userId, UserInfoDispatcher(this), 2)
                binding.tvDateTime.text = DateUtil.parseString(java.util.Date(data.sendTime * 1000L), "yyyy.M.d 赠送")
            }
            GiftImages.showFlowerImageWithOptions(data.giftId, binding.giftImageView, GiftImages.getFlowerOptionsFor(data.giftId))
        }

        override fun getUserID(): Int = userId

        /**
         * Applies a card only if it is non-null and belongs to the bound user. The name falls back
         * to the numeric id when the formatted string is empty. The gender and age view is made
         * visible again because an earlier pet binding of this holder may have hidden it.
         */
        override fun onGetUserCard(userCard: UserCard?) {
            if (userCard != null && userCard.getUserId() == userId) {
                val strName = ParseIOSEmoji.getContainFaceString(
                    AppContextHolder.getApplication(),
                    FriendUiHelper.getNameString(userId, userCard),
                    ParseIOSEmoji.EmojiType.SMALL
                )
                binding.tvUserName.text = if (strName.isNotEmpty()) strName else userId.toString()
                WebImageFacade.getEmptyDisplayCompanion().loadAvatar(userId, binding.userAvatar)
                binding.tvGenderAndAge.visibility = View.VISIBLE
                FriendUiHelper.setFriendGender(binding.tvGenderAndAge, userCard.getGenderType(), userCard.getBirthday())
            }
        }
    }

    /**
     * Static blind-box heading with nothing to bind.
     */
    class BlindBoxTitleHolder(binding: ItemProfileUserGiftBlindBoxTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class BlindBoxSeriesHolder(private val binding: ItemProfileUserGiftBindBoxSeriesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: UserGiftTitle) {
            binding.tvTitle.text = data.mainTitle
            binding.tvSubtitle.text = data.subtitle
        }
    }

    class DollHolder(val binding: ItemDollBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: RoomSummary) {
            // With subCode above 0, the doll image is shown with false as its last flag, and a tap
            // plays the card click animation on the image and opens DollViewerUI for this doll.
            // Otherwise it is shown with true and the listener is cleared, so a recycled holder
            // drops the previous doll's tap.
            if (data.subCode > 0) {
                DollManager.INSTANCE.showDollImage(data.code, binding.imgDoll, 1, false)
                binding.imgDoll.setOnClickListener(object : OnSingleClickListener(500) {
                    override fun onSingleClick(v: View) {
                        val animatorSet = AnimatorInflater.loadAnimator(v.context, R.animator.anim_doll_card_click) as AnimatorSet
                        animatorSet.setTarget(binding.imgDoll)
                        animatorSet.start()
                        DollViewerUI.start(v.context, data)
                    }
                })
            } else {
                DollManager.INSTANCE.showDollImage(data.code, binding.imgDoll, 1, true)
                binding.imgDoll.setOnClickListener(null)
            }
            // The count label shows subCode itself, so 0 appears on dolls that cannot be tapped.
            binding.tvDollCnt.text = data.subCode.toString()
            binding.tvDollName.text = data.title
            // The tag icon shows only when count is exactly 2; both branches set visibility, so a
            // recycled view never keeps an old state.
            if (data.count == 2) {
                binding.iconDollTag.visibility = View.VISIBLE
            } else {
                binding.iconDollTag.visibility = View.GONE
            }
        }
    }

    /**
     * binding is public because onBindViewHolder adjusts tvTitle's top margin after bind.
     */
    class TitleEntryHolder(val binding: ItemProfileUserGiftTitleEntryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(data: UserGiftTitle) {
            binding.tvTitle.text = data.mainTitle
            binding.tvSubtitle.text = data.subtitle
            binding.tvSubtitle.visibility = if (data.subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    class RoomGiftHolder(private val binding: LayoutItemRoomInfoGiftBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A count of 0 shows the bundled default flower drawable instead of loading the gift image
         * by id. The name is looked up in GiftCache by the same id, and the count is shown as
         * given.
         */
        fun bind(data: GiftCountEntry) {
            if (data.count == 0) {
                binding.ivProduct.setActualImageResource(R.drawable.image_flower_default_user)
            } else {
                GiftImages.showGiftImageWithOptions(data.id, binding.ivProduct, GiftImages.getGiftUserOptionsFor(data.id))
            }
            binding.tvProductName.text = GiftCache.getBackpackGiftName(data.id)
            binding.tvProductNum.text = data.count.toString()
        }
    }
}
