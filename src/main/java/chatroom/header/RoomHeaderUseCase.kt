/*
 * Drives the chat room header: on construction it wires click listeners, seeds state from the
 * current room, then subscribes to view model LiveData whose values are pushed into text views,
 * the signal icon, the reconnect spinner, an action button and a row of member avatars. The single
 * ivAction button is shared by a follow-owner mode and a manager mode, and whichever update runs
 * last decides its image and click handler. The close button goes through onCloseClick and then
 * confirmExit, which pick one confirmation dialog or none. Every confirmed dialog path ends in
 * ChatRoomRequest.exitChatRoom. The zoom-out button instead leaves through exitRoom, with no
 * dialog.
 */
package chatroom.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import chatroom.core.RoomManagerUI
import chatroom.core.allroommsg.ScrawlPresenter
import chatroom.core.model.MemberInfo
import chatroom.core.model.Room
import chatroom.core.room.ChatRoomManager
import chatroom.core.room.ChatRoomManager2
import chatroom.core.room.RoomUiManager
import chatroom.core.widget.RoomMemberListDialog
import chatroom.music.playlist.PlaylistManager
import chatroom.record.audio.AudioRecordManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderAvatarViewBinding
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding
import common.server.config.keys.ConfigKey
import common.music.local.SongNameCache
import common.ui.PresenterFragment
import common.widget.dialog.AlertDialog2
import friend.focus.FocusManager
import friend.model.RemindInfoWithFlag
import java.text.DecimalFormat
import app.image.WebImageFacade
import app.mute.MuteStatus
import app.request.ChatRoomRequest
import profile.base.BaseUseCase
import cn.velmeria.common.torvedor.utils.AppUtils

/**
 * Room header use case.
 * 房间头部 UseCase。
 */
