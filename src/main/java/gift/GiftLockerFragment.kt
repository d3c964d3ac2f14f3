/*
 * Lists the user's backpack gifts in a four-column grid and sends the selected one, either to one
 * user or, from the room function bar, to several users at once. onViewCreated reads the recipient
 * and source from the arguments. It then wires the adapter, the send view and collectors on the
 * view model's locker and countdown flows, and finally asks the view model to fetch lockers.
 * Selecting a gift updates the description area through bindProductInfo. Pressing send hands the
 * adapter's selection to sendGift, which chooses a single or batch API call and can dismiss the
 * parent GiftSendDialog.
 */
package gift

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.core.room.ChatRoomManager2
import chatroom.core.room.RoomUiManager
import chatroom.daodao.callback.DaodaoManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentGiftLockerBinding
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import app.pet.MessageHelper
import app.request.GiftApi
import app.webapi.ChatRoomWebApi
import common.toast.ToastUtil
import common.log.LogUtil
import common.ui.BaseFragment
import common.ui.BrowserUI
import common.util.UserCardManager
import gift.adapter.GiftLockerAdapter
import gift.adapter.SendAllUserAdapter
import gift.cache.GiftLockerViewModel
import gift.model.GiftLocker
import gift.model.GiftRankMember
import gift.model.GiftSource
import gift.model.GiftUser
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest

class GiftLockerFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentGiftLockerBinding

    /**
     * Created lazily on first use through vita, with this fragment as its single owner.
     */
    private val viewModel: GiftLockerViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<GiftLockerViewModel>()
    }
    /**
     * Recipient id for single-user sends, read from key_user_id; it stays 0 when the argument is
     * absent.
     */
    private var userId = 0
    /**
     * Chooses between single and multi-user sending in sendGift and is passed to the API as
     * giveModule.code.
     */
    private var giveModule = GiftSource.DEFAULT

    companion object Factory {
        @JvmStatic
        fun newInstance(userId: Int, shopId: Int, giveModule: GiftSource): Fragment {
            val fragment = GiftLockerFragment()
            val contentArgs = Bundle()
            contentArgs.putSerializable("give_module", giveModule)
            contentArgs.putInt("key_user_id", userId)
            contentArgs.putInt("key_shop_id", shopId)
            fragment.arguments = contentArgs
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGiftLockerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view model's timer each time the view is destroyed.
        viewModel.stopTimer()
    }

    /**
     * Only message code 40090003 is handled, by refreshing the coin balance; the method returns
     * false for every message, that one included.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40090003 -> {
                viewBinding.giftSendView.refreshCoin()
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.getSerializable("give_module") as GiftSource?)?.also {
            giveModule = it
        }
        arguments?.also {
            userId = it.getInt("key_user_id", 0)
        }

        val recyclerView = viewBinding.giftRecyclerView
        val layoutManager = GridLayoutManager(requireContext(), 4)
        recyclerView.addItemDecoration(GridSpacingDecoration(ViewHelper.dp2px(16f)))
        recyclerView.layoutManager = layoutManager

        // Selecting a gift only refreshes the description area; the adapter keeps the selection,
        // and getSelectedLocker reads it back when sending.
        val giftLockerAdapter = GiftLockerAdapter(object : GiftLockerAdapter.GiftLockerListener {

            override fun onGiftSelected(v: View, locker: GiftLocker) {
                bindProductInfo(locker.product)
            }
        })
        recyclerView.adapter = giftLockerAdapter

        with(viewBinding.giftSendView) {
            // The selection is read at click time; sendGift returns early if nothing is selected.
            setGiftSendListener {
                sendGift(giftLockerAdapter.getSelectedLocker())
            }

            showOnce()
            refreshCoin()
        }

        val emptyLayout = viewBinding.emptyLayout
        // Collection is suspended while the fragment is not resumed. An empty list hides the grid
        // and shows the empty layout; any other list replaces the adapter's lockers.
        lifecycleScope.launchWhenResumed {
            viewModel.lockers.collect {
                LogUtil.info("gift_locker", "collect $it")
                if (it.isEmpty()) {
                    recyclerView.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE

                    giftLockerAdapter.setLockers(it)
                }
            }
        }
        lifecycleScope.launchWhenResumed {
            // collectLatest cancels unfinished handling of an older count when a newer one
            // arrives, so the adapter redraws remaining durations only for the latest value.
            viewModel.countFlow.collectLatest {
                giftLockerAdapter.refreshLeftDuration(it)
            }
        }
        observeSelectedGifts()

        // 获取背包数据
        viewModel.fetchLockers()
    }

    private fun observeSelectedGifts() {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and added again on
        // each onViewCreated.
        viewModel.isChargedLiveData.observe(viewLifecycleOwner) {
            viewBinding.giftSendView.updateFirstCharge(it)
        }
    }

    @SuppressLint("WrongConstant")
    private fun sendGift(locker: GiftLocker?) {
        if (locker == null) {
            return
        }
        // The parent may be absent or not a GiftSendDialog here; either case yields a null
        // dialog, so the multi-user adapter and dismiss calls are skipped.
        val sendGiftDialog = parentFragment as? GiftSendDialog
        // Room function bar sends go to the members selected in the parent dialog; every other
        // source sends to the single userId.
        if (giveModule == GiftSource.FROM_ROOM_FUNCTION_BAR) {
            val sendAllUserAdapter = sendGiftDialog?.getMultiUserAdapter()
            sendGiftsToLockers(locker, sendAllUserAdapter)
        } else {
            val target = UserCardManager.getUserName2(userId)
            // Pet users are shared under their pet name; other users are shared under the name
            // UserCardManager returns for userId.
            val shareTarget = if (MessageHelper.isPetUser(userId)) {
                MessageHelper.getPetName(userId)
            } else {
                target
            }
            GiftApi.giveBackpackGift(
                locker.lockerId,
                UserCardManager.getMasterCard().userName,
                userId,
                shareTarget,
                giveModule.code
            )
            if (giveModule == GiftSource.FROM_ROOM_USER_AVATAR) {
                RoomUiManager.setGiftTipShown(false)
            }
            // The dialog is dismissed right after giveBackpackGift is called.
            sendGiftDialog?.dismiss()
        }
    }

    /**
     * Converts the selected members into GiftUser entries, skipping null members, and sends one
     * batch request only when the locker holds at least one gift per user. For example, three
     * selections with one null member give two users. With productCount 1 a toast is shown and
     * nothing is sent; with productCount 2 the request goes out and the dialog closes. A null
     * adapter or an empty selection does nothing.
     */
    private fun sendGiftsToLockers(locker: GiftLocker, sendAllUserAdapter: SendAllUserAdapter?) {
        if (sendAllUserAdapter != null) {
            val userList = sendAllUserAdapter.getSelectedItems()
            if (userList.size > 0) {
                // 判断选中的礼物数量是否够赠送选中的用户
                val users = ArrayList<GiftUser>()
                for (multiUser in userList) {
                    val user = multiUser.member
                    if (user != null) {
                        val userId = user.userId
                        val userName = user.userName
                        val giftUser = GiftUser(userId, userName)
                        users.add(giftUser)
                    }
                }
                if (users.size > 0) {
                    if (locker.productCount < users.size) {
                        ToastUtil.showToast(R.string.the_gift_in_lockers_not_enough)
                        return
                    }
                    // Each batch request takes a fresh sequence id from DaodaoManager.
                    GiftApi.giveMulBackpackGift(
                        DaodaoManager.nextSequenceId(),
                        UserCardManager.getMasterCard().userName,
                        locker.lockerId,
                        users
                    )
                }
                // Runs for any non-empty selection, whether or not a request was sent.
                RoomUiManager.setGiftTipShown(false)
                // When select-all is on, a room action log entry is written with the current
                // room's owner, id, type and action code 2.
                if (sendAllUserAdapter.isSelectAll()) {
                    ChatRoomWebApi.insertRoomActionLog(
                        ChatRoomManager2.getCurrentRoomOrEmpty().roomOwnerId,
                        ChatRoomManager2.getCurrentRoomOrEmpty().roomId.toInt(),
                        ChatRoomManager2.getCurrentRoomOrEmpty().roomType,
                        2
                    )
                }
                if (locker.productCount >= users.size) {
                    (parentFragment as GiftSendDialog?)?.dismiss()
                }
            }
        }
    }

    /**
     * With a product whose avatarUrl is non-empty, shows that text as the description and anchors
     * the grid's bottom to the top of productDesc. Otherwise it hides the description and the
     * more-info link and anchors the grid above the send view. Cloning the root layout first keeps
     * every other constraint as it was when the set is applied.
     */
    private fun bindProductInfo(product: GiftRankMember?) {
        val productDesc = viewBinding.productDesc
        val rootLayout = viewBinding.rootLayout
        val tvMoreInfo = viewBinding.tvMoreInfo
        if (product != null && !TextUtils.isEmpty(product.avatarUrl)) {
            productDesc.visibility = View.VISIBLE
            val set = ConstraintSet()
            set.clone(rootLayout)
            set.connect(
                R.id.gift_send_grid_view,
                ConstraintSet.BOTTOM,
                R.id.productDesc,
                ConstraintSet.TOP
            )
            set.applyTo(rootLayout)
            productDesc.text = product.avatarUrl
            if (!TextUtils.isEmpty(product.country)) {
                tvMoreInfo.visibility = View.VISIBLE
                // The listener is replaced on each binding, so it opens the current product's
                // country value in BrowserUI; an empty value hides the link and clears the
                // listener.
                tvMoreInfo.setOnClickListener(object : OnSingleClickListener(300) {
                    override fun onSingleClick(v: View) {
                        BrowserUI.openUrl(v.context, product.country, BrowserUI.LaunchOptions())
                    }
                })
            } else {
                tvMoreInfo.visibility = View.GONE
                tvMoreInfo.setOnClickListener(null)
            }
        } else {
            productDesc.visibility = View.GONE
            tvMoreInfo.visibility = View.GONE
            val set = ConstraintSet()
            set.clone(rootLayout)
            set.connect(
                R.id.gift_send_grid_view,
                ConstraintSet.BOTTOM,
                R.id.gift_send_view,
                ConstraintSet.TOP
            )
            set.applyTo(rootLayout)
        }
    }

    /**
     * Adds top spacing to every item outside the first row, which separates rows while the first
     * row sits flush. With spanCount 4, positions 0 to 3 get no offset and positions from 4 on get
     * spacing above them. The cast requires the parent to use a GridLayoutManager.
     */
    class GridSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val count = (parent.layoutManager as GridLayoutManager).spanCount
            val position = parent.getChildAdapterPosition(view)
            if (position >= count) {
                outRect.top = spacing
            }
        }
    }
}