class RoomHeaderUseCase(
    binding: LayoutRoomHeaderBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner
) : BaseUseCase<LayoutRoomHeaderBinding>(
    binding,
    viewModelStoreOwner,
    lifecycleOwner
) {

    /**
     * The owner must be a PresenterFragment, or construction throws ClassCastException. This
     * reference is later used to finish the activity and to look up the ScrawlPresenter component.
     */
    private val activityHost: PresenterFragment<*> = viewModelStoreOwner as PresenterFragment<*>

    /**
     * The view model is created on first access, which happens during init inside initRoomState,
     * before any observer is attached.
     */
    private val viewModelLazy = lazy {
        viewModelProvider.get(RoomHeaderViewModel::class.java)
    }

    private val roomViewModel: RoomHeaderViewModel
        get() = viewModelLazy.value

    /**
     * initRoomState runs before observeViewModel, so values it posts to the view model reach the
     * views only when observers attach. LiveData then hands the latest value to each observer once
     * the lifecycle is active.
     */
    init {
        initListeners()
        initRoomState()
        observeViewModel()
    }

    /**
     * While the in-room flag is set this does nothing; confirmExit(true) clears that flag.
     * overridePendingTransition follows finish so the slide-down animation applies to the closing
     * activity.
     */
    private fun exitRoom() {
        if (ChatRoomManager2.isInRoomState()) {
            return
        }
        RoomUiManager.setLeaving(true)
        ChatRoomManager.leaveRoom()
        activityHost.activity?.finish()
        activityHost.activity?.overridePendingTransition(0, R.anim.push_room_down_out)
        RoomUiManager.setExitFlag(true)
    }

    private fun observeViewModel() {
        // Streams pair with header elements as written: charm count feeds the praise text, coin
        // count the hot text, rank the online count, message count the signal icon and muted the
        // reconnect spinner.
        roomViewModel.getRoomName().observe(viewLifeCycleOwner) { onRoomNameChanged(it) }
        roomViewModel.getCharmCount().observe(viewLifeCycleOwner) { onPraiseChanged(it) }
        roomViewModel.getCoinCount().observe(viewLifeCycleOwner) { onHotChanged(it) }
        roomViewModel.getRank().observe(viewLifeCycleOwner) { onOnlineNumChanged(it) }
        roomViewModel.getMessageCount().observe(viewLifeCycleOwner) { onSignalChanged(it) }
        roomViewModel.getMuted().observe(viewLifeCycleOwner) { onReconnectingChanged(it) }
        roomViewModel.getCurrentUser().observe(viewLifeCycleOwner) { onRoomInfoChanged(it) }
        roomViewModel.getSeatIndex().observe(viewLifeCycleOwner) { onActionVisibilityChanged(it) }
        roomViewModel.getLoading().observe(viewLifeCycleOwner) { onManagerChanged(it) }
        roomViewModel.getMembers().observe(viewLifeCycleOwner) { onAvatarsChanged(it) }
    }

    private fun onActionVisibilityChanged(seatIndex: Int?) {
        // Seat index 1 hides the action button; any other value, including null, shows the follow
        // button.
        updateActionButton(seatIndex == 1)
    }

    private fun onManagerChanged(manager: Boolean?) {
        // The emitted value is ignored, so any emission, true, false or null, switches the action
        // button to manager mode.
        showManagerAction()
    }

    private fun onAvatarsChanged(avatars: List<MemberInfo>) {
        // The row is cleared first, so each emission replaces all avatars rather than appending to
        // them.
        binding.avatarContainer.removeAllViews()
        val displayList = avatars.toList()
        val marginStartDp = ViewHelper.dp2px(16f)
        // Margins shrink by one step per avatar. If dp2px returned 48, three avatars would get
        // marginStart 96, 48 and 0 in that order. An empty list gives 0 and the loop never runs.
        var startMargin = if (avatars.isNotEmpty()) {
            marginStartDp * (avatars.size - 1)
        } else {
            0
        }
        for (i in displayList.indices) {
            addAvatar(displayList[i], startMargin)
            startMargin -= marginStartDp
        }
    }

    private fun onRoomNameChanged(name: CharSequence) {
        updateRoomName(name)
    }

    private fun onPraiseChanged(praise: Int) {
        updatePraise(praise)
    }

    private fun onHotChanged(hot: Int) {
        updateHot(hot)
    }

    private fun onOnlineNumChanged(onlineNum: Int) {
        updateOnlineNum(onlineNum)
    }

    private fun onSignalChanged(signal: Int) {
        updateSignalIcon(signal)
    }

    private fun onReconnectingChanged(reconnecting: Boolean) {
        updateReconnecting(reconnecting)
    }

    private fun onRoomInfoChanged(remindInfo: RemindInfoWithFlag?) {
        // A null value is ignored and the button keeps its current state.
        remindInfo?.let { updateRoomInfo(it) }
    }

    private fun updateOnlineNum(onlineNum: Int) {
        // formatCount output is inserted into the online-count string resource, so large counts
        // show the ten-thousand unit.
        binding.tvOnlineNum.text = AppUtils.getContext().getString(
            R.string.room_online_people_num,
            formatCount(onlineNum)
        )
    }

    private fun addAvatar(avatar: MemberInfo, startMargin: Int) {
        // attachToRoot is false, so the inflated root carries layout params without being added
        // yet. They are cast to MarginLayoutParams, which throws if the container produces another
        // params type.
        val avatarBinding = LayoutRoomHeaderAvatarViewBinding.inflate(
            LayoutInflater.from(context),
            binding.avatarContainer,
            false
        )
        val layoutParams = avatarBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = startMargin
        // Admin status is read once per bind, so the tag only changes when a new member list is
        // emitted.
        avatarBinding.ivManagerTag.visibility = if (ChatRoomManager2.isRoomAdmin(avatar.userId)) View.VISIBLE else View.GONE
        WebImageFacade.getImageDisplayHelperCompanion().displayAvatarWithDefaults(
            avatar.userId,
            avatarBinding.ivAvatar
        )
        binding.avatarContainer.addView(avatarBinding.root, layoutParams)
    }

    private fun updateHot(hot: Int) {
        binding.tvHot.text = formatCount(hot)
    }

    private fun updatePraise(praise: Int) {
        binding.tvRoomPraise.text = formatCount(praise)
    }

    private fun updateRoomName(name: CharSequence) {
        binding.tvRoomName.text = name
    }

    private fun updateRoomInfo(remindInfo: RemindInfoWithFlag) {
        // Only remind info about the current room's owner counts; its isEnabled value true hides
        // the follow button, false shows it.
        if (remindInfo.peerId == ChatRoomManager2.getCurrentRoomOrEmpty().ownerId) {
            updateActionButton(remindInfo.isEnabled)
        }
    }

    private fun updateActionButton(shouldHide: Boolean) {
        // Hiding also removes the click listener, so a GONE button keeps no stale handler from
        // either mode.
        if (shouldHide) {
            binding.ivAction.visibility = View.GONE
            binding.ivAction.setOnClickListener(null)
        } else {
            binding.ivAction.visibility = View.VISIBLE
            binding.ivAction.setImageResource(R.drawable.ic_room_attention)
            binding.ivAction.setOnClickListener { onActionClick(it) }
        }
    }

    private fun onActionClick(view: View) {
        // Follows the current room's owner, read at click time rather than when the button was
        // shown.
        FocusManager.focusUser(
            context,
            ChatRoomManager2.getCurrentRoomOrEmpty().ownerId,
            1,
            1
        )
    }

    /**
     * Replaces whatever follow state the button had; a later updateActionButton call can switch it
     * back.
     */
    private fun showManagerAction() {
        binding.ivAction.visibility = View.VISIBLE
        binding.ivAction.setImageResource(R.drawable.ic_room_header_manager)
        binding.ivAction.setOnClickListener { onManagerActionClick(it) }
    }

    private fun onManagerActionClick(view: View) {
        RoomManagerUI.startActivity(context)
    }

    private fun updateManagerAction() {
        // The owner gets the manager button right away; anyone else asks the view model to update
        // the seat, and the resulting seat-index emission decides the follow button.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            showManagerAction()
        } else {
            roomViewModel.updateSeat()
        }
    }

    private fun updateSignalIcon(signal: Int) {
        // Thresholds are inclusive: 100 shows green, 101 through 200 yellow, 201 and up red; zero
        // and negative values show green.
        if (signal <= 100) {
            binding.ivSignal.setImageResource(R.drawable.ic_room_signal_green)
        } else if (signal <= 200) {
            binding.ivSignal.setImageResource(R.drawable.ic_room_signal_yellow)
        } else {
            binding.ivSignal.setImageResource(R.drawable.ic_room_signal_red)
        }
    }

    private fun showMemberList() {
        // The context must be a FragmentActivity, or this cast throws.
        RoomMemberListDialog().showSafely(context as FragmentActivity, "RoomMemberListDialog")
    }

    private fun refreshRoomStatus() {
        // Clearing the members in the view model empties the avatar row through the members
        // observer.
        roomViewModel.clearMembers()
    }

    private fun updateReconnecting(reconnecting: Boolean) {
        if (reconnecting) {
            showReconnecting()
        } else {
            showSignalNormal()
        }
    }

    private fun showReconnecting() {
        // INVISIBLE rather than GONE keeps both views' space, so toggling between spinner and icon
        // does not shift the layout.
        binding.pbReconnectLoading.visibility = View.VISIBLE
        binding.ivSignal.visibility = View.INVISIBLE
    }

    private fun showSignalNormal() {
        binding.pbReconnectLoading.visibility = View.INVISIBLE
        binding.ivSignal.visibility = View.VISIBLE
    }

    private fun initRoomState() {
        val room = ChatRoomManager2.getCurrentRoomOrEmpty()
        // For an invalid room none of the setup runs, and the header shows only what later
        // LiveData emissions provide.
        if (!room.isValid()) {
            return
        }
        bindRoom(room)
        loadRoomInfo()
        updateManagerAction()
        refreshRoomStatus()
        showReconnectIfNeeded()
    }

    private fun loadRoomInfo() {
        roomViewModel.refreshRoomInfo()
    }

    private fun formatCount(count: Int): String {
        // Integer division picks the unit: 9999 gives 9999/10000 = 0 and prints "9999", while
        // 12345 gives 1, so 1.2345 is formatted as "1.2" inside the unit string. Negative counts
        // never pass this check and print raw.
        if (count / 10000 > 0) {
            return AppUtils.getContext().getString(
                R.string.room_unit_ten_thousand,
                DecimalFormat("0.0").format(count / 10000.0f)
            )
        }
        return count.toString()
    }

    private fun bindRoom(room: Room) {
        roomViewModel.setRoomName(room)
    }

    private fun showReconnectIfNeeded() {
        // Room type 1 starts with the reconnect spinner; a later muted emission can switch it back
        // to the signal icon.
        if (1 == ChatRoomManager2.getRoomType()) {
            showReconnecting()
        }
    }

    private fun initListeners() {
        // Close goes through the confirmation flow, while zoom-out calls exitRoom directly with no
        // dialog.
        binding.ivClose.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                onCloseClick()
            }
        })
        binding.ivZoomOut.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                exitRoom()
            }
        })
        // Clicking the room info area only calls MuteStatus.notifyMuted, and the member list area
        // opens the member dialog.
        binding.clRoomInfo.setOnClickListener(RoomInfoClickListener())
        binding.llMemberList.setOnClickListener { showMemberList() }
    }

    fun onCloseClick() {
        // The flower tip appears only in a party room with the owner online when the current user
        // matches RoomUiManager's owner id but ChatRoomManager2 does not report them as room
        // owner. Confirming it calls confirmExit(true); every other case goes straight to
        // confirmExit(false).
        if (ChatRoomManager2.isPartyRoom() &&
            ChatRoomManager2.isOwnerOnline() &&
            MasterManager.getMasterId() == RoomUiManager.getInstance().ownerId &&
            !ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
        ) {
            val builder = AlertDialog2.AlertDialogBuilder()
            // The tip text is formatted with a config integer that defaults to 0 when the key is
            // absent.
            val message = String.format(
                AppUtils.getContext().resources.getString(
                    R.string.chat_room_room_open_no_enough_time_thumb_up_flowers_tips
                ),
                ConfigKey.getInt(
                    ConfigKey.CONFIG_KEY_LIKE_SEND_FLOWERS,
                    0
                )
            )
            builder.setMessage(message)
            builder.setPositiveButtonRes(R.string.common_ok) { view, checked ->
                onConfirmExit(view, checked)
            }
            builder.setNegativeButtonRes(R.string.common_cancel, null)
            // If the owner is neither a Fragment nor a FragmentActivity, no dialog is shown and
            // the close click has no effect.
            fragmentManagerOf(viewModelStoreOwner)?.let {
                builder.build(false).show(it, "alert_exit_room")
            }
        } else {
            confirmExit(false)
        }
    }

    private fun onConfirmExit(view: View, checked: Boolean) {
        confirmExit(true)
    }

    /**
     * Picks one exit path in a fixed priority: owner confirmation first, then the music warning,
     * then a plain confirmation when confirmed is false. Only when confirmed is true and none of
     * the earlier cases apply does it exit with no dialog.
     */
    fun confirmExit(confirmed: Boolean) {
        if (confirmed) {
            // Clearing the flag here is what lets exitRoom proceed instead of returning early.
            ChatRoomManager2.setInRoomState(false)
        }
        val room = ChatRoomManager2.getCurrentRoomOrEmpty()
        if (room.ownerId == MasterManager.getMasterId()) {
            val recordState = AudioRecordManager.getInstance().state
            var isRecording = false
            var positiveRes = R.string.common_ok
            var titleRes = R.string.chat_room_owner_exit_tips
            // Record states 2 and 3 count as recording and change both the dialog title and the
            // positive button text.
            if (recordState == 2 || recordState == 3) {
                isRecording = true
            }
            if (isRecording) {
                titleRes = R.string.chat_room_owner_exit_tips_during_recording
            }
            if (isRecording) {
                positiveRes = R.string.chat_room_owner_exit_duration_recording
            }
            val builder = AlertDialog2.AlertDialogBuilder()
            builder.setTitleRes(titleRes)
            builder.setPositiveButtonRes(positiveRes) { view, checked ->
                onOwnerExitConfirm(view, checked)
            }
            builder.setNegativeButtonRes(R.string.common_cancel, null)
            fragmentManagerOf(viewModelStoreOwner)?.let {
                builder.build(false).show(it, "alert_room_exit_2")
            }
        } else if (SongNameCache.getName(PlaylistManager.getCurrentMusic().position) != null) {
            val builder = AlertDialog2.AlertDialogBuilder()
            builder.setMessage(context.resources.getString(R.string.chat_room_music_play_clear))
            builder.setPositiveButtonRes(R.string.common_ok) { view, checked ->
                onMusicExitConfirm(view, checked)
            }
            builder.setNegativeButtonRes(R.string.common_cancel, null)
            fragmentManagerOf(viewModelStoreOwner)?.let {
                builder.build(false).show(it, "alert_room_exit_3")
            }
        } else if (!confirmed) {
            val builder = AlertDialog2.AlertDialogBuilder()
            builder.setTitleRes(R.string.chat_room_exit_tips_2)
            builder.setCanceledOnTouchOutside(true)
            builder.setPositiveButtonRes(R.string.common_ok) { view, checked ->
                onExitTipsConfirm(view, checked)
            }
            builder.setNegativeButtonRes(R.string.common_cancel, null)
            fragmentManagerOf(viewModelStoreOwner)?.let {
                builder.build(false).show(it, "alert_room_exit_4")
            }
        } else {
            ChatRoomRequest.exitChatRoom()
        }
    }

    private fun fragmentManagerOf(owner: ViewModelStoreOwner?): FragmentManager? {
        // Fragment is checked first, so a fragment owner shows dialogs on its child fragment
        // manager.
        return when (owner) {
            is Fragment -> owner.childFragmentManager
            is FragmentActivity -> owner.supportFragmentManager
            else -> null
        }
    }

    private fun onOwnerExitConfirm(view: View, checked: Boolean) {
        // In party rooms scrawling is stopped first, if that component exists, and then the exit
        // request is sent. The music and exit-tips handlers below repeat these same two steps.
        if (ChatRoomManager2.isPartyRoom()) {
            activityHost.getComponent(ScrawlPresenter::class.java)?.stopScrawl()
        }
        ChatRoomRequest.exitChatRoom()
    }

    private fun onMusicExitConfirm(view: View, checked: Boolean) {
        if (ChatRoomManager2.isPartyRoom()) {
            activityHost.getComponent(ScrawlPresenter::class.java)?.stopScrawl()
        }
        ChatRoomRequest.exitChatRoom()
    }

    private fun onExitTipsConfirm(view: View, checked: Boolean) {
        if (ChatRoomManager2.isPartyRoom()) {
            activityHost.getComponent(ScrawlPresenter::class.java)?.stopScrawl()
        }
        ChatRoomRequest.exitChatRoom()
    }

    private class RoomInfoClickListener : OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            MuteStatus.notifyMuted()
        }
    }
}
